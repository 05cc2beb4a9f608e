/*
 * Returns a fixed value from every abstract AppInfo accessor for BioTuple. Its product name gives
 * the icon prefix "BioTuple", and its version "1.0.0" has no 'b', so isBeta stays false unless
 * setName changes the name.
 */
package unnamed;

import java.awt.Color;

public final class BioTupleInfo extends AppInfo {
	@Override
	public final String getProductName() { return "BioTuple"; }
	
	@Override
	public final String getVersion() { return "1.0.0"; }
	
	@Override
	public final String getFullName() { return "Bioinformatics Tools and Data System"; }
	
	@Override
	public final String getDomain() { return "seqsuite.example"; }
	
	@Override
	public final String getLargeLogoPath() { return "/materials/images/logo/BioTuple128x128.png"; }
	
	@Override
	public final String getSmallLogoPath() { return "/materials/images/logo/BioTuple16x16.png"; }
	
	@Override
	public final String getQuickStartGuideName() { return "quickStartGuideBT"; }
	
	@Override
	public final String getAboutName() { return "aboutBT"; }
	
	@Override
	public final String getFileExtension() { return "btuf"; }

	@Override
	public final Color getColor() {
		// Opaque RGB color, each component within 0 to 255.
		return new Color(255, 190, 107);
	}
}
