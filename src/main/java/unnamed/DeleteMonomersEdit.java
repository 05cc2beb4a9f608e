package unnamed;

import java.util.ArrayList;

/**
 * The <code>Command</code> implementation which handles the action of
 * deleting a range of monomers from a sequence.
 */
public final class DeleteMonomersEdit extends Command {

	private final BioSequence graph;
	/**
	 * The residues are copied, so later changes to the caller's list do not affect this edit.
	 */
	private final ArrayList removedMonomers = new ArrayList();
	private final int insertIndex;

	/**
	 * Creates a new <code>DeleteMonomersEdit</code> with the provided
	 * parameters.
	 * 
	 * @param document The document housing the sequence.
	 * @param graph The chain from which the residues are being removed.
	 * @param residues The list of residues being removed.
	 * @param insertIndex The beginning of the residue deletion range.
	 */
	public DeleteMonomersEdit(BioDocument document, BioSequence graph, 
			ArrayList residues, int insertIndex)
	{
		super(document);
		this.graph = graph;
		removedMonomers.addAll(residues);
		this.insertIndex = insertIndex;
	}

	@Override
	public final void undo() {
		// Puts the residues back in their original order, starting at insertIndex.
		graph.getResidues().addAll(insertIndex, removedMonomers);
	}

	@Override
	public final String getDescription() {
		return "Deleted " + removedMonomers.size() + " monomers";
	}

	@Override
	public final void redo() {
		for(int i = 0; i < removedMonomers.size(); i++)
			graph.getResidues().remove(insertIndex);
	}

}
