/*
 * Comparator for ring systems: more atoms sorts first, equal sizes fall back to name order, and a
 * missing name on either side leaves them equal.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders the two ring systems of an assembly: the larger first, then by name.
 */
public final class RingSystemComparator implements Comparator<RingSystem> {
	private final IupacNamer namer;

	public RingSystemComparator(IupacNamer namer) {
		this.namer = namer;
	}

	@Override
	public final int compare(RingSystem a, RingSystem b) {
		// b minus a gives descending size, e.g. 10 atoms before 6.
		int res = b.getAtoms().size() - a.getAtoms().size();
		if (res == 0 && a.getName() != null && b.getName() != null)
			res = a.getName().compareTo(b.getName());
		return res;
	}
}
