/*
 * Orders queries by their symbol character; the difference of two chars always fits in an int, so
 * the subtraction cannot overflow.
 */
package unnamed;

import java.util.Comparator;

final class SymbolComparator implements Comparator {
    SymbolComparator() {
    }

    @Override
    public final int compare(final Object a1, final Object a2) {
        final SymbolQuery s1;
        return (s1 = (SymbolQuery)a1).getSymbol() - ((SymbolQuery)a2).getSymbol();
    }
}
