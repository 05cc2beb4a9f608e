/*
 * Outlines a shape as the union of three roughened copies of its path, each resampled by
 * WobbleStroke, jittered point by point and stroked at half the width.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Random;

/**
 * A hand-drawn stroke with a rough, grainy edge: three lines of the width, their points
 * scattered by up to the second width. The scatter depends on the path only, so repaints match.
 */
public final class CharcoalStroke implements Stroke {

	private final float width;
	private final float secondWidth;

	public CharcoalStroke(float width, float secondWidth) {
		this.width = width;
		this.secondWidth = secondWidth;
	}

	@Override
	public Shape createStrokedShape(Shape shape) {
		java.awt.geom.Area area = new java.awt.geom.Area();
		// Seeded from the shape's bounds, so shapes with equal bounds get the same grain; one
		// generator serves all three passes, so the passes differ from each other.
		Random random = new Random(shape.getBounds2D().hashCode());
		for (int pass = 0; pass < 3; pass++) {
			ArrayList lines = WobbleStroke.resample(shape, Math.max(1, width));
			for (Object line : lines) {
				for (Object p : (ArrayList) line) {
					// Each shift lies in [-secondWidth/2, secondWidth/2): with secondWidth 4, it
					// runs from -2 up to but not including 2.
					WobbleStroke.shift((float[]) p, (random.nextFloat() - 0.5F) * secondWidth);
				}
			}
			area.add(new java.awt.geom.Area(WobbleStroke.draw(lines, new BasicStroke(Math.max(width / 2, 0.5F)))));
		}
		return area;
	}
}
