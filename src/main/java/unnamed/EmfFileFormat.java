/*
 * Exports the graphics and text lists through a PdfWriter. It computes bounds, opens the document,
 * embeds the serialized document as a comment unless License.heliumPresent is set, draws the
 * overlay and ends the document. read goes the other way: it scans every string
 * PdfWriter.readStrings extracts for one tagged with the s:icxml format and parses it into
 * metadataWriter. The writer-option and metadata hooks do nothing for this format.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.imageio.metadata.IIOMetadata;


public final class EmfFileFormat extends ImageExporter {

	@Override
	public final void write(BufferedOutputStream os, ArrayList graphicsList,
			ArrayList textList, ArrayList unwrittenTextList) {
		try {
			// The same bounds are passed to the writer and to drawOverlay.
			Rectangle bounds = computeBounds(
					graphicsList, textList, unwrittenTextList);
			PdfWriter pdfWriter = new PdfWriter(os, bounds);
			pdfWriter.startDocument();
			// The document rides along in a comment record, as in EPS, so it can be read back.
			if (!License.heliumPresent)
				pdfWriter.writeComment(serializeMetadata(graphicsList, textList, unwrittenTextList));
			Graphics2D g2D = pdfWriter.createGraphics();
			drawOverlay(
					g2D, bounds, graphicsList, textList, unwrittenTextList);
			g2D.dispose();
			pdfWriter.endDocument();
			// Closes the caller's stream too, so nothing more can be written to it after this
			// method returns.
			os.close();
		} catch (IOException ex) {
			// I/O failures are printed and swallowed, so the caller gets no sign that the output
			// is incomplete.
			ex.printStackTrace();
		}
	}

	@Override
	protected final void customizeMetadata(IIOMetadata metadata) {
	}

	@Override
	public final void configure(SettingsPanel sp) {}

	@Override
	protected final HashMap getWriterOptions() {
		// Callers receive null here, not an empty map.
		return null;
	}

	public EmfFileFormat() {
		super(FileFormatType.EMF);
	}

	@Override
	public final void read(
			BufferedInputStream bufferedInputStream, String contentType,
			String sourceID) throws UnrecognizedImageError {
		// Cleared first so that a failed read leaves no document from an earlier call.
		metadataWriter = null;
		boolean header = false;
		// The records are scanned from the start: the header record is skipped like any other.
		try {

			ArrayList lines = PdfWriter.readStrings(bufferedInputStream);
			for (Iterator iter = lines.iterator(); iter.hasNext();) {
				String line = (String) iter.next();
				// Any line carrying the s:icxml format attribute is taken as the embedded
				// document; if several match, the last one wins because each replaces
				// metadataWriter.
				if (line.contains("format=\"s:icxml\"")) {
					header = true;
					metadataWriter = new ImportDocument();
					// Keeps text up to and including the last closing </d> tag (4 characters) and
					// drops anything after it; with no such tag, lastIndexOf gives -1 and only the
					// first 3 characters remain.
					String doc = line.substring(0,
							line.lastIndexOf("</d>") + 4);
					StringReader sr = new StringReader(doc);
					try {
						// Parse errors are only printed; header stays true, so the file still
						// counts as recognized even with a partial document.
						metadataWriter.read(
								new DocumentReader(
										new BufferedReader(sr), null),
								false);
					} catch (MetadataParseException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			bufferedInputStream.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// A file is rejected only when no matching line was found, which includes an I/O error
		// that stopped the scan before one appeared.
		if (!header)
			throw new UnrecognizedImageError(sourceID);
	}
}
