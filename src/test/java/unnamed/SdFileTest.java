/*
 * Writes a two-record SD file in which each record is a two-atom molecule with its first atom at
 * the origin, converts it with the command-line tool's convert step and reads the result back. The
 * check is that the second record's atoms lie wholly to the right of the first's on x, so
 * converting moves the records apart.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * An SD file of two records converted by the command-line tool: each record keeps a place of
 * its own beside the other, though both files start from the same origin.
 */
public class SdFileTest {

	/**
	 * The format arguments are the title, the second atom's element and the NAME field; the two
	 * atoms are 1.54 apart on x and joined by one single bond.
	 */
	private static final String RECORD = "%s\n  test\n\n  2  1  0  0  0  0  0  0  0  0999 V2000\n"
			+ "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
			+ "    1.5400    0.0000    0.0000 %s   0  0  0  0  0  0  0  0  0  0  0  0\n"
			+ "  1  2  1  0  0  0  0\nM  END\n> <NAME>\n%s\n\n$$$$\n";

	@Test
	public void recordsOfAnSdFileKeepTheirOwnPlaces() throws Exception {
		File dir = Files.createTempDirectory("sdf").toFile();
		File input = new File(dir, "two.sdf");
		File output = new File(dir, "two.mol");
		Files.write(input.toPath(), (String.format(RECORD, "ethane", "C", "ethane") + String.format(RECORD, "methanol", "O", "methanol"))
				.getBytes(StandardCharsets.UTF_8));
		// the command-line tool's converting step, behind its trial restriction
		CommandLineTool.convert(input, output);
		MdlctReader reader = new MdlctReader();
		reader.read(new DocumentReader(output), false);
		assertEquals(4, reader.getAtoms().size());
		float firstRight = Math.max(((Atom3) reader.getAtoms().get(0)).getCoordinates().x, ((Atom3) reader.getAtoms().get(1)).getCoordinates().x);
		float secondLeft = Math.min(((Atom3) reader.getAtoms().get(2)).getCoordinates().x, ((Atom3) reader.getAtoms().get(3)).getCoordinates().x);
		// The comparison is strict, so touching or overlapping x ranges fail; the message shows
		// both values.
		assertTrue(firstRight + " " + secondLeft, secondLeft > firstRight);
	}
}
