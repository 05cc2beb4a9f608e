/*
 * Holds the drawn extras of one atom or bond in an untyped list, and puts the atom glyphs among
 * them back in place on refresh.
 */
package unnamed;

import java.util.ArrayList;

/**
 * What is drawn over an atom or bond and must follow it when a layout moves it: a bond's bracket
 * or an atom's glyphs.
 */
public final class Overlay {

	private final ArrayList parts;

	public Overlay(ArrayList parts) {
		// The list is stored, not copied, so the caller's later changes to it show here.
		this.parts = parts;
	}

	/** The brackets and glyphs of the overlay. */
	public ArrayList getParts() {
		return parts;
	}

	/** Puts glyphs back beside their atoms. */
	public void refresh() {
		for (Object part : parts) {
			// Only AtomGlyph parts are refreshed; brackets and other parts are left as they are.
			if (part instanceof AtomGlyph) {
				((AtomGlyph) part).refresh();
			}
		}
	}
}
