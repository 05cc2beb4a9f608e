/*
 * Opens the site-code request page under the product website; the owner argument is accepted but
 * not kept.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RequestSiteCodeAction implements ActionListener {

	RequestSiteCodeAction(ActivationFrame owner){}

	@Override
	public final void actionPerformed(ActionEvent e) {
		BrowserOpener.open(AppInfo.instance.getWebsiteUrl() + "/support/request-site-code/");
	}
	
}
