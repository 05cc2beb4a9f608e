/*
 * Three states a ring can take: none, aromatic or antiaromatic.
 */
package unnamed;

/**
 * Ring aromaticity that the aromaticity classifier assigns.
 */
public enum Aromaticity {
	NONE, AROMATIC, ANTIAROMATIC
}
