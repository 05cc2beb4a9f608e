/*
 * Builds a red menu bar label that shows how many whole days the trial or subscription has left.
 * Clicking it opens the purchase page in the browser.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The notice at the right of the menu bar of a trial, or of a subscription with less than 30 days
 * left. Clicking it opens the purchase page.
 */
final class LicenseNotice extends JLabel {
	LicenseNotice(ApplicationShell app) {
		// Integer division truncates toward zero, so 1.5 days left shows 1. The label reads
		// expired only once a full day has passed since expiration.
		long days = (Long.parseLong(License.expiration) - Calendar.getInstance().getTimeInMillis()) / 86400000L;
		String kind = License.showElectronConfiguration ? "Subscription" : "Trial";
		setText(days < 0 ? kind + " expired - Purchase" : kind + ": " + days + " days left - Purchase");
		setForeground(new Color(160, 0, 0));
		setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 8));
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				BrowserOpener.open(AppInfo.instance.getWebsiteUrl() + "/buy-now?vrfy=" + License.elementHash);
			}
		});
	}
}
