/*
 * Sorts bonds ascending by the integer in their "z_order" property; a bond without one counts as
 * 0, and a value that isn't an integer string throws NumberFormatException.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders bonds by their "z_order" property, lowest first.
 */
public final class ZOrderComparator implements Comparator {
	@Override
	public final int compare(final Object a, final Object b) {
		return Integer.compare(order(a), order(b));
	}

	private static int order(final Object bond) {
		final Object z = ((DrawableBond) bond).getPropertyMap().get("z_order");
		return z == null ? 0 : Integer.parseInt(z.toString());
	}
}
