/*
 * Matches bonds by comparing their bond order with a fixed target order, and prints the target's
 * own text. Elements that are not bonds never match.
 */
package unnamed;

public final class AtomTypeMatcher extends QueryComponent {

    private final BondOrder type;

    public AtomTypeMatcher(BondOrder type) {
        this.type = type;
    }

    @Override
    public final boolean matches(BaseSequence element) {
        if (!(element instanceof Bond2)) {
            return false;
        } else {
            Bond2 bond = (Bond2) element;
            // BondOrder.ANY accepts every bond. Any other target needs the bond's order to be that
            // exact constant.
            if (this.type == BondOrder.ANY || bond.getOrder() == this.type) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final int defaultPosition() {
        return 0;
    }

    @Override
    public final String toString() {
        return this.type.toString();
    }
}
