/*
 * Reports whether an atom has glyphs, and wraps a new list holding them in an Overlay, apart from
 * the atom's own list.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Finds the overlay of an atom: its glyphs, if it has any.
 */
public final class AtomOverlayPlacer {

	private final Atom4 atom;

	public AtomOverlayPlacer(Atom4 atom) {
		this.atom = atom;
	}

	public boolean hasOverlay() {
		return !atom.getGlyphs().isEmpty();
	}

	public Overlay getOverlay() {
		return new Overlay(new ArrayList(atom.getGlyphs()));
	}
}
