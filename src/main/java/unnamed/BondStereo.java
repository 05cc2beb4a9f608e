package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * Perceives E/Z geometry of a double bond from the drawing.
 */
public final class BondStereo {
	private final Bond2 bond;

	public BondStereo(Bond2 bond) {
		this.bond = bond;
	}

	/**
	 * A double bond whose ends each carry two substituents of different rank.
	 */
	public final boolean isStereogenic() {
		if (this.bond.getOrder().getValue() != 2.0f || !this.bond.getRings().isEmpty())
			return false;
		return differs(this.bond.getStart(), this.bond.getEnd()) && differs(this.bond.getEnd(), this.bond.getStart());
	}

	private static boolean differs(Atom3 end, Atom3 other) {
		ArrayList<Atom3> n = AtomStereo.rankedNeighbours(end, other);
		return n.size() == 2 && AtomStereo.compare(end, n.get(0), n.get(1)) != 0;
	}

	/**
	 * E when the senior substituents of both ends lie on opposite sides of the bond, Z when on
	 * the same side; null when not stereogenic, drawn crossed (geometry unknown) or drawn linear.
	 */
	public final StereoDescriptor getDescriptor() {
		if (!isStereogenic() || this.bond.getOrder() == BondOrder.AMBIGUOUS_DOUBLE)
			return null;
		Atom3 a = this.bond.getStart(), b = this.bond.getEnd();
		Atom3 pa = AtomStereo.rankedNeighbours(a, b).get(0), pb = AtomStereo.rankedNeighbours(b, a).get(0);
		float sa = side(a, b, pa == null ? AtomStereo.rankedNeighbours(a, b).get(1) : pa) * (pa == null ? -1 : 1);
		float sb = side(a, b, pb == null ? AtomStereo.rankedNeighbours(b, a).get(1) : pb) * (pb == null ? -1 : 1);
		if (sa == 0 || sb == 0)
			return null;
		return sa * sb > 0 ? StereoDescriptor.DOUBLE_BOND_CIP_ZUSAMMEN : StereoDescriptor.DOUBLE_BOND_CIP_ENTGEGEN;
	}

	public final StereoDescriptor getConfiguration() {
		return getDescriptor();
	}

	private static float side(Atom3 a, Atom3 b, Atom3 p) {
		Point2f pa = a.getPosition2D(), pb = b.getPosition2D(), pp = p.getPosition2D();
		return Math.signum((pb.x - pa.x) * (pp.y - pa.y) - (pb.y - pa.y) * (pp.x - pa.x));
	}
}
