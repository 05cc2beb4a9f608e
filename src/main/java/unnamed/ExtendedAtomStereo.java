package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * Axial stereo of an allene: the centre of C=C=C whose two ends each carry two substituents of
 * different rank. Its configuration follows from the wedges at the ends.
 */
public final class ExtendedAtomStereo extends AtomStereo {
	public ExtendedAtomStereo(Atom3 atom) {
		super(atom);
	}

	private ArrayList<Atom3> ends() {
		ArrayList<Atom3> ends = new ArrayList<Atom3>();
		for (Object o : this.atom.getBonds()) {
			Bond2 bond = (Bond2) o;
			if (bond.getOrder().getValue() == 2.0f)
				ends.add(bond.getOtherAtom(this.atom));
		}
		return ends;
	}

	@Override
	public final boolean isStereogenic() {
		ArrayList<Atom3> ends = ends();
		if (ends.size() != 2 || this.atom.getBonds().size() != 2)
			return false;
		for (Atom3 end : ends) {
			ArrayList<Atom3> n = rankedNeighbours(end, this.atom);
			if (n.size() != 2 || compare(end, n.get(0), n.get(1)) == 0)
				return false;
		}
		return true;
	}

	/**
	 * Ra or Sa, read like a centre from the substituents of both ends, the pair of the first end
	 * above the pair of the second, each wedge or hash bond starting at its own end; null without
	 * wedges.
	 */
	@Override
	public final StereoDescriptor getDescriptor() {
		if (!isStereogenic())
			return null;
		ArrayList<Atom3> ends = ends();
		Point2f c = this.atom.getPosition2D();
		float[][] v = new float[4][];
		for (int i = 0; i < 4; i++) {
			Atom3 end = ends.get(i / 2), other = rankedNeighbours(end, this.atom).get(i % 2);
			Point2f e = end.getPosition2D();
			if (other == null) {
				// an implicit hydrogen lies across the axis from the other substituent of its end,
				// on the other side of the drawing plane
				v[i] = new float[] { 3 * (e.x - c.x) - v[i - 1][0], 3 * (e.y - c.y) - v[i - 1][1], -v[i - 1][2] };
				continue;
			}
			Point2f p = other.getPosition2D();
			v[i] = new float[] { p.x - c.x, p.y - c.y, wedge(end, other) };
		}
		float det = handedness(v);
		// without wedges all four lie in the plane and det is zero; drawing coordinates run
		// downward, which mirrors the handedness
		return det == 0 ? null : det > 0 ? StereoDescriptor.AXIAL_CIP_RECTUS : StereoDescriptor.AXIAL_CIP_SINISTER;
	}
}
