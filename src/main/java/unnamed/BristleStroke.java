/*
 * Builds the stroked shape as the union of five thin outlines of resampled copies of the path,
 * each pushed sideways.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.util.ArrayList;

/**
 * A hand-drawn stroke of five thin bristle lines of the second width, spread across the width.
 */
public final class BristleStroke implements Stroke {

	private final float width;
	private final float secondWidth;

	public BristleStroke(float width, float secondWidth) {
		this.width = width;
		this.secondWidth = secondWidth;
	}

	@Override
	public Shape createStrokedShape(Shape shape) {
		Area area = new Area();
		for (int b = 0; b < 5; b++) {
			// Resampling afresh for each bristle gives each offset fresh points to move; offsets
			// run from -width/2 to +width/2, so width 8 gives -4, -2, 0, 2, 4.
			ArrayList lines = WobbleStroke.resample(shape, Math.max(1, width));
			for (Object line : lines) {
				for (Object p : (ArrayList) line) {
					WobbleStroke.shift((float[]) p, width * (b - 2) / 4);
				}
			}
			// The bristle line is at least 0.3 wide, so a tiny second width still shows.
			area.add(new Area(WobbleStroke.draw(lines, new BasicStroke(Math.max(secondWidth / 2, 0.3F)))));
		}
		return area;
	}
}
