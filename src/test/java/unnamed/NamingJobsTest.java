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
}
