/*
 * Exports the drawing as EPS text through EpsGraphics over a UTF-8 writer, storing the serialized
 * document as a header property unless License.heliumPresent is set. read scans the header comment
 * lines for that property and parses it back into metadataWriter. The two halves form a round
 * trip: the property key written must match the comment prefix read looks for, including its
 * 14-character length.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.metadata.IIOMetadata;


public final class EpsFileFormat extends ImageExporter {

	@Override
	public final void write(BufferedOutputStream os, ArrayList graphicsList,
			ArrayList textList, ArrayList unwrittenTextList) {
		try {
			Rectangle bounds = computeBounds(
					graphicsList, textList, unwrittenTextList);
			OutputStreamWriter osWriter = new OutputStreamWriter(
					os, "UTF-8");
			BufferedWriter writer = new BufferedWriter(osWriter);
			EpsGraphics epsGraphics = new EpsGraphics(writer, bounds);
			// The inherited textAsShapes setting picks the text mode EpsGraphics uses.
			epsGraphics.setMode(textAsShapes.value);
			if (!License.heliumPresent)
				epsGraphics.getProperties().put(
						"ChemDoodle",
						serializeMetadata(graphicsList, textList,
								unwrittenTextList));
			epsGraphics.startDocument();
			Graphics2D g2D = epsGraphics.createGraphics();
			drawOverlay(
					g2D, bounds, graphicsList, textList, unwrittenTextList);
			g2D.dispose();
			epsGraphics.endDocument();
			// Closes the writers before the raw stream so buffered text is flushed; this also
			// closes the caller's stream.
			writer.close();
			osWriter.close();
			os.close();
		} catch (IOException ex) {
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
		return null;
	}

	public EpsFileFormat() {
		super(FileFormatType.EPS);
	}

	@Override
	public final void read(
			BufferedInputStream bufferedInputStream, String contentType,
			String sourceID) throws UnrecognizedImageError {
		// Reset so that the null check at the end can tell whether this read found a document.
		metadataWriter = null;
		try {
			InputStreamReader isr = new InputStreamReader(bufferedInputStream);
			BufferedReader reader = new BufferedReader(isr);
			String line;
			while ((line = reader.readLine()) != null) {
				// The prefix is exactly 14 characters long, which is why substring(14) yields just
				// the serialized document.
				if (line.startsWith("%%ChemDoodle: ")) {
					metadataWriter = new ImportDocument();
					// The regex matches a literal backslash followed by n and turns each pair back
					// into a real newline, restoring line breaks that a single comment line cannot
					// hold.
					StringReader sr = new StringReader(line.substring(14)
							.replaceAll("\\\\n", "\n"));
					DocumentReader documentReader = new DocumentReader(
							new BufferedReader(sr), "EPS Metadata");
					try {
						// Parse failures are only printed; metadataWriter stays non-null, so the
						// file is still accepted.
						metadataWriter.read(documentReader, true);
					} catch (MetadataParseException ex) {
						ex.printStackTrace();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					sr.close();
					// Only the first such comment line is used.
					break;
				} else if (line.startsWith("%%EndComments")) {
					// Stops at the end of the header comments, so a property line placed after
					// that point is never found.
					break;
				}
			}
			reader.close();
			isr.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// If no property line appeared before the header ended, or an I/O error came first, the
		// stream is rejected as unrecognized.
		if (metadataWriter == null)
			throw new UnrecognizedImageError(sourceID);
	}
}
