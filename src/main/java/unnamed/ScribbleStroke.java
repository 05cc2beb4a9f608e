/*
 * A Stroke that turns a path into a zigzag scribble. WobbleStroke.resample gives lists of points
 * along the shape, WobbleStroke.shift pushes those points alternately to each side, and
 * WobbleStroke.draw outlines the result with a thin BasicStroke.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.util.ArrayList;

/**
 * A hand-drawn stroke that zigzags across the path, the width wide, drawn at the second width.
 */
public final class ScribbleStroke implements Stroke {

	private final float width;
	private final float secondWidth;

	public ScribbleStroke(float width, float secondWidth) {
		this.width = width;
		this.secondWidth = secondWidth;
	}

	@Override
	public Shape createStrokedShape(Shape shape) {
		// The step is half the width, but never under 1, so a very thin stroke does not produce a
		// flood of points.
		ArrayList lines = WobbleStroke.resample(shape, Math.max(1, width / 2));
		for (Object line : lines) {
			ArrayList points = (ArrayList) line;
			for (int i = 0; i < points.size(); i++) {
				// Even points move +width/2 and odd points -width/2, so each step crosses the path
				// and the zigzag is the full width wide.
				WobbleStroke.shift((float[]) points.get(i), i % 2 == 0 ? width / 2 : -width / 2);
			}
		}
		// The pen is never thinner than 0.5, so a zero or negative second width still draws.
		return WobbleStroke.draw(lines, new BasicStroke(Math.max(secondWidth, 0.5F)));
	}
}
