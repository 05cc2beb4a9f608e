/*
 * Binds the shared ImageExporter pipeline to TIFF and supplies Sanselan writer options; no
 * metadata or settings rows are added.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.metadata.IIOMetadata;

public final class TiffExporter extends ImageExporter {
	public TiffExporter() {
		super(FileFormatType.TIFF);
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
		// The only shown exporter that gives Sanselan a map instead of null; the map is empty, so
		// no options are set.
		HashMap map;
		map = new HashMap();
		return map;
	}

	@Override
	public final void configure(SettingsPanel panel) {
	}
}
