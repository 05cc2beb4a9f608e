/*
 * Query term 'R' that matches an atom by how many rings it belongs to, tested against the parsed
 * ranges; e.g. "R=2-3" matches an atom in two or three rings.
 */
package unnamed;

public class ConnectionQuery extends SymbolQuery {
    public ConnectionQuery() {
        super('R');
    }
    
    @Override
    protected final boolean matchesAtom(final BaseSequence baseSequence) {
        if (!(baseSequence instanceof Atom3)) {
            return false;
        }
        return this.matchesValue(((Atom3)baseSequence).getRings().size());
    }
    
    @Override
    public final SymbolQuery parse(final String s) {
        final ConnectionQuery connectionQuery;
        (connectionQuery = new ConnectionQuery()).applyParsed(connectionQuery, s);
        return connectionQuery;
    }
}
