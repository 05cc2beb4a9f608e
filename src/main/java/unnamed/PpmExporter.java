/*
 * Binds the shared ImageExporter pipeline to PPM, one of the formats that encodeAndWrite maps to a
 * Sanselan format, so writing can fall back to Sanselan. No metadata, options or settings rows are
 * added.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.metadata.IIOMetadata;

public final class PpmExporter extends ImageExporter {

	public PpmExporter() {
		super(FileFormatType.PPM);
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
