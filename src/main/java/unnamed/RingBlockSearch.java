/*
 * Sets up a search whose atom matcher accepts only atoms tagged with one ring-block index.
 */
package unnamed;

public final class RingBlockSearch extends CanvasPainter {
    private final NodeMatcher ringBlockMatcher;
    private final NodeMatcher fallbackMatcher;
    final int ringBlockIndex;

    public RingBlockSearch(Context context, int ringBlockIndex) {
        super(context);
        this.ringBlockMatcher = new RingBlockMatcher(this);
        this.fallbackMatcher = new RingBlockBondMatcher(this);
        this.setAtomMatcher(this.ringBlockMatcher);
        this.setBondMatcher(this.fallbackMatcher);
        // Assigned after the matchers are built. RingBlockMatcher reads it through its search
        // reference at match time, not at construction.
        this.ringBlockIndex = ringBlockIndex;
    }
}
