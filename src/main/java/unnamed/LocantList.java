/*
 * A list of locants that can rank itself against another, lowest first.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The locants of one name part.
 */
public class LocantList extends ArrayList<Locant> {
	/**
	 * Compares two locant sets term by term; the set lower at the first point of difference comes
	 * first, and a shorter set before a longer one it begins.
	 */
	public final int compare(LocantList other) {
		// {1,2,4} beats {1,3} at the second term, while {1,2} against {1,2,3} reaches the size
		// check.
		for (int i = 0; i < size() && i < other.size(); i++) {
			int res = get(i).compareTo(other.get(i));
			if (res != 0)
				return res;
		}
		return Integer.compare(size(), other.size());
	}
}
