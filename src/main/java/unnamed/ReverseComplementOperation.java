package unnamed;

/**
 * Pairs each base with its partner and reverses the order, giving the other strand read 5' to 3'.
 */
public final class ReverseComplementOperation
{
	private final BioSequence sequence;

	public ReverseComplementOperation(final BioSequence sequence)
	{
		this.sequence = sequence;
	}

	/**
	 * The changed copy, of the same type and title.
	 */
	public BioSequence apply()
	{
		final String text = sequence.getSequenceString() == null ? "" : sequence.getSequenceString();
		final StringBuilder result = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			final char c = text.charAt(text.length() - 1 - i);
			result.append(ComplementOperation.complement(c, sequence.getType() == SequenceType.RNA));
		}
		final BioSequence copy = new BioSequence(sequence.getType(), result.toString());
		copy.setTitle(sequence.getTitle());
		return copy;
	}

}
