package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class AlignmentTest {

	private static String ungapped(BioSequence s) {
		return s.getSequenceString().replace("_", "");
	}

	@Test
	public void needlemanWunschAlignsTwoSequencesWithGaps() {
		NeedlemanWunsch nw = new NeedlemanWunsch(new BioSequence(SequenceType.DNA, "GATTACA"), new BioSequence(SequenceType.DNA, "GATCA"));
		assertEquals(nw.getAlignedA().getResidues().size(), nw.getAlignedB().getResidues().size());
		assertEquals("GATTACA", ungapped(nw.getAlignedA()));
		assertEquals("GATCA", ungapped(nw.getAlignedB()));
		assertTrue(nw.getSimilarity() > 0.5 && nw.getSimilarity() <= 1);
		assertEquals(0.0, new NeedlemanWunsch(new BioSequence(SequenceType.DNA, "ACGT"), new BioSequence(SequenceType.DNA, "ACGT")).getDistance(), 0);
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
