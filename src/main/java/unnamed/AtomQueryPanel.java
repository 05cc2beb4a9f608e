/*
 * Lays out one query attribute panel and the parse toggle in a Container2. update recolours every
 * attribute panel in it from the static query list of QueryAttributePanel.
 */
package unnamed;

import javax.swing.JCheckBox;

/**
 * Shown above the atom query editor (and, as BondQueryPanel, above the bond one): the query
 * attribute buttons, and whether the typed text is parsed into the query list when the edit is
 * committed.
 */
public class AtomQueryPanel extends Container2
{
	private final JCheckBox parseToggle = new JCheckBox("Parse typed text", true);

	public AtomQueryPanel(final AppContext app)
	{
		this(new AtomRingCountQueryPanel(app));
	}

	/**
	 * Subclasses pass their own attribute panel, as the public constructor passes the atom
	 * ring-count one.
	 */
	protected AtomQueryPanel(final QueryAttributePanel ringCount)
	{
		super(4);
		// The toggle is not focusable, so clicking it leaves keyboard focus where it was.
		this.parseToggle.setFocusable(false);
		this.add(ringCount);
		this.add(this.parseToggle);
	}

	public final JCheckBox getParseToggle()
	{
		return this.parseToggle;
	}

	/**
	 * Highlights the attribute buttons whose kind of query the edited atom or bond has.
	 */
	public final void update()
	{
		for (final java.awt.Component item : this.getComponents())
		{
			if (item instanceof QueryAttributePanel)
			{
				final QueryAttributePanel attribute = (QueryAttributePanel) item;
				boolean present = false;
				for (final Object query : QueryAttributePanel.queries)
				{
					// The test is exact class equality, so a query of a subclass of the panel's
					// query class does not highlight that panel.
					present |= query.getClass() == attribute.getQueryClass();
				}
				attribute.setHighlighted(present);
			}
		}
		this.repaint();
	}
}
