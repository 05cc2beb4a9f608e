/*
 * Immutable value set once by the constructor; start and end are stored as given, with no check of
 * their order, and the chain is one character.
 */
package unnamed;

/**
 * A HELIX or SHEET record of a PDB file: its chain and inclusive residue number range.
 */
public final class SecondaryStructure {
	private final SecondaryStructureType type;
	private final char chainId;
	private final int start, end;

	public SecondaryStructure(SecondaryStructureType type, char chainId, int start, int end) {
		this.type = type;
		this.chainId = chainId;
		this.start = start;
		this.end = end;
	}

	public SecondaryStructureType getType() {
		return type;
	}

	public char getChainId() {
		return chainId;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}
}
