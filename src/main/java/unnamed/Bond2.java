/*
 * Models one bond as a mutable record: two Atom3 ends, an order, a stereo mark, a ring list and an
 * annotation. It is also a scene node that draws itself as a cylinder. The getter and setter
 * aliases all read or write the same few fields, so the start/first and end/second names are
 * interchangeable. Constructors and setters never touch the atoms' bond sets; only
 * registerWithAtoms or replaceAtom with moveBond do. The invalid flag changes only when refresh or
 * update runs, so it lags any change of order or ends until then.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Color;
import java.util.HashMap;
import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * A bond between two atoms: its order, stereo mark, rings and annotation. A bond joins its atoms'
 * bond sets only through registerWithAtoms (or a container's addBond). In the 3D scene it is
 * drawn as a cylinder.
 */
public class Bond2 extends BaseSequence implements Renderable {

	protected Atom3 startAtom;
	protected Atom3 endAtom;
	protected BondOrder order = BondOrder.SINGLE;
	/** Stereo mark: 0 none, 1 up, -1 down. */
	protected int stereo;
	protected Annotation annotation;
	/** Rings this bond is part of. */
	protected ArrayList rings = new ArrayList();
	/** The named properties, under the name the drawing code uses. */
	protected final HashMap attributes = properties;
	protected String styleName;
	protected Color highlightColor = Color.WHITE;
	protected Color shadeColor = Color.GRAY;
	/** Set when the bond's atoms exceed their valence; the bond is then drawn as a warning. */
	protected boolean invalid;
	private boolean hetero;
	private boolean inMacromolecule;
	private boolean flagged;
	/**
	 * Scene-tree children and settings lists; copy does not carry them over.
	 */
	private final ArrayList children = new ArrayList();
	private final ArrayList settings = new ArrayList();
	/**
	 * The bond's own colour, separate from highlightColor and shadeColor, and not copied by copy.
	 */
	private Color color;

	public Bond2(Atom3 start, Atom3 end) {
		this(start, end, BondOrder.SINGLE);
	}

	public Bond2(Atom3 start, Atom3 end, BondOrder order) {
		this.startAtom = start;
		this.endAtom = end;
		this.order = order;
	}

	public Atom3 getFirstAtom() {
		return startAtom;
	}

	public Atom3 getSecondAtom() {
		return endAtom;
	}

	public Atom3 getStart() {
		return startAtom;
	}

	public Atom3 getEnd() {
		return endAtom;
	}

	public void setFirstAtom(Atom3 atom) {
		startAtom = atom;
	}

	public void setSecondAtom(Atom3 atom) {
		endAtom = atom;
	}

	public void setStartAtom(Atom3 atom) {
		startAtom = atom;
	}

	public void setEndAtom(Atom3 atom) {
		endAtom = atom;
	}

	/** The atom at the other end from the given one, or null when the given one is no end. */
	public Atom3 getOtherAtom(Atom3 atom) {
		if (atom == startAtom) {
			return endAtom;
		}
		return atom == endAtom ? startAtom : null;
	}

	public Atom3 getOther(Atom3 atom) {
		return getOtherAtom(atom);
	}

	public Atom4 getPartner(Atom4 atom) {
		// The cast makes a non-Atom4 other end throw ClassCastException; a null result passes
		// through.
		return (Atom4) getOtherAtom(atom);
	}

	public boolean connects(Atom3 atom) {
		return atom == startAtom || atom == endAtom;
	}

	public boolean hasAtom(Atom3 atom) {
		return connects(atom);
	}

	/** Puts the bond into both atoms' bond sets. */
	public void registerWithAtoms() {
		// Neither the constructors nor the setters call this, so a new bond is not reachable from
		// its atoms until it runs.
		startAtom.getBonds().add(this);
		endAtom.getBonds().add(this);
	}

	/**
	 * Puts newAtom in the place of oldAtom. With moveBond the bond also leaves oldAtom's bond set
	 * and joins newAtom's.
	 */
	public void replaceAtom(Atom4 oldAtom, Atom4 newAtom, boolean moveBond) {
		// Only the first matching end is replaced; if oldAtom is at both ends, the end atom stays.
		if (startAtom == oldAtom) {
			startAtom = newAtom;
		} else if (endAtom == oldAtom) {
			endAtom = newAtom;
		} else {
			// An atom at neither end leaves the bond and both bond sets untouched, even with
			// moveBond.
			return;
		}
		if (moveBond) {
			oldAtom.getBonds().remove(this);
			newAtom.getBonds().add(this);
		}
	}

	public BondOrder getOrder() {
		return order;
	}

	public BondOrder getBondOrder() {
		return order;
	}

	public BondOrder getType() {
		return order;
	}

	public void setOrder(BondOrder order) {
		this.order = order;
		// The container is marked modified through the start atom only. A bond without a start
		// atom, or whose start atom has no container, changes silently; setStereo and the atom
		// setters never mark it.
		if (startAtom != null && startAtom.getContainer() != null) {
			startAtom.getContainer().setModified(true);
		}
	}

	public void setBondType(BondOrder order) {
		setOrder(order);
	}

	public int getStereo() {
		return stereo;
	}

	public void setStereo(int stereo) {
		this.stereo = stereo;
	}

