/*
 * Plain data holder for one atom read from a PDB structure. The symbol is fixed, while
 * coordinates, residue, chain and index can be set after construction. getProperties returns the
 * live map, so callers add named values to it directly.
 */
package unnamed;

import java.util.HashMap;

/**
 * A light atom record of a PDB structure: symbol, coordinates, residue and chain, and named
 * properties ("pdb_hetatm", "pdb_isWater").
 */
public final class Atom {

	private final String symbol;
	private float x, y, z;
	/**
	 * Raw map with no key or value types enforced.
	 */
	private final HashMap properties = new HashMap();
	private String residueName;
	private int residueNumber;
	private int chainIndex;
	private int index = -1;

	public Atom(String symbol, float x, float y, float z) {
		this.symbol = symbol;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public String getSymbol() {
		return symbol;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setZ(float z) {
		this.z = z;
	}

	/**
	 * Euclidean distance in the coordinates' units: (0,0,0) to (3,4,0) gives 5.
	 */
	public float distance(Atom other) {
		float dx = x - other.x, dy = y - other.y, dz = z - other.z;
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	public HashMap getProperties() {
		return properties;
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

	/** The atom's place in the structure's atom list, -1 until set. */
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
