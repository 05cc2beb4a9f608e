package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;

final class AboutPanel extends JPanel {
	private Image image;
	private SimpleDateFormat dateFormat;
	private Date date;
	private AboutAction owner;

	AboutPanel(AboutAction owner, Image image, SimpleDateFormat dateFormat, Date date) {
		super();
		this.owner = owner;
		this.image = image;
		this.dateFormat = dateFormat;
		this.date = date;
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The panel is the image observer, so an image that is still loading repaints the panel as
		// more of it arrives.
		g.drawImage(this.image, 0, 0, this);
		g.setFont(Constants.baseFont.deriveFont(Font.BOLD));
		g.setColor(Color.GRAY);
		g.drawString("version " + AppInfo.instance.getName(), 15, 245);
		g.setFont(Constants.baseFont.deriveFont(Font.ITALIC));
		g.setColor(Color.BLACK);
		String productNameAndVersion = AppInfo.instance.getFullName();
		// The baseline moves down from the version line at 245 by this line's measured height; a
		// 15 px tall line is drawn at y = 260.
		int y = 245 + TextMetrics.textMeasurer.getStringBounds((Graphics2D) g, productNameAndVersion, g.getFont()).height;
		g.drawString(productNameAndVersion, 13, y);
		g.setFont(Constants.baseFont);
		String copyrightLine1 = "\u00A9 2007-" + Calendar.getInstance().get(Calendar.YEAR)
				+ " Acme Software.  All Rights Reserved.";
		y += 20 + TextMetrics.textMeasurer.getStringBounds((Graphics2D) g, copyrightLine1, g.getFont()).height;
		g.drawString(copyrightLine1, 13, y);

		String shortProductName = AppInfo.instance.getProductName();
		// One product name is swapped for a shorter form on the trademark line; every other name
		// is used as is.
		if (shortProductName.equals("ChemDoodle 3D")) {
			shortProductName = "ChemDoodle";
		}
		String copyrightLine2 = shortProductName + " and the " + AppInfo.instance.getProductName() + " logos are";
		y += TextMetrics.textMeasurer.getStringBounds((Graphics2D) g, copyrightLine2, g.getFont()).height;
		g.drawString(copyrightLine2, 13, y);
		String copyrightLine3 = "trademarks of Acme Software. All rights reserved.";
		y += TextMetrics.textMeasurer.getStringBounds((Graphics2D) g, copyrightLine3, g.getFont()).height;
		g.drawString(copyrightLine3, 13, y);

		// The default editor shows the activation code and the subscription end only as the
		// licence flags allow, each adding its own height. Otherwise the same date is shown as the
		// trial end.
		if (EditState.isDefaultEditor()) {
			y += 20;
			if (License.hydrogenAllowed) {
				String licenseActivation = "Activation Code: "
						+ TextMetrics.codeFormatter.format(License.elementHash);
				y += TextMetrics.textMeasurer.getStringBounds((Graphics2D) g, licenseActivation, g.getFont()).height;
				g.drawString(licenseActivation, 13, y);
			}
			if (License.showElectronConfiguration) {
				String licenseExpiration = "Subscription Expires: " + this.dateFormat.format(this.date)
						+ (License.heliumPresent ? " (Student)" : "");
				y += TextMetrics.textMeasurer.getStringBounds((Graphics2D) g, licenseExpiration, g.getFont()).height;
				g.drawString(licenseExpiration, 13, y);
			}
		} else {
			String trialExpiration = "Trial Ends: " + this.dateFormat.format(this.date);
			y += 20 + TextMetrics.textMeasurer.getStringBounds((Graphics2D) g, trialExpiration, g.getFont()).height;
			g.drawString(trialExpiration, 13, y);
		}
	}
}
