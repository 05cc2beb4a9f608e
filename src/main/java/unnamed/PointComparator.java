/*
 * Orders points by x and then by y, e.g. (1,5) before (2,0) and (2,0) before (2,3); SymbolQuery
 * sorts its ranges with it.
 */
package unnamed;

import java.awt.Point;
import java.util.Comparator;

final class PointComparator implements Comparator {
    PointComparator() {
    }
    
    @Override
    public final int compare(final Object a1, final Object a2) {
        final Point p1;
        if ((p1 = (Point)a1).x == ((Point)a2).x) {
            return Integer.compare(p1.y, ((Point)a2).y);
        }
        return Integer.compare(p1.x, ((Point)a2).x);
    }
}
