/*
 * Turns each resampled subpath into one closed outline: points offset to one side, then the other
 * side walked back, with the half-width changing along the way.
 */
package unnamed;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

/**
 * A hand-drawn brush stroke: the second width at both ends, swelling to the width halfway along a
 * path of the given length.
 */
public final class BrushStroke implements Stroke {

	private final float width;
	private final float secondWidth;
	private final float length;

	public BrushStroke(float width, float secondWidth, float length) {
		this.width = width;
		this.secondWidth = secondWidth;
		this.length = length;
	}

	@Override
	public Shape createStrokedShape(Shape shape) {
		GeneralPath outline = new GeneralPath();
		for (Object line : WobbleStroke.resample(shape, 1)) {
			ArrayList points = (ArrayList) line;
			int n = points.size();
			// A subpath of fewer than two points gives no outline, which also keeps the n - 1
			// divisor below from being zero.
			if (n < 2) {
				continue;
			}
			float[][] left = new float[n][], right = new float[n][];
			for (int i = 0; i < n; i++) {
				float[] p = (float[]) points.get(i);
				// t runs from 0 to 1: by point index over the length when one is set, held at 1
				// past it, otherwise over the subpath's own points.
				float t = length > 0 ? Math.min(1, i / Math.max(1F, length)) : (float) i / (n - 1);
				// The sine gives secondWidth/2 at t = 0 and 1 and width/2 at t = 0.5; width 6 and
				// second width 2 give half-widths 1 at the ends and 3 in the middle.
				float half = (secondWidth + (width - secondWidth) * (float) Math.sin(Math.PI * t)) / 2;
				left[i] = new float[] {p[0] + p[2] * half, p[1] + p[3] * half};
				right[i] = new float[] {p[0] - p[2] * half, p[1] - p[3] * half};
			}
			outline.moveTo(left[0][0], left[0][1]);
			for (int i = 1; i < n; i++) {
				outline.lineTo(left[i][0], left[i][1]);
			}
			for (int i = n - 1; i >= 0; i--) {
				outline.lineTo(right[i][0], right[i][1]);
			}
			outline.closePath();
		}
		return outline;
	}
}
