/*
 * Mutable holder for one head's drawing parameters. ArrowShape reads the angle and size to build
 * the head path, and reads the flags to choose outline, fill or the retrosynthetic form.
 */
package unnamed;

/**
 * Shape of one arrow head: the angle between its barbs, its length, whether it is an open (line)
 * or a filled head, centred on the line end, or a retrosynthetic (double line) head.
 */
public final class ArrowStyle
{
	/**
	 * The full angle between the barbs, in radians; the drawing code halves it for each side. The
	 * defaults give a 40 degree, 8 unit closed head.
	 */
	private float angle = (float) Math.toRadians(40);
	private float size = 8f;
	private boolean open;
	private boolean center;
	private boolean retrosynthetic;

	public final float getAngle()
	{
		return this.angle;
	}

	public final void setAngle(final float angle)
	{
		this.angle = angle;
	}

	public final float getSize()
	{
		return this.size;
	}

	public final void setSize(final float size)
	{
		this.size = size;
	}

	public final boolean isOpen()
	{
		return this.open;
	}

	public final void setOpen(final boolean open)
	{
		this.open = open;
	}

	public final boolean isCenter()
	{
		return this.center;
	}

	public final void setCenter(final boolean center)
	{
		this.center = center;
	}

	public final boolean isRetrosynthetic()
	{
		return this.retrosynthetic;
	}

	public final void setRetrosynthetic(final boolean retrosynthetic)
	{
		this.retrosynthetic = retrosynthetic;
	}
}
