package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;
import static unnamed.UiSteps.dialog;
import static unnamed.UiSteps.find;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;

import org.junit.Test;

/**
 * Edit > Paste Special lists the forms the clipboard holds; Paste puts the chosen one on the page.
 */
public class PasteSpecialTest {

	@Test
	public void theChosenFormIsPastedOntoThePage() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		AppContext app = EditorStart.start();
		ActionRegistry.getInstance().copyText(app, "CCO", FileFormat2.SMILES, null, null);
		int atoms = app.getDocument().getAtomList().size();
		JMenuItem item = find(app.getGui().getFrame().getJMenuBar(), JMenuItem.class, "Paste Special...");
		EventQueue.invokeLater(item::doClick);
		JDialog shown = (JDialog) dialog("Paste Special");
		JList[] forms = new JList[1];
		EventQueue.invokeAndWait(() -> {
			forms[0] = find(shown.getContentPane(), JList.class, null);
			assertTrue(forms[0].getModel().getSize() > 1);
			assertEquals(0, forms[0].getSelectedIndex());
			find(shown.getContentPane(), AbstractButton.class, "Paste").doClick();
		});
		EventQueue.invokeAndWait(() -> { });
		assertTrue(!shown.isShowing());
		assertEquals(atoms + 3, app.getDocument().getAtomList().size());
	}
}
