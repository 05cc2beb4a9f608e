/*
 * Matches atoms by ring membership, and prints "x" followed by the inherited position.
 */
package unnamed;

import java.util.HashSet;

public final class RingSizeMatcher extends QueryComponent {

    @Override
    public final boolean matches(BaseSequence element) {
        if (!(element instanceof Atom3)) {
            return false;
        } else {
            Atom3 currentAtom = (Atom3) element;
            // A position of -1, which defaultPosition returns and which prints "x-1", accepts an
            // atom in any ring. Any other value needs one of the atom's rings to have exactly that
            // many atoms. So "x6" matches an atom in a six-atom ring even if it also sits in a
            // five-atom ring.
            if (this.position == -1) {
                return !currentAtom.getRings().isEmpty();
            } else {
                for (Ring currentRing : (HashSet<Ring>) currentAtom.getRings()) {
                    if (this.position == currentRing.getAtoms().size()) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    @Override
    public final int defaultPosition() {
        return -1;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append('x').append(this.position);
        return builder.toString();
    }
}
