package unnamed;

/**
 * Matches non-aromatic bonds of order one, in any drawn form. Non-bond elements never match.
 */
public final class SingleBondMatcher extends QueryComponent {

    @Override
    public final boolean matches(BaseSequence element) {
        if (!(element instanceof Bond2)) {
            return false;
        } else {
            Bond2 currentBond = (Bond2) element;
            if (!currentBond.isAromatic() && currentBond.getOrder().getValue() == 1.0F) {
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
        return "-";
    }
}
