/*
 * Compares two Atom3 objects by getScore, lowest first.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders atoms by ascending score.
 */
public final class RankComparator implements Comparator {

	@Override
	public int compare(Object a, Object b) {
		// Integer.compare cannot overflow as a subtraction could; other types throw
		// ClassCastException.
		return Integer.compare(((Atom3) a).getScore(), ((Atom3) b).getScore());
	}
}
