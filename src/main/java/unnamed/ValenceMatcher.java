/*
 * Matches atoms whose total hydrogen count equals the inherited position, and prints "H" followed
 * by that number. defaultPosition returns 1.
 */
package unnamed;

public final class ValenceMatcher extends QueryComponent {

    @Override
    public final boolean matches(BaseSequence element) {
        if (!(element instanceof Atom3)) {
            return false;
        } else {
            Atom3 currentAtom = (Atom3) element;
            // For example, "H2" matches an atom with a total hydrogen count of 2. Elements that
            // are not atoms always fail.
            if (currentAtom.getTotalHydrogenCount() == this.position) {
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
        builder.append('H').append(this.position);
        return builder.toString();
    }
}
