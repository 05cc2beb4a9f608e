/*
 * Passes the atom and its query to QueryCommand under the kind name "atom", and holds one shared
 * 10-point font for query labels.
 */
package unnamed;

import java.awt.Font;

/**
 * Undo step that gives an atom a query annotation, or takes it away with null.
 */
public final class AtomCommand extends QueryCommand
{
	/** Font of query labels. */
	public static final Font font = new Font("SansSerif", Font.PLAIN, 10);

	public AtomCommand(final AppContext app, final Atom4 atom, final Annotation query)
	{
		super(app, atom, query, "atom");
	}
}
