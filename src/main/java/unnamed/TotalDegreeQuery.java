/*
 * Query term 'X' that matches an atom by its bond count plus its implicit hydrogen count; e.g. two
 * bonds and two implicit hydrogens give 4, which "X=4" accepts.
 */
package unnamed;

public class TotalDegreeQuery extends SymbolQuery {
    public TotalDegreeQuery() {
        super('X');
    }
    
    @Override
    protected final boolean matchesAtom(final BaseSequence baseSequence) {
        if (!(baseSequence instanceof Atom3)) {
            return false;
        }
        final Atom3 atom3 = (Atom3)baseSequence;
        return this.matchesValue(atom3.getBonds().size() + atom3.getImplicitHydrogenCount());
    }
    
    @Override
    public final SymbolQuery parse(final String s) {
        final TotalDegreeQuery totalDegreeQuery;
        (totalDegreeQuery = new TotalDegreeQuery()).applyParsed(totalDegreeQuery, s);
        return totalDegreeQuery;
    }
}
