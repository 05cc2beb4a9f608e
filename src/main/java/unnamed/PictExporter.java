/*
 * Exports the page to PICT by rendering it to one image and passing that to ImageIO under the
 * "pict" format name. Reading is delegated to the shared image reader. The metadata and option
 * hooks are empty because write bypasses them.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.imageio.metadata.IIOMetadata;

/**
 * PICT export: a version 2 Macintosh picture that holds the page as one bitmap, written through
 * the PICT ImageIO writer of the TwelveMonkeys plug-ins, whose reader also reads it back.
 */
public final class PictExporter extends ImageExporter {

	public PictExporter() {
		super(FileFormatType.PICT);
	}

	@Override
	public final void read(BufferedInputStream stream, String label, String fileName) {
		this.readImage(stream, label, fileName);
	}

	@Override
	public final void write(BufferedOutputStream stream, ArrayList atoms, ArrayList bonds, ArrayList shapes)
			throws UnwritableImageError {
		// the PICT writer has no metadata to customize, so it is called directly, not through
		// encodeAndWrite
		try {
			// ImageIO.write returns false when no writer is registered for "pict", which is turned
			// into an UnwritableImageError.
			if (!ImageIO.write(renderImage(atoms, bonds, shapes, scale.value), "pict", stream)) {
				throw new UnwritableImageError(format);
			}
			// Reached only after a successful write; an IOException skips the close and is only
			// printed.
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void customizeMetadata(IIOMetadata metadata) {
	}

	@Override
	protected final HashMap getWriterOptions() {
		// Null because write never asks for writer options.
		return null;
	}

	@Override
	public final void configure(SettingsPanel panel) {
	}
}
