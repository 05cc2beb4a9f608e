/*
 * An HTMLEditorKit that hands out its own StyleSheet, which imports the kit's default sheet so
 * pages start from the usual styles.
 */
package unnamed;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * HTML kit whose style sheet belongs to the kit: the styles that the program's pages bring do not
 * reach the style sheet that all other HTML panes share.
 */
public final class CssEditorKit extends HTMLEditorKit {
	private final StyleSheet styles = new StyleSheet();

	public CssEditorKit() {
		// Lookups fall back to the imported sheet's rules, while rules added later go only to
		// styles.
		styles.addStyleSheet(super.getStyleSheet());
	}

	@Override
	public final StyleSheet getStyleSheet() {
		return styles;
	}
}
