/*
 * Base for the comparers that matching runs on atoms or bonds: subclasses write compare, and each
 * keeps the MatchMode it was built with.
 */
package unnamed;

import java.util.Comparator;

/**
 * Compares a query's atom or bond with a structure's: 0 when they match, -1 when not.
 */
public abstract class SortComparator implements Comparator {

	private final MatchMode mode;

	protected SortComparator(MatchMode mode) {
		this.mode = mode;
	}

	public final MatchMode getMode() {
		return mode;
	}
}
