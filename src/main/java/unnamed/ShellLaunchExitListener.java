/*
 * Exits the application through its context; LaunchRunnable attaches it to the Exit button of the
 * Linux shell-launch warning.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShellLaunchExitListener implements ActionListener {
	
	private ApplicationBase app;
	
	ShellLaunchExitListener(ApplicationBase app) {
		this.app = app;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		app.getContext().exit();
	}
}
