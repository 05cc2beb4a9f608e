/*
 * Opens the user guide PDF from the docs folder under the application directory; the owner
 * argument is ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class OpenGuideAction implements ActionListener {

	OpenGuideAction(ActivationFrame owner){}

	@Override
	public final void actionPerformed(ActionEvent e) {
		BrowserOpener.open(new File(Platform.appDir + "docs/UserGuide.pdf"));
	}
	
}
