/*
 * Supplies the fixed product data of the 3D viewer to the AppInfo base: name, version, logo
 * resource paths, help page names, the ic3 extension and a theme color.
 */
package unnamed;

import java.awt.Color;

/**
 * Product data of the 3D viewer (Application2, MainWindow).
 */
public final class CwcApp extends AppInfo {
	@Override
	public final String getProductName() { return "Molecule Viewer"; }

	@Override
	public final String getVersion() { return "8.0.0"; }

	/**
	 * Built from getVersion, so a version change also shows in the full name.
	 */
	@Override
	public final String getFullName() { return "Molecule Viewer " + getVersion(); }

	@Override
	public final String getDomain() { return "moleculeviewer.example"; }

	@Override
	public final String getLargeLogoPath() { return "/materials/images/logo/MoleculeViewer128x128.png"; }

	@Override
	public final String getSmallLogoPath() { return "/materials/images/logo/MoleculeViewer16x16.png"; }

	@Override
	public final String getQuickStartGuideName() { return "quickStartGuide3D"; }

	@Override
	public final String getAboutName() { return "about3D"; }

	@Override
	public final String getFileExtension() { return "ic3"; }

	@Override
	public final Color getColor() {
		return new Color(140, 200, 120);
	}
}
