/*
 * Refreshes the derived geometry of an atom list and a bond list. apply updates every bond, then
 * each atom's glyphs and ring centres, while check recomputes each atom's unusual-valence flag.
 * Entries of other types in either list are skipped, and a null list acts as an empty one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Brings the drawing of a set of atoms and bonds up to date before it is painted: bond
 * geometry, ring centres and glyph positions follow the atoms. Its valence check marks the atoms
 * whose bonds exceed what their element allows.
 */
public final class LayoutEngine {

	private final ArrayList atoms;
	private final ArrayList bonds;

	public LayoutEngine(ArrayList atoms, ArrayList bonds) {
		this.atoms = atoms == null ? new ArrayList() : atoms;
		this.bonds = bonds == null ? new ArrayList() : bonds;
	}

	public LayoutEngine getLayout() {
		return this;
	}

	public LayoutEngine compute() {
		return this;
	}

	public LayoutEngine build() {
		return this;
	}

	public LayoutEngine prepare() {
		return this;
	}

	public LayoutEngine getValenceChecker() {
		return this;
	}

	public void apply() {
		for (Iterator it = bonds.iterator(); it.hasNext();) {
			Object bond = it.next();
			if (bond instanceof Bond2) {
				((Bond2) bond).update();
			}
		}
		for (Iterator it = atoms.iterator(); it.hasNext();) {
			Object atom = it.next();
			if (atom instanceof Atom4) {
				for (Iterator g = ((Atom4) atom).getGlyphs().iterator(); g.hasNext();) {
					((AtomGlyph) g.next()).refresh();
				}
				// A ring shared by several atoms has its centre updated once for each of them.
				for (Iterator r = ((Atom4) atom).getRings().iterator(); r.hasNext();) {
					((Ring) r.next()).updateCenter();
				}
			}
		}
	}

	public void run() {
		apply();
	}

	/** Marks each atom unusual when its known element has fewer electrons left than none. */
	public void check() {
		for (Iterator it = atoms.iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof Atom4) {
				Atom4 atom = (Atom4) o;
				// The flag is set only when all three hold: the name is a known element, the
				// valence is not fixed (-1), and the free electron count is negative.
				atom.getValenceState().setUnusual(ElementMap.elements.containsKey(atom.getName())
						&& atom.getFixedValence() == -1 && atom.getFreeElectronCount() < 0);
			}
		}
	}
}
