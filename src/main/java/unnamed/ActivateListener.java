/*
 * Opens a new activation window in activation mode, passes the main window's side bar to its
 * setFinisher, and then shows it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActivateListener implements ActionListener {
	
	private ApplicationBase app;
	
	ActivateListener(ApplicationBase app) {
		this.app = app;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		ActivationFrame frame = new ActivationFrame(app.getContext(), ActivationMode.ACTIVATION);
		frame.setFinisher(app.getContext().getWindow().getSideBar());
		frame.setVisible(true);
	}
}
