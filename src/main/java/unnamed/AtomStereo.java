package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Collections;
import java.util.HashSet;

import javax.vecmath.Point2f;

/**
 * Perceives a tetrahedral stereocentre from the drawing: four different substituents by CIP
 * rank, and a wedge or hash bond starting at the centre that fixes the configuration.
 */
public class AtomStereo {
	protected final Atom3 atom;

	public AtomStereo(Atom3 atom) {
		this.atom = atom;
	}

	/**
	 * The neighbours of an atom, in descending CIP rank. An implicit hydrogen counts as null, the
	 * lowest rank.
	 */
	static ArrayList<Atom3> rankedNeighbours(final Atom3 centre, Atom3 exclude) {
		ArrayList<Atom3> list = new ArrayList<Atom3>();
		for (Object o : centre.getBonds()) {
			Atom3 other = ((Bond2) o).getOtherAtom(centre);
			if (other != exclude)
				list.add(other);
		}
		for (int i = 0; i < centre.getImplicitHydrogenCount(); i++)
			list.add(null);
		Collections.sort(list, new Comparator<Atom3>() {
			public int compare(Atom3 a, Atom3 b) {
				return AtomStereo.compare(centre, b, a);
			}
		});
		return list;
	}

	/**
	 * Compares two branches from the centre by CIP rules: atomic numbers sphere by sphere, with
	 * multiple bonds counted as duplicated atoms. Zero means the branches could not be told
	 * apart.
	 */
	static int compare(Atom3 centre, Atom3 a, Atom3 b) {
		ArrayList<Atom3> sa = new ArrayList<Atom3>(), sb = new ArrayList<Atom3>();
		HashSet<Atom3> va = new HashSet<Atom3>(), vb = new HashSet<Atom3>();
		va.add(centre);
		vb.add(centre);
		if (a != null)
			sa.add(a);
		if (b != null)
			sb.add(b);
		int res = Integer.compare(number(a), number(b));
		for (int depth = 0; res == 0 && depth < 8 && !(sa.isEmpty() && sb.isEmpty()); depth++) {
			ArrayList<Integer> la = new ArrayList<Integer>(), lb = new ArrayList<Integer>();
			sa = sphere(sa, va, la);
			sb = sphere(sb, vb, lb);
			for (int i = 0; res == 0 && i < Math.max(la.size(), lb.size()); i++)
				res = Integer.compare(i < la.size() ? la.get(i) : 0, i < lb.size() ? lb.get(i) : 0);
		}
		return res;
	}

	private static int number(Atom3 a) {
		if (a == null)
			return 1;
		Element2 e = (Element2) ElementMap.bySymbol.get(a.getName());
		return e == null ? 0 : e.getAtomicNumber();
	}

	/**
	 * The next sphere of atoms, adding the sorted atomic numbers (duplicates and hydrogens
	 * included) to the list.
	 */
	private static ArrayList<Atom3> sphere(ArrayList<Atom3> atoms, HashSet<Atom3> visited, ArrayList<Integer> numbers) {
		ArrayList<Atom3> next = new ArrayList<Atom3>();
		visited.addAll(atoms);
		for (Atom3 atom : atoms) {
			for (Object o : atom.getBonds()) {
				Bond2 bond = (Bond2) o;
				Atom3 other = bond.getOtherAtom(atom);
				int times = Math.max(1, (int) bond.getOrder().getValue());
				if (visited.contains(other)) {
					times--;
				} else {
					next.add(other);
				}
				for (int i = 0; i < times; i++)
					numbers.add(number(other));
			}
			for (int i = 0; i < atom.getImplicitHydrogenCount(); i++)
				numbers.add(1);
		}
		Collections.sort(numbers, Collections.reverseOrder());
		return next;
	}

	/**
	 * Whether all substituents differ in rank.
	 */
	public boolean isStereogenic() {
		ArrayList<Atom3> n = rankedNeighbours(this.atom, null);
		if (n.size() != 4)
			return false;
		for (int i = 0; i < 3; i++)
			if (compare(this.atom, n.get(i), n.get(i + 1)) == 0)
				return false;
		return true;
	}

	/**
	 * Whether a bond drawn as of unknown stereo (wavy) starts at the atom.
	 */
	public boolean isUndetermined() {
		for (Object o : this.atom.getBonds())
			if (((Bond2) o).getOrder() == BondOrder.AMBIGUOUS_STEREO && ((Bond2) o).getStart() == this.atom)
				return true;
		return false;
	}

	/**
	 * R or S from the wedges drawn at the centre, or null when none is drawn.
	 */
	public StereoDescriptor getDescriptor() {
		ArrayList<Atom3> n = rankedNeighbours(this.atom, null);
		Point2f c = this.atom.getPosition2D();
		float[][] v = new float[4][];
		boolean wedged = false;
		float zSum = 0, xSum = 0, ySum = 0;
		for (int i = 0; i < 4 && i < n.size(); i++) {
			Atom3 other = n.get(i);
			if (other == null)
				continue;
			Point2f p = other.getPosition2D();
			float z = wedge(this.atom, other);
			wedged |= z != 0;
			v[i] = new float[] { p.x - c.x, p.y - c.y, z };
			xSum += v[i][0];
			ySum += v[i][1];
			zSum += z;
		}
		if (!wedged)
			return null;
		if (v[3] == null)
			v[3] = new float[] { -xSum, -ySum, zSum > 0 ? -1 : 1 };
		float det = handedness(v);
		// drawing coordinates run downward, which mirrors the handedness
		return det == 0 ? null : det > 0 ? StereoDescriptor.ATOM_CIP_RECTUS : StereoDescriptor.ATOM_CIP_SINISTER;
	}

	/**
	 * 1 when a wedge bond from the centre leads to the other atom, -1 for a hash bond, 0 for a
	 * bond in the plane of the drawing.
	 */
	static float wedge(Atom3 centre, Atom3 other) {
		float z = 0;
		for (Object o : centre.getBonds()) {
			Bond2 bond = (Bond2) o;
			if (bond.hasAtom(other) && bond.getStart() == centre) {
				if (bond.getStereo() > 0 || bond.getOrder() == BondOrder.PROTRUDING)
					z = 1;
				else if (bond.getStereo() < 0 || bond.getOrder() == BondOrder.RECESSED)
					z = -1;
			}
		}
		return z;
	}

	/**
	 * The determinant of the first three positions less the fourth, the positions in descending
	 * rank: its sign is the handedness, and zero means that they lie in one plane.
	 */
	static float handedness(float[][] v) {
		float[] a = new float[3], b = new float[3], d = new float[3];
		for (int k = 0; k < 3; k++) {
			a[k] = v[0][k] - v[3][k];
			b[k] = v[1][k] - v[3][k];
			d[k] = v[2][k] - v[3][k];
		}
		return a[0] * (b[1] * d[2] - b[2] * d[1]) - a[1] * (b[0] * d[2] - b[2] * d[0]) + a[2] * (b[0] * d[1] - b[1] * d[0]);
	}
}
