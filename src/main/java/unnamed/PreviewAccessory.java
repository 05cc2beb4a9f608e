/*
 * Side panel for the open chooser whose content is an empty JPanel passed to the parent panel.
 */
package unnamed;

import javax.swing.JPanel;

/**
 * The open chooser's side panel outside the Mac look.
 */
public final class PreviewAccessory extends AccessoryPanel {
	public PreviewAccessory() {
		super(new JPanel());
	}
}
