/*
 * Reads and edits Windows file-type associations through a Regor registry handle, and builds the
 * dialog that lets users choose them. The singleton exists only when Platform.isWindows is true;
 * its constructor also fills the static handle that every method here uses, including the static
 * findAssociations. registerFileType writes the extension, ProgID, icon, open command and MIME
 * entries, each through addValue, which records every attempt in a shared text log.
 * removeAssociation and updateValue walk existing keys recursively. The dialog collects
 * FileTypeGroups and hands them to ContinueListener, which applies them when Continue is pressed.
 */
package unnamed;

import at.jta.Key;
import at.jta.RegistryErrorException;
import at.jta.Regor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class FileAssociationRegistry {
	/**
	 * Created during class initialization, so on Windows the registry handle is set before any
	 * static method of this class runs; elsewhere getInstance returns null.
	 */
	private static final FileAssociationRegistry instance = Platform.isWindows ?
							new FileAssociationRegistry() : null;

	/**
	 * Static but assigned by the private constructor; it stays null if constructing Regor throws.
	 */
	private static Regor registry;

	/**
	 * Human-readable trace of every add attempt. It opens with a dashed line, is split into
	 * sections by appendSeparator and is handed to callers through getLog.
	 */
	private final StringBuilder log;

	public static FileAssociationRegistry getInstance() {
		return instance;
	}

	private FileAssociationRegistry() {
		super();
		try {
			registry = new Regor();
		} catch (RegistryErrorException ex1) {
			ex1.printStackTrace();
		}
		log = new StringBuilder("------------------------------------\n");
	}

	public final void appendSeparator() {
		log.append("------------------------------------\n");
	}

	/**
	 * Opens the key, creating it when it is missing, writes one value, and logs both the attempt
	 * and the outcome.
	 */
	private void addValue(
			Key rootKey, String keyPath, String valueName, String valueData) {
		Key key = registry.openKey(rootKey, keyPath);
		log.append("Trying to add: {").append(rootKey.getPath()).append(", ").
				append(keyPath).append(", ").append(valueName).append(", ").
				append(valueData).append("} ").append(key).append("\n");
		// A null key means the path is absent; createKey makes it, and the new key is reopened
		// with a null path before the value is written.
		if (key == null) { // doesn't exist
			log.append("Creating key ").append(keyPath).append(" in ").
					append(rootKey.getPath()).append("\n");
			if ((key = registry.createKey(rootKey, keyPath)) != null)
				key = registry.openKey(key, null);
		}
		if (key != null) {
			// A saveValue return code of 0 is logged as SUCCESS; any other code is logged as
			// FAILURE.
			final int ret = registry.saveValue(key, valueName, valueData);
			log.append("Adding: {").append(rootKey.getPath()).append(", ").
					append(keyPath).append(", ").append(valueName).append(", ").
					append(valueData).append("} ").
					append(ret == 0 ? "SUCCESS" : "FAILURE").append("\n");
			registry.closeKey(key);
		}
		// Every call ends its own log section, even when the key could neither be opened nor
		// created.
		appendSeparator();
	}

	/**
	 * The {Default} marker, which findAssociations gives to top-level matches, means the key's
	 * default value is replaced directly. Any other name is treated as a subkey name searched for
	 * at any depth below the key.
	 */
	public final void updateValue(RegistryAssociation association,
			String newValue) {
		try {
			final Key key = registry.openKey(association.rootKey,
					association.subKeyPath);
			if (key != null) {
				if (association.valueName.equals("{Default}"))
					registry.saveValue(key, null, newValue);
				else
					updateSubKeys(key, association, newValue);

				registry.closeKey(key);
			}
		} catch (RegistryErrorException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Depth-first walk. It lists the children through a separately opened handle and closes that
	 * handle, then recurses into each child. Afterwards it overwrites that child's default value
	 * when the child's name equals association.valueName, so a matching name at several depths is
	 * updated at each one.
	 */
	private void updateSubKeys(
			Key key, RegistryAssociation association, String newValue) {
		try {
			final Key openedKey = registry.openKey(key, null);
			List<String> subKeys = castList(String.class,
					registry.listKeys(openedKey));
			if (openedKey != null) {
				registry.closeKey(openedKey);
			}
			if (subKeys != null) {
				for (String subKey : subKeys) {
					Key subKeyObject = registry.openKey(key, subKey);
					if (subKeyObject != null) {
						updateSubKeys(subKeyObject, association, newValue);
						if (subKey.equals(association.valueName)) {
							registry.saveValue(subKeyObject, null, newValue);
						}
						registry.closeKey(subKeyObject);
					}
				}
			}
		} catch (RegistryErrorException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Example: type cdx gives the ProgID <safe product name>_cdx and the extension .cdx; a type
	 * that already starts with a dot is used as is for the extension, and the ProgID then keeps
	 * that dot.
	 */
	public final void registerFileType(String type, String fileTypeName,
			File icon, File icl, String mimeType) throws IOException {
		final String progId = AppInfo.instance.getSafeProductName() + "_" + type;
		final String fileTypeExt = type.startsWith(".") ?
				type : "." + type;
		// The open command quotes both the launcher path and %1 so that paths containing spaces
		// reach the program as single arguments.
		final String registryOpenCommandLaunch = new StringBuilder("\"")
				.append(icl.getCanonicalPath()).append("\" \"%1\"").toString();

		// The extension key's default value points at the ProgID, and the ProgID key's default
		// value is the display name; the icon and the open command hang off that ProgID.
		addValue(
				Regor.HKEY_CLASSES_ROOT, fileTypeExt, null, progId);
		addValue(
				Regor.HKEY_CLASSES_ROOT, progId, null, fileTypeName);
		final String registryIcon = icon.getCanonicalPath();
		addValue(
				Regor.HKEY_CLASSES_ROOT, progId + "\\DefaultIcon", null,
				registryIcon);
		addValue(
				Regor.HKEY_CLASSES_ROOT, progId + "\\shell\\open\\command", null,
				registryOpenCommandLaunch);
		// Maps the MIME type back to the extension under the Content Type database.
		addValue(Regor.HKEY_CLASSES_ROOT, "MIME\\Database\\Content Type\\" +
				mimeType, "Extension", fileTypeExt);

		// The per-extension Progid value is added only if the listing of HKEY_CURRENT_USER
		// contains that full path as an entry; the value itself is written under HKEY_CLASSES_ROOT
		// with the same relative path.
		final List openWithProgIds =
				registry.listKeys(Regor.HKEY_CURRENT_USER);
		if (openWithProgIds.contains(
				"Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\FileExts")) {
			addValue(Regor.HKEY_CLASSES_ROOT, "Software\\Microsoft\\Windows\\CurrentVersion\\" +
					"Explorer\\FileExts\\" + fileTypeExt, "Progid", progId);
		}
	}

	/**
	 * Removes, with all their subkeys, the ProgID key and then the extension key that
	 * registerFileType creates for the same type; fileTypeName only fills the association's value
	 * field, which removal does not read.
	 */
	public final void registerExtension(String type, String fileTypeName) {
		final String progId = AppInfo.instance.getSafeProductName() + "_" + type;
		final String fileTypeExt = type.startsWith(".") ?
				type : "." + type;

		removeAssociation(new RegistryAssociation(
				Regor.HKEY_CLASSES_ROOT, progId, null, fileTypeName));
		removeAssociation(new RegistryAssociation(
				Regor.HKEY_CLASSES_ROOT, fileTypeExt, null, progId));
	}

	/**
	 * Breadth-first scan of every key under HKEY_CLASSES_ROOT using a KeyQueue. A top-level key
	 * whose default value contains the safe product name yields a {Default} association. Any
	 * descendant with a non-null default value yields an association under its own name when
	 * either the top-level name or that value contains the product name.
	 */
	public static ArrayList findAssociations() {
		final String contains = AppInfo.instance.getSafeProductName();

		ArrayList associations = new ArrayList();
		try {
			List<String> keys = castList(String.class,
					registry.listKeys(Regor.HKEY_CLASSES_ROOT));
			for (String keyName : keys) {
				KeyQueue queue = new KeyQueue();
				final Key topKey = registry.openKey(Regor.HKEY_CLASSES_ROOT, keyName);
				for (queue.offer(topKey); !queue.isEmpty();) {
					Key key = (Key) queue.remove();
					if (key != null) {
						final String fileTypeName = Regor.parseValue(
								registry.readValue(key, null));
						if (fileTypeName != null) {
							if (fileTypeName.contains(contains)) {
								// Deeper keys are not added in this branch; only the top-level key
								// gets a {Default} entry, which updateValue then writes directly.
								if (key == topKey) {
									// DON'T UPDATE SUB VALUES
									associations.add(new RegistryAssociation(
											Regor.HKEY_CLASSES_ROOT, keyName, "{Default}",
											fileTypeName));
								}
							}
						}

						// A second handle is opened only to list the children; each child is
						// queued for its own visit and is closed when dequeued, not here.
						Key openedKey = registry.openKey(key, null);
						if (openedKey != null) {
							List<String> subValueOptions = castList(String.class,registry.listKeys(openedKey));
							if (subValueOptions != null) {
								for (String keyValue : subValueOptions) {
									Key childKey = registry.openKey(key, keyValue);
									if (childKey != null) {
										String targetPath = Regor.parseValue(registry.readValue(childKey, null));
										if (targetPath != null) {
											if (keyName.contains(contains) || targetPath.contains(contains)) {
												associations.add(new RegistryAssociation(
														Regor.HKEY_CLASSES_ROOT, keyName,
														keyValue, targetPath));
											}
										}
										queue.offer(childKey);
									}
								}
							}
							registry.closeKey(openedKey);
						}
						registry.closeKey(key);
					}
				}
			}
		} catch (RegistryErrorException ex) {
			ex.printStackTrace();
		}
		return associations;
	}

	public final StringBuilder getLog() {
		return log;
	}

	/**
	 * Deletes the whole tree: children go first through deleteSubKeys, then the key itself is
	 * deleted by its path from the root.
	 */
	public final void removeAssociation(RegistryAssociation association) {
		try {
			final Key key = registry.openKey(association.rootKey, association.subKeyPath);
			if (key != null) {
				deleteSubKeys(key);
				registry.delKey(association.rootKey, association.subKeyPath);
				registry.flushKey(key);
				registry.closeKey(key);
			}
		} catch (RegistryErrorException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Post-order deletion: each child's own children are removed before delKey deletes the child
	 * by name from its parent.
	 */
	private void deleteSubKeys(Key key) {
		try {
			List<String> subKeys = castList(String.class, registry.listKeys(key));
			if (subKeys != null) {
				for (String subKey : subKeys) {
					Key currentKey = registry.openKey(key, subKey);
					if (currentKey != null) {
						deleteSubKeys(currentKey);
						registry.delKey(key, subKey);
						registry.flushKey(currentKey);
						registry.closeKey(currentKey);
					}
				}
			}
		} catch (RegistryErrorException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds and shows the association dialog, returning at once on non-Windows platforms. The
	 * entries offered depend on the runtime type of AppInfo.instance; if it matches none of the
	 * three checked types, both groups stay empty.
	 */
	public static void showAssociationDialog(JFrame frame) {
		if (!Platform.isWindows)
			return;
		ModalDialog dlgAssociations = new ModalDialog(frame,
				"Filetype Associations");
		dlgAssociations.setIconImages(AppInfo.instance.getIcons());
		JComponent dlgContent = dlgAssociations.getContentPanel();

		final JPanel innerPanel = new JPanel(new GridBagLayout());
		final FileTypeGroup formatsGroup = new FileTypeGroup("Examplesoft Formats");
		if (AppInfo.instance instanceof DefaultEnvironment) {
			// The first entry added is then marked selected, so the product's primary format
			// starts out checked.
			formatsGroup.addEntry(new FileTypeEntry(
					FileFormat2.ICL, "icl.ico"));
			((FileTypeEntry) formatsGroup.getEntries().get(0)).setSelected(true);
			formatsGroup.addEntry(new FileTypeEntry(
					FileFormat2.IC3, "ic3.ico"));
			formatsGroup.addEntry(new FileTypeEntry("<html>ChemDoodle " +
					"Chemical Document Settings File {<b>cds</b>}</html>",
					"text/x-ichemlabs-cds", "cds.ico", "cds"));
			formatsGroup.addEntry(new FileTypeEntry("<html>ChemDoodle " +
					"Templates File {<b>cdt</b>}</html>",
					"text/x-ichemlabs-cdt", "cdt.ico", "cdt"));
			formatsGroup.addEntry(new FileTypeEntry(
					FileFormat2.CWC_JS, "cwcjs.ico"));
		} else if (AppInfo.instance instanceof CwcApp) {
			formatsGroup.addEntry(new FileTypeEntry(
					FileFormat2.IC3, "ic3.ico"));
			((FileTypeEntry) formatsGroup.getEntries().get(0)).setSelected(true);
			formatsGroup.addEntry(new FileTypeEntry(
					FileFormat2.CWC_JS, "cwcjs.ico"));
		} else if (AppInfo.instance instanceof BioTupleInfo) {
			formatsGroup.addEntry(new FileTypeEntry(
					FileFormat.BTP, "btp.ico"));
			((FileTypeEntry) formatsGroup.getEntries().get(0)).setSelected(true);
			formatsGroup.addEntry(new FileTypeEntry(
					FileFormat.SLQ, "ic3.ico"));
		}
		// Every own-format entry has its choice index forced to 0, while third-party entries keep
		// whatever FileTypeEntry gives them.
		Iterator entryIterator = formatsGroup.getEntries().iterator();
		while (entryIterator.hasNext()) {
			final FileTypeEntry entry = (FileTypeEntry) entryIterator.next();
			entry.getChoice().index = 0;
		}

		final FileTypeGroup thirdPartyGroup =
				new FileTypeGroup("Third Party Formats");
		if (AppInfo.instance instanceof DefaultEnvironment) {
			FileFormat2[] formats = FileFormat2.getFormats();
			for (FileFormat2 format : formats) {
				// Own formats are skipped here so that no format appears in both groups; the
				// CwcApp branch also drops formats whose isAvailable returns false.
				if (format != FileFormat2.ICL &&
						format != FileFormat2.CWC_JS &&
						format != FileFormat2.IC3) {
					thirdPartyGroup.addEntry(new FileTypeEntry(
							format, format.getType().getIconName() + ".ico"));
				}
			}
		} else if (AppInfo.instance instanceof CwcApp) {
			FileFormat2[] formats = FileFormat2.getFormats();
			for (FileFormat2 format : formats) {
				if (format != FileFormat2.IC3 &&
						format != FileFormat2.CWC_JS &&
						format.isAvailable()) {
					thirdPartyGroup.addEntry(new FileTypeEntry(
							format, format.getType().getIconName() + ".ico"));
				}
			}
		} else if (AppInfo.instance instanceof BioTupleInfo) {
			FileFormat[] formats = FileFormat.getFormats();
			for (FileFormat format : formats) {
				if (format != FileFormat.BTP &&
						format != FileFormat.SLQ) {
					thirdPartyGroup.addEntry(new FileTypeEntry(
							format, format.getType().getIconName() + ".ico"));
				}
			}
		}

		GridConstraints constraints = new GridConstraints();
		final JLabel introLabel = new JLabel("<html><p>Please select the " +
				"appropriate actions below to modify the filetypes that are " +
				"associated with " + AppInfo.instance.getProductName() +
				". Then press the <strong>Continue</strong> button.</p>" +
				"<br><p><strong>NOTE:</strong> Selecting <em>Unassign</em> will " +
				"only unassign the filetype from " +
				AppInfo.instance.getProductName() +
				", it will not assign the filetype to another program.</p></html>");
		// Fixing the preferred size gives the HTML text a width to wrap within.
		introLabel.setPreferredSize(new Dimension(250, 100));
		constraints.fill = GridBagConstraints.HORIZONTAL;
		// REMAINDER makes the label take a whole row; both groups then add their rows using this
		// same constraints object.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		innerPanel.add(introLabel, constraints);

		formatsGroup.addToPanel(innerPanel, constraints);
		thirdPartyGroup.addToPanel(innerPanel, constraints);

		JButton btnContinue = new JButton("Continue");
		// The listener gets both groups and the dialog, so that Continue can apply them on a
		// worker thread and close the dialog.
		btnContinue.addActionListener(new ContinueListener(
				formatsGroup, thirdPartyGroup, dlgAssociations));

		JScrollPane scpContent = new JScrollPane(innerPanel);
		scpContent.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
		scpContent.setPreferredSize(new Dimension(
				Constants.scale(600.0F), Constants.scale(500.0F)));
		dlgContent.add(scpContent, BorderLayout.CENTER);
		dlgContent.add(ComponentFactory.createButtonPanel(
				new Component[] { btnContinue }, null), BorderLayout.SOUTH);

		dlgAssociations.setVisible(true);
	}

	/**
	 * Copies a raw list into a new list, casting each element with clazz.cast so that a wrong
	 * element type fails here with ClassCastException; a null input gives null.
	 */
	private static List castList(Class clazz, List c) {
	    if (c == null) return null;
	    List r = new ArrayList(c.size());
	    for(Iterator i = c.iterator(); i.hasNext();)
	       r.add(clazz.cast(i.next()));
	    return r;
	}
}
