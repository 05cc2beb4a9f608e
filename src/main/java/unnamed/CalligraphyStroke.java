/*
 * Unions a plain BasicStroke outline with one quadrilateral per pair of neighbouring resampled
 * points, each spanned by the same fixed nib offset at both points.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

/**
 * A hand-drawn stroke of a broad nib held at 45 degrees: the nib, the width long, sweeps along
 * the path, drawn over a line of the second width.
 */
public final class CalligraphyStroke implements Stroke {

	private final float width;
	private final float secondWidth;

	public CalligraphyStroke(float width, float secondWidth) {
		this.width = width;
		this.secondWidth = secondWidth;
	}

	@Override
	public Shape createStrokedShape(Shape shape) {
		// The base line is at least 0.3 wide, so a tiny second width still leaves a visible line.
		Area area = new Area(new BasicStroke(Math.max(secondWidth, 0.3F)).createStrokedShape(shape));
		// Width 4 gives nx ≈ 1.414 and ny ≈ -1.414, up and to the right on Java2D's downward y
		// axis; since the nib never turns, segments along it collapse to slivers while segments
		// across it show the full width.
		float nx = width / 2 * (float) Math.cos(Math.PI / 4), ny = -width / 2 * (float) Math.sin(Math.PI / 4);
		for (Object line : WobbleStroke.resample(shape, Math.max(1, width))) {
			ArrayList points = (ArrayList) line;
			for (int i = 1; i < points.size(); i++) {
				float[] a = (float[]) points.get(i - 1), b = (float[]) points.get(i);
				GeneralPath quad = new GeneralPath();
				quad.moveTo(a[0] - nx, a[1] - ny);
				quad.lineTo(a[0] + nx, a[1] + ny);
				quad.lineTo(b[0] + nx, b[1] + ny);
				quad.lineTo(b[0] - nx, b[1] - ny);
				quad.closePath();
				area.add(new Area(quad));
			}
		}
		return area;
	}
}
