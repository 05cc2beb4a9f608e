/*
 * Holds an ordered, mutable list of path entries; getEntries hands out the list itself, so callers
 * add to it directly.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A path around a ring, as its entries (PathAtom) in order.
 */
public final class RingPath {

	private final ArrayList entries = new ArrayList();

	public ArrayList getEntries() {
		return entries;
	}
}
