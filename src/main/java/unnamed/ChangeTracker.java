/*
 * Snapshots the document's sequence list at construction and later compares that copy with the
 * live list.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The sequences to export, taken when the export starts; hasChanges tells whether the list has
 * changed since.
 */
public final class ChangeTracker {
	private final BioDocument document;
	private final ArrayList items;

	public ChangeTracker(final BioDocument document) {
		this.document = document;
		this.items = new ArrayList(document.getSequences().getItems());
	}

	public final boolean hasChanges() {
		// ArrayList.equals compares element by element in order, so a reordering also counts as a
		// change.
		return !items.equals(document.getSequences().getItems());
	}

	public final ArrayList getChanges() {
		return items;
	}
}
