package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Test;

/**
 * Edit > Paste Special lists the forms the clipboard holds; Paste puts the chosen one on the page.
 */
public class PasteSpecialTest {

	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void theChosenFormIsPastedOntoThePage() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		AppContext app = EditorStart.start();
		ActionRegistry.getInstance().copyText(app, "CCO", FileFormat2.SMILES, null, null);
		int atoms = app.getDocument().getAtomList().size();
		JMenuItem item = find(app.getGui().getFrame().getJMenuBar(), JMenuItem.class, "Paste Special...");
		EventQueue.invokeLater(item::doClick);
		JDialog dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && "Paste Special".equals(((JDialog) w).getTitle()))
					dialog = (JDialog) w;
		}
		JDialog shown = dialog;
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
