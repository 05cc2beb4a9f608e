/*
 * Matches bonds whose order has a numeric value exactly equal to a fixed float, and prints that
 * float with Float.toString.
 */
package unnamed;

public final class FloatMatcher extends QueryComponent {

    private final float value;

    public FloatMatcher(float value) {
        this.value = value;
    }

    @Override
    public final boolean matches(BaseSequence element) {
        if (!(element instanceof Bond2)) {
            return false;
        } else {
            Bond2 nextBond = (Bond2) element;
            float nextValue = nextBond.getOrder().getValue();
            // This is an exact float comparison: 1.5F matches an order whose value is 1.5F, but a
            // value such as 1.4999F does not.
            if (this.value == nextValue) {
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
        // Float.toString always includes a decimal point, so a value of 2 prints as "2.0".
        String nextString = Float.toString(this.value);
        return nextString;
    }
}
