/*
 * Strokes a shape with a wavy, hand-drawn look. The shape is flattened and resampled into points
 * that carry their segment's normal. Each point is pushed sideways along that normal, and the
 * moved points are joined into polylines and stroked with a plain round stroke. resample, shift
 * and draw are package helpers that all share the same list-of-point-arrays form.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;

/**
 * A hand-drawn stroke whose line swings gently to either side of the path (a sine wave of half
 * the width), drawn at the second width. It also holds the path helpers of the other drawn
 * strokes.
 */
public final class WobbleStroke implements Stroke {

	private final float width;
	private final float secondWidth;

	public WobbleStroke(float width, float secondWidth) {
		this.width = width;
		this.secondWidth = secondWidth;
	}

	@Override
	public Shape createStrokedShape(Shape shape) {
		// Points are at most width apart, and never less than 1 apart. The offset, half the width
		// times sin(i·π/4), repeats every 8 points: point 2 moves the full half width, point 4
		// does not move, and point 6 moves the other way.
		ArrayList lines = resample(shape, Math.max(1, width));
		for (Object line : lines) {
			ArrayList points = (ArrayList) line;
			for (int i = 0; i < points.size(); i++) {
				float[] p = (float[]) points.get(i);
				shift(p, width / 2 * (float) Math.sin(i * Math.PI / 4));
			}
		}
		// The drawn line is never thinner than 0.5.
		return draw(lines, new BasicStroke(Math.max(secondWidth, 0.5F), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
	}

	/**
	 * The subpaths of the shape as points at most step apart; each point is {x, y, nx, ny} with
	 * the unit normal of its segment.
	 */
	static ArrayList resample(Shape shape, float step) {
		ArrayList lines = new ArrayList();
		ArrayList current = null;
		float[] c = new float[6];
		float lx = 0, ly = 0, sx = 0, sy = 0;
		// A flatness of 0.5 turns curves into straight segments, so only move, line and close
		// segments arrive here.
		for (PathIterator it = shape.getPathIterator(null, 0.5); !it.isDone(); it.next()) {
			int type = it.currentSegment(c);
			if (type == PathIterator.SEG_MOVETO) {
				current = new ArrayList();
				lines.add(current);
				current.add(new float[] {c[0], c[1], 0, 0});
				lx = sx = c[0];
				ly = sy = c[1];
				continue;
			}
			float x = type == PathIterator.SEG_CLOSE ? sx : c[0], y = type == PathIterator.SEG_CLOSE ? sy : c[1];
			float dx = x - lx, dy = y - ly, len = (float) Math.hypot(dx, dy);
			if (len > 0 && current != null) {
				// Each segment is cut into equal pieces no longer than step: length 10 with step 3
				// gives 4 pieces of 2.5. Every piece's end point carries the unit normal (-dy,
				// dx)/len.
				int n = (int) Math.ceil(len / step);
				for (int i = 1; i <= n; i++) {
					current.add(new float[] {lx + dx * i / n, ly + dy * i / n, -dy / len, dx / len});
				}
				float[] first = (float[]) current.get(0);
				// A subpath's first point starts with a zero normal and takes the normal of the
				// subpath's first non-empty segment.
				if (first[2] == 0 && first[3] == 0) {
					first[2] = -dy / len;
					first[3] = dx / len;
				}
			}
			lx = x;
			ly = y;
		}
		return lines;
	}

	/** Moves the point by d along its normal. */
	static void shift(float[] p, float d) {
		p[0] += p[2] * d;
		p[1] += p[3] * d;
	}

	/** The polylines through the points, stroked with the given stroke. */
	static Shape draw(ArrayList lines, Stroke stroke) {
		GeneralPath path = new GeneralPath();
		for (Object line : lines) {
			ArrayList points = (ArrayList) line;
			for (int i = 0; i < points.size(); i++) {
				float[] p = (float[]) points.get(i);
				if (i == 0) {
					path.moveTo(p[0], p[1]);
				} else {
					path.lineTo(p[0], p[1]);
				}
			}
		}
		return stroke.createStrokedShape(path);
	}
}
