/*
 * Base for preview panels; subclasses supply fitToCenter.
 */
package unnamed;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A panel in a tool window that previews a structure, fitted to its center.
 */
public abstract class PreviewPanel extends JPanel {

	/**
	 * The tool window this panel belongs to, kept for subclasses.
	 */
	protected final Owner window;

	/**
	 * @param bordered whether a line border is drawn around the preview
	 * @param opaque whether the panel fills its background
	 */
	protected PreviewPanel(Owner window, boolean bordered, boolean opaque) {
		this.window = window;
		setOpaque(opaque);
		// The white background shows only when opaque is true.
		setBackground(Color.WHITE);
		if (bordered)
			setBorder(BorderFactory.createLineBorder(Color.GRAY));
	}

	/** Moves and scales the shown structure into the middle of the panel. */
	protected abstract void fitToCenter();
}
