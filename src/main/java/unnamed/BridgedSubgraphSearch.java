/*
 * Only sets the sorters of the inherited match search; the searching itself is the base class's.
 */
package unnamed;

/**
 * Finds the skeleton of a bridged template anywhere in a molecule: same elements, bonds of any
 * order but aromatic ones (a benzene ring is no menthane ring).
 */
public final class BridgedSubgraphSearch extends CanvasPainter {
	public BridgedSubgraphSearch(Context context) {
		super(context);
		setAtomSorter(new NodeMatcher() {
			@Override
			public int match(Object t, Object u) {
				// A template atom marked iupac_acyclic may land only on a target atom with no
				// rings; an unmarked atom needs only the same element.
				return NaturalRingSearch.sameElement(t, u)
						&& (!((Atom3) t).getProperties().containsKey("iupac_acyclic") || ((Atom3) u).getRings().isEmpty()) ? 0 : -1;
			}
		});
		setBondSorter(new NodeMatcher() {
			@Override
			public int match(Object t, Object u) {
				return ((Bond2) u).isAromatic() ? -1 : 0;
			}
		});
	}
}
