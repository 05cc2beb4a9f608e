/*
 * Describes a pen record as three fields: an integer style, a width point and a color, written in
 * that order.
 */
package unnamed;

/**
 * An EMF LOGPEN: style, width (a point whose x is used) and color.
 */
public final class PdfGraphicsState extends NodeBuffer {
	public PdfGraphicsState(final int style, final PdfPoint width, final PdfColor color) {
		// The add calls below fill the fields in the order of this layout, so reordering them
		// would put values in the wrong slots.
		super(new int[] { 4, -2, -2 });
		addInt(style);
		addChild(width);
		addChild(color);
	}
}
