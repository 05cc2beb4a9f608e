/*
 * Lists the six CIP descriptor kinds, each holding one string that serves as both the stored value
 * and the label.
 */
package unnamed;

/**
 * CIP stereo descriptors: the value is the letter stored on atoms and bonds, the label the form
 * written in names.
 */
public enum StereoDescriptor {
	ATOM_CIP_RECTUS("R"),
	ATOM_CIP_SINISTER("S"),
	AXIAL_CIP_RECTUS("Ra"),
	AXIAL_CIP_SINISTER("Sa"),
	DOUBLE_BOND_CIP_ENTGEGEN("E"),
	DOUBLE_BOND_CIP_ZUSAMMEN("Z");

	private final String value;

	StereoDescriptor(String value) {
		this.value = value;
	}

	public final String getValue() {
		return this.value;
	}

	/**
	 * Gives the same string as getValue for every constant, e.g. "Ra" for AXIAL_CIP_RECTUS.
	 */
	public final String getLabel() {
		return this.value;
	}
}
