/*
 * Builds a new BioSequence of the same type with the characters in reverse order and the title
 * copied over; the input is left untouched.
 */
package unnamed;

/**
 * Reverses the order of the residues.
 */
public final class ReverseOperation
{
	private final BioSequence sequence;

	public ReverseOperation(final BioSequence sequence)
	{
		this.sequence = sequence;
	}

	/**
	 * The changed copy, of the same type and title.
	 */
	public BioSequence apply()
	{
		// A null sequence string counts as empty and gives an empty copy.
		final String text = sequence.getSequenceString() == null ? "" : sequence.getSequenceString();
		final StringBuilder result = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			// Reads from the end, so "ATG" gives "GTA".
			final char c = text.charAt(text.length() - 1 - i);
			result.append(c);
		}
		final BioSequence copy = new BioSequence(sequence.getType(), result.toString());
		copy.setTitle(sequence.getTitle());
		return copy;
	}
}
