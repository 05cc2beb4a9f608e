/*
 * Writes the page as a PNG inside an ODG drawing and reads such files back. write renders the
 * image and builds a document with one frame on its first page. It then adds the picture and,
 * unless License.heliumPresent, the serialized document as user metadata. read loads the drawing,
 * parses any metadata into metadataWriter, and hands the bytes of the first image to readImage.
 * Any failure in either direction is printed and becomes the matching image error.
 */
package unnamed;

import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.imageio.metadata.IIOMetadata;

import org.odftoolkit.odfdom.doc.OdfGraphicsDocument;
import org.odftoolkit.odfdom.dom.element.draw.DrawFrameElement;
import org.odftoolkit.odfdom.dom.element.draw.DrawPageElement;
import org.odftoolkit.odfdom.incubator.doc.draw.OdfDrawImage;
import org.odftoolkit.odfdom.pkg.OdfElement;

/**
 * ODG export through the ODF Toolkit: an OpenDocument drawing whose first page holds the page as
 * one image frame, a PNG picture in the package, the frame as large as the page's bounds in points.
 * The document rides along in a user-defined field of the drawing's metadata, as in SVG, so it
 * can be read back.
 */
public final class OdgExporter extends ImageExporter {

	private static final String PICTURE = "Pictures/page.png";

	public OdgExporter() {
		super(FileFormatType.ODG);
		supportsAlpha = true;
	}

	@Override
	public final void write(BufferedOutputStream stream, ArrayList atoms, ArrayList bonds, ArrayList shapes)
			throws UnwritableImageError {
		try {
			// The frame size comes from the bounds in points, while the PNG is rendered with
			// scale.value.
			Rectangle bounds = computeBounds(atoms, bonds, shapes);
			ByteArrayOutputStream picture = new ByteArrayOutputStream();
			ImageIO.write(renderImage(atoms, bonds, shapes, scale.value), "png", picture);
			OdfGraphicsDocument document = OdfGraphicsDocument.newGraphicsDocument();
			// Adds the frame to the first page of the new graphics document.
			DrawFrameElement frame = OdfElement.findFirstChildNode(DrawPageElement.class, document.getContentRoot())
					.newDrawFrameElement();
			frame.setSvgXAttribute("0pt");
			frame.setSvgYAttribute("0pt");
			// Bounds units are written as points: bounds of 300×200 give a frame 300pt wide and
			// 200pt high.
			frame.setSvgWidthAttribute(bounds.width + "pt");
			frame.setSvgHeightAttribute(bounds.height + "pt");
			OdfDrawImage image = new OdfDrawImage(document.getContentDom());
			frame.appendChild(image);
			// The picture is always stored under the same package path, and the drawing holds only
			// this one picture.
			image.newImage(picture.toByteArray(), PICTURE, "image/png");
			if (!License.heliumPresent)
				document.getOfficeMetadata().setUserDefinedData("metadata", "string", serializeMetadata(atoms, bonds, shapes));
			document.save(stream);
			// The output stream is closed here, after save.
			stream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any exception, from rendering or from the ODF Toolkit, is printed and becomes
			// UnwritableImageError.
			throw new UnwritableImageError(format);
		}
	}

	/**
	 * Reads the picture of the drawing's first image frame, and the document that the drawing
	 * carries, when it carries one.
	 */
	@Override
	public final void read(BufferedInputStream stream, String label, String fileName) throws UnrecognizedImageError {
		// Cleared first, so a file without metadata does not keep the document of an earlier read.
		metadataWriter = null;
		byte[] picture = null;
		try {
			OdfGraphicsDocument document = OdfGraphicsDocument.loadDocument(stream);
			String metadata = document.getOfficeMetadata().getUserDefinedDataValue("metadata");
			if (metadata != null) {
				metadataWriter = new ImportDocument();
				metadataWriter.read(new DocumentReader(new BufferedReader(new StringReader(metadata)), "ODG Metadata"), true);
			}
			// Only the first image counts; a drawing with no images leaves picture null.
			if (OdfDrawImage.getImageCount(document) > 0)
				picture = document.getPackage().getBytes(OdfDrawImage.getImages(document).get(0).getImageUri().toString());
		} catch (Exception ex) {
			// Errors are printed, not thrown; metadataWriter keeps whatever was parsed before the
			// failure.
			ex.printStackTrace();
		}
		// Without picture bytes the file counts as unrecognized, even when its metadata was read.
		if (picture == null)
			throw new UnrecognizedImageError(fileName);
		this.readImage(new BufferedInputStream(new ByteArrayInputStream(picture)), label, fileName);
	}

	/**
	 * ODG needs no ImageIO metadata changes, no writer options and no settings, so these hooks are
	 * empty.
	 */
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
