/*
 * Exposes an RCSB PDB provider with a single "Any Field" search field and a static source
 * reference. Its search and getCompoundDetails methods return null rather than a page or result,
 * so callers receive null from both.
 */
package unnamed;

/**
 * A searching provider for the RCSB PDB database.
 */
public final class RcsbProvider extends SearchProvider {

	public static final Reference sourceInfo;

	static {
		sourceInfo = new Reference(ReferenceType.WEBSITE);
		sourceInfo.setTitle("The RCSB PDB RESTful Web Service interface");
		sourceInfo.setSeries("http://www.rcsb.org/pdb/software/rest.do");
		sourceInfo.setYear(2015);
	}

	private static HitResult[] searchFields = new HitResult[]{new HitResult("Any Field", "ALL")};

	@Override
	public final String getName() {
		return "RCSB";
	}

	@Override
	public final HitResult[] getSearchFields() {
		return searchFields;
	}

	@Override
	public final SearchPage search(String query, String field, int start, int max) {
		return null;
	}

	@Override
	public final CompoundResult getCompoundDetails(Compound compound) {
		return null;
	}
}
