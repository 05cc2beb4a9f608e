/*
 * Query term under the symbol 'A' that matches an atom lying in an aromatic ring; non-atoms fail,
 * and parse builds a fresh instance whose negation and ranges come from the term text.
 */
package unnamed;

public class AromaticQuery extends SymbolQuery {
    public AromaticQuery() {
        super('A');
    }
    
    @Override
    protected final boolean matchesAtom(final BaseSequence baseSequence) {
        if (!(baseSequence instanceof Atom3)) {
            return false;
        }
        return ((Atom3)baseSequence).hasAromaticRing();
    }
    
    @Override
    public final SymbolQuery parse(final String s) {
        final AromaticQuery aromaticQuery;
        (aromaticQuery = new AromaticQuery()).applyParsed(aromaticQuery, s);
        return aromaticQuery;
    }
}
