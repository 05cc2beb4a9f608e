/*
 * Places two concentric rings of carbon atoms, the inner one at half the outer radius, and joins
 * them with ring bonds and spokes.
 */
package unnamed;

import javax.vecmath.Point3f;

/**
 * Builds the drawing of a prism of n corners: an outer n-gon with bond-length sides, an inner
 * one, and a bond from each outer corner to its inner corner, centred on the origin.
 */
public final class PrismBuilder {

	private PrismBuilder() {
	}

	public static Molecule2 build(int n) {
		float len = Constants.bondLength.value;
		// This is the circumradius of a regular n-gon with side len, s / (2 sin(π/n)); for n = 6,
		// sin(π/6) = 0.5, so the radius equals len.
		float radius = (float) (len / 2 / Math.sin(Math.PI / n));
		Molecule2 molecule = new Molecule2();
		Atom4[] outer = new Atom4[n], inner = new Atom4[n];
		for (int i = 0; i < n; i++) {
			double a = 2 * Math.PI * i / n;
			outer[i] = new Atom4(Element2.CARBON.getSymbol(), new Point3f(radius * (float) Math.cos(a), radius * (float) Math.sin(a), 0));
			// At half the radius, the inner sides and the spokes are each half of the outer side
			// length.
			inner[i] = new Atom4(Element2.CARBON.getSymbol(), new Point3f(0.5F * radius * (float) Math.cos(a), 0.5F * radius * (float) Math.sin(a), 0));
			molecule.addAtom(outer[i]);
			molecule.addAtom(inner[i]);
		}
		for (int i = 0; i < n; i++) {
			// The index (i + 1) % n joins the last corner back to the first, closing each ring.
			molecule.addBond(new DrawableBond(outer[i], outer[(i + 1) % n]));
			molecule.addBond(new DrawableBond(inner[i], inner[(i + 1) % n]));
			molecule.addBond(new DrawableBond(outer[i], inner[i]));
		}
		// Called once after all atoms and bonds are added, so the molecule updates from its
		// finished contents.
		molecule.refresh();
		return molecule;
	}
}
