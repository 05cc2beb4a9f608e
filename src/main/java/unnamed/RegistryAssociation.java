/*
 * Immutable description of one registry entry found or targeted by FileAssociationRegistry: root
 * key, subkey path, value name ({Default} for a key's default value) and data. toString renders it
 * as a one-row HTML table for list display.
 */
package unnamed;

import at.jta.Key;

public final class RegistryAssociation {
	final Key rootKey;

	final String subKeyPath;

	final String valueName;

	private final String valueData;

	@Override
	public final String toString() {
		return new StringBuilder("<html><table width=\"630px\"><tr><td width=\"20%\">").
				append(rootKey.getPath()).append("</td><td width=\"20%\"><center>").
				append(subKeyPath).append("</td><td width=\"20%\" ALIGN=RIGHT>").
				append(valueName).append("</td><td width=\"40%\" ALIGN=RIGHT>").
				append(valueData).append("</td></tr></table></html>").toString();
	}

	public RegistryAssociation(
			Key rootKey, String subKeyPath, String valueName, String valueData) {
		this.rootKey = rootKey;
		this.subKeyPath = subKeyPath;
		this.valueName = valueName;
		this.valueData = valueData;
	}
}
