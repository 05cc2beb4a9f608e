package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * A picture placed on the page, such as a pasted or imported image. Its extent is the picture's
 * own size in pixels; its size is the box it is drawn into, which the user may stretch.
 */
public final class ImageCanvas extends Annotation2
{
	private BufferedImage image;
	private String label;
	private final Point2f extent = new Point2f();
	private Image scaled;

	public ImageCanvas(final Point2f start, final Point2f end)
	{
		super(start, end, LineStyle.IMAGE);
		this.extent.set(Math.abs(end.x - start.x), Math.abs(end.y - start.y));
	}

	/**
	 * Sets the picture and the name it came with (a file name, or "null" when pasted).
	 */
	public final void setImage(final BufferedImage image, final String label)
	{
		this.image = image;
		this.label = label;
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
	public final void refresh()
	{
		this.scaled = null;
	}

	public final Point2f getSize()
	{
		return new Point2f(this.endPoint.x - this.startPoint.x, this.endPoint.y - this.startPoint.y);
	}

	public final void setSize(final Point2f size)
	{
		this.endPoint.set(this.startPoint.x + size.x, this.startPoint.y + size.y);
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
		this.setSize(this.extent);
	}

	@Override
	public final Annotation2 copy()
	{
		final ImageCanvas copy = new ImageCanvas(new Point2f(this.startPoint), new Point2f(this.endPoint));
		super.copyPropertiesTo(copy);
		copy.image = this.image;
		copy.label = this.label;
		copy.extent.set(this.extent);
		return copy;
	}

	@Override
	public final void drawBackground(final Graphics2D g)
	{
	}

	@Override
	public final void draw(final Graphics2D g)
	{
		if (this.image == null)
		{
			return;
		}
		final Point2f size = this.getSize();
		final int w = Math.max(1, Math.round(Math.abs(size.x)));
		final int h = Math.max(1, Math.round(Math.abs(size.y)));
		if (this.scaled == null || this.scaled.getWidth(null) != w || this.scaled.getHeight(null) != h)
		{
			this.scaled = this.image.getScaledInstance(w, h, Image.SCALE_SMOOTH);
		}
		g.drawImage(this.scaled, Math.round(Math.min(this.startPoint.x, this.endPoint.x)), Math.round(Math.min(this.startPoint.y, this.endPoint.y)), null);
	}

	@Override
	public final String getTypeName()
	{
		return "Image";
	}

	@Override
	public final ArrayList getChildren()
	{
		return null;
	}

	@Override
	public final BaseSequence copyAsObject()
	{
		return this.copy();
	}
}
