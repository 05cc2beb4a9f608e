/*
 * Starts a local search server that serves compounds from an SD file and points the search
 * provider at it through a system property. It then runs File > Search PubChem... twice: a name
 * with no hit must end in a Message dialog, and caffeine must list one hit whose OK loads a page
 * named after it. The property is cleared and the server stopped in the finally, so later tests do
 * not see them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;

import javax.swing.JTextField;

import org.junit.Test;

import search.SearchServer;

/**
 * File > Search PubChem... in the 2D program, against the search stand-in: a name with no
 * compound is answered so, and the hit of a name that has one opens its structure on a new page.
 */
public class PubChemSearchTest extends EditorInput {

	@Test
	public void searchFindsCompoundAndLoadsItsStructure() throws Exception {
		// Port 0 lets the server pick a free port, and getUrl gives the address the provider is
		// told to use.
		final SearchServer server = new SearchServer(0, new File("stubs/search/compounds.sdf"));
		System.setProperty(SearchProvider.SERVER_PROPERTY, server.getUrl());
		try {
			search("no such compound");
			UiSteps.press(UiSteps.dialog("Message"), "OK");
			UiSteps.closed("Message");
			search("caffeine");
			final Dialog hits = UiSteps.dialog("Search PubChem");
			assertTrue(UiSteps.onEdt(new java.util.concurrent.Callable<String>() {
				public String call() {
					return UiSteps.find(hits, javax.swing.JLabel.class, null).getText();
				}
			}).startsWith("1 found"));
			UiSteps.press(hits, "OK");
			UiSteps.closed("Search PubChem");
			assertEquals("caffeine", app.getGui().getWorkspace().getCurrentPage().getName());
			// Caffeine has 14 heavy atoms and 15 bonds between them, so the loaded structure holds
			// no explicit hydrogens.
			assertEquals(14, app.getDocument().getAtomList().size());
			assertEquals(15, app.getDocument().getBondList().size());
		} finally {
			System.clearProperty(SearchProvider.SERVER_PROPERTY);
			server.stop();
		}
	}

	/** Chooses the menu item, types the name into its question and presses OK. */
	private static void search(final String name) throws Exception {
		UiSteps.choose(app, "File", "Search PubChem...");
		final Dialog question = UiSteps.dialog("Search PubChem");
		// The question closes on OK before the next step looks for the result dialog.
		UiSteps.typeInto(UiSteps.find(question, JTextField.class, null), name);
		UiSteps.press(question, "OK");
		UiSteps.closed("Search PubChem");
	}
}
