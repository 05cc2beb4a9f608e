/*
 * Exits the application through its context; LaunchRunnable attaches it to the Exit button of the
 * missing-libraries warning.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MissingLibrariesExitListener implements ActionListener {
	
	private ApplicationBase app;
	
	MissingLibrariesExitListener(ApplicationBase app) {
		this.app = app;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		app.getContext().exit();
	}
}
