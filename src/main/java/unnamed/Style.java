/*
 * Keeps a label's character runs and alignment, changes the font flags of all runs at once, and
 * compares styles by value.
 */
package unnamed;

import java.awt.Font;
import java.util.ArrayList;

/**
 * Formatting of a label's text: runs of CharStyle, each starting at its index, and the text
 * alignment (0 left, 1 center, 2 right).
 */
public final class Style
{
	private final ArrayList<CharStyle> charStyles = new ArrayList<>();
	private int alignment;

	public final ArrayList<CharStyle> getCharStyles()
	{
		return this.charStyles;
	}

	public final int getAlignment()
	{
		return this.alignment;
	}

	public final void setAlignment(final int alignment)
	{
		this.alignment = alignment;
	}

	/**
	 * Makes every run bold (Font.BOLD) or italic (Font.ITALIC), the other flag cleared.
	 */
	public final void setFontStyle(final int fontStyle)
	{
		// Font.BOLD | Font.ITALIC sets both flags and Font.PLAIN clears both; with no runs,
		// nothing changes.
		for (final CharStyle run : this.charStyles)
		{
			run.setBold((fontStyle & Font.BOLD) != 0);
			run.setItalic((fontStyle & Font.ITALIC) != 0);
		}
	}

	@Override
	public final boolean equals(final Object o)
	{
		if (!(o instanceof Style))
		{
			return false;
		}
		final Style other = (Style) o;
		if (this.alignment != other.alignment || this.charStyles.size() != other.charStyles.size())
		{
			return false;
		}
		// Runs are compared pairwise in list order, start indexes included, so the same runs in
		// another order make styles unequal.
		for (int i = 0; i < this.charStyles.size(); i++)
		{
			if (!this.charStyles.get(i).equalsIncludingIndex(other.charStyles.get(i)))
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public final int hashCode()
	{
		// Uses only the run count and alignment, which equal styles share, so it agrees with
		// equals; e.g. 3 runs, centered, gives 94.
		return this.charStyles.size() * 31 + this.alignment;
	}
}
