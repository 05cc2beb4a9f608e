/*
 * Starts the editor and checks that the panel manager holds twelve widget windows. It then toggles
 * the History window on through UiSteps.toggleWidget on the event thread and checks that its list
 * shows one row per undo stack entry. A second toggle must hide it again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JList;

import org.junit.Test;

public class PanelManagerTest {

	/**
	 * Depth-first search for the first JList under a container, giving null if there is none; a
	 * matching subtree is searched twice, once to test it and once to return the list.
	 */
	private static JList list(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JList)
				return (JList) child;
			if (child instanceof Container && list((Container) child) != null)
				return list((Container) child);
		}
		return null;
	}

	@Test
	public void theWidgetWindowsAreBuiltAndShowTheDocumentWhenOpened() throws Exception {
		AppContext app = EditorStart.start();
		PanelManager widgets = app.getWidgets();
		assertEquals(12, widgets.getWindows().size());
		HistoryWindow history = widgets.getHistoryWindow();
		UiSteps.onEdt(new java.util.concurrent.Callable<Object>() {
			public Object call() {
				UiSteps.toggleWidget("History");
				return null;
			}
		});
		assertTrue(history.isVisible());
		assertEquals(app.getUndoManager().getUndoStack().size(), list(history).getModel().getSize());
		UiSteps.onEdt(new java.util.concurrent.Callable<Object>() {
			public Object call() {
				UiSteps.toggleWidget("History");
				return null;
			}
		});
		assertFalse(history.isVisible());
	}
}
