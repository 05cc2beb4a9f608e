/*
 * Reuses the atom query panel, giving it a bond ring-count query panel built for the same app.
 */
package unnamed;

/**
 * Shown above the bond query editor: the bond's query attribute buttons, and whether the typed
 * text is parsed into the query list when the edit is committed.
 */
public final class BondQueryPanel extends AtomQueryPanel
{
	public BondQueryPanel(final AppContext app)
	{
		super(new BondRingCountQueryPanel(app));
	}
}
