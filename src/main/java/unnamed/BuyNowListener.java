/*
 * Opens the website's buy-now page in a browser, with License.elementHash as the vrfy query value;
 * the application argument is ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BuyNowListener implements ActionListener {
	
	BuyNowListener(ApplicationBase app) {
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		BrowserOpener.open(AppInfo.instance.getWebsiteUrl()+"/buy-now?vrfy="+License.elementHash);
	}
}
