/*
 * Query term 'C' that matches an atom when its charge, rounded to the nearest whole number, falls
 * in a parsed range; e.g. a charge of 0.6 counts as 1.
 */
package unnamed;

public class ChargeQuery extends SymbolQuery {
    public ChargeQuery() {
        super('C');
    }
    
    @Override
    protected final boolean matchesAtom(final BaseSequence baseSequence) {
        if (!(baseSequence instanceof Atom3)) {
            return false;
        }
        return this.matchesValue(Math.round(((Atom3)baseSequence).getCharge()));
    }
    
    @Override
    public final SymbolQuery parse(final String s) {
        final ChargeQuery chargeQuery;
        (chargeQuery = new ChargeQuery()).applyParsed(chargeQuery, s);
        return chargeQuery;
    }
}
