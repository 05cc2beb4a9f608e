/*
 * Collects the shapes of a label as outline and fill pairs kept at the same index in two lists.
 * paint draws only the fills, and the getters hand out the live lists.
 */
package unnamed;

import java.awt.Shape;
import java.util.ArrayList;

/**
 * The outlines and filled areas that make up a drawn atom label.
 */
public final class GlyphShapes {

	private final ArrayList outlines = new ArrayList();
	private final ArrayList fills = new ArrayList();

	public void add(Shape outline, Shape fill) {
		outlines.add(outline);
		fills.add(fill);
	}

	public ArrayList getOutlines() {
		return outlines;
	}

	public ArrayList getFills() {
		return fills;
	}

	/** Fills the filled areas in the current colour. */
	public void paint(java.awt.Graphics2D g) {
		for (Object fill : fills) {
			g.fill((Shape) fill);
		}
	}

	public GlyphShapes getShapes() {
		return this;
	}
}
