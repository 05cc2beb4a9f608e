/*
 * getOverlay always puts the bond's overlay, even a null one, into a one-element list for a new
 * Overlay. hasOverlay tells the two cases apart.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Finds the overlay of a bond: its bracket, if it has one.
 */
public final class BondOverlayPlacer {

	private final DrawableBond bond;

	public BondOverlayPlacer(DrawableBond bond) {
		this.bond = bond;
	}

	public boolean hasOverlay() {
		return bond.getOverlay() != null;
	}

	public Overlay getOverlay() {
		ArrayList parts = new ArrayList();
		parts.add(bond.getOverlay());
		return new Overlay(parts);
	}
}