	/** Electron pairs the bond takes from each of its atoms: its order, rounded down. */
	public int getValence() {
		// Example: RESONANCE (1.5) gives 1, HALF_SINGLE (0.5) gives 0, TRIPLE gives 3.
		return (int) order.getValue();
	}

	public boolean isAromatic() {
		// Aromatic as soon as any ring holding the bond is marked aromatic; with no rings it is
		// false, whatever the order.
		for (Object ring : rings) {
			if (((Ring) ring).getAromaticity() == Aromaticity.AROMATIC) {
				return true;
			}
		}
		return false;
	}

	public boolean isDelocalized() {
		return order == BondOrder.RESONANCE || order == BondOrder.DOUBLE_RESONANCE;
	}

	public ArrayList getRings() {
		return rings;
	}

	public HashMap getAttributes() {
		return properties;
	}

	public HashMap getPropertyMap() {
		return properties;
	}

	public Annotation getAnnotation() {
		return annotation;
	}

	public void setAnnotation(Annotation annotation) {
		this.annotation = annotation;
	}

	/** The bond's query annotation, or null. */
	public Annotation getQuery() {
		return annotation;
	}

	/** Sets the bond's query annotation; null removes it. */
	public void setQuery(Annotation query) {
		annotation = query;
	}

	public float getLength() {
		// Throws NullPointerException when either end is unset.
		return startAtom.getCoordinates().distance(endAtom.getCoordinates());
	}

	/** The bond's midpoint. */
	public Point3f getPosition3d() {
		Point3f p = new Point3f(startAtom.getCoordinates());
		// Works on a new Point3f, so moving it halfway to the end atom leaves the start atom's
		// coordinates unchanged.
		p.interpolate(endAtom.getCoordinates(), 0.5F);
		return p;
	}

	public boolean isHetero() {
		return hetero;
	}

	public void setHetero(boolean hetero) {
		this.hetero = hetero;
	}

	public boolean isInMacromolecule() {
		return inMacromolecule;
	}

	public void setInMacromolecule(boolean inMacromolecule) {
		this.inMacromolecule = inMacromolecule;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	/** Marks the bond invalid when either atom has more bond order than its valence allows. */
	public void refresh() {
		// Both atoms must be set; a bond missing either end is always marked valid.
		invalid = startAtom != null && endAtom != null
				&& (overValence(startAtom) || overValence(endAtom));
	}

	private static boolean overValence(Atom3 atom) {
		// Only atoms with no implicit hydrogens, no fixed valence (-1) and an element name found
		// in ElementMap are checked. A negative free-electron count then marks the atom as over
		// its valence.
		return atom.getImplicitHydrogenCount() == 0 && atom.getFixedValence() == -1
				&& ElementMap.elements.containsKey(atom.getName()) && atom.getFreeElectronCount() < 0;
	}

	/** Brings the bond up to date with its atoms. */
	public void update() {
		refresh();
	}

	/**
	 * Draws the renderer's bound cylinder mesh (radius 1 about the y axis, y from 0 to 1) turned
	 * and stretched from the first atom to the second.
	 */
	@Override
	public void render(GL2 gl, ShaderProgram shader, SceneRenderer renderer, DrawOptions options, Matrix model) {
		Point3f a = startAtom.getCoordinates(), b = endAtom.getCoordinates();
		javax.vecmath.Vector3f d = new javax.vecmath.Vector3f(b.x - a.x, b.y - a.y, b.z - a.z);
		float length = d.length();
		// A zero-length bond has no direction to turn the mesh to, so nothing is drawn.
		if (length == 0) {
			return;
		}
		d.scale(1 / length);
		float radius = SettingsRegistry.renderBondsRadius.value;
		options.push();
		options.translate(a.x, a.y, a.z);
		// Turns the mesh's y axis onto d: the axis (d.z, 0, -d.x) is y × d and the angle is
		// acos(d.y). Nearly parallel directions would give a zero axis, so +y needs no turn and -y
		// is flipped by π about x.
		if (Math.abs(d.y) < 0.9999F) {
			options.rotate(Math.acos(d.y), d.z, 0, -d.x);
		} else if (d.y < 0) {
			options.rotate(Math.PI, 1, 0, 0);
		}
		// Stretches the unit mesh to the bond's length along y and to the shared bond radius
		// across it.
		options.scale(radius, length, radius);
		// Loads the composed matrix into the shader before drawing; pop afterwards restores the
		// stack for the next object.
		shader.setModelViewMatrix(gl, options.getTop());
		renderer.getOutline().draw(gl);
		options.pop();
	}

	@Override
	public ArrayList getChildren() {
		return children;
	}

	@Override
	public void addChild(Renderable child) {
		children.add(child);
	}

	@Override
	public String getLabel() {
		return getKind();
	}

	@Override
	public ArrayList getSettings() {
		return settings;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	@Override
	public BaseSequence copy() {
		// The copy shares the same atom objects and is not registered with them. Its rings,
		// annotation, colour, flags and children start empty or at their defaults.
		Bond2 bond = new Bond2(startAtom, endAtom, order);
		bond.stereo = stereo;
		bond.id = id;
		bond.properties.putAll(properties);
		return bond;
	}

	@Override
	public String getKind() {
		return "Bond";
	}
}
