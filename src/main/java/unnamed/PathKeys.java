/*
 * Static helpers for path atoms: a comparator by place in the path, and two functions that split
 * "primary/secondary" keys.
 */
package unnamed;

import java.util.Comparator;

/**
 * The parts of a path atom's ranking key "primary/secondary", and the order of entries in a path.
 */
final class PathKeys {

	/** Path atoms by their place in the path. */
	static final Comparator ENTRY_ORDER = new Comparator() {
		public int compare(Object a, Object b) {
			// Sorts in ascending order of place.
			return Integer.compare(((PathAtom) a).getOrder(), ((PathAtom) b).getOrder());
		}
	};

	private PathKeys() {
	}

	static String primaryKey(String key) {
		int i = key.indexOf('/');
		// Splits at the first slash: "3/1a" gives "3", and a key without a slash is all primary.
		return i < 0 ? key : key.substring(0, i);
	}

	static String secondaryKey(String key) {
		int i = key.indexOf('/');
		// No slash gives an empty secondary; "3/1a" gives "1a".
		return i < 0 ? "" : key.substring(i + 1);
	}
}
