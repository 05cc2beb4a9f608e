package unnamed;

/**
 * Two values kept together, such as a structure and its name.
 */
public final class Pair {

	private final Object first;
	private final Object second;

	public Pair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	public final Object getFirst() {
		return first;
	}

	public final Object getSecond() {
		return second;
	}
}
