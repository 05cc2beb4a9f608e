/*
 * Puts CCO on the clipboard as SMILES text and opens Paste Special from the menu. It selects Plain
 * Text with a mouse press and release on that row's cell, then presses Paste. It checks that the
 * dialog has closed, the atom count is unchanged, and exactly one annotation was added, a text
 * area holding CCO.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeFalse;
import static unnamed.UiSteps.dialog;
import static unnamed.UiSteps.find;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;

import org.junit.Test;

/**
 * Edit > Paste Special lists the forms the clipboard holds; Paste puts the one the user picks in
 * the list on the page.
 */
public class PasteSpecialTest {

	/** SMILES copied as text: picking Plain Text in the list pastes the text as a text box, not atoms. */
	@Test
	public void theChosenFormIsPastedOntoThePage() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		final AppContext app = EditorStart.start();
		ActionRegistry.getInstance().copyText(app, "CCO", FileFormat2.SMILES, null, null);
		final int atoms = app.getDocument().getAtomList().size();
		final int shapes = app.getDocument().getAnnotations().size();
		final JMenuItem item = find(app.getGui().getFrame().getJMenuBar(), JMenuItem.class, "Paste Special...");
		// Clicked through invokeLater, so the test thread is left free to wait for the dialog with
		// dialog.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				item.doClick();
			}
		});
		final JDialog shown = (JDialog) dialog("Paste Special");
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() {
				final JList forms = find(shown.getContentPane(), JList.class, null);
				int plain = -1;
				for (int i = 0; i < forms.getModel().getSize(); i++)
					if ("Plain Text".equals(forms.getModel().getElementAt(i)))
						plain = i;
				final Rectangle cell = forms.getCellBounds(plain, plain);
				// Press and release a few pixels inside the cell, as a real click would, so the
				// list's own mouse handling selects the row.
				forms.dispatchEvent(new MouseEvent(forms, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
						InputEvent.BUTTON1_DOWN_MASK, cell.x + 5, cell.y + 2, 1, false, MouseEvent.BUTTON1));
				forms.dispatchEvent(new MouseEvent(forms, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
						cell.x + 5, cell.y + 2, 1, false, MouseEvent.BUTTON1));
				assertEquals(plain, forms.getSelectedIndex());
				find(shown.getContentPane(), AbstractButton.class, "Paste").doClick();
				return null;
			}
		});
		// Waits for pending events, so that the paste has run before the document is read.
		UiSteps.idle();
		assertFalse(shown.isShowing());
		assertEquals(atoms, app.getDocument().getAtomList().size());
		assertEquals(shapes + 1, app.getDocument().getAnnotations().size());
		assertEquals("CCO", ((TextArea) app.getDocument().getAnnotations().get(shapes)).getText());
	}
}
