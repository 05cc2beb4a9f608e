package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * A line of formatted text placed at a point of the page. It has no text until one is set; while
 * it is being edited in place it is not drawn, the editor shows it instead.
 */
public final class Label extends Annotation2
{
	private String text;
	private Style style;
	private boolean editing;

	public Label(final Point2f position)
	{
		super(position, new Point2f(position), LineStyle.LABEL);
	}

	/**
	 * This label as its text and style, or null while it has no text.
	 */
	public final Label getLabelText()
	{
		return this.text == null ? null : this;
	}

	public final String getText()
	{
		return this.text;
	}

	public final Style getStyle()
	{
		return this.style;
	}

	/**
	 * Sets the text and its formatting; with fit, the label's box is made to fit the new text.
	 */
	public final void setLabel(final String text, final Style style, final boolean fit)
	{
		this.text = text;
		this.style = style;
		if (fit)
		{
			final Font font = this.getFont();
			final java.awt.geom.Rectangle2D bounds = font.getStringBounds(text == null ? "" : text, new java.awt.font.FontRenderContext(null, true, true));
			this.end.set(this.start.x + (float) bounds.getWidth(), this.start.y + (float) bounds.getHeight());
		}
	}

	public final Font getFont()
	{
		return Constants.labelFont.value;
	}

	public final void setEditing(final boolean editing)
	{
		this.editing = editing;
	}

	@Override
	public final Annotation2 copy()
	{
		final Label copy = new Label(new Point2f(this.start));
		super.copyPropertiesTo(copy);
		copy.end.set(this.end);
		copy.text = this.text;
		copy.style = this.style;
		return copy;
	}


	/**
	 * Draws the text run by run, each in its own font and colour, from the label's position.
	 */
	@Override
	public final void draw(final Graphics2D g)
	{
		if (this.editing || this.text == null)
		{
			return;
		}
		float x = this.start.x;
		final float y = this.start.y + g.getFontMetrics(this.getFont()).getAscent();
		final ArrayList<CharStyle> runs = this.style == null ? new ArrayList<CharStyle>() : this.style.getCharStyles();
		for (int i = 0; i < this.text.length(); i++)
		{
			CharStyle run = null;
			for (final CharStyle r : runs)
			{
				if (r.getIndex() <= i)
				{
					run = r;
				}
			}
			final Font font = run == null ? this.getFont()
					: new Font(run.getFontFamily(), (run.isBold() ? Font.BOLD : 0) | (run.isItalic() ? Font.ITALIC : 0), run.getFontSize());
			g.setFont(font);
			g.setColor(run == null || run.getColor() == null ? Color.BLACK : run.getColor());
			final String c = String.valueOf(this.text.charAt(i));
			g.drawString(c, x, y);
			x += g.getFontMetrics().stringWidth(c);
		}
	}
}
