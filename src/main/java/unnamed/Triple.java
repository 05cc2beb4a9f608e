/*
 * An immutable holder of three untyped values, so callers cast what the getters return.
 */
package unnamed;

/**
 * Three values kept together, such as a locant, a flag and a bond.
 */
public class Triple {

	/**
	 * The constructor checks nothing, so any of the three may be null.
	 */
	private final Object first;
	private final Object second;
	private final Object third;

	public Triple(Object first, Object second, Object third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public final Object getFirst() {
		return first;
	}

	public final Object getSecond() {
		return second;
	}

	public final Object getThird() {
		return third;
	}
}
