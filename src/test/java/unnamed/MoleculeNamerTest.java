package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Names drawn structures the way the 2D program asks MoleculeNamer for them, and reads
 * structures back from names.
 */
public class MoleculeNamerTest {

	@BeforeClass
	public static void options() {
		Constants.NON_SYSTEMATIC_NAMES.value = false;
		Constants.PLACE_FIRST_SUFFIX_LOCANT.value = true;
		Constants.POLYACENE_NAMES.value = true;
		Constants.METHOD_A_FOR_FUNCTIONAL_GROUPS.value = true;
		Constants.CAPITALIZE_FIRST_CHARACTER.value = false;
	}

	@AfterClass
	public static void defaults() {
		for (BoolParam option : new BoolParam[] { Constants.NON_SYSTEMATIC_NAMES, Constants.PLACE_FIRST_SUFFIX_LOCANT, Constants.POLYACENE_NAMES,
				Constants.METHOD_A_FOR_FUNCTIONAL_GROUPS, Constants.CAPITALIZE_FIRST_CHARACTER })
			option.reset();
	}

	private static String name(String smiles) throws Exception {
		return new MoleculeNamer().nameMolecule(MoleculeIO.read(smiles, FileFormat2.SMILES));
	}

	@Test
	public void namesSimpleStructures() throws Exception {
		assertEquals("ethanol", name("CCO"));
		assertEquals("2-methylpropane", name("CC(C)C"));
		assertEquals("benzene", name("c1ccccc1"));
		assertEquals("cyclohexanol", name("OC1CCCCC1"));
		assertEquals("ethanoic acid", name("CC(=O)O"));
	}

	@Test
	public void choosesParentAndNumbering() throws Exception {
		assertEquals("3-methylbutanoic acid", name("CC(C)CC(=O)O"));
		assertEquals("butanedioic acid", name("OC(=O)CCC(=O)O"));
		assertEquals("ethyl ethanoate", name("CCOC(=O)C"));
		assertEquals("2,2,4-trimethylpentane", name("CC(C)CC(C)(C)C"));
		assertEquals("pyridine", name("c1ccncc1"));
		assertEquals("naphthalene", name("c1ccc2ccccc2c1"));
		assertEquals("bicyclo[2.2.2]octane", name("C1CC2CCC1CC2"));
		assertEquals("2-piperidinone", name("O=C1CCCCN1"));
		assertEquals("spiro[4.5]decane", name("C1CCC2(CC1)CCCC2"));
		assertEquals("1,4-dioxane", name("C1COCCO1"));
	}

	@Test
	public void refusesUnnamableStructures() throws Exception {
		try {
			name("C[Na]");
			fail("an acyclic metal atom has no group to be named by");
		} catch (NamingException e) {
			assertTrue(e.getMessage().contains("Na"));
		}
	}

	@Test
	public void structureFromName() throws Exception {
		Molecule2 molecule = MoleculeNamer.parseName("ethanol");
		assertEquals(3, molecule.getAtoms().size());
		assertEquals("ethanol", new MoleculeNamer().nameMolecule(molecule));
		try {
			MoleculeNamer.parseName("flibbertigibbet");
			fail("a nonsense name has no structure");
		} catch (Exception e) {
			assertTrue(e instanceof NameParseException);
		}
	}
}
