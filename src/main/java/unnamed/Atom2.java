/*
 * An Atom3 subclass used by the 3D scene. render draws one sphere per atom, and the rest of the
 * class holds PDB fields, display flags, and the child, settings and glyph lists that Renderable
 * exposes. copy duplicates the position and scalar fields, so the copy moves on its own.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Color;
import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * An atom of the 3D scene: drawn as a sphere, with what a PDB structure records of it (residue,
 * chain; hetero, water, part of a macromolecule) and its own colour and render settings.
 */
public class Atom2 extends Atom3 implements Renderable {

	private final ArrayList children = new ArrayList();
	private final ArrayList settings = new ArrayList();
	private final ArrayList glyphs = new ArrayList();
	private Color color;
	private boolean hidden;
	private boolean hetero;
	private boolean water;
	private boolean inMacromolecule;
	private String residueName;
	private int residueNumber;
	private int chainIndex;

	public Atom2(String symbol, Point3f position) {
		super(symbol, position);
	}

	/** Draws the atom's sphere (the renderer's bound sphere mesh) at its position. */
	@Override
	public void render(GL2 gl, ShaderProgram shader, SceneRenderer renderer, DrawOptions options, Matrix model) {
		// Every atom gets the same radius: the constant radius times the multiplier from the
		// settings. A constant of 0.3 with multiplier 2 gives 0.6, whatever the element.
		float radius = SettingsRegistry.renderAtomsConstantRadius.value * SettingsRegistry.renderAtomsRadiusMultiplier.value;
		// Push and pop bracket the translate and scale, so this atom's transform doesn't carry
		// over to whatever is drawn next.
		options.push();
		options.translate(position.x, position.y, position.z);
		options.scaleUniform(radius);
		// The shader gets the matrix after the transforms and before the draw; otherwise the
		// sphere would use the previous matrix.
		shader.setModelViewMatrix(gl, options.getTop());
		renderer.getSphere().draw(gl);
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
		return name;
	}

	@Override
	public ArrayList getSettings() {
		return settings;
	}

	/** The label glyphs (AtomGlyph) drawn with the atom. */
	public ArrayList getGlyphs() {
		return glyphs;
	}

	/** The atom's own colour, or null for its element's colour. */
	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isHetero() {
		return hetero;
	}

	public void setHetero(boolean hetero) {
		this.hetero = hetero;
	}

	public boolean isWater() {
		return water;
	}

	public void setWater(boolean water) {
		this.water = water;
	}

	public boolean isInMacromolecule() {
		return inMacromolecule;
	}

	public void setInMacromolecule(boolean inMacromolecule) {
		this.inMacromolecule = inMacromolecule;
	}

	public String getResidueName() {
		return residueName;
	}

	public void setResidueName(String residueName) {
		this.residueName = residueName;
	}

	public int getResidueNumber() {
		return residueNumber;
	}

	public void setResidueNumber(int residueNumber) {
		this.residueNumber = residueNumber;
	}

	public int getChainIndex() {
		return chainIndex;
	}

	public void setChainIndex(int chainIndex) {
		this.chainIndex = chainIndex;
	}

	@Override
	public Atom2 copy() {
		Atom2 atom = new Atom2(name, new Point3f(position));
		atom.id = id;
		atom.charge = charge;
		atom.color = color;
		atom.hidden = hidden;
		atom.hetero = hetero;
		atom.water = water;
		atom.inMacromolecule = inMacromolecule;
		atom.residueName = residueName;
		atom.residueNumber = residueNumber;
		atom.chainIndex = chainIndex;
		// Properties are copied entry by entry into the copy's map. Children, settings and glyphs
		// are not copied, so the copy starts with empty lists.
		atom.properties.putAll(properties);
		return atom;
	}
}
