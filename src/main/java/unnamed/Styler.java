/*
 * Converts between a text pane's per-character formatting and a Style, reading and writing through
 * five style helpers built on the same pane, and links the pane to a TextFormatPanel in both
 * directions. getStyle scans the text into runs and takes the alignment from the panel. setStyle
 * writes the runs back to the pane range by range.
 */
package unnamed;

import java.awt.Color;

import javax.swing.JTextPane;

/**
 * Reads and writes the character formatting of an editor's text pane, and ties the pane to the
 * format panel whose buttons act on it.
 */
public final class Styler
{
	private final JTextPane pane;
	private final FontFamilyStyle family;
	private final FontSizeStyle fontSize;
	private final BoldStyle bold;
	private final ItalicStyle italic;
	private final ForegroundStyle color;
	/**
	 * Null until setFormatPanel is called; without it, getStyle leaves the alignment unset.
	 */
	private TextFormatPanel formatPanel;

	public Styler(final JTextPane pane, final AppContext editor)
	{
		this.pane = pane;
		this.family = new FontFamilyStyle(pane);
		this.fontSize = new FontSizeStyle(pane);
		this.bold = new BoldStyle(pane);
		this.italic = new ItalicStyle(pane);
		this.color = new ForegroundStyle(pane);
	}

	public final FontFamilyStyle getFamily()
	{
		return this.family;
	}

	public final FontSizeStyle getFontSize()
	{
		return this.fontSize;
	}

	public final BoldStyle getBold()
	{
		return this.bold;
	}

	public final ItalicStyle getItalic()
	{
		return this.italic;
	}

	public final JTextPane getTextPane()
	{
		return this.pane;
	}

	/**
	 * Makes the panel's buttons act on this pane.
	 */
	public final void setFormatPanel(final TextFormatPanel formatPanel)
	{
		this.formatPanel = formatPanel;
		// A null only clears this side of the link; a panel set earlier still points at this
		// styler.
		if (formatPanel != null)
		{
			formatPanel.setStyler(this);
		}
	}

	/**
	 * The pane's formatting as runs: a new CharStyle starts wherever a character's formatting
	 * differs from the one before it.
	 */
	public final Style getStyle()
	{
		final Style style = new Style();
		CharStyle last = null;
		for (int i = 0; i < this.pane.getDocument().getLength(); i++)
		{
			final CharStyle run = new CharStyle();
			run.setBold(this.bold.isBoldAt(i));
			run.setItalic(this.italic.isItalicAt(i));
			run.setFontSize(this.fontSize.getSizeAt(i));
			final String name = this.family.getFamilyAt(i);
			// A missing family or colour falls back to the pane's font family or to black, so
			// every run holds concrete values.
			run.setFontFamily(name == null ? this.pane.getFont().getFamily() : name);
			final Color c = this.color.getColorAt(i);
			run.setColor(c == null ? Color.BLACK : c);
			run.setIndex(i);
			if (last == null || !last.equals(run))
			{
				style.getCharStyles().add(run);
				last = run;
			}
		}
		if (this.formatPanel != null)
		{
			// Center gives 1 and right gives 2; left and auto both give 0.
			style.setAlignment(this.formatPanel.getCenterButton().isSelected() ? 1 : this.formatPanel.getRightButton().isSelected() ? 2 : 0);
		}
		return style;
	}

	/**
	 * Applies each run of the style from its index up to the next run's index.
	 */
	public final void setStyle(final Style style)
	{
		final int length = this.pane.getDocument().getLength();
		for (int i = 0; i < style.getCharStyles().size(); i++)
		{
			final CharStyle run = style.getCharStyles().get(i);
			final int start = Math.min(run.getIndex(), length);
			// A run ends where the next one starts, and the last run ends at the document end.
			// Indices are clamped to the length, so runs at 0 and 5 over 8 characters cover 0 to 5
			// and 5 to 8.
			final int end = i + 1 < style.getCharStyles().size() ? Math.min(style.getCharStyles().get(i + 1).getIndex(), length) : length;
			this.bold.apply(run.isBold(), start, end);
			this.italic.apply(run.isItalic(), start, end);
			this.fontSize.apply(run.getFontSize(), start, end);
			this.family.apply(run.getFontFamily(), start, end);
			// A run without a colour leaves that range's existing colour as it is.
			if (run.getColor() != null)
			{
				this.color.apply(run.getColor(), start, end);
			}
		}
	}

	/**
	 * Replaces the selection, or inserts at the caret.
	 */
	public final void insertText(final String text)
	{
		this.pane.replaceSelection(text);
	}
}
