/*
 * Orders elements by ascending atomic number; both arguments must be element values or the cast
 * fails.
 */
package unnamed;

import java.util.Comparator;

final class ElementOrderComparator implements Comparator {
    ElementOrderComparator() {
    }
    
    @Override
    public final int compare(final Object a1, final Object a2) {
        return Integer.compare(((Element2)a1).getAtomicNumber(), ((Element2)a2).getAtomicNumber());
    }
}
