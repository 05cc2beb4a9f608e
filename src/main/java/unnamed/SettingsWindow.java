/*
 * Builds a one-column grid with one button per FileFeature value, and each button opens an
 * OptionsDialog on its page when clicked.
 */
package unnamed;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * The Settings window: a button for each preferences page, opening the preferences at it.
 */
public final class SettingsWindow extends Owner {

	public SettingsWindow(AppContext context) {
		super(context, 160, 140, "Settings", "settings");
		// Zero rows and one column let the grid add a row for each button, with 2-pixel gaps
		// between them.
		content.setLayout(new GridLayout(0, 1, 2, 2));
		for (final FileFeature page : FileFeature.values()) {
			JButton b = new JButton(page.getTitle());
			b.setToolTipText(page.getDescription());
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A new dialog is made on every click, and each button keeps its own page
					// because the loop variable is final.
					new OptionsDialog(appContext, page).open();
				}
			});
			content.add(b);
		}
	}

	@Override
	public final void refresh() {
	}
}
