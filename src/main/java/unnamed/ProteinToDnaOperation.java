/*
 * Builds a DNA sequence by appending one codon per residue and copies the source's title to the
 * result.
 */
package unnamed;

/**
 * Back-translates a protein to DNA with the codon that the standard GeneticCode gives each amino
 * acid; residues without an amino acid add nothing.
 */
public final class ProteinToDnaOperation
{
	private final BioSequence sequence;

	public ProteinToDnaOperation(final BioSequence sequence)
	{
		this.sequence = sequence;
	}

	public BioSequence apply()
	{
		StringBuilder dna = new StringBuilder();
		for (Residue2 residue : sequence.getResidues())
			if (!residue.getAminoAcids().isEmpty())
				dna.append((String) GeneticCode.STANDARD.getCodonTable().get(residue.getAminoAcids().get(0)));
		BioSequence result = new BioSequence(SequenceType.DNA, dna.toString());
		result.setTitle(sequence.getTitle());
		return result;
	}
}
