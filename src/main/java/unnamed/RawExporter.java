/*
 * Binds the shared ImageExporter pipeline to RAW. RAW has no Sanselan mapping in encodeAndWrite,
 * so writing succeeds only through the ImageIO branch; otherwise it throws UnwritableImageError.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.metadata.IIOMetadata;

public final class RawExporter extends ImageExporter {
	public RawExporter() {
		super(FileFormatType.RAW);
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
