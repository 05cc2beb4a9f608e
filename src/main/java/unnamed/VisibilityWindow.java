/*
 * Rebuilds one check box per floating window on each refresh, skipping itself. Ticking a box shows
 * its window and clearing it hides it.
 */
package unnamed;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;

/**
 * The Windows window: shows or hides each of the other floating windows.
 */
public final class VisibilityWindow extends Owner {

	public VisibilityWindow(AppContext context) {
		super(context, 180, 280, "Windows", "windows");
		content.setLayout(new GridLayout(0, 1));
	}

	@Override
	public final void refresh() {
		// Boxes are cleared each time, so they reflect windows added since the last refresh and
		// each window's current visibility.
		content.removeAll();
		for (final Owner window : (ArrayList<Owner>) appContext.getWidgets().getWindows()) {
			if (window == this)
				continue;
			final JCheckBox box = new JCheckBox(window.getTitle(), window.isVisible());
			box.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					window.setVisible(box.isSelected());
				}
			});
			content.add(box);
		}
		// The children changed, so the layout must be redone.
		content.revalidate();
	}
}
