/*
 * Exports the page to PDF. The page is sized to the drawing's bounds, and the serialized document
 * is set as an info entry before the document opens. The drawing is painted through an OpenPDF
 * graphics whose origin is moved to the corner of the bounds, and readMetadata reads the entry
 * back.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;

/**
 * Writes the page as a one-page PDF through OpenPDF, the document riding along in an entry of the
 * PDF's info dictionary, as in EPS, so it can be read back.
 */
public final class PdfExporter extends MetadataExporter {
	private static final String METADATA = "Document";

	public PdfExporter() {
		super(FileFormatType.PDF);
	}

	@Override
	public final void write(BufferedOutputStream os, ArrayList graphicsList, ArrayList textList,
			ArrayList unwrittenTextList) {
		Rectangle bounds = computeBounds(graphicsList, textList, unwrittenTextList);
		// Zero margins and a page the size of the bounds leave no blank border.
		Document document = new Document(new com.lowagie.text.Rectangle(bounds.width, bounds.height), 0, 0, 0, 0);
		try {
			com.lowagie.text.pdf.PdfWriter writer = com.lowagie.text.pdf.PdfWriter.getInstance(document, os);
			if (!License.heliumPresent)
				document.addHeader(METADATA, serializeMetadata(graphicsList, textList, unwrittenTextList));
			document.open();
			PdfContentByte content = writer.getDirectContent();
			// With textAsShapes set, text is drawn as outlines and needs no embedded fonts.
			Graphics2D g2D = textAsShapes.value ? content.createGraphicsShapes(bounds.width, bounds.height)
					: content.createGraphics(bounds.width, bounds.height);
			// Moving the top-left corner of the bounds to the origin puts the drawing on the page.
			g2D.translate(-bounds.getMinX(), -bounds.getMinY());
			drawOverlay(g2D, bounds, graphicsList, textList, unwrittenTextList);
			// Disposing writes the graphics into the page before close finishes the file.
			g2D.dispose();
			document.close();
		} catch (DocumentException ex) {
			ex.printStackTrace();
			if (document.isOpen())
				document.close();
			// The document is closed and the failure rethrown unchecked.
			throw new IllegalStateException(ex);
		}
	}

	@Override
	protected final String readMetadata(BufferedInputStream stream) throws IOException {
		// A missing entry gives null.
		return new PdfReader(stream).getInfo().get(METADATA);
	}
}
