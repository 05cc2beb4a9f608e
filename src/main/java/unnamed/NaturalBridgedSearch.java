/*
 * A CanvasPainter set up as a matcher whose atom and bond matchers return 0 for a match and −1
 * otherwise, reusing the element and bond-order tests of NaturalRingSearch.
 */
package unnamed;

/**
 * Finds a bridged or acyclic template anywhere in a molecule exactly: same elements, aromatic
 * template atoms on ring atoms, acyclic template atoms on atoms outside rings, and the
 * template's bond orders.
 */
public final class NaturalBridgedSearch extends CanvasPainter {
	public NaturalBridgedSearch(Context context) {
		super(context);
		setAtomSorter(new NodeMatcher() {
			@Override
			public int match(Object t, Object u) {
				// A template atom flagged smiles_aromatic needs a target that is in at least one
				// ring, and one flagged iupac_acyclic needs a target that is in no ring; atoms
				// with neither flag pass this test.
				boolean ring = (!((Atom3) t).getProperties().containsKey("smiles_aromatic") || !((Atom3) u).getRings().isEmpty())
						&& (!((Atom3) t).getProperties().containsKey("iupac_acyclic") || ((Atom3) u).getRings().isEmpty());
				return ring && NaturalRingSearch.sameElement(t, u) ? 0 : -1;
			}
		});
		setBondSorter(new NodeMatcher() {
			@Override
			public int match(Object t, Object u) {
				return NaturalRingSearch.sameOrder(t, u) ? 0 : -1;
			}
		});
	}
}
