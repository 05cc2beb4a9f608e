/*
 * Abstract product description: subclasses supply names, version, domain, logo paths and a color,
 * and the shared constructor builds the window icon list and copies the version into a mutable
 * name that isBeta tests. The constructor calls the overridden getVersion and getProductName
 * before any subclass field initializer runs, so overrides should return constants, as
 * BioTupleInfo does. Platform's static initializer reads instance on Windows, so instance must be
 * assigned before Platform is first used.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public abstract class AppInfo {
	private static boolean loaded = false;
	private String name;
	private ArrayList icons;
	public static AppInfo instance;

	public AppInfo() {
		icons = new ArrayList();
		name = getVersion();
		
		// looked up but not used
		AppInfo.class.getResource(System.getProperty("os.name").contains("Mac") ? getLargeLogoPath() : getSmallLogoPath());
		
		// Spaces are stripped first, so a product named "Bio Tuple" still loads
		// "BioTuple16x16.png".
		String safeProductName = getSafeProductName();
		
		// Eight icons from 16 to 512 pixels, smallest first; for BioTuple the first path is
		// /materials/images/logo/BioTuple16x16.png.
		icons.add(new ImageIcon(AppInfo.class.getResource("/materials/images/logo/" + safeProductName + "16x16.png")).getImage());
		icons.add(new ImageIcon(AppInfo.class.getResource("/materials/images/logo/" + safeProductName + "24x24.png")).getImage());
		icons.add(new ImageIcon(AppInfo.class.getResource("/materials/images/logo/" + safeProductName + "32x32.png")).getImage());
		icons.add(new ImageIcon(AppInfo.class.getResource("/materials/images/logo/" + safeProductName + "48x48.png")).getImage());
		icons.add(new ImageIcon(AppInfo.class.getResource("/materials/images/logo/" + safeProductName + "64x64.png")).getImage());
		icons.add(new ImageIcon(AppInfo.class.getResource("/materials/images/logo/" + safeProductName + "128x128.png")).getImage());
		icons.add(new ImageIcon(AppInfo.class.getResource("/materials/images/logo/" + safeProductName + "256x256.png")).getImage());
		icons.add(new ImageIcon(AppInfo.class.getResource("/materials/images/logo/" + safeProductName + "512x512.png")).getImage());
	}
	
	public final String getWebsiteUrl() {
		StringBuilder s = new StringBuilder("http");
		if (Constants.connection.value) s.append('s');
		s.append("://www.");
		s.append(getDomain());
		return s.toString();
	}

	public abstract String getDomain();

	public abstract String getProductName();

	public final String getSafeProductName() {
		return getProductName().replaceAll(" ", "");
	}

	public abstract String getVersion();

	public abstract String getLargeLogoPath();

	public abstract String getSmallLogoPath();

	public abstract String getQuickStartGuideName();

	public abstract String getAboutName();

	public abstract String getFileExtension();

	public abstract String getFullName();

	public abstract Color getColor();

	public final boolean isBeta() {
		// Any 'b' in the name counts, so "1.0b2" is beta and "1.0.0" is not; setName can change
		// the answer.
		return name.contains("b");
	}

	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final ArrayList getIcons() {
		return icons;
	}
}
