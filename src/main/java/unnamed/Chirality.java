/*
 * Pairs each CIP descriptor constant with its one-letter code, which is read through getCode.
 */
package unnamed;

/**
 * CIP descriptor of a stereo centre, with the code stored in an atom's "normalizer_stereo"
 * property.
 */
public enum Chirality {
	CHIRAL_CIP_RECTUS("R"),
	CHIRAL_CIP_SINESTRA("S");

	private final String code;

	Chirality(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
