/*
 * Query term for double-bond geometry. It matches only Bond2 objects, comparing their
 * "normalizer_stereo" property with a descriptor's value. A null descriptor accepts any stereo
 * value that is present and prints as @=A.
 */
package unnamed;

public class StereoQuery extends SymbolQuery {
    private final StereoDescriptor stereo;

    public StereoQuery() {
        super('@');
        this.stereo = null;
    }

    public StereoQuery(StereoDescriptor stereo) {
        super('@');
        this.stereo = stereo;
    }

    @Override
    protected final boolean matchesAtom(BaseSequence a) {
        if (!(a instanceof Bond2)) {
            return false;
        } else {
            String val = (String)((Bond2)a).getProperties().get("normalizer_stereo");
            if (this.stereo == null) {
                return val != null;
            } else if (val == null) {
                return false;
            } else {
                return this.stereo.getValue().equals(val);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        if (this.negated) {
            b.append('!');
        }

        b.append("@=");
        if (this.stereo == null) {
            b.append('A');
        } else {
            b.append(this.stereo.getValue());
        }

        return b.toString();
    }

    public final StereoDescriptor getStereo() {
        return this.stereo;
    }

    /**
     * A term parsed to name Z gives a query for DOUBLE_BOND_CIP_ZUSAMMEN, and any name other than
     * E or Z gives the any-stereo query. A new object is returned, leaving this one unchanged, and
     * its negation comes from the parsed value.
     */
    @Override
    public final SymbolQuery parse(String str) {
        HitResult nv = this.parseTerm(str);
        StereoQuery dq;
        if (((String)nv.getName()).equals("E")) {
            dq = new StereoQuery(StereoDescriptor.DOUBLE_BOND_CIP_ENTGEGEN);
        } else if (((String)nv.getName()).equals("Z")) {
            dq = new StereoQuery(StereoDescriptor.DOUBLE_BOND_CIP_ZUSAMMEN);
        } else {
            dq = new StereoQuery(null);
        }

        dq.setNegated(((Boolean)nv.getValue()).booleanValue());
        return dq;
    }
}
