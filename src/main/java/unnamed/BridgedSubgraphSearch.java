package unnamed;

/**
 * Finds the skeleton of a bridged template anywhere in a molecule: same elements, any bond
 * orders.
 */
public final class BridgedSubgraphSearch extends CanvasPainter {
	public BridgedSubgraphSearch(Context context) {
		super(context);
		setAtomSorter(new NodeMatcher() {
			@Override
			public int match(Object t, Object u) {
				return NaturalRingSearch.sameElement(t, u) ? 0 : -1;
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
