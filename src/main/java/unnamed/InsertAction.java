/*
 * A Command holding its own copy of the inserted residues and their start index in the sequence.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The edit of typing residues into a sequence: the residues are already in the sequence at index
 * when it is made; undo takes them out and redo puts them back.
 */
public final class InsertAction extends Command {
	private final BioSequence sequence;
	private final ArrayList residues = new ArrayList();
	private final int index;

	public InsertAction(BioDocument document, BioSequence sequence, ArrayList residues, int index) {
		super(document);
		this.sequence = sequence;
		this.residues.addAll(residues);
		this.index = index;
	}

	@Override
	public final void undo() {
		// Removing at the same index each time takes out the whole block, as later items shift
		// down: index 3 with 2 residues removes what were items 3 and 4.
		for (int i = 0; i < residues.size(); i++)
			sequence.getResidues().remove(index);
	}

	@Override
	public final void redo() {
		sequence.getResidues().addAll(index, residues);
	}

	@Override
	public final String getDescription() {
		return "Inserted " + residues.size() + " monomers";
	}
}
