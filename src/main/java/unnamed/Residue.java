/*
 * Plain holder for one residue: its number, fixed at construction, a name, three
 * secondary-structure flags and five control-point atoms kept in an array. Control point k lives
 * at index k-1. A point never set stays null, and the flags start false.
 */
package unnamed;

/**
 * One residue of a PDB chain with the atoms that place its ribbon: control point 1 is the CA (or
 * P / O5') atom, 2 the carbonyl O (or base anchor), 3 to 5 the base ring atoms of a nucleotide.
 */
public final class Residue {
	/**
	 * Given at construction and never changed.
	 */
	private final int residueNumber;
	private String name;
	private boolean helix, sheet, arrow;
	/**
	 * Indexes 0 to 4 hold control points 1 to 5.
	 */
	private final Atom[] controlPoints = new Atom[5];

	public Residue(int residueNumber) {
		this.residueNumber = residueNumber;
	}

	public int getResidueNumber() {
		return residueNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isHelix() {
		return helix;
	}

	public void setHelix(boolean helix) {
		this.helix = helix;
	}

	public boolean isSheet() {
		return sheet;
	}

	public void setSheet(boolean sheet) {
		this.sheet = sheet;
	}

	public boolean isArrow() {
		return arrow;
	}

	public void setArrow(boolean arrow) {
		this.arrow = arrow;
	}

	public Atom getControlPoint1() {
		return controlPoints[0];
	}

	public void setControlPoint1(Atom atom) {
		controlPoints[0] = atom;
	}

	public Atom getControlPoint2() {
		return controlPoints[1];
	}

	public void setControlPoint2(Atom atom) {
		controlPoints[1] = atom;
	}

	public Atom getControlPoint3() {
		return controlPoints[2];
	}

	public void setControlPoint3(Atom atom) {
		controlPoints[2] = atom;
	}

	public Atom getControlPoint4() {
		return controlPoints[3];
	}

	public void setControlPoint4(Atom atom) {
		controlPoints[3] = atom;
	}

	public Atom getControlPoint5() {
		return controlPoints[4];
	}

	public void setControlPoint5(Atom atom) {
		controlPoints[4] = atom;
	}
}
