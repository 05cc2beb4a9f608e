/*
 * Query atom whose match rules live in a QueryGroup that is normalized when the atom is built; a
 * null group becomes an empty one.
 */
package unnamed;

public final class SmartsAtom extends Atom3 {
    private QueryGroup conditions;

    public SmartsAtom(QueryGroup conditions) {
        if (conditions == null) {
            this.conditions = new QueryGroup();
        } else {
            conditions.normalize();
            this.conditions = conditions;
        }
    }

    @Override
    public final String getKind() {
        return "SMARTS query Atom";
    }

    public final QueryGroup getConditions() {
        return this.conditions;
    }

    public final SmartsAtom copy() {
        // The copy shares the same conditions object, which the constructor normalizes again, and
        // it takes over the id and properties.
        SmartsAtom n = new SmartsAtom(this.conditions);
        n.setId(this.id);
        n.getProperties().putAll(this.properties);
        return n;
    }

    @Override
    public final BaseSequence duplicate() {
        return this.copy();
    }
}
