/*
 * Matches bonds that are flagged aromatic or delocalized, and prints as ":" in query text.
 * Elements that are not bonds never match.
 */
package unnamed;

public final class AromaticBondMatcher extends QueryComponent {

    @Override
    public final boolean matches(BaseSequence element) {
        if (!(element instanceof Bond2)) {
            return false;
        } else {
            Bond2 currentBond = (Bond2) element;
            if (currentBond.isAromatic() || currentBond.isDelocalized()) {
                return true;
            }
            return false;
        }
    }

    /**
     * matches never reads the inherited position, so this value of 0 does not change what matches.
     */
    @Override
    public final int defaultPosition() {
        return 0;
    }

    @Override
    public final String toString() {
        return ":";
    }
}
