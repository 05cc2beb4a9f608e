package unnamed;

import java.awt.GridLayout;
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
		content.removeAll();
		for (Owner window : (ArrayList<Owner>) appContext.getWidgets().getWindows()) {
			if (window == this)
				continue;
			JCheckBox box = new JCheckBox(window.getTitle(), window.isVisible());
			box.addActionListener(e -> window.setVisible(box.isSelected()));
			content.add(box);
		}
		content.revalidate();
	}
}
