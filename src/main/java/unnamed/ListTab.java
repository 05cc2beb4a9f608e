/*
 * Undoable insertion of a copied set of sequences into the document's sequence list.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Inserts sequences into the sequence list at an index; undo takes them out again.
 */
public final class ListTab extends Command {
	private final ArrayList sequences;
	private final int index;

	public ListTab(final BioDocument document, final ArrayList sequences, final int index) {
		super(document);
		this.sequences = new ArrayList(sequences);
		this.index = index;
	}

	@Override
	public final void redo() {
		// An index past the end is clamped, so inserting at 10 into 3 items appends at position 3.
		document.getSequences().getItems().addAll(Math.min(index, document.getSequences().getItems().size()), sequences);
	}

	@Override
	public final void undo() {
		// removeAll drops every item equal to an inserted one, wherever it sits in the list.
		document.getSequences().getItems().removeAll(sequences);
	}

	@Override
	public final String getPresentationName() {
		return "Insert Sequences";
	}
}
