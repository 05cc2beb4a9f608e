/*
 * Chains ComplementOperation and ReverseOperation: the complemented result is reversed, and what
 * comes back is a new sequence.
 */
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
		return new ReverseOperation(new ComplementOperation(sequence).apply()).apply();
	}

}
