package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;

import org.junit.Test;

public class TemplatePanelTest {

	private static final String ETHANE = "\n\n  2  1  0  0  0  0  0  0  0  0999 V2000\n"
			+ "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
			+ "    1.5000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
			+ "  1  2  1  0  0  0  0\nM  END\n";

	@Test
	public void aSavedTemplateLoadsBackAndATemplateIsPlacedFromTheWindow() throws Exception {
		AppContext app = EditorStart.start();
		TemplatePanel panel = app.getWidgets().getSequenceWindow();
		Template made = panel.createTemplate("Test Chains");
		made.addEntry("Ethane", ETHANE);
		panel.saveTemplates();

		Template read = new Template(app, panel, new File(AppFiles.templatesDir, "TestChains.cdt"));
		assertEquals(1, read.getEntries().size());
		SplitEntry entry = read.getEntries().get(0);
		assertEquals("Ethane", entry.title);
		ImportDocument parsed = new ImportDocument();
		parsed.setQuiet(true);
		parsed.read(new DocumentReader(new BufferedReader(new StringReader(entry.body)), "Template"), true);
		assertEquals(2, ((Molecule2) parsed.getMolecules().get(0)).getAtoms().size());

		panel.loadTemplate(entry.title, entry.body, false, false);
		assertNotNull(panel.getCurrentTemplate());
		assertEquals(2, panel.getCurrentTemplate().getAtoms().size());
		panel.removeTemplate(made);
	}
}
