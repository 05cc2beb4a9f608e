/*
 * Binds the shared ImageExporter pipeline to GIF, always writing through Sanselan and allowing a
 * transparent background.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.metadata.IIOMetadata;

public final class GifExporter extends ImageExporter {
	public GifExporter() {
		super(FileFormatType.GIF);
		// Makes encodeAndWrite skip the ImageIO branch, even if the format reports an ImageIO
		// writer.
		legacyWriter = true;
		// Keeps the alpha channel when the transparency option is on, and makes the settings
		// dialog show its Transparency row.
		supportsAlpha = true;
	}

	@Override
	public final void read(BufferedInputStream stream, String label, String fileName) {
		this.readImage(stream, label, fileName);
	}

	@Override
	public final void write(BufferedOutputStream stream, ArrayList atoms, ArrayList bonds, ArrayList shapes) {
		this.encodeAndWrite(stream, atoms, bonds, shapes);
	}

	@Override
	protected final void customizeMetadata(IIOMetadata metadata) {
	}

	@Override
	protected final HashMap getWriterOptions() {
		return null;
	}

	@Override
	public final void configure(SettingsPanel panel) {
	}
}
