/*
 * Atom matcher for RingBlockSearch. It returns 0 when the second argument's properties contain
 * "iupac_ringBlock" plus the search's index, and -1 otherwise.
 */
package unnamed;

final class RingBlockMatcher extends NodeMatcher {
    private RingBlockSearch search;

    RingBlockMatcher(RingBlockSearch search) {
        this.search = search;
    }

    @Override
    public final int match(Object t, Object u) {
        return ((Atom3)u).getProperties().containsKey("iupac_ringBlock" + this.search.ringBlockIndex) ? 0 : -1;
    }
}
