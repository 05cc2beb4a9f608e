/*
 * Writes JPEG images through the shared ImageExporter pipeline and stores the resolution setting
 * in the JFIF header.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Element;

public final class JpegExporter extends ImageExporter {
	public JpegExporter() {
		super(FileFormatType.JPG);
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
	protected final void customizeMetadata(IIOMetadata metadata) throws IIOInvalidTreeException {
		Element asTree;
		Element element;
		(element = (Element) (asTree = (Element) metadata.getAsTree("javax_imageio_jpeg_image_1.0"))
				.getElementsByTagName("app0JFIF").item(0)).setAttribute("Xdensity",
						"" + Integer.toString(resolution.value));
		element.setAttribute("Ydensity", "" + Integer.toString(resolution.value));
		element.setAttribute("resUnits", "1");
		metadata.mergeTree("javax_imageio_jpeg_image_1.0", asTree);
	}

	@Override
	protected final HashMap getWriterOptions() {
		return null;
	}

	@Override
	public final void configure(SettingsPanel settingsPanel) {
	}
}
