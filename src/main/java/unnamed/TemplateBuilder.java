/*
 * Lays out a grid of hexagonal carbon rings, reusing any atom already at a vertex so that
 * neighbouring rings share atoms, and bonds each ring's perimeter once. All bonds start as
 * resonance bonds; once the grid is complete, KekuleStructureAssigner chooses the alternating
 * single and double bonds.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * Builds the flattened drawing of a nanotube: a sheet of hexagons (count across, height rows),
 * zigzag or turned for armchair, with alternating double bonds.
 */
public final class TemplateBuilder {

	private final boolean armchair;

	public TemplateBuilder(boolean armchair) {
		this.armchair = armchair;
	}

	public boolean isArmchair() {
		return armchair;
	}

	/** The sheet of count x max(1, height) hexagons; depth shifts each row by half a hexagon. */
	public Molecule2 build(RingType type, int count, int depth, int height) {
		float len = Constants.bondLength.value;
		// Vertices at 30 degrees plus multiples of 60 give pointy-topped hexagons, whose width
		// across the flats is root 3 times the bond length. With rows 1.5 bond lengths apart,
		// neighbouring rings meet edge to edge.
		float w = (float) (Math.sqrt(3) * len);
		Molecule2 molecule = new Molecule2();
		ArrayList atoms = new ArrayList();
		for (int row = 0; row < Math.max(1, height); row++) {
			for (int col = 0; col < Math.max(1, count); col++) {
				// Odd rows are shifted by half a hexagon; a positive depth moves the shift to the
				// even rows instead.
				float cx = col * w + ((row + (depth > 0 ? 1 : 0)) % 2) * w / 2;
				float cy = row * 1.5F * len;
				Atom4 previous = null, first = null;
				for (int k = 0; k < 6; k++) {
					double a = Math.PI / 6 + k * Math.PI / 3;
					float x = cx + len * (float) Math.cos(a), y = cy + len * (float) Math.sin(a);
					// Swapping x and y mirrors the sheet across the line x = y, so the rows run
					// vertically.
					if (type == RingType.ARMCHAIR) {
						float t = x;
						x = y;
						y = t;
					}
					Atom4 atom = atomAt(molecule, atoms, x, y, len);
					if (previous != null) {
						bond(molecule, previous, atom);
					} else {
						first = atom;
					}
					previous = atom;
				}
				bond(molecule, previous, first);
			}
		}
		molecule.refresh();
		new KekuleStructureAssigner(molecule).assignKekule();
		molecule.refresh();
		return molecule;
	}

	private static Atom4 atomAt(Molecule2 molecule, ArrayList atoms, float x, float y, float len) {
		for (Object o : atoms) {
			Atom4 atom = (Atom4) o;
			// Vertices within a tenth of a bond length in both x and y count as the same atom,
			// which absorbs float rounding between rings.
			if (Math.abs(atom.getCoordinates().x - x) < len / 10 && Math.abs(atom.getCoordinates().y - y) < len / 10) {
				return atom;
			}
		}
		Atom4 atom = new Atom4(Element2.CARBON.getSymbol(), new Point3f(x, y, 0));
		atoms.add(atom);
		molecule.addAtom(atom);
		return atom;
	}

	private static void bond(Molecule2 molecule, Atom4 a, Atom4 b) {
		// Skipped when the two atoms are already bonded, so an edge shared by two rings gets only
		// one bond.
		for (Object o : a.getBonds()) {
			if (((Bond2) o).getOtherAtom(a) == b) {
				return;
			}
		}
		molecule.addBond(new DrawableBond(a, b, BondOrder.RESONANCE));
	}
}
