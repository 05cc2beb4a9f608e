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
	private Text labelText;
	private boolean editing;

	/**
	 * The text of a label with its formatting.
	 */
	public static final class Text
	{
		private final String text;
		private final Style style;

		Text(final String text, final Style style)
		{
			this.text = text;
			this.style = style;
		}

		public String getText()
		{
			return this.text;
		}

		public Style getStyle()
		{
			return this.style;
		}
	}

	public Label(final Point2f position)
	{
		super(position, new Point2f(position), LineStyle.LABEL);
	}

	/**
	 * The label's text and style, or null while it has no text.
	 */
	public final Text getLabelText()
	{
		return this.labelText;
	}

	/**
	 * Sets the text and its formatting; with fit, the label's box is made to fit the new text.
	 */
	public final void setLabel(final String text, final Style style, final boolean fit)
	{
		this.labelText = text == null ? null : new Text(text, style);
		if (fit)
		{
			final Font font = this.getFont();
			final java.awt.geom.Rectangle2D bounds = font.getStringBounds(text == null ? "" : text, new java.awt.font.FontRenderContext(null, true, true));
			this.end.set(this.start.x + (float) bounds.getWidth(), this.start.y + (float) bounds.getHeight());
		}
	}

	/**
	 * Gives the label back a text and style it had (null for none), fitting its box to it.
	 */
	final void setLabel(final Text text)
	{
		this.setLabel(text == null ? null : text.getText(), text == null ? null : text.getStyle(), true);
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
		copy.labelText = this.labelText;
		return copy;
	}


	/**
	 * Draws the text run by run, each in its own font and colour, from the label's position.
	 */
	@Override
	public final void paint(final Graphics2D g)
	{
		if (this.editing || this.labelText == null)
		{
			return;
		}
		final String text = this.labelText.text;
		float x = this.start.x;
		final float y = this.start.y + g.getFontMetrics(this.getFont()).getAscent();
		final ArrayList<CharStyle> runs = this.labelText.style == null ? new ArrayList<CharStyle>() : this.labelText.style.getCharStyles();
		for (int i = 0; i < text.length(); i++)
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
			final String c = String.valueOf(text.charAt(i));
			g.drawString(c, x, y);
			x += g.getFontMetrics().stringWidth(c);
		}
	}
}
