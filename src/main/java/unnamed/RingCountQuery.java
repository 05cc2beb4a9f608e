/*
 * Query term 'R' for bonds: matches when the number of rings containing the bond falls in a parsed
 * range; atoms fail, which separates it from the atom query using the same symbol.
 */
package unnamed;

public class RingCountQuery extends SymbolQuery {
    public RingCountQuery() {
        super('R');
    }
    
    @Override
    protected final boolean matchesAtom(final BaseSequence baseSequence) {
        if (!(baseSequence instanceof Bond2)) {
            return false;
        }
        return this.matchesValue(((Bond2)baseSequence).getRings().size());
    }
    
    @Override
    public final SymbolQuery parse(final String s) {
        final RingCountQuery ringCountQuery;
        (ringCountQuery = new RingCountQuery()).applyParsed(ringCountQuery, s);
        return ringCountQuery;
    }
}
