/*
 * A numbered position, optionally primed and optionally paired with a second locant. Ordering
 * compares the number, then the primes, then the paired locant.
 */
package unnamed;

/**
 * A position number in a parent chain or ring. Locants of a second, joined ring system carry
 * primes (1', 2').
 */
public final class Locant implements Comparable<Locant> {
	private int number;
	private int primes;
	private Locant end;

	public Locant(int number) {
		this(number, 0);
	}

	public Locant(int number, int primes) {
		this.number = number;
		this.primes = primes;
	}

	/**
	 * The locant of a bond between two atoms that are not next in the numbering: the first one's,
	 * with the other's in parentheses ("1(6)").
	 */
	public Locant(Locant start, Locant end) {
		this(start.number, start.primes);
		this.end = end;
	}

	public final int getNumber() {
		return this.number;
	}

	/**
	 * The position compared against chain lengths and end positions.
	 */
	public final int getValue() {
		return this.number;
	}

	public final Locant copy() {
		// The pairing constructor reuses this locant's number and primes, so the copy shares the
		// same end object.
		return new Locant(this, this.end);
	}

	public final void increment() {
		this.number++;
	}

	/**
	 * Drops the primes, so that the locant counts in the unprimed parent.
	 */
	public final void reset() {
		this.primes = 0;
	}

	@Override
	public final int compareTo(Locant o) {
		int res = this.number != o.number ? Integer.compare(this.number, o.number) : Integer.compare(this.primes, o.primes);
		if (res != 0 || this.end == o.end)
			return res;
		// A locant without an end sorts before one with an end, so "1" comes before "1(6)".
		return this.end == null ? -1 : o.end == null ? 1 : this.end.compareTo(o.end);
	}

	@Override
	public final boolean equals(Object o) {
		return o instanceof Locant && compareTo((Locant) o) == 0;
	}

	@Override
	public final int hashCode() {
		// Only number and primes are hashed; equal locants always share both, so the hash agrees
		// with equals.
		return this.number * 31 + this.primes;
	}

	@Override
	public final String toString() {
		StringBuilder b = new StringBuilder().append(this.number);
		// Two primes print as 1'', and an end adds parentheses, as in 1(6).
		for (int i = 0; i < this.primes; i++)
			b.append('\'');
		if (this.end != null)
			b.append('(').append(this.end).append(')');
		return b.toString();
	}
}
