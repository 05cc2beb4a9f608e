/*
 * Writes Encapsulated PostScript to one BufferedWriter: startDocument writes the header with the
 * properties as comments, createGraphics hands out a Graphics2D whose fills, colors, clips and
 * text go to that writer as PostScript operators, and endDocument ends the page and flushes.
 * Properties must be put in getProperties before startDocument, and drawing happens between the
 * two calls. The inner graphics relies on PdfGraphicsBase to reduce strokes, shapes and, in
 * outline mode, text to fill.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes a drawing as Encapsulated PostScript. The properties become header comments
 * ("%%Key: value", line breaks written as \n). Text is filled as outlines when the mode says so,
 * otherwise it is shown in the nearest standard PostScript font.
 */
public final class EpsGraphics {
	private final BufferedWriter out;
	private final Rectangle bounds;
	private final Map<String, String> properties = new LinkedHashMap<>();
	private boolean textAsShapes;

	public EpsGraphics(final BufferedWriter out, final Rectangle bounds) {
		this.out = out;
		this.bounds = bounds;
	}

	public final void setMode(final boolean textAsShapes) {
		this.textAsShapes = textAsShapes;
	}

	public final Map<String, String> getProperties() {
		return properties;
	}

	public final void startDocument() throws IOException {
		out.write("%!PS-Adobe-3.0 EPSF-3.0\n");
		// Only width and height appear: createGraphics shifts the bounds so their corner lands on
		// the page origin.
		out.write("%%BoundingBox: 0 0 " + bounds.width + " " + bounds.height + "\n");
		for (final Map.Entry<String, String> e : properties.entrySet()) {
			// Dropping CR and writing each LF as a backslash and n keeps every property on one
			// comment line.
			out.write("%%" + e.getKey() + ": " + e.getValue().replace("\r", "").replace("\n", "\\n") + "\n");
		}
		out.write("%%EndComments\n");
	}

	/**
	 * Document coordinates map to PostScript points with y turned upward.
	 */
	public final Graphics2D createGraphics() {
		// (x, y) maps to (x - minX, maxY - y): for bounds x 10..110, y 20..70 the point (10, 20)
		// lands at (0, 50), the top-left corner of the page.
		return new Graphics(new AffineTransform(1, 0, 0, -1, -bounds.getMinX(), bounds.getMaxY()));
	}

	public final void endDocument() throws IOException {
		out.write("showpage\n%%EOF\n");
		out.flush();
	}

