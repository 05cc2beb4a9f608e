/*
 * Builds a protein BioSequence from a nucleotide sequence by reading codons through the CODE
 * table, keeping the source title.
 */
package unnamed;

/**
 * Translates RNA (or DNA) to protein with the standard genetic code, codon by codon from the
 * first residue. Stop codons and codons with other symbols than A, C, G, T, U add nothing; a
 * trailing partial codon is dropped.
 */
public final class RnaToProteinOperation
{
	/**
	 * Amino acids of the 64 codons, the bases in the order U C A G for each of the three places.
	 */
	private static final String CODE = "FFLLSSSSYY**CC*WLLLLPPPPHHQQRRRRIIIMTTTTNNKKSSRRVVVVAAAADDEEGGGG";
	private static final String BASES = "UCAG";

	private final BioSequence sequence;

	public RnaToProteinOperation(final BioSequence sequence)
	{
		this.sequence = sequence;
	}

	public BioSequence apply()
	{
		// T becomes U so DNA reads with the same table; a null sequence string translates to an
		// empty protein. Only upper-case letters match BASES.
		String text = sequence.getSequenceString() == null ? "" : sequence.getSequenceString().replace('T', 'U');
		StringBuilder protein = new StringBuilder();
		for (int i = 0; i + 3 <= text.length(); i += 3)
		{
			// The codon index is a*16 + b*4 + c in base four; AUG gives 2*16 + 0*4 + 3 = 35, which
			// is M in CODE.
			int a = BASES.indexOf(text.charAt(i)), b = BASES.indexOf(text.charAt(i + 1)), c = BASES.indexOf(text.charAt(i + 2));
			if (a >= 0 && b >= 0 && c >= 0)
				protein.append(CODE.charAt(a * 16 + b * 4 + c));
		}
		// Stop codons were appended as '*' and are removed here, so translation carries on past
		// them.
		BioSequence result = new BioSequence(SequenceType.PROTEIN, protein.toString().replace("*", ""));
		result.setTitle(sequence.getTitle());
		return result;
	}
}
