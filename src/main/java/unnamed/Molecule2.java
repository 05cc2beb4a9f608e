/*
 * Defines a molecule that can draw itself on the 2D canvas. Its factory overrides make the shared
 * molecule code create drawable atoms, bonds and rings. Moving the molecule moves every atom and
 * then recomputes ring centres, which depend on the atom positions. Painting draws ring
 * backgrounds first, then bonds, ring marks and atom labels, so that labels end up on top. Bounds
 * come from the atom coordinates, widened by half the first atom's font size when labels are
 * counted.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/**
 * A molecule of the 2D drawing: drawable atoms (Atom4), bonds (DrawableBond) and rings
 * (AromaticRing), painted bonds first and atom labels over them.
 */
public class Molecule2 extends Context implements Drawable {

	/** The molecules a group molecule stands for; empty for a plain molecule. */
	private final ArrayList children = new ArrayList();

	public Molecule2() {
		super(false);
	}

	@Override
	public ArrayList getGlyphs() {
		return new ArrayList();
	}

	public final boolean isGroup() {
		return !children.isEmpty();
	}

	public final ArrayList getChildren() {
		return children;
	}

	@Override
	public ArrayList<Atom4> getAtoms() {
		return atoms;
	}

	@Override
	public ArrayList<DrawableBond> getBonds() {
		return bonds;
	}

	@Override
	public Context newMolecule(boolean sanitized) {
		return new Molecule2();
	}

	@Override
	public Ring newRing() {
		return new AromaticRing();
	}

	@Override
	public Bond2 newBondFrom(Atom3 a, Atom3 b, BondOrder order) {
		return new DrawableBond((Atom4) a, (Atom4) b, order);
	}

	@Override
	public Atom3 newNamedAtom(String name, Point3f point) {
		return new Atom4(name, point);
	}

	@Override
	public Molecule2 copy() {
		return (Molecule2) super.copy();
	}

	@Override
	public String getDescription() {
		return "Molecule";
	}

	/** Whether every atom shows its element: no label stands for a group still to be expanded. */
	public final boolean isExpanded() {
		// Tests the label each atom shows, while canExpand tests the element name each atom
		// carries.
		for (Iterator it = atoms.iterator(); it.hasNext();) {
			Atom4 atom = (Atom4) it.next();
			if (!ElementMap.elements.containsKey(atom.getLabel())) {
				return false;
			}
		}
		return true;
	}

	/** Whether every atom is a known element, so that the molecule can be expanded and named. */
	public final boolean canExpand() {
		for (Iterator it = atoms.iterator(); it.hasNext();) {
			if (!ElementMap.elements.containsKey(((Atom3) it.next()).getName())) {
				return false;
			}
		}
		return true;
	}

	/** The molecule's 3D display options, holding its atoms and bonds. */
	public final MutableIC3Options getOptions() {
		// The option set is built fresh on every call and holds the atom and bond lists as they
		// are at that moment.
		MutableIC3Options options = new MutableIC3Options(this);
		options.getAtoms().addAll(atoms);
		options.getBonds().addAll(bonds);
		return options;
	}

	/** The largest side of the box around the atoms (with radii, one more on each side). */
	public final float getMaxExtent(boolean withRadii) {
		// An empty molecule has extent 0, even with radii.
		if (atoms.isEmpty()) {
			return 0;
		}
		float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
		float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
		float[] p = new float[3];
		for (Object o : atoms) {
			((Atom3) o).getCoordinates().get(p);
			for (int i = 0; i < 3; i++) {
				min[i] = Math.min(min[i], p[i]);
				max[i] = Math.max(max[i], p[i]);
			}
		}
		// For example, atoms spanning 3 in x, 1 in y and 0 in z give 3, or 5 with radii.
		float extent = Math.max(max[0] - min[0], Math.max(max[1] - min[1], max[2] - min[2]));
		return withRadii ? extent + 2 : extent;
	}

