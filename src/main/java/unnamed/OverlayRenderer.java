/*
 * Keeps drawables and their overlays in two parallel lists, where index i of one matches index i
 * of the other. Every overlay is put back in place each time the list is asked for.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Gathers the overlays of drawables after a layout and brings them up to date; while visible it
 * would also show them, hidden it only gathers.
 */
public final class OverlayRenderer {

	private final ArrayList drawables = new ArrayList();
	private final ArrayList overlays = new ArrayList();
	/**
	 * Only stored and returned; add gathers the same way whatever its value.
	 */
	private boolean visible = true;

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void add(Drawable drawable, Overlay overlay) {
		drawables.add(drawable);
		overlays.add(overlay);
	}

	/** The overlays, each put back beside its drawable. */
	public ArrayList getOverlays() {
		// The refresh runs on every call, and the live list is returned, so callers also see
		// overlays added later.
		for (Object overlay : overlays) {
			((Overlay) overlay).refresh();
		}
		return overlays;
	}
}
