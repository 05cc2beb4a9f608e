package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FileScanWorkerTest {

	private static final String ETHANOL = "ethanol\n\n\n  3  2  0  0  0  0  0  0  0  0999 V2000\n"
			+ "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
			+ "    1.5000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
			+ "    2.2500    1.3000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
			+ "  1  2  1  0  0  0  0\n  2  3  1  0  0  0  0\nM  END\n";

	@Test
	public void findsTheFileThatHoldsTheStructure() throws Exception {
		File dir = Files.createTempDirectory("search").toFile();
		File hit = new File(dir, "ethanol.mol");
		Files.writeString(hit.toPath(), ETHANOL);
		Files.writeString(new File(dir, "notes.txt").toPath(), "no structure here");

		DataParser parser = FileFormat2.MOL.createParser();
		parser.read(new DocumentReader(hit), true);
		Molecule2 query = (Molecule2) parser.getMolecules().get(0);

		SearchPanel panel = new SearchPanel(EditorStart.start());
		panel.getQueries().add(query);
		Constants.searchPath.value = dir.getAbsolutePath();
		new FileScanWorker(EditorStart.start(), panel).doInBackground();
		EventQueue.invokeAndWait(() -> { });
		assertEquals(1, panel.getPaths().size());
		assertEquals(File.separator + "ethanol.mol", panel.getPaths().get(0));
		// the structure found keeps its atoms; the hit is marked in the highlight colour
		Molecule2 found = (Molecule2) ((java.util.ArrayList) panel.getResultLists().get(0)).get(0);
		assertEquals("O", found.getAtoms().get(2).getSymbol());
		assertEquals(Constants.HIGHLIGHT_COLOR.value, found.getAtoms().get(2).getColor());
		assertEquals(Constants.HIGHLIGHT_COLOR.value, found.getBonds().get(1).getColor());
	}
}