	private void write(final String s) {
		// Graphics2D methods cannot throw IOException, so drawing calls rethrow it unchecked.
		try {
			out.write(s);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String num(final double d) {
		// Rounds to three decimals to keep the output short: 1.23456 becomes 1.235, 2 becomes 2.0.
		return Double.toString(Math.round(d * 1000) / 1000.0);
	}

	private final class Graphics extends PdfGraphicsBase {
		// set on a copy made by create, whose dispose gives the parent back its clip and color
		private boolean copy;

		Graphics(final AffineTransform transform) {
			super(transform);
		}

		@Override
		public Graphics create() {
			// gsave is written before the copy exists so that the copy's dispose can pair it with
			// grestore; the root graphics writes no grestore.
			write("gsave\n");
			final Graphics graphics = (Graphics) super.create();
			graphics.copy = true;
			return graphics;
		}

		@Override
		public void dispose() {
			if (copy) {
				write("grestore\n");
			}
		}

		private void path(final Shape shape) {
			final PathIterator it = shape.getPathIterator(null);
			final double[] p = new double[6];
			Point2D last = new Point2D.Double();
			final StringBuilder b = new StringBuilder("newpath\n");
			for (; !it.isDone(); it.next()) {
				final int type = it.currentSegment(p);
				if (type == PathIterator.SEG_CLOSE) {
					b.append("closepath\n");
					continue;
				}
				// Points are transformed here and written in page coordinates, so no PostScript
				// transform is set for paths.
				final Point2D a = context.transform(p[0], p[1]);
				if (type == PathIterator.SEG_MOVETO || type == PathIterator.SEG_LINETO) {
					b.append(num(a.getX())).append(' ').append(num(a.getY()))
							.append(type == PathIterator.SEG_MOVETO ? " moveto\n" : " lineto\n");
					last = a;
					continue;
				}
				Point2D c1 = a, c2, end;
				if (type == PathIterator.SEG_QUADTO) {
					end = context.transform(p[2], p[3]);
					// A quadratic becomes a cubic whose control points lie two thirds of the way
					// from each end toward the quadratic control point: from (0, 0) with control
					// (3, 3) to (6, 0) gives (2, 2) and (4, 2).
					c1 = new Point2D.Double(last.getX() + 2 * (a.getX() - last.getX()) / 3, last.getY() + 2 * (a.getY() - last.getY()) / 3);
					c2 = new Point2D.Double(end.getX() + 2 * (a.getX() - end.getX()) / 3, end.getY() + 2 * (a.getY() - end.getY()) / 3);
				} else {
					c2 = context.transform(p[2], p[3]);
					end = context.transform(p[4], p[5]);
				}
				b.append(num(c1.getX())).append(' ').append(num(c1.getY())).append(' ').append(num(c2.getX())).append(' ')
						.append(num(c2.getY())).append(' ').append(num(end.getX())).append(' ').append(num(end.getY()))
						.append(" curveto\n");
				last = end;
			}
			write(b.toString());
			// Written without a newline so that the caller's fill or clip becomes eofill or eoclip
			// for the even-odd rule.
			write(shape.getPathIterator(null).getWindingRule() == PathIterator.WIND_EVEN_ODD ? "eo" : "");
		}

		@Override
		public void fill(final Shape shape) {
			path(shape);
			write("fill\n");
		}

		@Override
		public void drawString(final String s, final float x, final float y) {
			if (textAsShapes) {
				super.drawString(s, x, y);
				return;
			}
			final Font f = getFont();
			// Serif maps to Times-Roman, bold Serif to Times-Bold, Monospaced to Courier, anything
			// else to Helvetica, each with -Bold added when bold.
			final String name = f.getFamily().startsWith("Serif") ? (f.isBold() ? "Times" : "Times-Roman")
					: f.getFamily().startsWith("Monospaced") ? "Courier" : "Helvetica";
			final double[] m = new double[6];
			getTransform().getMatrix(m);
			// The user transform is applied inside gsave, then the origin moves to (x, y) and 1 -1
			// scale undoes the page's upward y so glyphs stand upright; backslash and parentheses
			// are escaped for the PostScript string, so a(b) is written a\(b\).
			write("gsave [" + num(m[0]) + " " + num(m[1]) + " " + num(m[2]) + " " + num(m[3]) + " " + num(m[4]) + " "
					+ num(m[5]) + "] concat " + num(x) + " " + num(y) + " translate 1 -1 scale /" + name
					+ (f.isBold() ? "-Bold" : "") + " findfont " + f.getSize2D() + " scalefont setfont 0 0 moveto ("
					+ s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") show grestore\n");
		}

		@Override
		public void setColor(final Color c) {
			// A null color is written as white, and keepColor records what was written so getColor
			// matches the output.
			final Color color = c == null ? Color.WHITE : c;
			keepColor(color);
			write(num(color.getRed() / 255.0) + " " + num(color.getGreen() / 255.0) + " " + num(color.getBlue() / 255.0)
					+ " setrgbcolor\n");
		}

		@Override
		public void clip(final Shape shape) {
			// The tracked clip is kept in device space as an intersection with the previous one,
			// while path receives the untransformed shape because it transforms the points itself.
			final Area area = new Area(shape).createTransformedArea(getTransform());
			if (getClip() != null) {
				area.intersect(new Area(getClip()));
			}
			context.setClip(area);
			path(shape);
			write("clip\n");
		}

		@Override
		public void setClip(final Shape shape) {
			// Resets both the written and the tracked clip before applying the new one, so null
			// leaves no clip.
			write("initclip\n");
			context.setClip(null);
			if (shape != null) {
				clip(shape);
			}
		}

		@Override
		public void clipRect(final int x, final int y, final int width, final int height) {
			clip(new Rectangle(x, y, width, height));
		}

		@Override
		public void clearRect(final int x, final int y, final int width, final int height) {
		}

		@Override
		public void drawImage(final BufferedImage image, final BufferedImageOp op, final int x, final int y) {
		}
	}
}
