/*
 * Sets inBlock(level) as the atom sorter and a bond sorter that accepts every pair.
 */
package unnamed;

/**
 * Finds a ring template's skeleton in the ring block of the given nesting level: same elements,
 * any bond orders, so that a hydrogenated form of the ring is found too.
 */
public final class CarbonRingSearch extends CanvasPainter {
	public CarbonRingSearch(Context context, final int level) {
		super(context);
		setAtomSorter(NaturalRingSearch.inBlock(level));
		setBondSorter(new NodeMatcher() {
			@Override
			public int match(Object t, Object u) {
				// Zero means a match, so bond order never blocks one.
				return 0;
			}
		});
	}
}
