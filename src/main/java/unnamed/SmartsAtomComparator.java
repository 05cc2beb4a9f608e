/*
 * Matches a query atom against a plain atom, in either argument order, by evaluating the query
 * atom's conditions. It returns 0 on a match, and -1 on failure or when both or neither argument
 * is a SmartsAtom.
 */
package unnamed;

public final class SmartsAtomComparator extends NodeMatcher {
    public SmartsAtomComparator() {
        super(MatchMode.QUERY);
    }

    @Override
    public final int match(Object t, Object u) {
        Atom3 qa = null;
        Atom3 sa = null;
        Atom3 a1 = (Atom3)t;
        Atom3 a2 = (Atom3)u;
        if (a1 instanceof SmartsAtom) {
            sa = (SmartsAtom)a1;
        } else {
            qa = a1;
        }

        if (a2 instanceof SmartsAtom) {
            sa = (SmartsAtom)a2;
        } else {
            qa = a2;
        }

        if (qa != null && sa != null) {
            return ((SmartsAtom)sa).getConditions().matches(qa) ? 0 : -1;
        } else {
            return -1;
        }
    }
}
