package unnamed;

/**
 * Finds a ring template's skeleton in the ring block of the given nesting level: same elements,
 * any bond orders, so that a hydrogenated form of the ring is found too.
 */
public final class CarbonRingSearch extends CanvasPainter {
	public CarbonRingSearch(Context context, final int level) {
		super(context);
		setAtomSorter(new NodeMatcher() {
			@Override
			public int match(Object t, Object u) {
				return NaturalRingSearch.inBlock(u, level) && NaturalRingSearch.sameElement(t, u) ? 0 : -1;
			}
		});
		setBondSorter(new NodeMatcher() {
			@Override
			public int match(Object t, Object u) {
				return 0;
			}
		});
	}
}
