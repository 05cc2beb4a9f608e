/*
 * Enumerates bond orders and drawing styles, each with a numeric order. Wedge, bold, wavy and
 * other single-style variants carry 1 and double-style variants 2. ANY and ZERO carry 0, so code
 * that reads the value treats every form of one order alike.
 */
package unnamed;

/**
 * Order of a bond, with the drawn forms of the orders that have several (wedges, bold and
 * ambiguous bonds). The value is the number of electron pairs the bond shares.
 */
public enum BondOrder {
	ZERO(0.0F),
	HALF_SINGLE(0.5F),
	SINGLE(1.0F),
	RESONANCE(1.5F),
	DOUBLE(2.0F),
	TRIPLE(3.0F),
	QUADRUPLE(4.0F),
	QUINTUPLE(5.0F),
	SEXTUPLE(6.0F),
	PROTRUDING(1.0F),
	RECESSED(1.0F),
	AMBIGUOUS_STEREO(1.0F),
	BOLD_SINGLE(1.0F),
	BOLD_HOLLOW(1.0F),
	BOLD_DASHED(1.0F),
	BOLD_AND_THIN_DOUBLE(2.0F),
	AMBIGUOUS_DOUBLE(2.0F),
	DOUBLE_RESONANCE(1.5F),
	ANY(0.0F),
	UNKNOWN(1.0F),
	TWO_ELECTRON(1.0F),
	COVALENT(1.0F),
	WAVY(1.0F),
	ZIGZAG(1.0F),
	STEREO_WAVY(1.0F),
	STEREO_ZIGZAG(1.0F);

	private final float value;

	BondOrder(float value) {
		this.value = value;
	}

	public float getValue() {
		return value;
	}
}
