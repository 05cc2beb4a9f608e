/*
 * Wraps a molecule in a CanvasPainter with a bond comparer that relaxes bond order for aromatic
 * bonds, then checks another molecule with matchesExact.
 */
package unnamed;

/**
 * Tells whether a molecule is the same structure as a given one (same atoms, same bonds).
 */
public final class StructureMatcher extends CanvasPainter {
	public StructureMatcher(Context molecule) {
		super(molecule);
		// an aromatic ring matches whether it is drawn aromatic or in either Kekule form
		setBondSorter(new SortComparator(MatchMode.DEFAULT) {
			public int compare(Object query, Object bond) {
				Bond2 q = (Bond2) query, b = (Bond2) bond;
				// && binds before ||, so bonds match on equal order, or when both are delocalized
				// or aromatic. A double bond therefore does not match an aromatic one unless it is
				// flagged too.
				return q.getOrder() == b.getOrder() || (q.isDelocalized() || q.isAromatic()) && (b.isDelocalized() || b.isAromatic()) ? 0 : -1;
			}
		});
	}

	public final boolean matches(Context other) {
		return matchesExact(other);
	}
}
