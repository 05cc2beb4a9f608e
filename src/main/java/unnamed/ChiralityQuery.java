/*
 * Query term '@' that matches atoms by the stereo code stored in their "normalizer_stereo"
 * property. A set chirality requires that exact code; no chirality accepts any atom that has the
 * property at all.
 */
package unnamed;

public class ChiralityQuery extends SymbolQuery {
    /**
     * Null stands for any chirality, written by toString as 'A'.
     */
    private final Chirality chirality;
    
    public ChiralityQuery() {
        super('@');
        this.chirality = null;
    }
    
    public ChiralityQuery(final Chirality chirality) {
        super('@');
        this.chirality = chirality;
    }
    
    @Override
    protected final boolean matchesAtom(final BaseSequence baseSequence) {
        if (!(baseSequence instanceof Atom3)) {
            return false;
        }
        final String s = (String)((Atom3)baseSequence).getProperties().get("normalizer_stereo");
        if (this.chirality == null) {
            // Any stored code is accepted, but an atom without the property fails.
            return s != null;
        }
        return s != null && this.chirality.getCode().equals(s);
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        if (this.negated) {
            sb.append('!');
        }
        sb.append("@=");
        if (this.chirality == null) {
            sb.append('A');
        }
        else {
            sb.append(this.chirality.getCode());
        }
        return sb.toString();
    }
    
    public final Chirality getChirality() {
        return this.chirality;
    }
    
    @Override
    public final SymbolQuery parse(final String s) {
        // parseTerm strips '!', '=' and the leading '@', so "!@=R" leaves "R" with the negation
        // flag set.
        final HitResult parseTerm = parseTerm(s);
        ChiralityQuery chiralityQuery;
        if (parseTerm.getFirst().equals("R")) {
            chiralityQuery = new ChiralityQuery(Chirality.CHIRAL_CIP_RECTUS);
        }
        else if (parseTerm.getFirst().equals("S")) {
            chiralityQuery = new ChiralityQuery(Chirality.CHIRAL_CIP_SINESTRA);
        }
        else {
            chiralityQuery = new ChiralityQuery((Chirality)null);
        }
        chiralityQuery.setNegated((boolean)parseTerm.getSecond());
        return chiralityQuery;
    }
}
