/*
 * Query bond that, like SmartsAtom, keeps a normalized QueryGroup of conditions and starts out as
 * a single bond.
 */
package unnamed;

public final class SmartsBond extends Bond2 {
    private QueryGroup conditions;

    public SmartsBond(SmartsAtom a, SmartsAtom b, QueryGroup conditions) {
        super(a, b, BondOrder.SINGLE);
        if (conditions == null) {
            this.conditions = new QueryGroup();
        } else {
            conditions.normalize();
            this.conditions = conditions;
        }
    }

    @Override
    public final String getKind() {
        return "SMARTS query Bond";
    }

    public final QueryGroup getConditions() {
        return this.conditions;
    }

    public final SmartsBond copy() {
        // The copy is built with null endpoints, so it keeps the order, stereo, id, properties and
        // shared conditions but not the atoms the bond joined. Its conditions are normalized
        // again.
        SmartsBond n = new SmartsBond(null, null, this.conditions);
        n.setOrder(this.order);
        n.setStereo(this.stereo);
        n.setId(this.id);
        n.getProperties().putAll(this.properties);
        return n;
    }

    @Override
    public final BaseSequence duplicate() {
        return this.copy();
    }
}
