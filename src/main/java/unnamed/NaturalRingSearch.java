/*
 * Configures a CanvasPainter to match a ring template, limiting atoms to one ring block. The
 * static helpers are also used by NaturalBridgedSearch, and every matcher returns 0 for a match
 * and −1 otherwise.
 */
package unnamed;

/**
 * Finds a ring template in the ring block of the given nesting level exactly: same elements, and
 * the template's bond orders, an aromatic template bond matching any single or double ring bond.
 */
public final class NaturalRingSearch extends CanvasPainter {
	public NaturalRingSearch(Context context, final int level) {
		super(context);
		setAtomSorter(inBlock(level));
		setBondSorter(new NodeMatcher() {
			@Override
			public int match(Object t, Object u) {
				return sameOrder(t, u) ? 0 : -1;
			}
		});
	}

	/**
	 * Matches a template atom to an atom of the same element in the ring block of the level.
	 */
	static NodeMatcher inBlock(final int level) {
		return new NodeMatcher() {
			@Override
			public int match(Object t, Object u) {
				// The level is part of the property key, so level 2 looks for iupac_ringBlock2;
				// only the key's presence counts, not its value.
				return ((Atom3) u).getProperties().containsKey("iupac_ringBlock" + level) && sameElement(t, u) ? 0 : -1;
			}
		};
	}

	static boolean sameElement(Object query, Object target) {
		// Names are compared ignoring case, so two names that differ only in letter case match.
		return ((Atom3) query).getName().equalsIgnoreCase(((Atom3) target).getName());
	}

	/**
	 * An aromatic template bond matches a bond of an aromatic ring, whichever Kekule order it
	 * has; other bonds need the same order.
	 */
	static boolean sameOrder(Object query, Object target) {
		Bond2 q = (Bond2) query, b = (Bond2) target;
		// order is read before the branch but is used only for templates that are not aromatic.
		float order = b.getOrder().getValue();
		// A template bond counts as aromatic when its order is RESONANCE or when it still carries
		// the smiles_aromatic flag.
		if (q.getOrder() == BondOrder.RESONANCE || q.getProperties().containsKey("smiles_aromatic"))
			return b.isAromatic() || b.getOrder() == BondOrder.RESONANCE;
		// Numeric order values are compared with ==, so a double template bond matches only a
		// target whose order value equals that of the double.
		return order == q.getOrder().getValue();
	}
}
