/*
 * Interface for a component drawn at any scale, with an overlay painted last.
 */
package unnamed;

import java.awt.Graphics2D;

/**
 * A component that is drawn at any scale; when printed it paints its overlay over the scaled
 * drawing.
 */
public interface Scalable {
	void paintOverlay(Graphics2D g);
}
