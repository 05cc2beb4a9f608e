/*
 * Adapts SortComparator so that subclasses implement match; compare is final and only forwards to
 * it, so match is the one hook.
 */
package unnamed;

/**
 * A comparator whose comparison is called match.
 */
public abstract class NodeMatcher extends SortComparator {

	protected NodeMatcher() {
		// The no-argument form uses MatchMode.DEFAULT.
		super(MatchMode.DEFAULT);
	}

	protected NodeMatcher(MatchMode mode) {
		super(mode);
	}

	public abstract int match(Object t, Object u);

	@Override
	public final int compare(Object t, Object u) {
		return match(t, u);
	}
}
