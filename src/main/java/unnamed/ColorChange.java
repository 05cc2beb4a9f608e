/*
 * Keeps one item of a colour change with its colour from before, taken when the change is built.
 * apply reads the command's colour field at the time of the call, and revert restores the kept
 * colour. Both go through one setter that dispatches on the item's type.
 */
package unnamed;

import java.awt.Color;

/**
 * One item of a colour change: the item, the colour it had before and the command whose colour it
 * gets.
 */
public final class ColorChange
{
	private final ColorChangeCommand command;
	private final Object item;
	private final Color oldColor;

	public ColorChange(final ColorChangeCommand command, final Atom4 atom)
	{
		// The old colour is read now, so the change must be built before the item is recoloured.
		this(command, atom, atom.getColor());
	}

	public ColorChange(final ColorChangeCommand command, final DrawableBond bond)
	{
		this(command, bond, bond.getColor());
	}

	public ColorChange(final ColorChangeCommand command, final Annotation2 annotation)
	{
		this(command, annotation, annotation.getColor());
	}

	public ColorChange(final ColorChangeCommand command, final AtomGlyph glyph)
	{
		this(command, glyph, glyph.getColor());
	}

	/**
	 * Only the four public constructors reach here, so the item is always an Atom4, DrawableBond,
	 * Annotation2 or AtomGlyph.
	 */
	private ColorChange(final ColorChangeCommand command, final Object item, final Color oldColor)
	{
		this.command = command;
		this.item = item;
		this.oldColor = oldColor;
	}

	/**
	 * Gives the item the command's colour.
	 */
	public final void apply()
	{
		this.setColor(this.command.color);
	}

	/**
	 * Gives the item back the colour it had.
	 */
	public final void revert()
	{
		this.setColor(this.oldColor);
	}

	private void setColor(final Color color)
	{
		// Anything that is not one of the first three types is cast to AtomGlyph, the only type
		// left.
		if (this.item instanceof Atom4)
		{
			((Atom4) this.item).setColor(color);
		}
		else if (this.item instanceof DrawableBond)
		{
			((DrawableBond) this.item).setColor(color);
		}
		else if (this.item instanceof Annotation2)
		{
			((Annotation2) this.item).setColor(color);
		}
		else
		{
			((AtomGlyph) this.item).setColor(color);
		}
	}
}
