/*
 * Supplies the fixed product data of the 2D editor to the AppInfo base: name, version, logo
 * resource paths, help page names, the icl extension and a theme color.
 */
package unnamed;

import java.awt.Color;

/**
 * Product data of the 2D structure editor, the program that the launcher in gui.twod starts.
 */
public final class DefaultEnvironment extends AppInfo {
	@Override
	public final String getProductName() { return "Molecule Editor"; }
	
	/**
	 * The major version before the first '.' is compared with the licence's version.
	 */
	@Override
	public final String getVersion() { return "8.0.0"; }
	
	/**
	 * Built from getVersion, so a version change also shows in the full name.
	 */
	@Override
	public final String getFullName() { return "Molecule Editor " + getVersion(); }
	
	@Override
	public final String getDomain() { return "moleculeeditor.example"; }
	
	@Override
	public final String getLargeLogoPath() { return "/materials/images/logo/MoleculeEditor128x128.png"; }
	
	@Override
	public final String getSmallLogoPath() { return "/materials/images/logo/MoleculeEditor16x16.png"; }
	
	@Override
	public final String getQuickStartGuideName() { return "quickStartGuide"; }
	
	@Override
	public final String getAboutName() { return "about"; }
	
	@Override
	public final String getFileExtension() { return "icl"; }

	/**
	 * Returns a new Color on each call; CwcApp returns a different color for the 3D viewer.
	 */
	@Override
	public final Color getColor() {
		return new Color(107, 164, 255);
	}
}
