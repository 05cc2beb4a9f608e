/*
 * Describes a brush record: integer style, a color child and integer hatch, in that order.
 */
package unnamed;

/**
 * An EMF LOGBRUSH: style, color and hatch.
 */
public final class PdfObject extends NodeBuffer {
	public PdfObject(final int style, final PdfColor color, final int hatch) {
		// The add calls fill the layout's entries in order: style, then color, then hatch.
		super(new int[] { 4, -2, 4 });
		addInt(style);
		addChild(color);
		addInt(hatch);
	}
}
