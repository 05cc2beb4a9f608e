/*
 * Immutable record of a group's name, abbreviation, SMILES and bond count, all fixed at
 * construction. Entries are looked up by abbreviation in the shared static map, where putting a
 * second group under the same abbreviation replaces the first.
 */
package unnamed;

import java.util.HashMap;

/**
 * A named group drawn as one label (its abbreviation), with the SMILES it stands for and the
 * number of bonds it takes. The table is kept in the superatoms file of the settings folder.
 */
public final class Superatom {
	/**
	 * By abbreviation.
	 */
	public static final HashMap<String, Superatom> entries = new HashMap<String, Superatom>();

	private final String name;
	private final String abbreviation;
	private final String smiles;
	private final int connections;

	public Superatom(String name, String abbreviation, String smiles, int connections) {
		this.name = name;
		this.abbreviation = abbreviation;
		this.smiles = smiles;
		this.connections = connections;
	}

	public final String getName() {
		return name;
	}

	public final String getAbbreviation() {
		return abbreviation;
	}

	public final String getSmiles() {
		return smiles;
	}

	public final int getConnections() {
		return connections;
	}
}
