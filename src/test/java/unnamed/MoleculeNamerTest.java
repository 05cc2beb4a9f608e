/*
 * Checks MoleculeNamer directly on SMILES read by MoleculeIO, without the editor. The five naming
 * options are shared static values, so they are set once before the tests and reset afterwards,
 * which keeps other test classes on their defaults. Non-systematic names are off here, which is
 * why the acids come out as butanoic, butanedioic and ethanoate forms.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The naming rules that choose the parent and its numbering, with the options of the calculation
 * preferences that they read; the name button's own job is NamingJobsTest's.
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
		// Each reset restores the option's default, whatever the setup had set it to.
		for (BoolParam option : new BoolParam[] { Constants.NON_SYSTEMATIC_NAMES, Constants.PLACE_FIRST_SUFFIX_LOCANT, Constants.POLYACENE_NAMES,
				Constants.METHOD_A_FOR_FUNCTIONAL_GROUPS, Constants.CAPITALIZE_FIRST_CHARACTER })
			option.reset();
	}

	private static String name(String smiles) throws Exception {
		return new MoleculeNamer().nameMolecule(MoleculeIO.read(smiles, FileFormat2.SMILES));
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
}
