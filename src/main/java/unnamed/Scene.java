/*
 * Holds a 2D drawing's content, or a selection of it. It keeps the molecule list and flat atom and
 * bond lists in step: add and remove change all three together, and select rebuilds them from a
 * set of atoms. The shapes and the four item lists sit beside them. The Tracker and History
 * objects carry the change count and the unsaved flag. add and remove mark the drawing dirty;
 * clear and select do not.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The content of a 2D drawing, or a selection of it: a structure of all its atoms and bonds, with
 * its molecules, the shapes (annotations) and the lists of other items (F, G, I, J), a change
 * count and a modified flag. Its atoms, bonds and rings are those of the drawing's molecules.
 */
public final class Scene extends Molecule2 {

	/**
	 * Order of addition; each molecule's atoms and bonds are also in the inherited flat lists.
	 */
	private final ArrayList<Molecule2> molecules = new ArrayList<>();
	private final ArrayList<Annotation2> annotations = new ArrayList<>();
	/**
	 * Separate lists of items, returned as they are; isEmpty and clear do not look at them.
	 */
	private final ArrayList itemsF = new ArrayList();
	private final ArrayList itemsG = new ArrayList();
	private final ArrayList itemsI = new ArrayList();
	private final ArrayList itemsJ = new ArrayList();
	/**
	 * One Tracker and one History for the scene's whole life; callers read and change them through
	 * the getters.
	 */
	private final Tracker tracker = new Tracker();
	private final History history = new History();

	public Scene() {
		// the drawing's bonds stay on their atoms when they leave the drawing (for undo)
		bonds = new ArrayList();
	}

	/** Counts the changes made to the drawing. */
	public static final class Tracker {
		/**
		 * Changes only through setCount; nothing in this class changes it.
		 */
		private int count;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	/** Whether the drawing changed since it was last saved. */
	public static final class History {
		private boolean dirty;

		public void markDirty() {
			dirty = true;
		}

		public boolean isDirty() {
			return dirty;
		}

		public void markClean() {
			dirty = false;
		}
	}

	public ArrayList<Molecule2> getMolecules() {
		return molecules;
	}

	public ArrayList<Atom4> getAtomList() {
		return atoms;
	}

	public ArrayList<DrawableBond> getBondList() {
		return bonds;
	}

	public ArrayList<Annotation2> getAnnotations() {
		return annotations;
	}

	/**
	 * Another name for getAnnotations, returning the same list.
	 */
	public ArrayList<Annotation2> getShapes() {
		return annotations;
	}

	public ArrayList getItemsF() {
		return itemsF;
	}

	public ArrayList getItemsG() {
		return itemsG;
	}

	public ArrayList getItemsI() {
		return itemsI;
	}

	public ArrayList getItemsJ() {
		return itemsJ;
	}

	public Tracker getTracker() {
		return tracker;
	}

	public History getHistory() {
		return history;
	}

	/** Adds a shape to the drawing. */
	public void add(Annotation2 shape) {
		annotations.add(shape);
		history.markDirty();
	}

	/** Adds a molecule with its atoms and bonds. */
	public void add(Molecule2 molecule) {
		// The molecule's atoms and bonds are appended without a duplicate check, so adding the
		// same molecule twice lists them twice.
		molecules.add(molecule);
		atoms.addAll(molecule.getAtoms());
		bonds.addAll(molecule.getBonds());
		history.markDirty();
	}

	/** Takes the molecules (with their atoms and bonds) and the shapes out of the drawing. */
	public void remove(ArrayList<Molecule2> molecules, ArrayList<Annotation2> shapes) {
		// Each molecule takes its own atoms and bonds with it. removeAll drops every occurrence,
		// including duplicates from repeated adds.
		for (Molecule2 molecule : molecules) {
			this.molecules.remove(molecule);
			atoms.removeAll(molecule.getAtoms());
			bonds.removeAll(molecule.getBonds());
		}
		annotations.removeAll(shapes);
		history.markDirty();
	}

	@Override
	public boolean isEmpty() {
		return atoms.isEmpty() && bonds.isEmpty() && annotations.isEmpty() && molecules.isEmpty();
	}

	/** Empties the selection. */
	public void clear() {
		// Only the lists are emptied; the items, the change count and the dirty flag stay as they
		// are.
		molecules.clear();
		atoms.clear();
		bonds.clear();
		annotations.clear();
	}

	/** Makes the given atoms and shapes the selection, with the bonds between the atoms. */
	public void select(ArrayList atoms, ArrayList shapes) {
		// Any earlier content is dropped first.
		clear();
		for (Object atom : atoms) {
			getAtoms().add((Atom4) atom);
			for (Iterator it = ((Atom4) atom).getBonds().iterator(); it.hasNext();) {
				DrawableBond bond = (DrawableBond) it.next();
				// A bond is taken only when both its ends are among the given atoms, and the
				// contains check stops it being added again from its other end. For example,
				// selecting A and B with bonds A-B and B-C gives A-B once and leaves out B-C.
				if (atoms.contains(bond.getOtherAtom((Atom4) atom)) && !getBonds().contains(bond)) {
					getBonds().add(bond);
				}
			}
			Molecule2 molecule = ((Atom4) atom).getMolecule();
			// Atoms without a molecule add none, and each molecule is listed once however many of
			// its atoms are selected.
			if (molecule != null && !molecules.contains(molecule)) {
				molecules.add(molecule);
			}
		}
		for (Object shape : shapes) {
			annotations.add((Annotation2) shape);
		}
	}

	/** Clears the selected mark of every atom and shape of the drawing. */
	public void clearSelection() {
		// Only the marks of items in this scene's lists are cleared; the lists keep their
		// contents.
		for (Atom4 atom : getAtoms()) {
			atom.setSelected(false);
		}
		for (DrawableBond bond : getBonds()) {
			bond.setSelected(false);
		}
		for (Annotation2 shape : annotations) {
			shape.setSelected(false);
		}
	}
}
