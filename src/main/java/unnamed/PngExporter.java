/*
 * Writes PNG images that can keep alpha, and records the resolution setting in the standard
 * ImageIO metadata tree.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;

public final class PngExporter extends ImageExporter {
	public PngExporter() {
		super(FileFormatType.PNG);
		// Lets encodeAndWrite keep the alpha channel when transparency is on, and shows the
		// Transparency row in the dialog.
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
	protected final void customizeMetadata(IIOMetadata metadata) throws IIOInvalidTreeException {
		// Divides the dots-per-inch value by 10 and then by 2.54, i.e. by 25.4; 300 gives about
		// 11.81, and the same value is used for both axes.
		double pixelSize = (double) resolution.value / 10.0D / 2.54D;
		IIOMetadataNode horizontalNode;
		(horizontalNode = new IIOMetadataNode("HorizontalPixelSize")).setAttribute("value",
				Double.toString(pixelSize));
		IIOMetadataNode verticalNode;
		(verticalNode = new IIOMetadataNode("VerticalPixelSize")).setAttribute("value",
				Double.toString(pixelSize));
		IIOMetadataNode dimensionNode;
		(dimensionNode = new IIOMetadataNode("Dimension")).appendChild(horizontalNode);
		dimensionNode.appendChild(verticalNode);
		IIOMetadataNode root;
		(root = new IIOMetadataNode("javax_imageio_1.0")).appendChild(dimensionNode);
		// Merges a Dimension node into the writer's default metadata in the standard format, which
		// encodeAndWrite requires the chosen writer to support.
		metadata.mergeTree("javax_imageio_1.0", root);
	}

	@Override
	protected final HashMap getWriterOptions() {
		return null;
	}

	@Override
	public final void configure(SettingsPanel settingsPanel) {
	}
}
