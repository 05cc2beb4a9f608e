package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;

import org.junit.Test;

/**
 * Copy As and Paste Text As Chemical for the line notations, through the parsers that
 * FileFormat2 hands out as those actions take them.
 */
public class LineNotationTest {

	static DataParser paste(final FileFormat2 format, final String text) throws Exception {
		final DataParser parser = format.createParser();
		parser.read(new DocumentReader(new BufferedReader(new StringReader(text)), "from paste as chemical"), false);
		return parser;
	}

	static String copy(final FileFormat2 format, final Molecule2 molecule) throws Exception {
		final StringWriter out = new StringWriter();
		format.createParser().write(new BufferedWriter(out), "Copy As...", new ArrayList(molecule.getAtoms()),
				new ArrayList(molecule.getBonds()), new ArrayList(), new ExportContext());
		return out.toString().trim();
	}

	static int count(final DataParser parser, final BondOrder order) {
		int n = 0;
		for (final Object b : parser.getBonds()) {
			n += ((Bond2) b).getOrder() == order ? 1 : 0;
		}
		return n;
	}

	/** A ROSDAL range with an alternating bond pattern closes benzene; ring and branch come back. */
	@Test
	public void pasteRosdal() throws Exception {
		final DataParser benzene = paste(FileFormat2.ROSDAL, "1=-6-1");
		assertEquals(6, benzene.getAtoms().size());
		assertEquals(3, count(benzene, BondOrder.DOUBLE));
		assertEquals(3, count(benzene, BondOrder.SINGLE));
		final DataParser acid = paste(FileFormat2.ROSDAL, copy(FileFormat2.ROSDAL, MoleculeIO.read("OC(=O)c1ccccc1N", FileFormat2.SMILES)));
		assertEquals(10, acid.getAtoms().size());
		assertEquals(10, acid.getBonds().size());
		assertEquals(4, count(acid, BondOrder.DOUBLE));
	}
}
