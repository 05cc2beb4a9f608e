/*
 * Query term 'x' that matches an atom by its bond count minus its explicit hydrogen count; e.g.
 * four bonds with an explicit hydrogen count of one give 3, which "x=3" accepts.
 */
package unnamed;

public class DegreeQuery extends SymbolQuery {
    public DegreeQuery() {
        super('x');
    }
    
    @Override
    protected final boolean matchesAtom(final BaseSequence baseSequence) {
        if (!(baseSequence instanceof Atom3)) {
            return false;
        }
        final Atom3 atom3 = (Atom3)baseSequence;
        return this.matchesValue(atom3.getBonds().size() - atom3.getExplicitHydrogenCount());
    }
    
    @Override
    public final SymbolQuery parse(final String s) {
        final DegreeQuery degreeQuery;
        (degreeQuery = new DegreeQuery()).applyParsed(degreeQuery, s);
        return degreeQuery;
    }
}
