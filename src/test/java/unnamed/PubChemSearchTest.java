package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import search.SearchServer;

/**
 * Searching PubChem by name, as the 2D program's Search PubChem item does, against the search
 * stand-in, and loading the structure of the hit.
 */
public class PubChemSearchTest {

	@Test
	public void searchFindsCompoundAndLoadsItsStructure() throws Exception {
		final SearchServer server = new SearchServer(0, new File("stubs/search/compounds.sdf"));
		System.setProperty(SearchProvider.SERVER_PROPERTY, server.getUrl());
		try {
			final PubChemProvider provider = new PubChemProvider();
			final SearchPage hits = provider.search("caffeine", (String) provider.getSearchFields()[0].getValue(), 0, 20);
			assertEquals(1, hits.getTotal());
			assertEquals(2519, hits.get(0).getCid());
			assertEquals(0, provider.search("no such compound", "ALL", 0, 20).getTotal());
			final CompoundResult result = provider.getCompoundDetails(hits.get(0));
			assertEquals(1, result.getStructures().size());
			assertEquals(14, ((Molecule2) result.getStructures().get(0)).getAtoms().size());
			assertEquals(15, ((Molecule2) result.getStructures().get(0)).getBonds().size());
		} finally {
			System.clearProperty(SearchProvider.SERVER_PROPERTY);
			server.stop();
		}
	}
}
