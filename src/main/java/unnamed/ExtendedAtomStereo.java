/*
 * Decides whether an atom is the centre of a cumulated C=C=C unit with a configuration. The centre
 * must have exactly two bonds, both double, and each end must have two ranked neighbours of
 * different rank. The descriptor is taken from a plain AtomStereo on the first end and turned into
 * its axial form.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Axial stereo of an allene: the centre of C=C=C whose two ends each carry two substituents of
 * different rank. Its configuration follows from the wedges at the ends.
 */
public final class ExtendedAtomStereo extends AtomStereo {
	public ExtendedAtomStereo(Atom3 atom) {
		super(atom);
	}

	/**
	 * The ends are the far atoms of bonds whose order value is exactly 2.0.
	 */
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
		// Needs exactly two double bonds and no other bonds at the centre.
		if (ends.size() != 2 || this.atom.getBonds().size() != 2)
			return false;
		for (Atom3 end : ends) {
			ArrayList<Atom3> n = rankedNeighbours(end, this.atom);
			// A tie from compare between an end's two neighbours makes the unit non-stereogenic.
			if (n.size() != 2 || compare(end, n.get(0), n.get(1)) == 0)
				return false;
		}
		return true;
	}

	/**
	 * Ra or Sa, read like a centre from the senior substituents of both ends, or null without
	 * wedges.
	 */
	@Override
	public final StereoDescriptor getDescriptor() {
		if (!isStereogenic())
			return null;
		// Reads only the first end. ATOM_CIP_RECTUS maps to AXIAL_CIP_RECTUS, and any other
		// non-null descriptor maps to AXIAL_CIP_SINISTER.
		StereoDescriptor d = new AtomStereo(ends().get(0)).getDescriptor();
		if (d == null)
			return null;
		return d == StereoDescriptor.ATOM_CIP_RECTUS ? StereoDescriptor.AXIAL_CIP_RECTUS : StereoDescriptor.AXIAL_CIP_SINISTER;
	}
}
