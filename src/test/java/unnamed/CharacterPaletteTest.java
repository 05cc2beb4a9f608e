package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;

import javax.swing.JTextField;

import org.junit.Test;

public class CharacterPaletteTest {

	@Test
	public void aCharacterButtonTypesIntoTheTextAndTheTableFollowsRowAndColumn() throws Exception {
		AppContext app = EditorStart.start();
		CharacterPalette palette = new CharacterPalette(app);
		JTextField text = new JTextField("x");
		text.setCaretPosition(1);
		palette.setTarget(text);
		MenuItemButton alpha = (MenuItemButton) palette.getComponent(1);
		alpha.onAction();
		assertEquals("x\u03b1", text.getText());

		// In the Unicode table, row 2 and column 3 show the block U+23xx.
		text.setCaretPosition(text.getText().length());
		CharacterSelectionDialog table = new CharacterSelectionDialog(app, palette, null);
		new ColumnSelectListener(table, 5).actionPerformed(new ActionEvent(table, 0, ""));
		new RowSelectListener(table, 4).actionPerformed(new ActionEvent(table, 0, ""));
		MenuItemButton cell = (MenuItemButton) CharacterSelectionDialog.buttons[0][1];
		cell.onAction();
		assertEquals("x\u03b1\u2301", text.getText());
		// row F, column F: FE FF and FF FE are characters, not byte order marks
		new ColumnSelectListener(table, 17).actionPerformed(new ActionEvent(table, 0, ""));
		new RowSelectListener(table, 17).actionPerformed(new ActionEvent(table, 0, ""));
		text.setCaretPosition(text.getText().length());
		((MenuItemButton) CharacterSelectionDialog.buttons[15][14]).onAction();
		assertEquals("x\u03b1\u2301\ufffe", text.getText());
	}
}
