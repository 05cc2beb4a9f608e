/*
 * Base for a single query term that carries a position and a negation flag.
 */
package unnamed;

public abstract class QueryComponent {
    protected int position = 0;
    private boolean negated = false;

    /**
     * defaultPosition runs from the constructor before any subclass field initializers, so
     * overrides must not rely on subclass fields.
     */
    public QueryComponent() {
        this.position = this.defaultPosition();
    }

    public QueryComponent(int position) {
        this.position = position;
    }

    public abstract boolean matches(BaseSequence target);

    public abstract int defaultPosition();

    public final int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public final boolean isNegated() {
        return this.negated;
    }

    public final void markNegated(boolean negated) {
        this.negated = negated;
    }
}
