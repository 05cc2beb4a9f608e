/*
 * Bond matcher that tests an atom property whose key is built from the search's ring block index
 * on every call.
 */
package unnamed;

/**
 * Matches a structure's bond when both its atoms belong to the search's ring block.
 */
final class RingBlockBondMatcher extends NodeMatcher {

	private final RingBlockSearch search;

	RingBlockBondMatcher(RingBlockSearch search) {
		this.search = search;
	}

	@Override
	public int match(Object t, Object u) {
		String key = "iupac_ringBlock" + search.ringBlockIndex;
		Bond2 bond = (Bond2) u;
		// Only the second argument is read; 0 means both atoms carry the key and -1 means at least
		// one does not.
		return bond.getFirstAtom().getProperties().containsKey(key)
				&& bond.getSecondAtom().getProperties().containsKey(key) ? 0 : -1;
	}
}
