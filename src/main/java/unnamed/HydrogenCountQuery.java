/*
 * Query term 'H' that matches an atom whose total hydrogen count lies in a parsed range; e.g.
 * "H=1-2" accepts atoms with one or two hydrogens, and non-atoms fail.
 */
package unnamed;

public class HydrogenCountQuery extends SymbolQuery {
    public HydrogenCountQuery() {
        super('H');
    }
    
    @Override
    protected final boolean matchesAtom(final BaseSequence baseSequence) {
        if (!(baseSequence instanceof Atom3)) {
            return false;
        }
        return this.matchesValue(((Atom3)baseSequence).getTotalHydrogenCount());
    }
    
    @Override
    public final SymbolQuery parse(final String s) {
        final HydrogenCountQuery hydrogenCountQuery;
        (hydrogenCountQuery = new HydrogenCountQuery()).applyParsed(hydrogenCountQuery, s);
        return hydrogenCountQuery;
    }
}
