/*
 * Builds a complemented copy of a sequence, one base at a time, leaving the original untouched.
 */
package unnamed;

/**
 * Pairs each base with its partner (A with T or U, G with C), keeping the order.
 */
public final class ComplementOperation
{
	private final BioSequence sequence;

	public ComplementOperation(final BioSequence sequence)
	{
		this.sequence = sequence;
	}

	/**
	 * The changed copy, of the same type and title.
	 */
	public BioSequence apply()
	{
		// A null sequence string is treated as empty and gives an empty copy.
		final String text = sequence.getSequenceString() == null ? "" : sequence.getSequenceString();
		final StringBuilder result = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			final char c = text.charAt(i);
			// RNA decides whether A pairs with U or T.
			result.append(complement(c, sequence.getType() == SequenceType.RNA));
		}
		final BioSequence copy = new BioSequence(sequence.getType(), result.toString());
		copy.setTitle(sequence.getTitle());
		return copy;
	}

	static char complement(final char base, final boolean rna)
	{
		// Case is ignored on input, but the result is upper case: DNA "AtGc" gives "TACG". A
		// character that is not A, T, U, G or C is kept as it was.
		switch (Character.toUpperCase(base))
		{
			case 'A': return rna ? 'U' : 'T';
			// T and U both pair with A, whatever the sequence type.
			case 'T': case 'U': return 'A';
			case 'G': return 'C';
			case 'C': return 'G';
			default: return base;
		}
	}
}
