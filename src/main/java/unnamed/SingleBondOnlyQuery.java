/*
 * Query term 'S' that matches an atom only when every bond on it has the numeric value of a single
 * bond; parsed ranges play no part in the match.
 */
package unnamed;

import java.util.HashSet;

public class SingleBondOnlyQuery extends SymbolQuery {
    public SingleBondOnlyQuery() {
        super('S');
    }
    
    @Override
    protected final boolean matchesAtom(final BaseSequence baseSequence) {
        if (!(baseSequence instanceof Atom3)) {
            return false;
        }
        // Starts true, so an atom with no bonds matches; the loop stops at the first bond of any
        // other order.
        boolean allSingle = true;
        for (final Bond2 bond2 : (HashSet<Bond2>)((Atom3)baseSequence).getBonds()) {
            if (bond2.getOrder().getValue() != BondOrder.SINGLE.getValue()) {
                allSingle = false;
                break;
            }
        }
        return allSingle;
    }
    
    @Override
    public final SymbolQuery parse(final String s) {
        final SingleBondOnlyQuery singleBondOnlyQuery;
        (singleBondOnlyQuery = new SingleBondOnlyQuery()).applyParsed(singleBondOnlyQuery, s);
        return singleBondOnlyQuery;
    }
}
