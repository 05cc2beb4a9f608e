package unnamed;

/**
 * Matches every non-aromatic bond, including double and triple bonds. Non-bond elements never
 * match.
 */
public final class SingleBondMatcher extends QueryComponent {

    @Override
    public final boolean matches(BaseSequence element) {
        if (!(element instanceof Bond2)) {
            return false;
        } else {
            Bond2 currentBond = (Bond2) element;
            if (!currentBond.isAromatic()) {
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
