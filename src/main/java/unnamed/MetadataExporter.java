/*
 * Defines exporters whose files carry the document as metadata. read asks the subclass's
 * readMetadata for the embedded document text, then parses that text into an ImportDocument held
 * in metadataWriter. Writing needs no option handling, so those hooks are closed off here as
 * no-ops.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.HashMap;

import javax.imageio.metadata.IIOMetadata;

/**
 * An exporter whose file carries the document as metadata beside the drawing, as in EPS, so that
 * reading the file back gives the document (PDF, SVG). Such a file has no writer options or
 * settings of its own.
 */
public abstract class MetadataExporter extends ImageExporter {

	protected MetadataExporter(FileFormatType format) {
		super(format);
	}

	/** The document text that the file carries, or null where it carries none. */
	protected abstract String readMetadata(BufferedInputStream stream) throws Exception;

	@Override
	public final void read(BufferedInputStream bufferedInputStream, String contentType, String sourceID)
			throws UnrecognizedImageError {
		// Cleared first, so a file that carries no document leaves no ImportDocument from an
		// earlier read behind.
		metadataWriter = null;
		String doc = null;
		try {
			doc = readMetadata(bufferedInputStream);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Both a thrown exception (printed) and a null result end here, and both report the source
		// as an unrecognized image.
		if (doc == null)
			throw new UnrecognizedImageError(sourceID);
		metadataWriter = new ImportDocument();
		try {
			// The reader is labelled with the format name plus " Metadata", for example "PDF
			// Metadata". If parsing fails, the trace is printed and the partly read ImportDocument
			// remains.
			metadataWriter.read(new DocumentReader(new BufferedReader(new StringReader(doc)), format + " Metadata"), true);
		} catch (Exception ex) {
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
}
