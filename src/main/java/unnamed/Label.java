/*
 * An annotation that draws a styled Text character by character from its top-left point; setLabel
 * can fit the box to the text, LabelEdit and LabelFormat restore Text values through
 * setLabel(Text), and a label attached to an atom renames itself in refresh when its structure's
 * fingerprint changes.
 */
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
	/** An updating name label: an atom of the structure it names, and that structure when named. */
	private Atom4 named;
	/**
	 * Fingerprint of the named structure when it was last named, compared in refresh.
	 */
	private String namedStructure;

	/**
	 * The text of a label with its formatting.
	 */
	public static final class Text
	{
		/**
		 * A Text cannot change, so undo steps and copies can hold the same one.
		 */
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
		// The end starts as a copy of the position, a box of zero size until fitted.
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
			// Measured in the label font alone, with antialiasing and fractional metrics, ignoring
			// per-run styles; null text measures as empty.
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

	/**
	 * Makes this name label of the atom's structure an updating one, that follows the structure.
	 */
	public final void attachTo(final Atom4 atom)
	{
		this.named = atom;
		this.namedStructure = structure(atom.getMolecule());
	}

	/**
	 * An updating label takes the new name of its structure once the structure has changed.
	 */
	@Override
	public final void refresh()
	{
		final Molecule2 molecule = this.named == null ? null : this.named.getMolecule();
		final String now = molecule == null ? null : structure(molecule);
		// Nothing happens without an atom or molecule, or when the fingerprint is unchanged.
		if (now == null || now.equals(this.namedStructure))
		{
			return;
		}
		this.namedStructure = now;
		try
		{
			// The new name keeps the old style, whose runs still index into positions of the old
			// text.
			this.setLabel(new MoleculeNamer().nameMolecule(molecule), this.labelText == null ? null : this.labelText.style, true);
		}
		catch (final NamingException e)
		{
			// a structure that has no name keeps the last one
		}
	}

	/** The structure's atoms (element and charge) and bonds (atoms and order), to tell a change. */
	private static String structure(final Molecule2 molecule)
	{
		final StringBuilder s = new StringBuilder();
		for (final Atom4 atom : molecule.getAtoms())
		{
			s.append(atom.getName()).append(atom.getCharge()).append(' ');
		}
		for (final DrawableBond bond : molecule.getBonds())
		{
			// Bonds are keyed by atom identity, so swapping an atom for an equal one still counts
			// as a change; atoms C and O with charges 0 and -1 give "C0 O-1 ".
			s.append(System.identityHashCode(bond.getStartAtom())).append('-').append(System.identityHashCode(bond.getEndAtom())).append(bond.getBondOrder()).append(' ');
		}
		return s.toString();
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
		// The unchangeable Text is shared rather than rebuilt.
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
		// Adding the ascent puts the baseline below start, so start is the top left of the text.
		final float y = this.start.y + g.getFontMetrics(this.getFont()).getAscent();
		final ArrayList<CharStyle> runs = this.labelText.style == null ? new ArrayList<CharStyle>() : this.labelText.style.getCharStyles();
		for (int i = 0; i < text.length(); i++)
		{
			CharStyle run = null;
			for (final CharStyle r : runs)
			{
				// The last run in list order starting at or before i applies: runs listed at 0
				// then 3 style characters 0 to 2 with the first and the rest with the second.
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
			// Each character advances by its own width in its own font, with no kerning between
			// characters.
			x += g.getFontMetrics().stringWidth(c);
		}
	}
}
