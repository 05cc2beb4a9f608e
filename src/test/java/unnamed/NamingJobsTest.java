package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;
import static unnamed.EditorStart.onEdt;
import static unnamed.UiSteps.find;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JEditorPane;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The naming jobs of the 2D editor, with the program's default options: the name label button
 * names drawn structures, and Paste Text As Chemical reads a name into a structure.
 */
public class NamingJobsTest {

	private static AppContext app;

	@BeforeClass
	public static void startEditor() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		app = EditorStart.start();
	}

	/**
	 * Pastes the structure with Edit > Paste Text As Chemical > SMILES, presses the name label
	 * button and returns the label, or null for none.
	 */
	private static String label(final String smiles) throws Exception {
		PropertyEstimatorTest.paste(smiles);
		return pressNameButton();
	}

	/**
	 * Pastes a MOLFile of carbon atoms at the x, y pairs, with bonds as {first, second, type,
	 * stereo}, with Edit > Paste Text As Chemical > Guess Chemical Format, selects it and returns
	 * the name button's label.
	 */
	private static String molLabel(final float[] xy, final int[]... bonds) throws Exception {
		final StringBuilder text = new StringBuilder(String.format("drawn\n\n\n%3d%3d  0  0  0  0  0  0  0  0999 V2000\n", xy.length / 2, bonds.length));
		for (int i = 0; i < xy.length; i += 2)
			text.append(String.format(java.util.Locale.ROOT, "%10.4f%10.4f    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n", xy[i], xy[i + 1]));
		for (int[] b : bonds)
			text.append(String.format("%3d%3d%3d%3d\n", b[0], b[1], b[2], b[3]));
		text.append("M  END\n");
		PropertyEstimatorTest.paste(text.toString(), "Guess Chemical Format");
		return pressNameButton();
	}

	/**
	 * Presses the name label button and returns the label, or null for none.
	 */
	private static String pressNameButton() throws Exception {
		final ArrayList shapes = app.getDocument().getAnnotations();
		final int before = shapes.size();
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() {
				EditorInput.press("Attach Updating Label");
			}
		});
		return shapes.size() == before ? null : ((Label) shapes.get(before)).getLabelText().getText();
	}

	@Test
	public void nameButtonNamesDrawnStructuresWithTheDefaultOptions() throws Exception {
		{
			assertEquals("ethanol", label("CCO"));
			assertEquals("methanol", label("CO"));
			assertEquals("2-chloroethan-1-ol", label("ClCCO"));
			assertEquals("benzene", label("c1ccccc1"));
			assertEquals("cyclohexanol", label("OC1CCCCC1"));
			// the one substituent of a saturated ring takes no locant, as on benzene
			assertEquals("methylcyclohexane", label("CC1CCCCC1"));
			assertEquals("chlorocyclopentane", label("ClC1CCCC1"));
			assertEquals("1-methylcyclohex-1-ene", label("CC1=CCCCC1"));
			// a structure that the namer refuses gets no label
			assertEquals(null, label("C[Na]"));
			// non-systematic names are on: the alkyloxy names contract, a known acid takes its name
			assertEquals("ethoxyethane", label("CCOCC"));
			assertEquals("acetic acid", label("CC(=O)O"));
			// a known structure, drawn in a Kekule form, found under its aromatic entry
			assertEquals("benzophenone", label("O=C(c1ccccc1)c1ccccc1"));
			// the calculation preferences page sets the option that the namer reads
			final CheckOption trivial = find(new CalculationSettingsPanel(app), CheckOption.class, "Use Non-systematic Names");
			trivial.doClick();
			try {
				assertEquals("ethanoic acid", label("CC(=O)O"));
				assertEquals("ethyloxyethane", label("CCOCC"));
				assertEquals("2-methylpropane", label("CC(C)C"));
				// the oxo group of a carbonyl on any carbon, here one with two double bonds
				assertEquals("ethen-1-one", label("C=C=O"));
			} finally {
				trivial.doClick();
			}
			// an allene is named with its axial configuration: the same when it is turned a quarter
			// about its axis and wedged at its other end, the other one for its mirror image
			final float[] allene = { -0.75f, 0.65f, 0, 0, 1.3f, 0, 2.6f, 0, 3.35f, 0.65f };
			assertEquals("(/Sa~/)-penta-2,3-diene", molLabel(allene, new int[] { 1, 2, 1, 0 }, new int[] { 2, 3, 2, 0 }, new int[] { 3, 4, 2, 0 }, new int[] { 4, 5, 1, 1 }));
			assertEquals("(/Sa~/)-penta-2,3-diene", molLabel(new float[] { -0.75f, 0.65f, 0, 0, 1.3f, 0, 2.6f, 0, 3.35f, -0.65f }, new int[] { 2, 1, 1, 1 },
					new int[] { 2, 3, 2, 0 }, new int[] { 3, 4, 2, 0 }, new int[] { 4, 5, 1, 0 }));
			assertEquals("(/Ra~/)-penta-2,3-diene", molLabel(allene, new int[] { 1, 2, 1, 0 }, new int[] { 2, 3, 2, 0 }, new int[] { 3, 4, 2, 0 }, new int[] { 4, 5, 1, 6 }));
			// with the stereochemistry option a double bond takes E or Z from the drawing, but not
			// one drawn crossed, whose geometry is unknown
			final float[] trans = { 0, 0, 0.866f, 0.5f, 1.732f, 0, 2.598f, 0.5f };
			final CheckOption doubleBonds = find(new CalculationSettingsPanel(app), CheckOption.class, "Include Double Bond Stereochemistry");
			doubleBonds.doClick();
			try {
				assertEquals("(2/E~/)-but-2-ene", molLabel(trans, new int[] { 1, 2, 1, 0 }, new int[] { 2, 3, 2, 0 }, new int[] { 3, 4, 1, 0 }));
				assertEquals("but-2-ene", molLabel(trans, new int[] { 1, 2, 1, 0 }, new int[] { 2, 3, 2, 3 }, new int[] { 3, 4, 1, 0 }));
			} finally {
				doubleBonds.doClick();
			}
		}
	}

	@Test
	public void partlySaturatedRingTakesHydroPrefixesAndIndicatedHydrogenOnItsParent() throws Exception {
		// the hydrogen sites of a named ring are kept before its bonds are reset to single; added
		// hydrogen comes in pairs, so of an odd number the lowest is the indicated hydrogen
		assertEquals("1,2,3,4-tetrahydronaphthalene", label("C1CCc2ccccc2C1"));
		assertEquals("1,2-dihydronaphthalene", label("C1Cc2ccccc2C=C1"));
		assertEquals("3,4-dihydro-2/H~/-pyran", label("C1COC=CC1"));
		assertEquals("2/H~/-pyran", label("C1C=CC=CO1"));
		assertEquals("1/H~/-indene", label("C1C=Cc2ccccc12"));
		assertEquals("1,2,3,4-tetrahydroquinoline", label("C1CNc2ccccc2C1"));
		assertEquals("3,4-dihydro-2/H~/-pyrrole", label("C1CC=NC1"));
		assertEquals("1,4-dihydropyridine", label("C1C=CNC=C1"));
		// the hydro prefixes take the lowest locants before a substituent does, and a wholly
		// aromatic system shows none
		assertEquals("6-methyl-1,2,3,4-tetrahydronaphthalene", label("Cc1ccc2CCCCc2c1"));
		assertEquals("indole", label("c1ccc2[nH]ccc2c1"));
	}

	@Test
	public void fusedBicycleTakesItsFusionDoubleBondAndLowestLocantsHoweverWritten() throws Exception {
		// benzofuran: the double bond between the main bridgeheads is 1(6), and of the numberings
		// that tie the oxygen takes 7, not 9, in either order of writing
		assertEquals("7-oxabicyclo[4.3.0]nona-1(6),2,4,8-tetraene", label("c1ccc2occc2c1"));
		assertEquals("7-oxabicyclo[4.3.0]nona-1(6),2,4,8-tetraene", label("o1ccc2ccccc12"));
	}

	@Test
	public void amineNamesItsSubstituentsWithoutNumericLocants() throws Exception {
		// the alkyl groups of an amino group take no numeric locants
		assertEquals("ethylaminoethane", label("CCNCC"));
		assertEquals("diethylaminoethane", label("CCN(CC)CC"));
		// with the amine as base nucleus neither, and a group on a named parent is labelled /N~/
		final CheckOption amine = find(new CalculationSettingsPanel(app), CheckOption.class, "Use Amine as Base Nucleus for Simple Cases");
		amine.doClick();
		try {
			assertEquals("diethylamine", label("CCNCC"));
			assertEquals("triethylamine", label("CCN(CC)CC"));
			assertEquals("/N~/-methylaniline", label("CNc1ccccc1"));
		} finally {
			amine.doClick();
		}
	}

	@Test
	public void dibenzofuranTakesThreeDoubleBondsInEachBenzeneRing() throws Exception {
		// the bond between the benzene rings stays single, so the name has six double bonds
		assertEquals("8-oxatricyclo[7.4.0.0^2,7~^]trideca-1(9),2(7),3,5,10,12-hexaene", label("c1ccc2c(c1)oc1ccccc12"));
	}

	@Test
	public void bridgedBicycleTakesLowestLocantsHoweverWritten() throws Exception {
		// any two of the three rings of bicyclo[2.2.2]octane may be the smallest set; the methyl
		// group takes 2 whichever the ring search keeps
		assertEquals("2-methylbicyclo[2.2.2]octane", label("C1CC2CC(C)C1CC2"));
		assertEquals("2-methylbicyclo[2.2.2]octane", label("CC1CC2CCC1CC2"));
		// the bridge atom of camphor is on both five-membered rings, and the fusion atoms of
		// thujane are its two bridgeheads, so neither is named as a menthane
		assertEquals("bornan-2-one", label("CC1(C)C2CCC1(C)C(=O)C2"));
		assertEquals("thujane", label("CC(C)C12CCC(C)C1C2"));
	}

	@Test
	public void pasteTextAsChemicalReadsAName() throws Exception {
		final Scene drawing = app.getDocument();
		final int molecules = drawing.getMolecules().size();
		final String[] warning = new String[1];
		final javax.swing.JMenuItem guess = UiSteps.item(app, "Edit", "Paste Text As Chemical", "Guess Chemical Format");
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("propan-2-ol"), null);
				guess.doClick();
				assertEquals(molecules + 1, drawing.getMolecules().size());
				final Molecule2 pasted = drawing.getMolecules().get(molecules);
				assertEquals(4, pasted.getAtoms().size());
				assertEquals("propan-2-ol", new MoleculeNamer().nameMolecule(pasted));
				// a nonsense name: the warning tells why, and nothing is added
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("flibbertigibbet"), null);
				final Timer close = new Timer(200, new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						for (Window w : Window.getWindows())
							if (w instanceof MessageDialog && w.isShowing()) {
								final JEditorPane body = find(w, JEditorPane.class, null);
								warning[0] = body.getText();
								w.setVisible(false);
							}
					}
				});
				close.start();
				guess.doClick();
				close.stop();
			}
		});
		assertTrue(warning[0], warning[0].contains("flibbertigibbet was uninterpretable"));
		assertEquals(molecules + 1, drawing.getMolecules().size());
	}

	@Test
	public void substitutedSubstituentTakesItsLocantsInBrackets() throws Exception {
		// a ring substituent is numbered from its attachment atom, and keeps the locant of its one
		// group
		assertEquals("(4-chlorophenyl)acetic acid", label("OC(=O)Cc1ccc(Cl)cc1"));
		assertEquals("(3,4-dichlorophenyl)acetic acid", label("OC(=O)Cc1ccc(Cl)c(Cl)c1"));
		assertEquals("2-(4-chlorophenyl)ethan-1-ol", label("OCCc1ccc(Cl)cc1"));
		assertEquals("2-(4-isobutylphenyl)propionic acid", label("CC(C)Cc1ccc(cc1)C(C)C(=O)O"));
		// a compound substituent is bracketed with the default options
		assertEquals("(2-chloroethyl)benzene", label("ClCCc1ccccc1"));
		assertEquals("1-chloro-4-(2-chloroethyl)benzene", label("ClCCc1ccc(Cl)cc1"));
		// the ring of a toluene joins a ring assembly at locant 1, as a benzene ring does
		assertEquals("4-methylbiphenyl", label("Cc1ccc(cc1)-c1ccccc1"));
		assertEquals("biphenyl", label("c1ccccc1-c1ccccc1"));
	}
}
