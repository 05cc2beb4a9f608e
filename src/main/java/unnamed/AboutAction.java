/*
 * Shows the About window. perform builds a non-modal dialog over the application frame and loads
 * the about image from a classpath resource chosen by the about name. It passes that image, a date
 * format and the licence expiry date to AboutPanel, which paints all the text. The menu item hooks
 * do nothing.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class AboutAction extends MenuAction {
	public AboutAction(ApplicationShell application) {
		super(application, "About " + AppInfo.instance.getProductName());
	}

	@Override
	public final KeyStroke getAccelerator() {
		return null;
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final void perform() {
		ModalDialog aboutDialog = new ModalDialog(this.getApplication().getGui().getFrame(), "About "
				+ AppInfo.instance.getProductName());
		// Non-modal, so the main window stays usable while the About window is open.
		aboutDialog.setModal(false);
		JComponent contentPanel = aboutDialog.getContentPanel();
		ImageIcon aboutImageIcon = new ImageIcon(AboutAction.class.getResource("/materials/images/panels/other/"
				+ AppInfo.instance.getAboutName() + ".png"));
		Image aboutImage = aboutImageIcon.getImage();
		// License.expiration holds milliseconds since the epoch as decimal text; text that is not
		// a whole number makes parseLong throw NumberFormatException.
		Date d = new Date(Long.parseLong(License.expiration));
		SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy");
		AboutPanel ap = new AboutPanel(this, aboutImage, df, d);
		ap.setPreferredSize(new Dimension(300, 380));
		contentPanel.add(ap, BorderLayout.CENTER);
		Component ok = ComponentFactory.createCloseButton(aboutDialog, "Close");
		contentPanel.add(ComponentFactory.createButtonPanel(new Component[] { ok }, null, Color.WHITE),
				BorderLayout.SOUTH);
		aboutDialog.setVisible(true);
	}

	@Override
	public final void updateMenuItem(JMenuItem item, int selectionCount) {
		// no state changes
	}

	@Override
	public final void configureMenuItem(JMenuItem menuItem) {

	}
}
