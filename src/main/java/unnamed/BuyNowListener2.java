/*
 * Opens the website's buy-now page in the browser, passing License.elementHash as the acode query
 * parameter of the link.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BuyNowListener2 implements ActionListener {
	BuyNowListener2(CheckUpdatesAction checkUpdatesAction) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		BrowserOpener
				.open(AppInfo.instance.getWebsiteUrl() + "/buy-now/?acode=" + License.elementHash);
	}
}
