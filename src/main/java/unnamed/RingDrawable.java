/*
 * Base class for ring annotations drawn with the orbital line style, holding a shaded flag for
 * subclasses to read.
 */
package unnamed;

import javax.vecmath.Point2f;

/**
 * A ring drawing of the page, made by a RingBuilder; its shaded parts are filled solid or shaded.
 */
public abstract class RingDrawable extends Annotation2
{
	/**
	 * False until setShaded is called.
	 */
	protected boolean shaded;

	protected RingDrawable(final Point2f center, final Point2f rim)
	{
		super(center, rim, LineStyle.ORBITAL);
	}

	/**
	 * Lays the ring out from its centre and rim point before it is first drawn.
	 */
	public abstract void init();

	public final void setShaded(final boolean shaded)
	{
		this.shaded = shaded;
	}
}
