/*
 * Checks NeedlemanWunsch distances on two DNA pairs and that ProgressiveAlignment over three
 * sequences builds a guide tree whose root has two children.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class AlignmentTest {

	private static double distance(String a, String b) {
		return new NeedlemanWunsch(new BioSequence(SequenceType.DNA, a), new BioSequence(SequenceType.DNA, b)).getDistance();
	}

	/**
	 * The rule that the guide tree of Align Sequences rests on: the distance of two sequences is
	 * the share of their aligned columns, gaps left out, whose residues differ.
	 */
	@Test
	public void needlemanWunschDistanceLeavesOutTheGaps() {
		// ACGT against ACGA: four aligned columns, one of which differs, so 1/4 = 0.25.
		assertEquals(0.25, distance("ACGT", "ACGA"), 1e-9);
		// ACCGT against ACGT: one C faces a gap and is left out, and the four remaining columns
		// all match, so the distance is exactly 0.
		assertEquals(0.0, distance("ACCGT", "ACGT"), 0);
	}

	@Test
	public void progressiveAlignmentJoinsAllSequences() {
		ArrayList sequences = new ArrayList();
		sequences.add(new BioSequence(SequenceType.DNA, "GATTACA"));
		sequences.add(new BioSequence(SequenceType.DNA, "GATCA"));
		sequences.add(new BioSequence(SequenceType.DNA, "GATTCA"));
		ProgressiveAlignment alignment = new ProgressiveAlignment(sequences);
		// The guide tree joins the two closest sequences first: a node of two children.
		assertEquals(2, alignment.getTree().size());
	}
}
