package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.util.ArrayList;

import org.junit.Test;

/**
 * The Reverse-Complement button of the sequence window's toolbar, started as SequenceViewTest starts it: the
 * other strand of the sequence in focus is added after it, read 5' to 3', with its title.
 */
public class ReverseComplementTest {

	private static ReverseComplementAction button(Container root) {
		for (Component c : root.getComponents()) {
			ReverseComplementAction found = c instanceof ReverseComplementAction ? (ReverseComplementAction) c
					: c instanceof Container ? button((Container) c) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void reverseComplementAddsTheOtherStrand() throws Exception {
		SequenceLauncher launcher = ProgramStarts.start(new BioTupleInfo(), SequenceLauncher::new);
		BioSequence dna = new BioSequence(SequenceType.DNA, "AACGTG");
		dna.setTitle("gene");
		ArrayList<BioSequence> found = new ArrayList<BioSequence>();
		EventQueue.invokeAndWait(() -> {
			BioDocument shell = (BioDocument) launcher.getContext();
			shell.getModel().getSequences().add(dna);
			shell.refresh();
			button(shell.getView().getContentPanel()).doClick();
			found.addAll(shell.getModel().getSequences());
		});
		assertEquals(2, found.size());
		assertEquals("CACGTT", found.get(1).getSequenceString());
		assertEquals(SequenceType.DNA, found.get(1).getType());
		assertEquals("gene", found.get(1).getTitle());
	}
}
