/*
 * Builds a new BioSequence from the given one by swapping T and U according to the source type,
 * and copies the title across.
 */
package unnamed;

/**
 * Converts DNA to RNA (T becomes U) and RNA to DNA (U becomes T).
 */
public final class DnaRnaOperation
{
	private final BioSequence sequence;

	public DnaRnaOperation(final BioSequence sequence)
	{
		this.sequence = sequence;
	}

	/**
	 * The converted copy; a protein sequence comes back unchanged as a copy.
	 */
	public BioSequence apply()
	{
		// A null sequence string is treated as empty, which gives an empty result of the other
		// type.
		String text = sequence.getSequenceString() == null ? "" : sequence.getSequenceString();
		BioSequence result;
		// replace is case-sensitive, so a lowercase t or u stays as it is.
		if (sequence.getType() == SequenceType.DNA)
			result = new BioSequence(SequenceType.RNA, text.replace('T', 'U'));
		else if (sequence.getType() == SequenceType.RNA)
			result = new BioSequence(SequenceType.DNA, text.replace('U', 'T'));
		else
			result = sequence.copySequence();
		result.setTitle(sequence.getTitle());
		return result;
	}
}
