/*
 * Holds the export settings shared by the bitmap exporters and turns either a document or a
 * snapshot of a panel into an encoded image. saveImage and saveToFile first show a modal
 * OutputSettingsDialog bound to this exporter and continue only if it was confirmed. saveImage
 * stores a panel snapshot in overrideImage, while saveToFile goes through the subclass write,
 * which in the shown subclasses calls encodeAndWrite. encodeAndWrite renders through renderImage,
 * computeBounds and drawOverlay unless overrideImage is set, flattens alpha where needed and hands
 * the image to ImageIO or Sanselan. readImage loads a file into imageCanvas, which getImageCanvas
 * returns.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageOutputStream;
import javax.vecmath.Point2f;

import org.apache.sanselan.ImageFormat;
import org.apache.sanselan.ImageReadException;
import org.apache.sanselan.ImageWriteException;
import org.apache.sanselan.Sanselan;

public abstract class ImageExporter {
	// output settings
	protected final IntHolder borderBuffer;
	/**
	 * Multiplier from canvas or bounds units to output pixels; at 2, a 300 by 200 panel becomes a
	 * 600 by 400 image.
	 */
	protected final FloatParam scale;
	/**
	 * Dots per inch written into file metadata by JpegExporter and PngExporter; it does not change
	 * the pixel size.
	 */
	protected final IntHolder resolution;
	/**
	 * Asks for a transparent background, which takes effect only when supportsAlpha is also true;
	 * otherwise encodeAndWrite and renderImage flatten it.
	 */
	protected final BoolParam transparent;
	/**
	 * The settings dialog offers this only for the PDF, SVG and EPS formats.
	 */
	protected final BoolParam textAsShapes;

	private ArrayList prefs;
	protected final FileFormatType format;
	/**
	 * When true, drawOverlay paints a watermark and computeBounds adds 20 pixels of height for its
	 * footer line.
	 */
	private boolean showTrial;
	/**
	 * Set by subclasses whose format keeps transparency; it gates the dialog's Transparency row
	 * and the alpha handling in encodeAndWrite and renderImage.
	 */
	protected boolean supportsAlpha;
	/**
	 * When true, encodeAndWrite uses Sanselan even for formats that have an ImageIO writer.
	 */
	protected boolean legacyWriter;
	/**
	 * A ready-made image that replaces rendering in encodeAndWrite and renderImage; once saveImage
	 * sets it, it stays set for later exports until setOverrideImage changes it.
	 */
	private BufferedImage overrideImage;
	protected ImportDocument metadataWriter;
	protected ImageCanvas imageCanvas;

	public ImageExporter(FileFormatType typ) {
		// Each setting starts from copy() of its default in Constants, and the dialog edits this
		// exporter's own setting objects.
		borderBuffer = Constants.borderBuffer.copy();
		scale = Constants.imageScale.copy();
		resolution = Constants.resolution.copy();
		transparent = Constants.transparency.copy();
		textAsShapes = Constants.textAsShapes.copy();
		prefs = new ArrayList();
		showTrial = false;
		supportsAlpha = false;
		legacyWriter = false;
		overrideImage = null;
		format = typ;
		prefs.add(scale);
		prefs.add(borderBuffer);
		prefs.add(resolution);
		prefs.add(transparent);
		prefs.add(textAsShapes);
	}

	public abstract void read(BufferedInputStream stream, String label, String fileName) throws UnrecognizedImageError, ImageTooLargeError;

	protected abstract void write(BufferedOutputStream stream, ArrayList atoms, ArrayList bonds, ArrayList shapes)
			throws UnwritableImageError;

	protected abstract HashMap getWriterOptions();

	protected abstract void customizeMetadata(IIOMetadata metadata) throws IIOInvalidTreeException;

	public abstract void configure(SettingsPanel panel);

	/**
	 * Snapshots the panel at its on-screen size times scale and encodes that bitmap; the document
	 * lists are passed as null. A 400 by 300 panel at scale 1.5 gives a 600 by 450 image, with an
	 * opaque background unless transparency is on. The dialog is modal, so setVisible returns only
	 * after it closes, and init then reports whether Save Image was pressed. Any exception,
	 * checked or not, is rethrown unchanged.
	 */
	public final void saveImage(File file, MoleculePanel panel) throws IOException, UnwritableImageError {
		try {
			OutputSettingsDialog dialog;
			(dialog = new OutputSettingsDialog(Application2.getInstance(),
					this, true)).setVisible(true);
			if (!dialog.init()) {
				return;
			} else {
				FileOutputStream fileStream = null;
				fileStream = new FileOutputStream(file);
				BufferedOutputStream buffered;
				buffered = new BufferedOutputStream(fileStream);
				MoleculePanel canvas = panel;
				BufferedOutputStream out = buffered;
				ImageExporter self = this;
				overrideImage = canvas.renderToImage(
						(int) ((float) canvas.getWidth() * self.scale.value),
						(int) ((float) canvas.getHeight() * self.scale.value), !self.transparent.value);
				self.encodeAndWrite(out, null, null, null);
				buffered.close();
				fileStream.close();
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Follows the same confirm-then-write flow as saveImage, but the dialog includes the border
	 * buffer row and the given lists are rendered through the subclass write. If an earlier
	 * saveImage left overrideImage set, that image is encoded instead.
	 */
	public final void saveToFile(File file, ArrayList atoms, ArrayList bonds, ArrayList shapes)
			throws IOException, UnwritableImageError {
		OutputSettingsDialog dialog;
		(dialog = new OutputSettingsDialog(AppContext.getInstance(), this, false))
				.setVisible(true);
		if (!dialog.init()) {
			return;
		} else {
			FileOutputStream fileStream = new FileOutputStream(file);
			BufferedOutputStream buffered;
			buffered = new BufferedOutputStream(fileStream);
			this.writeTo(buffered, atoms, bonds, shapes);
			buffered.close();
			fileStream.close();
		}
	}

	/**
	 * Public route to the protected write for callers that already hold a stream; no dialog is
	 * shown.
	 */
	public final void writeTo(BufferedOutputStream os, ArrayList atoms, ArrayList bonds, ArrayList shapes)
			throws UnwritableImageError {
		this.write(os, atoms, bonds, shapes);
	}

	/**
	 * Encodes the override image if one is set, otherwise a fresh rendering. It closes the stream
	 * itself, and IO and Sanselan write errors are thrown to the caller as IOExceptions.
	 */
	protected final void encodeAndWrite(BufferedOutputStream stream, ArrayList atoms, ArrayList bonds,
			ArrayList shapes) {
		try {
			BufferedImage image;
			image = overrideImage == null ? renderImage(atoms, bonds, shapes, scale.value) : overrideImage;
			// Redraws into TYPE_INT_RGB (type 1) to drop alpha that the format or the settings do
			// not keep, or into a black and white image for WBMP, which holds no other. The new
			// image starts zero-filled, so any remaining transparency composites over black.
			if (!supportsAlpha || !transparent.value) {
				BufferedImage copy;
				Graphics graphics;
				(graphics = (copy = new BufferedImage(image.getWidth(), image.getHeight(),
						format == FileFormatType.WBMP ? BufferedImage.TYPE_BYTE_BINARY : 1)).getGraphics()).drawImage(image, 0, 0, null);
				graphics.dispose();
				image = copy;
			}

			FileFormatType fmt = format;
			ImageFormat sanselanFormat;
			// Maps the format to a Sanselan ImageFormat. Any format not listed maps to null, so
			// the Sanselan branch below rejects it with UnwritableImageError.
			switch (fmt) {
			case PNG:
				sanselanFormat = ImageFormat.IMAGE_FORMAT_PNG;
				break;
			case GIF:
				sanselanFormat = ImageFormat.IMAGE_FORMAT_GIF;
				break;
			case TIFF:
				sanselanFormat = ImageFormat.IMAGE_FORMAT_TIFF;
				break;
			case PPM:
				sanselanFormat = ImageFormat.IMAGE_FORMAT_PPM;
				break;
			case BMP:
				sanselanFormat = ImageFormat.IMAGE_FORMAT_BMP;
				break;
			default:
				sanselanFormat = null;
			}
			ImageFormat format1 = sanselanFormat;
			try {
				// Uses ImageIO unless the subclass asked for the legacy writer or the format
				// reports no ImageIO writer.
				if (!legacyWriter && format.hasImageIOWriter()) {
					// use the first ImageIO writer whose metadata can be customized
					int written = 0;
					// Tries the writers in the order ImageIO lists them for the format's
					// extension. A writer is skipped if its default metadata for this image type
					// is read-only or lacks the standard metadata format, so that
					// customizeMetadata can merge its changes.
					Iterator imageWritersBySuffix = ImageIO.getImageWritersBySuffix(format.getInfo().getExtension());
					while (imageWritersBySuffix.hasNext()) {
						ImageWriter writer;
						ImageWriteParam defaultWriteParam = (writer = (ImageWriter) imageWritersBySuffix.next())
								.getDefaultWriteParam();
						IIOMetadata defaultImageMetadata;
						if ((defaultImageMetadata = writer.getDefaultImageMetadata(
								ImageTypeSpecifier.createFromBufferedImageType(image.getType()), defaultWriteParam))
								.isReadOnly() || !defaultImageMetadata.isStandardMetadataFormatSupported()) {
							continue;
						}
						written = 1;
						customizeMetadata(defaultImageMetadata);
						ImageOutputStream imageStream = ImageIO.createImageOutputStream(stream);
						writer.setOutput(imageStream);
						writer.write(defaultImageMetadata, new IIOImage(image, null, defaultImageMetadata),
								defaultWriteParam);
						// Closing the ImageOutputStream flushes what the writer buffered into
						// stream before stream itself is closed below.
						imageStream.close();
						break;
					}
					// If no writer qualified, ImageIO.write picks its own writer by the first
					// listed extension, and customizeMetadata is not applied.
					if (written == 0) {
						ImageIO.write(image, format.getInfo().getExtensions()[0], stream);
					}
				} else {
					if (format1 == null) {
						throw new UnwritableImageError(format);
					}
					// The options come from the subclass: the shown exporters give null, except
					// TiffExporter, which gives an empty map.
					Sanselan.writeImage(image, stream, format1, getWriterOptions());
				}
				// Every successful write closes the stream, so callers cannot append to it
				// afterwards.
				stream.close();
			} catch (ImageWriteException e) {
				throw new IOException(e);
			}
		} catch (Throwable t) {
			// Checked exceptions such as IOException and UnwritableImageError escape undeclared
			// through this call.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Tries ImageIO first; if it returns null, the stream is reset to the mark and Sanselan gets a
	 * second try. A Sanselan parse failure becomes UnrecognizedImageError and running out of
	 * memory becomes ImageTooLargeError. An IOException from Sanselan is only printed, which
	 * leaves image null, so it is also reported as unrecognized.
	 */
	protected final void readImage(BufferedInputStream stream, String label, String fileName) {
		try {
			try {
				stream.mark(stream.available());
				BufferedImage image;
				if ((image = ImageIO.read(stream)) == null) {
					try {
						stream.reset();
						image = Sanselan.getBufferedImage(stream);
					} catch (ImageReadException e) {
						throw new UnrecognizedImageError(fileName);
					} catch (OutOfMemoryError e) {
						throw new ImageTooLargeError();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (image == null) {
					throw new UnrecognizedImageError(fileName);
				}

				// The canvas spans from the origin to the pixel size; a 640 by 480 file gives
				// corners (0,0) and (640,480).
				imageCanvas = new ImageCanvas(new Point2f(0.0F, 0.0F),
						new Point2f((float) image.getWidth(), (float) image.getHeight()));
				imageCanvas.setImage(image, label);
			} catch (IOException e) {
				throw new UnrecognizedImageError(fileName);
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Pads the content bounds by borderBuffer on every side, and adds 20 pixels of height for the
	 * footer when showTrial is set; with no content it returns an empty rectangle at the origin.
	 * Example: content spanning x 10 to 110 and y 20 to 70, with a border of 5, gives Rectangle(5,
	 * 15, 110, 60), or height 80 with showTrial.
	 */
	protected final Rectangle computeBounds(ArrayList atoms, ArrayList bonds, ArrayList shapes) {
		Rectangle2D bounds;
		return (bounds = GeometryUtil.getBounds(atoms, bonds, shapes, true)) == null
				? new Rectangle(0, 0, 0, 0)
				: new Rectangle((int) Math.round(bounds.getMinX() - (double) borderBuffer.value),
						(int) Math.round(bounds.getMinY() - (double) borderBuffer.value),
						(int) Math.round(bounds.getWidth() + (double) (2 * borderBuffer.value)),
						(int) Math.round(bounds.getHeight() + (double) (2 * borderBuffer.value) + (showTrial ? 20 : 0)));
	}

	public final ImageCanvas getImageCanvas() {
		return imageCanvas;
	}

	/**
	 * Writes the lists as a metadata document into a string. Any parse or IO failure is printed,
	 * and the StringWriter's current contents are returned anyway.
	 */
	protected static String serializeMetadata(ArrayList atoms, ArrayList bonds, ArrayList shapes) {
		StringWriter writer = new StringWriter();
		ImportDocument importer;
		importer = new ImportDocument();
		try {
			// lets the compiler accept the ParseException handler below
			if (false) {
				throw (ParseException) null;
			}
			importer.write(new BufferedWriter(writer), "metadata", atoms, bonds, shapes, new ExportContext());
		} catch (MetadataParseException e) {
			e.printStackTrace();
		} catch (ParseFailure e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return writer.toString();
	}

	/**
	 * Draws the document into a new image sized from computeBounds times scale. It uses type 2
	 * (TYPE_INT_ARGB) when transparency is requested, else type 1 (TYPE_INT_RGB). The background
	 * colour is filled, with 5 pixels of overlap on each side, unless both transparency and alpha
	 * support are on. The scale is set before the translation, so a point p maps to scale times (p
	 * minus the bounds' top-left). With bounds at (5,15) and scale 2, (5,15) lands at pixel (0,0)
	 * and (10,15) at (10,0).
	 */
	public final BufferedImage renderImage(ArrayList atoms, ArrayList bonds, ArrayList shapes, float scale) {
		if (overrideImage != null) {
			return overrideImage;
		}
		Rectangle rectangle = computeBounds(atoms, bonds, shapes);
		BufferedImage image;
		Graphics2D graphics = (Graphics2D) (image = new BufferedImage(Math.round((float) rectangle.width * scale),
				Math.round((float) rectangle.height * scale), transparent.value ? 2 : 1)).getGraphics();
		if (!supportsAlpha || !transparent.value) {
			graphics.setColor(Constants.backgroundColor.value);
			graphics.fillRect(-5, -5, image.getWidth() + 10, image.getHeight() + 10);
		}

		graphics.scale((double) scale, (double) scale);
		graphics.translate(-rectangle.getMinX(), -rectangle.getMinY());
		drawOverlay(graphics, rectangle, atoms, bonds, shapes);
		graphics.dispose();
		return image;
	}

	/**
	 * With showTrial set, paints a light grey two-line watermark in italic, centred on the bounds.
	 * It is scaled to fit the width and half the height: bounds of 200 by 100 and text of 100 by
	 * 20 give min(2, 2.5) = 2. A black footer line is centred on the bottom edge, with at most 95%
	 * of the width and 19 pixels of height. The saved transform is restored after each part, so
	 * the document, painted last, sits on top of the watermark and keeps its own scale.
	 */
	protected final void drawOverlay(Graphics2D g2, Rectangle rectangle, ArrayList atoms, ArrayList bonds,
			ArrayList shapes) {
		if (showTrial) {
			AppUtils.setDefaultHints(g2);
			g2.setFont(Constants.trialFont.deriveFont(2));
			Dimension dimension = FontUtil.instance.getStringSize(g2, "DemoSuite", g2.getFont());
			AffineTransform transform = new AffineTransform(g2.getTransform());
			double min;
			min = Math.min((double) rectangle.getWidth() / dimension.getWidth(),
					(double) rectangle.getHeight() / (dimension.getHeight() * 2.0D));
			g2.translate(rectangle.getCenterX(), rectangle.getCenterY());
			g2.scale(min, min);
			g2.setColor(new Color(220, 220, 220));
			g2.drawString("DemoSuite", -((float) (dimension.getWidth() / 2.0D)), 0.0F);
			Dimension dimension1 = FontUtil.instance.getStringSize(g2, "Trial", g2.getFont());
			g2.drawString("Trial", -((float) (dimension1.getWidth() / 2.0D)), (float) dimension1.getHeight());
			g2.setTransform(new AffineTransform(transform));
			g2.setFont(Constants.trialUrlFont);
			Dimension dimension2 = FontUtil.instance.getStringSize(g2, "www.demosuite.example", g2.getFont());
			double factor = Math.min((double) rectangle.getWidth() / dimension2.getWidth(), 20.0D / dimension2.getHeight())
					* 0.95D;
			g2.translate(rectangle.getCenterX(), rectangle.getCenterY() + (double) rectangle.getHeight() / 2.0D);
			g2.scale(factor, factor);
			g2.setColor(Color.BLACK);
			g2.drawString("www.demosuite.example", -((float) (dimension2.getWidth() / 2.0D)), 0.0F);
			g2.setTransform(new AffineTransform(transform));
		}

		AppUtils.paintDocument(g2, atoms, shapes);
	}

	public final void setShowTrial(boolean set) {
		showTrial = set;
	}

	public final void disableTransparency(boolean disable) {
		transparent.value = false;
	}

	public final void setScale(float s) {
		scale.value = s;
	}

	public final void setResolution(int res) {
		resolution.value = res;
	}

	/**
	 * A non-null image replaces rendering in encodeAndWrite and renderImage; null brings back
	 * rendering from the document lists.
	 */
	public final void setOverrideImage(BufferedImage image) {
		overrideImage = image;
	}

	public final ImportDocument getMetadataWriter() {
		return metadataWriter;
	}

	// rethrows any throwable, checked or not, without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so nothing is checked at run time and the original throwable
		// propagates; the RuntimeException return type only lets callers write "throw
		// sneakyThrow(t)".
		throw (T) thrown;
	}
}
