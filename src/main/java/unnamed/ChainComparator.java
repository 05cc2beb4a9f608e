/*
 * Orders chains by their number of steps alone, largest first.
 */
package unnamed;

import java.util.Comparator;

/**
 * Sorts template candidates so that larger templates come first and claim their atoms before
 * smaller ones.
 */
public final class ChainComparator implements Comparator<Chain> {
	private final IupacNamer namer;

	public ChainComparator(IupacNamer namer) {
		this.namer = namer;
	}

	@Override
	public final int compare(Chain a, Chain b) {
		// For a six-step chain a against a five-step chain b this gives 5 - 6 = -1, so a sorts
		// first.
		return b.size() - a.size();
	}
}
