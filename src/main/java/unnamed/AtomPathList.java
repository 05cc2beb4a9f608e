/*
 * Keeps AtomPath entries in the order they were added; indexOf also accepts an Atom3 and finds
 * that atom's path.
 */
package unnamed;

import java.util.ArrayList;

/**
 * An ordered list of atom paths, searched by atom as well as by path.
 */
public final class AtomPathList extends ArrayList {

	public AtomPathList() {
	}

	public boolean add(AtomPath path) {
		return super.add(path);
	}

	/** The index of the path of the given atom, or of the given path; -1 if absent. */
	@Override
	public int indexOf(Object o) {
		// An atom matches by identity against each path's atom and the first hit wins; any other
		// argument uses ArrayList's equals search.
		if (o instanceof Atom3) {
			for (int i = 0; i < size(); i++) {
				if (((AtomPath) get(i)).getAtom() == o) {
					return i;
				}
			}
			return -1;
		}
		return super.indexOf(o);
	}
}
