/*
 * A CanvasPainter built on a Context: when the Context's STRICT property is Boolean.TRUE its atom
 * matcher is replaced, and otherwise the inherited matching stays.
 */
package unnamed;

/**
 * Searches a structure prepared by {@link FilterContext}: atoms match by symbol, and in a strict
 * search by charge too.
 */
final class ResultFilterImpl extends CanvasPainter {

	ResultFilterImpl(Context target) {
		super(target);
		if (Boolean.TRUE.equals(target.getProperties().get("STRICT")))
			setAtomMatcher(new SortComparator(MatchMode.QUERY) {
				@Override
				public int compare(Object query, Object atom) {
					Atom3 q = (Atom3) query, t = (Atom3) atom;
					// 0 means a match and -1 a miss; names compare with equals and charges with
					// ==, and the result is never positive.
					return q.getName().equals(t.getName()) && q.getCharge() == t.getCharge() ? 0 : -1;
				}
			});
	}
}
