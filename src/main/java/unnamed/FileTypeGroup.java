/*
 * Holds a titled list of FileTypeEntry objects kept in insertion order. addToPanel lays out a bold
 * title row followed by each entry's own row, and applyAll applies the entries in that same order.
 */
package unnamed;

import at.jta.RegistryErrorException;

import java.awt.Font;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;

final class FileTypeGroup {
	private final String name;

	private final ArrayList entries = new ArrayList();

	/**
	 * An exception from one entry ends the loop, so the entries after it are not applied.
	 */
	public final void applyAll() throws RegistryErrorException, IOException {
		for (Iterator it = entries.iterator(); it.hasNext();) {
			FileTypeEntry fileTypeEntry = (FileTypeEntry) it.next();
			fileTypeEntry.apply();
		}
	}

	public final void addEntry(FileTypeEntry entry) {
		entries.add(entry);
	}

	public final void addToPanel(JPanel panel, GridConstraints constraints) {
		final JLabel lblTitle = new JLabel(name);
		lblTitle.setFont(Constants.labelFont.value.deriveFont(Font.BOLD));
		panel.add(lblTitle, constraints.createTitleConstraints());

		for (Iterator it = entries.iterator(); it.hasNext();) {
			FileTypeEntry fileTypeEntry = (FileTypeEntry) it.next();
			fileTypeEntry.addToPanel(panel, constraints);
		}
	}

	/**
	 * Returns the live list, so callers can change entries or their selection directly, as the
	 * dialog setup does.
	 */
	public final ArrayList getEntries() {
		return entries;
	}

	public FileTypeGroup(String name) {
		this.name = name;
	}
}
