/*
 * toString supplies the adverb, "horizontally" or "vertically", for text that names the flip.
 */
package unnamed;

/**
 * Direction of a flip: horizontally mirrors x about the centre, vertically mirrors y.
 */
public enum FlipAxis {
	HORIZONTAL, VERTICAL;

	@Override
	public String toString() {
		return this == HORIZONTAL ? "horizontally" : "vertically";
	}
}
