/*
 * Query term under the symbol 'A' that matches a bond only when the bond reports itself aromatic;
 * anything that is not a bond fails here, and negation is applied afterwards by the base class's
 * matches.
 */
package unnamed;

public class AromaticBondQuery extends SymbolQuery {
    public AromaticBondQuery() {
        super('A');
    }
    
    @Override
    protected final boolean matchesAtom(final BaseSequence baseSequence) {
        if (!(baseSequence instanceof Bond2)) {
            return false;
        }
        return ((Bond2)baseSequence).isAromatic();
    }
    
    @Override
    public final SymbolQuery parse(final String s) {
        final AromaticBondQuery aromaticBondQuery;
        (aromaticBondQuery = new AromaticBondQuery()).applyParsed(aromaticBondQuery, s);
        return aromaticBondQuery;
    }
}
