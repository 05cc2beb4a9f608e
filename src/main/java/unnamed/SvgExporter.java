/*
 * Renders the drawn objects into a Batik SVGGraphics2D sized to their combined bounds, may embed
 * the serialized document as a metadata element, and streams the SVG as UTF-8. readMetadata
 * reverses the embedding by parsing a file and returning the text of its first metadata element.
 * Both paths build their XML through factory, so parsing never loads the external DTD or external
 * entities.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.batik.svggen.SVGGeneratorContext;
import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Writes the page as SVG through Batik's SVG generator, the document riding along in the SVG's
 * metadata element, as in EPS, so it can be read back.
 */
public final class SvgExporter extends MetadataExporter {

	public SvgExporter() {
		super(FileFormatType.SVG);
	}

	private static DocumentBuilderFactory factory() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// the DOCTYPE's DTD is not fetched
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// nor are external entities resolved
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return factory;
	}

	@Override
	public final void write(BufferedOutputStream os, ArrayList graphicsList, ArrayList textList,
			ArrayList unwrittenTextList) {
		try {
			Rectangle bounds = computeBounds(graphicsList, textList, unwrittenTextList);
			Document document = factory().newDocumentBuilder().newDocument();
			SVGGraphics2D g2D = new SVGGraphics2D(SVGGeneratorContext.createDefault(document), textAsShapes.value);
			g2D.setSVGCanvasSize(new Dimension(bounds.width, bounds.height));
			// Shifts the drawing so the top left of the bounds lands at the SVG origin. Bounds at
			// (50, 20) sized 300 by 200 put that corner at (0, 0) inside a 300 by 200 canvas.
			g2D.translate(-bounds.getMinX(), -bounds.getMinY());
			drawOverlay(g2D, bounds, graphicsList, textList, unwrittenTextList);
			Element root = g2D.getRoot();
			// Metadata is written only while License.heliumPresent is false, and it goes in as the
			// root's first child, ahead of the drawing.
			if (!License.heliumPresent) {
				Element metadata = document.createElementNS(SVGGraphics2D.SVG_NAMESPACE_URI, "metadata");
				metadata.setTextContent(serializeMetadata(graphicsList, textList, unwrittenTextList));
				root.insertBefore(metadata, root.getFirstChild());
			}
			Writer writer = new OutputStreamWriter(os, "UTF-8");
			g2D.stream(root, writer, true, false);
			// Closing the writer also closes os. Any exception is only printed, so the caller gets
			// no error when an export fails.
			writer.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected final String readMetadata(BufferedInputStream stream) throws Exception {
		NodeList found = factory().newDocumentBuilder().parse(stream).getElementsByTagName("metadata");
		// Returns null when the file has no element named metadata; only the first one found is
		// read.
		return found.getLength() == 0 ? null : found.item(0).getTextContent();
	}
}
