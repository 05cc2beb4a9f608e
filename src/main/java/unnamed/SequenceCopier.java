/*
 * Marks every occurrence, overlapping ones included, because each search restarts one place after
 * the last match: "AA" in "AAA" marks slots 0, 1 and 2. A null or empty query, or a null sequence
 * string, gives a mask with no slot set.
 */
package unnamed;

/**
 * Finds a query in a sequence: copy(query) gives the mask of the residue slots (one more than the
 * residue count, for the slot after the last residue) that lie in an occurrence of the query's
 * symbols, compared without case.
 */
public final class SequenceCopier {
	private final BioSequence sequence;

	public SequenceCopier(BioSequence sequence) {
		this.sequence = sequence;
	}

	public boolean[] copy(String query) {
		String text = sequence.getSequenceString();
		text = text == null ? "" : text.toUpperCase();
		// The mask length comes from the residue count, not from the text length.
		boolean[] mask = new boolean[sequence.getResidues().size() + 1];
		String q = query == null ? "" : query.toUpperCase();
		if (q.isEmpty())
			return mask;
		for (int i = text.indexOf(q); i >= 0; i = text.indexOf(q, i + 1))
			for (int j = i; j < i + q.length(); j++)
				mask[j] = true;
		return mask;
	}
}
