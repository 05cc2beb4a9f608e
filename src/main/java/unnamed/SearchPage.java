/*
 * An ArrayList of the Compound hits on one results page, with its position in the full result.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One page of search hits: hits start (inclusive) to end (exclusive) of total.
 */
public final class SearchPage extends ArrayList<Compound> {
	private final int start;
	private final int end;
	private final int total;

	/**
	 * For example, start 20, end 40 and total 95 describe hits 21 to 40 of 95.
	 */
	public SearchPage(final int start, final int end, final int total) {
		this.start = start;
		this.end = end;
		this.total = total;
	}

	public final int getStart() {
		return start;
	}

	public final int getEnd() {
		return end;
	}

	public final int getTotal() {
		return total;
	}
}
