package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SequenceOperationsTest {

	@Test
	public void dnaGoesToRnaToProteinAndBackToDna() {
		BioSequence dna = new BioSequence(SequenceType.DNA, "ATGGCCTAA");
		BioSequence rna = new DnaRnaOperation(dna).apply();
		assertEquals(SequenceType.RNA, rna.getType());
		assertEquals("AUGGCCUAA", rna.getSequenceString());
		// The stop codon UAA adds nothing.
		BioSequence protein = new RnaToProteinOperation(rna).apply();
		assertEquals("MA", protein.getSequenceString());
		// Back-translation uses the first-commit standard genetic code: ATG for Met, GCG for Ala.
		assertEquals("ATGGCG", new ProteinToDnaOperation(protein).apply().getSequenceString());
		assertEquals("ATGGCCTAA", new DnaRnaOperation(rna).apply().getSequenceString());
	}

	@Test
	public void residuesKnowTheirBasesAminoAcidsAndColours() {
		BioSequence protein = new BioSequence(SequenceType.PROTEIN, "AXW");
		Residue2 alanine = protein.getResidues().get(0);
		assertEquals(AminoAcid.ALANINE, alanine.getAminoAcids().get(0));
		assertEquals(true, protein.getResidues().get(1).isAny());
		// RasTop colours from ResidueData.
		assertEquals(new java.awt.Color(140, 255, 140), alanine.getAminoAcids().get(0).getColours().getColour().getColor());
		assertEquals(new java.awt.Color(160, 160, 255), Base.ADENINE.getColours().getPrimaryColour().getColor());
		assertEquals(AminoAcid.TRYPTOPHAN, AminoAcid.bySymbol.get("TRP"));
	}
}
