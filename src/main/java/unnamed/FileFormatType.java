/*
 * Pairs each image format with a vector flag and its FilterSpec, and serves as the factory for its
 * exporters. fromExtension maps a file extension back to a constant. getExporter builds a new
 * exporter on each call, and isAvailable decides from that exporter or from an ImageIO writer
 * whether the format can be offered. getInfo, getDescription and getMimeInfo all return the same
 * FilterSpec.
 */
package unnamed;

import javax.imageio.ImageIO;

/**
 * The image formats that a page can be exported to or pasted from. Bitmap formats are written
 * by their ImageExporter through ImageIO or Sanselan; PDF, EPS, ODG, SVG and EMF have exporters of their own.
 */
public enum FileFormatType {
	JPG(false, new FilterSpec("JPEG Image", "image/jpeg", "jpg", "jpeg")),
	PNG(false, new FilterSpec("Portable Network Graphics", "image/png", "png")),
	GIF(false, new FilterSpec("Graphics Interchange Format", "image/gif", "gif")),
	BMP(false, new FilterSpec("Windows Bitmap", "image/bmp", "bmp")),
	TIFF(false, new FilterSpec("Tagged Image File Format", "image/tiff", "tif", "tiff")),
	PPM(false, new FilterSpec("Portable Pixmap", "image/x-portable-pixmap", "ppm")),
	WBMP(false, new FilterSpec("Wireless Bitmap", "image/vnd.wap.wbmp", "wbmp")),
	RAW(false, new FilterSpec("Raw Bitmap", "image/x-raw", "raw")),
	PSD(false, new FilterSpec("Photoshop Document", "image/vnd.adobe.photoshop", "psd")),
	PDF(true, new FilterSpec("Portable Document Format", "application/pdf", "pdf")),
	EPS(true, new FilterSpec("Encapsulated PostScript", "application/postscript", "eps")),
	PS(true, new FilterSpec("PostScript", "application/postscript", "ps")),
	PICT(true, new FilterSpec("Macintosh Picture", "image/x-pict", "pict", "pct")),
	ODG(true, new FilterSpec("OpenDocument Drawing", "application/vnd.oasis.opendocument.graphics", "odg")),
	SVG(true, new FilterSpec("Scalable Vector Graphics", "image/svg+xml", "svg")),
	EMF(true, new FilterSpec("Enhanced Metafile", "image/x-emf", "emf"));

	/**
	 * True for PDF and every format declared after it, false for the bitmap formats before it.
	 */
	private final boolean vector;
	private final FilterSpec spec;

	FileFormatType(final boolean vector, final FilterSpec spec) {
		this.vector = vector;
		this.spec = spec;
	}

	public static FileFormatType[] getAll() {
		return values();
	}

	/**
	 * Compares case-insensitively against every extension in declaration order, so "TIF" and
	 * "tiff" both give TIFF; the extension is matched without its dot, and an unknown or null
	 * extension gives null.
	 */
	public static FileFormatType fromExtension(final String extension) {
		for (final FileFormatType type : values()) {
			for (final String ext : type.spec.getExtensions()) {
				if (ext.equalsIgnoreCase(extension)) {
					return type;
				}
			}
		}
		return null;
	}

	public final boolean isVector() {
		return vector;
	}

	public final FilterSpec getInfo() {
		return spec;
	}

	public final FilterSpec getDescription() {
		return spec;
	}

	public final FilterSpec getMimeInfo() {
		return spec;
	}

	/**
	 * True when ImageIO has a writer for the first extension.
	 */
	public final boolean hasImageIOWriter() {
		// For JPG this asks ImageIO for a writer of suffix "jpg"; a format's other extensions are
		// not tried.
		return ImageIO.getImageWritersBySuffix(spec.getExtension()).hasNext();
	}

	/**
	 * A format can be offered when it has an exporter; JPG, WBMP and RAW also need their ImageIO
	 * writer, since Sanselan writes none of them.
	 */
	public final boolean isAvailable() {
		if (this == JPG || this == WBMP || this == RAW) {
			return hasImageIOWriter();
		}
		// Builds a throw-away exporter only to test it for null; PS has no case in getExporter, so
		// it is never available.
		return getExporter() != null;
	}

	/**
	 * A new exporter for this format, or null for the formats that nothing here writes.
	 */
	public final ImageExporter getExporter() {
		switch (this) {
		case JPG: return new JpegExporter();
		case PNG: return new PngExporter();
		case GIF: return new GifExporter();
		case BMP: return new BmpExporter();
		case TIFF: return new TiffExporter();
		case PPM: return new PpmExporter();
		case WBMP: return new WbmpExporter();
		case RAW: return new RawExporter();
		case PSD: return new PsdExporter();
		case PDF: return new PdfExporter();
		case EPS: return new EpsFileFormat();
		case PICT: return new PictExporter();
		case ODG: return new OdgExporter();
		case SVG: return new SvgExporter();
		case EMF: return new EmfFileFormat();
		// Among the declared constants only PS reaches this.
		default: return null;
		}
	}
}
