/*
 * Drives the Document menu's Resize Document and Number of Pages dialogs through UiSteps and
 * checks the page constants that Ok sets and Undo restores. Dialog steps run from the test thread,
 * while direct work on components and the Undo press go through onEdt. The second test checks that
 * clicking a size field selects its whole value, so that Delete clears it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static unnamed.EditorStart.onEdt;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import org.junit.Test;

/**
 * The Document menu's Resize Document and Number of Pages dialogs: a preset fills the size, a
 * typed height is held to its cap, Ok applies the size or the page grid, and Undo takes it back.
 */
public class DocumentResizeTest extends EditorInput {

	@Test
	public void resizeAndPageCountDialogsApplyAndUndo() throws Exception {
		// Recorded before the dialog opens, so the values after Undo can be compared with the
		// starting size.
		final int width = Constants.pageWidth.value, height = Constants.pageHeight.value;
		UiSteps.choose(app, "Document", "Resize Document...");
		final Container resize = UiSteps.dialog("Resize Document");
		final PageSizePanel size = UiSteps.find(resize, PageSizePanel.class, null);
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() {
				size.unitCombo.setSelectedIndex(5); // A4
				assertFalse(size.widthField.isEnabled());
				// 595 is the A4 width in points. A preset fills the fields and locks them until
				// Custom is chosen.
				assertEquals("595", size.widthField.getText());
				size.unitCombo.setSelectedItem("Custom");
			}
		});
		UiSteps.typeInto(size.widthField, "300");
		UiSteps.typeInto(size.heightField, "99999");
		UiSteps.press(resize, "Ok");
		UiSteps.closed("Resize Document");
		assertEquals(300, Constants.pageWidth.value);
		// The typed height of 99999 comes back as 5000, the cap, while the width of 300 is kept as
		// typed.
		assertEquals(5000, Constants.pageHeight.value);
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() {
				press("Undo");
			}
		});
		assertEquals(width, Constants.pageWidth.value);
		assertEquals(height, Constants.pageHeight.value);

		// one step up for the rows, two for the columns
		UiSteps.choose(app, "Document", "Number of Pages...");
		final Container pages = UiSteps.dialog("Number of Pages");
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() {
				final ArrayList<Component> up = new ArrayList<Component>();
				collectUp(pages, up);
				// The first spinner found gets one click and the second gets two, taking the grid
				// from 1 by 1 to 2 rows by 3 columns.
				EditorStart.click(up.get(0));
				EditorStart.click(up.get(1));
				EditorStart.click(up.get(1));
			}
		});
		UiSteps.press(pages, "Ok");
		UiSteps.closed("Number of Pages");
		assertEquals(2, Constants.pageRows.value);
		assertEquals(3, Constants.pageColumns.value);
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() {
				press("Undo");
			}
		});
		assertEquals(1, Constants.pageRows.value);
		assertEquals(1, Constants.pageColumns.value);
	}

	/** The click on a size field selects its value, which Delete then takes away. */
	@Test
	public void deleteTakesAwayTheValueThatTheClickSelected() throws Exception {
		UiSteps.choose(app, "Document", "Resize Document...");
		final Container resize = UiSteps.dialog("Resize Document");
		final PageSizePanel size = UiSteps.find(resize, PageSizePanel.class, null);
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() {
				size.unitCombo.setSelectedItem("Custom");
				EditorStart.click(size.widthField);
			}
		});
		// Focus arrives after the click through the event queue, so the test polls up to 50 times
		// at 100 ms intervals before reading the selection.
		for (int i = 0; i < 50 && !size.widthField.isFocusOwner(); i++)
			Thread.sleep(100);
		UiSteps.idle();
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() {
				assertEquals(size.widthField.getText(), size.widthField.getSelectedText());
				final long now = System.currentTimeMillis();
				// A real Delete keystroke is a press, a typed event and a release. The typed event
				// carries VK_UNDEFINED, as AWT requires for typed events, together with the delete
				// character 127.
				size.widthField.dispatchEvent(new KeyEvent(size.widthField, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_DELETE, (char) 127));
				size.widthField.dispatchEvent(new KeyEvent(size.widthField, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, (char) 127));
				size.widthField.dispatchEvent(new KeyEvent(size.widthField, KeyEvent.KEY_RELEASED, now, 0, KeyEvent.VK_DELETE, (char) 127));
				assertEquals("", size.widthField.getText());
			}
		});
		UiSteps.press(resize, "Cancel");
		UiSteps.closed("Resize Document");
	}

	/** The spinners' up arrows, in the order of the spinners. */
	private static void collectUp(final Container in, final ArrayList<Component> up) {
		// Walks the tree depth first in component order and matches the name that Swing's basic
		// spinner UI gives its up arrow. The first entry therefore belongs to the spinner laid out
		// first.
		for (final Component c : in.getComponents()) {
			if ("Spinner.nextButton".equals(c.getName()))
				up.add(c);
			if (c instanceof Container)
				collectUp((Container) c, up);
		}
	}
}
