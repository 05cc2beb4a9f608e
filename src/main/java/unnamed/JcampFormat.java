/*
 * Parses JCAMP-DX text line by line into SpectrumGraph shapes: "##" header lines set the current
 * graph, scaling factors and table mode, and the data lines after a table header become points;
 * write emits each graph as an XYPOINTS block.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import javax.vecmath.Point2f;

/**
 * Reads and writes JCAMP-DX spectra as spectrum graphs: the title, the axis units and the data
 * points, given as "x y" pairs (XYPOINTS or PEAK TABLE) or as an X++(Y..Y) table of equally
 * spaced x values. Data are read in the plain (AFFN) form.
 */
public final class JcampFormat extends DataParser {

	@Override
	public final void read(final DocumentReader reader, final boolean merge) throws MetadataParseException {
		reset();
		this.reader = reader;
		SpectrumGraph graph = null;
		String table = null;
		float firstX = 0, lastX = 0, xFactor = 1, yFactor = 1;
		int count = 0;
		try {
			for (String line; (line = reader.readLine()) != null;) {
				line = line.trim();
				if (line.startsWith("##")) {
					final int eq = line.indexOf('=');
					// Labels are upper-cased with Locale.ROOT, so "##xunits" matches XUNITS; a
					// line without '=' gets an empty value.
					final String label = line.substring(2, eq < 0 ? line.length() : eq).trim().toUpperCase(Locale.ROOT);
					final String value = eq < 0 ? "" : line.substring(eq + 1).trim();
					// Any header ends the current data table, so only lines right after a table
					// header are read as data.
					table = null;
					if (label.equals("TITLE")) {
						// Each TITLE begins a new graph, 10 by 6 bond lengths, that later units
						// and data go to; FIRSTX, LASTX, factors and NPOINTS carry over between
						// blocks.
						graph = new SpectrumGraph(new Point2f(0, 0), new Point2f(10 * Constants.BOND_LENGTH.value, 6 * Constants.BOND_LENGTH.value));
						graph.setTitle(value);
						shapes.add(graph);
					} else if (label.equals("XUNITS") && graph != null) {
						graph.setXUnit(value);
					} else if (label.equals("YUNITS") && graph != null) {
						graph.setYUnit(value);
					} else if (label.equals("FIRSTX")) {
						firstX = Float.parseFloat(value);
					} else if (label.equals("LASTX")) {
						lastX = Float.parseFloat(value);
					} else if (label.equals("XFACTOR")) {
						xFactor = Float.parseFloat(value);
					} else if (label.equals("YFACTOR")) {
						yFactor = Float.parseFloat(value);
					} else if (label.equals("NPOINTS")) {
						count = Integer.parseInt(value);
					} else if (label.equals("XYDATA") || label.equals("XYPOINTS") || label.equals("PEAK TABLE")) {
						table = value;
					}
				} else if (table != null && graph != null && !line.isEmpty()) {
					final String[] v = line.split("[\\s,;]+");
					if (table.contains("++")) {
						// the first value is an x; the y values that follow are equally spaced
						final float step = count > 1 ? (lastX - firstX) / (count - 1) : 0;
						float x = Float.parseFloat(v[0]) * xFactor;
						for (int i = 1; i < v.length; i++, x += step) {
							graph.getPoints().add(new Point2f(x, Float.parseFloat(v[i]) * yFactor));
						}
					} else {
						// Values are read two at a time; an odd value left at the end of a line is
						// ignored.
						for (int i = 0; i + 1 < v.length; i += 2) {
							graph.getPoints().add(new Point2f(Float.parseFloat(v[i]) * xFactor, Float.parseFloat(v[i + 1]) * yFactor));
						}
					}
				}
			}
		} catch (RuntimeException e) {
			// Unparseable numbers surface as RuntimeExceptions and are reported as one parse error
			// naming the reader.
			throw new MetadataParseException("malformed JCAMP-DX data", reader.getName(), e);
		}
		if (graph == null) {
			throw new MetadataParseException("no JCAMP-DX block", reader.getName());
		}
		for (final Object s : shapes) {
			((SpectrumGraph) s).updateBounds();
		}
		reader.close();
	}

	/**
	 * Writes each spectrum graph among the shapes as a block of x y points.
	 */
	@Override
	public final void write(final BufferedWriter writer, final String name, final ArrayList molecules, final ArrayList shapes,
			final ExportContext context) throws IOException {
		for (final Object o : shapes) {
			if (o instanceof SpectrumGraph) {
				final SpectrumGraph graph = (SpectrumGraph) o;
				// The block's title is the name passed in, not the graph's own title.
				writer.write("##TITLE=" + name + "\n##JCAMP-DX=4.24\n##DATA TYPE=SPECTRUM\n##NPOINTS="
						+ graph.getPoints().size() + "\n##XYPOINTS=(XY..XY)\n");
				for (final Object p : graph.getPoints()) {
					// Locale.ROOT keeps '.' as the decimal point; %g writes six significant
					// digits, so 1234.5 becomes 1234.50.
					writer.write(String.format(Locale.ROOT, "%g, %g\n", ((Point2f) p).x, ((Point2f) p).y));
				}
				writer.write("##END=\n");
			}
		}
		writer.flush();
	}

	@Override
	public final void initialize(final AppContext app) {
	}

	@Override
	public final void finish(final Application2 app) {
	}
}
