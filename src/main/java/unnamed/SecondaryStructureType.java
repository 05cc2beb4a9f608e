/*
 * Only these two record kinds are ever told apart.
 */
package unnamed;

/**
 * The kind of a PDB HELIX or SHEET record.
 */
public enum SecondaryStructureType {
	HELIX, SHEET
}
