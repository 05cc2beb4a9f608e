package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class SequenceEditingTest {

	private static void key(AbstractSequencePanel panel, int code, char c) {
		((java.awt.event.KeyListener) panel).keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, code, c));
	}

	@Test
	public void typedResiduesAreDeletedAndTheDeletionUndone() {
		BioDocument document = new BioDocument();
		BioSequence sequence = new BioSequence(SequenceType.DNA, "");
		document.getModel().getSequences().add(sequence);
		document.refresh();
		AbstractSequencePanel panel = document.getView().getEditor().getFocusedPanel();
		key(panel, KeyEvent.VK_A, 'a');
		key(panel, KeyEvent.VK_G, 'g');
		key(panel, KeyEvent.VK_T, 't');
		assertEquals("AGT", sequence.getSequenceString());
		key(panel, KeyEvent.VK_BACK_SPACE, '\b');
		assertEquals("AG", sequence.getSequenceString());
		document.getUndoManager().undo();
		assertEquals("AGT", sequence.getSequenceString());
		document.getUndoManager().redo();
		assertEquals("AG", sequence.getSequenceString());
	}

	@Test
	public void theButtonsOperationsAddTheDerivedSequence() {
		BioDocument document = new BioDocument();
		document.getModel().getSequences().add(new BioSequence(SequenceType.DNA, "ATGGCC"));
		document.refresh();
		document.convertDnaRna();
		assertEquals("AUGGCC", ((BioSequence) document.getModel().getSequences().get(1)).getSequenceString());
		document.getView().getEditor().focusPanel(document.getView().getEditor().getPanels().get(1));
		document.rnaToProtein();
		assertEquals("MA", ((BioSequence) document.getModel().getSequences().get(2)).getSequenceString());
	}
}
