/*
 * Sets up a matcher for ring templates: atoms are sorted by NaturalRingSearch.inBlock(level) and
 * bonds by the rule below.
 */
package unnamed;

/**
 * Finds a heterocycle template in the ring block of the given nesting level with the template's
 * double bonds kept and its other bonds of any order: a partly hydrogenated form still matches.
 */
public final class PartialRingSearch extends CanvasPainter {
	public PartialRingSearch(Context context, final int level) {
		super(context);
		setAtomSorter(NaturalRingSearch.inBlock(level));
		setBondSorter(new NodeMatcher() {
			@Override
			public int match(Object t, Object u) {
				// 0 means a match. Any first bond that isn't double matches, and a double one
				// needs a second bond whose order value is 1.5 or more.
				return ((Bond2) t).getOrder() != BondOrder.DOUBLE || ((Bond2) u).getOrder().getValue() >= 1.5f ? 0 : -1;
			}
		});
	}
}