	/** Perceives rings again and brings every bond up to date with its atoms. */
	public final void recalculate() {
		// Refreshes first, then updates the bonds, so that the bond updates see the refreshed
		// structure.
		refresh();
		for (Iterator it = bonds.iterator(); it.hasNext();) {
			((Bond2) it.next()).update();
		}
	}

	/** The box around the atom positions; with labels, widened by a label's half size. */
	public final Rectangle2D getBoundingBox() {
		Rectangle2D.Float box = null;
		for (Iterator it = atoms.iterator(); it.hasNext();) {
			Point3f p = ((Atom3) it.next()).getCoordinates();
			if (box == null) {
				// The first atom seeds a zero-size box and later atoms stretch it. With no atoms,
				// the result is an empty rectangle at the origin.
				box = new Rectangle2D.Float(p.x, p.y, 0, 0);
			} else {
				box.add(p.x, p.y);
			}
		}
		return box == null ? new Rectangle2D.Float() : box;
	}

	public final Rectangle2D getBounds2D() {
		return getBoundingBox();
	}

	@Override
	public Rectangle2D getBounds() {
		Rectangle2D box = getBoundingBox();
		// For example, a 12-point font widens every side by 6.
		float half = getFontSize() / 2;
		return new Rectangle2D.Double(box.getX() - half, box.getY() - half, box.getWidth() + 2 * half,
				box.getHeight() + 2 * half);
	}

	public final Point2f getCenter(boolean withLabels) {
		Rectangle2D box = withLabels ? getBounds() : getBoundingBox();
		return new Point2f((float) box.getCenterX(), (float) box.getCenterY());
	}

	public final void setCenter(Point2f center, boolean withLabels) {
		Point2f now = getCenter(withLabels);
		// Moves by the difference between the target and the current centre; the glyphs move
		// along.
		translate(new Point2f(center.x - now.x, center.y - now.y), true);
	}

	/** Puts the centre of the molecule at (x, y). */
	public final void setPosition(float x, float y) {
		setCenter(new Point2f(x, y), false);
	}

	/** Moves the center of the molecule to the given point. */
	public final void translateTo(Point2f point, boolean withLabels) {
		setCenter(point, withLabels);
	}

	/** Moves every atom by the offset; with moveGlyphs their glyphs move along. */
	public final void translate(Point2f offset, boolean moveGlyphs) {
		for (Iterator it = atoms.iterator(); it.hasNext();) {
			Atom4 atom = (Atom4) it.next();
			Point3f p = atom.getCoordinates();
			atom.setPosition(p.x + offset.x, p.y + offset.y, moveGlyphs);
		}
		// Ring centres depend on the atom positions, so they are recomputed only after all the
		// atoms have moved.
		for (Iterator it = rings.iterator(); it.hasNext();) {
			((Ring) it.next()).updateCenter();
		}
	}

	private float getFontSize() {
		// Only the first atom's font is used, and an empty molecule counts as size 0.
		return atoms.isEmpty() ? 0 : ((Atom4) atoms.get(0)).getFont().getSize2D();
	}

	@Override
	public void drawBackground(Graphics2D g) {
		for (Iterator it = rings.iterator(); it.hasNext();) {
			Object ring = it.next();
			((Ring) ring).updateCenter();
			if (ring instanceof Drawable) {
				((Drawable) ring).paintBefore(g);
			}
		}
	}

	/** Paints the bonds, then the labels of the atoms that show one, with their glyphs. */
	@Override
	public void draw(Graphics2D g) {
		for (Iterator it = bonds.iterator(); it.hasNext();) {
			Object bond = it.next();
			if (bond instanceof Drawable) {
				((Drawable) bond).paint(g);
			}
		}
		for (Iterator it = rings.iterator(); it.hasNext();) {
			Object ring = it.next();
			if (ring instanceof Drawable) {
				((Drawable) ring).paint(g);
			}
		}
		for (Iterator it = atoms.iterator(); it.hasNext();) {
			((Atom4) it.next()).paint(g);
		}
	}

	@Override
	public ArrayList getStyleProperties() {
		return new ArrayList();
	}
}
