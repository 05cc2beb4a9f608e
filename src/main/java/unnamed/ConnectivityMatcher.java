/*
 * Matches atoms whose bond order sum plus implicit hydrogens equals the inherited position, and
 * prints "v" followed by that number.
 */
package unnamed;

public final class ConnectivityMatcher extends QueryComponent {

    @Override
    public final boolean matches(BaseSequence element) {
        if (!(element instanceof Atom3)) {
            return false;
        } else {
            Atom3 currentAtom = (Atom3) element;
            // For example, an atom with a bond order sum of 3 and one implicit hydrogen totals 4.
            // It matches "v4" but not "v1", the value defaultPosition returns.
            if (currentAtom.getBondOrderSum() + currentAtom.getImplicitHydrogenCount() == this.position) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final int defaultPosition() {
        return 1;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append('v').append(this.position);
        return builder.toString();
    }
}
