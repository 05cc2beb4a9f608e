/*
 * A plain holder whose public fields the tools read and write directly, next to the two setters.
 */
package unnamed;

import javax.vecmath.Point2f;

/**
 * What the drawing page is working on: the object being edited (current), the atom or bond where
 * the last selection began (selected), the drag start and pointer points of the active tool, the
 * template that the template tool places and the text the annotation tool places.
 */
public final class DrawingState
{
	public Object current;
	public Object selected;
	public Point2f startPoint;
	public Point2f endPoint;
	public boolean snapped;
	public Molecule2 template;
	/** The text that the annotation tool is placing, drawn at the pointer. */
	public TextPreview overlay;

	public final void setCurrent(final Object current)
	{
		this.current = current;
	}

	/**
	 * Sets the pointer (end) point; snapped tells whether it was moved onto an atom or a grid point.
	 */
	public final void setPoint(final Point2f point, final boolean snapped)
	{
		// The given point itself is stored, so later changes to it show here.
		this.endPoint = point;
		this.snapped = snapped;
	}
}
