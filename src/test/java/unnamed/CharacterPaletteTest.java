/*
 * Drives the 2D editor on the event thread: it clears the document, places a text label and types
 * "x". It then clicks α on the font bar's palette and two characters in the Unicode table dialog.
 * Ending the edit must leave the label's text holding all four characters in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.EditorStart.click;
import static unnamed.EditorStart.drag;
import static unnamed.EditorStart.onEdt;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JToggleButton;

import org.junit.Test;

/**
 * The font bar's special characters and their Unicode table type into the label being edited.
 */
public class CharacterPaletteTest extends EditorInput {

	@Test
	public void aCharacterButtonTypesIntoTheLabelAndTheTableFollowsRowAndColumn() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() {
				press("Clear Current Document");
				press("Text Tool");
				// A zero-length drag with the text tool starts a new label at that point.
				drag(200, 300, 200, 300);
			}
		});
		type("x");
		final CharacterPalette palette = UiSteps.find(app.getToolBars().getFontToolBar(), CharacterPalette.class, null);
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() {
				click(UiSteps.find(palette, MenuItemButton.class, "\u03b1"));
			}
		});
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() {
				click(UiSteps.find(palette, javax.swing.JButton.class, "More..."));
			}
		});
		final Container table = UiSteps.dialog("Unicode Character Selection");
		// column 3, then row 2: the table shows the block U+23xx
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() {
				click(toggles(table, "3").get(0));
				click(toggles(table, "2").get(1));
				// U+2301 is in the block just chosen, so its button can be found only after the
				// two toggles.
				click(UiSteps.find(table, MenuItemButton.class, "\u2301"));
				// row F, column F: FE FF and FF FE are characters, not byte order marks
				click(toggles(table, "f").get(0));
				click(toggles(table, "f").get(1));
				// U+FFFE goes into the label like any other character, and the final assertion
				// checks that it survives the end of the edit.
				click(UiSteps.find(table, MenuItemButton.class, "\ufffe"));
			}
		});
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() {
				// a press on the page outside the label ends the edit
				drag(600, 1000, 600, 1000);
				// The expected text is the typed x followed by the three clicked characters in
				// click order.
				assertEquals("x\u03b1\u2301\ufffe", ((Label) app.getDocument().getAnnotations().get(0)).getLabelText().getText());
			}
		});
	}

	/** The column's toggle (the first) and the row's toggle (the second) with the digit. */
	private static ArrayList<JToggleButton> toggles(final Container in, final String digit) {
		// A container's own match is added before those of its children, so results follow the
		// component tree; callers rely on the column toggle coming first.
		final ArrayList<JToggleButton> found = new ArrayList<JToggleButton>();
		for (final Component c : in.getComponents()) {
			if (c instanceof JToggleButton && digit.equals(((JToggleButton) c).getText()))
				found.add((JToggleButton) c);
			if (c instanceof Container)
				found.addAll(toggles((Container) c, digit));
		}
		return found;
	}
}
