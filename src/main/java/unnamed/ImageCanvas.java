/*
 * Page annotation holding a BufferedImage, its pixel extent and a cached scaled copy; setImage,
 * setSize and refresh clear the cache, and paint rebuilds it for the current box size before
 * drawing.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.vecmath.Point2f;

/**
 * A picture placed on the page, such as a pasted or imported image. Its extent is the picture's
 * own size in pixels; its size is the box it is drawn into, which the user may stretch.
 */
public final class ImageCanvas extends Annotation2
{
	private BufferedImage image;
	private final Point2f extent = new Point2f();
	private Image scaled;

	public ImageCanvas(final Point2f start, final Point2f end)
	{
		super(start, end, LineStyle.IMAGE);
		// Until an image is set, the extent is the box's own size.
		this.extent.set(Math.abs(end.x - start.x), Math.abs(end.y - start.y));
	}

	/**
	 * Sets the picture; label is the name it came with (a file name, or "null" when pasted).
	 */
	public final void setImage(final BufferedImage image, final String label)
	{
		this.image = image;
		// The image must be non-null; its pixel size replaces the extent.
		this.extent.set(image.getWidth(), image.getHeight());
		this.refresh();
	}

	/**
	 * The picture at its own size.
	 */
	public final Image toImage()
	{
		return this.image;
	}

	/**
	 * Drops the scaled copy, so the picture is scaled again for its box when next drawn.
	 */
	@Override
	public final void refresh()
	{
		this.scaled = null;
	}

	/**
	 * Moves the second corner, which sets the size of the box (see getSize()).
	 */
	public final void setSize(final Point2f size)
	{
		// The argument is the new second corner, not a width and height.
		this.end.set(size);
		this.refresh();
	}

	public final Point2f getExtent()
	{
		return this.extent;
	}

	public final void setExtent(final Point2f extent)
	{
		this.extent.set(extent);
	}

	/**
	 * Gives the box the picture's own size again.
	 */
	public final void beginResize()
	{
		// Start (10,10) with extent (200,100) moves the end to (210,110).
		this.setSize(new Point2f(this.start.x + this.extent.x, this.start.y + this.extent.y));
	}

	@Override
	public final Annotation2 copy()
	{
		final ImageCanvas copy = new ImageCanvas(new Point2f(this.start), new Point2f(this.end));
		super.copyPropertiesTo(copy);
		// The copy shares the same BufferedImage; its scaled copy is built on its first paint.
		copy.image = this.image;
		copy.extent.set(this.extent);
		return copy;
	}


	@Override
	public final void paint(final Graphics2D g)
	{
		if (this.image == null)
		{
			return;
		}
		// At least one pixel each way, so a collapsed box still gives getScaledInstance a usable
		// size.
		final int w = Math.max(1, Math.round(Math.abs(this.end.x - this.start.x)));
		final int h = Math.max(1, Math.round(Math.abs(this.end.y - this.start.y)));
		if (this.scaled == null || this.scaled.getWidth(null) != w || this.scaled.getHeight(null) != h)
		{
			this.scaled = this.image.getScaledInstance(w, h, Image.SCALE_SMOOTH);
		}
		// Drawn from the smaller corner, so a box dragged backwards does not mirror the picture.
		g.drawImage(this.scaled, Math.round(Math.min(this.start.x, this.end.x)), Math.round(Math.min(this.start.y, this.end.y)), null);
	}
}
