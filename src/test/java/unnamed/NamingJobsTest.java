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
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JEditorPane;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The naming jobs of the 2D editor, with the program's default options: the name label button
 * names drawn structures, Paste Text As Chemical reads a name into a structure, and the
 * Properties window shows a structure's group contribution estimates.
 */
public class NamingJobsTest {

	private static AppContext app;

	@BeforeClass
	public static void startEditor() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		app = EditorStart.start();
	}

	private static Molecule2 draw(final String smiles) throws Exception {
		final Molecule2 molecule = MoleculeIO.read(smiles, FileFormat2.SMILES);
		app.getDocument().add(molecule);
		app.getSelection().clear();
		app.getSelection().select(new ArrayList(molecule.getAtoms()), new ArrayList());
		return molecule;
	}

	/** Presses the name label button for the structure and returns the label, or null for none. */
	private static String label(final String smiles) throws Exception {
		draw(smiles);
		final ArrayList shapes = app.getDocument().getAnnotations();
		final int before = shapes.size();
		new AttachUpdatingLabelTool(app).onAction();
		return shapes.size() == before ? null : ((Label) shapes.get(before)).getLabelText().getText();
	}

	@Test
	public void nameButtonNamesDrawnStructuresWithTheDefaultOptions() throws Exception {
		onEdt(() -> {
			assertEquals("ethanol", label("CCO"));
			assertEquals("methanol", label("CO"));
			assertEquals("2-chloroethan-1-ol", label("ClCCO"));
			assertEquals("2-methylpropane", label("CC(C)C"));
			assertEquals("benzene", label("c1ccccc1"));
			assertEquals("cyclohexanol", label("OC1CCCCC1"));
			assertEquals("ethanoic acid", label("CC(=O)O"));
			// the oxo group of a carbonyl on any carbon, here one with two double bonds
			assertEquals("ethen-1-one", label("C=C=O"));
			// a structure that the namer refuses gets no label
			assertEquals(null, label("C[Na]"));
			// the calculation preferences page sets the option that the namer reads
			final CheckOption trivial = find(new CalculationSettingsPanel(app), CheckOption.class, "Use Non-systematic Names");
			trivial.doClick();
			try {
				assertEquals("acetic acid", label("CC(=O)O"));
				// a known structure, drawn in a Kekule form, found under its aromatic entry
				assertEquals("benzophenone", label("O=C(c1ccccc1)c1ccccc1"));
			} finally {
				trivial.doClick();
			}
		});
	}

	@Test
	public void pasteTextAsChemicalReadsAName() throws Exception {
		final Scene drawing = app.getDocument();
		final int molecules = drawing.getMolecules().size();
		final String[] warning = new String[1];
		onEdt(() -> {
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("propan-2-ol"), null);
			new PasteTextAsChemicalAction(app, null, true, false).perform();
			assertEquals(molecules + 1, drawing.getMolecules().size());
			final Molecule2 pasted = drawing.getMolecules().get(molecules);
			assertEquals(4, pasted.getAtoms().size());
			assertEquals("propan-2-ol", new MoleculeNamer().nameMolecule(pasted));
			// a nonsense name: the warning tells why, and nothing is added
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("flibbertigibbet"), null);
			final Timer close = new Timer(200, e -> {
				for (Window w : Window.getWindows())
					if (w instanceof MessageDialog && w.isShowing()) {
						final JEditorPane body = find(w, JEditorPane.class, null);
						warning[0] = body.getText();
						w.setVisible(false);
					}
			});
			close.start();
			new PasteTextAsChemicalAction(app, null, true, false).perform();
			close.stop();
		});
		assertTrue(warning[0], warning[0].contains("flibbertigibbet was uninterpretable"));
		assertEquals(molecules + 1, drawing.getMolecules().size());
	}

	@Test
	public void propertiesWindowShowsTheEstimatesOfTheSelection() throws Exception {
		final String[] shown = new String[1];
		onEdt(() -> {
			draw("CCO");
			// five decimals, as the calculation preferences page sets them
			Constants.CALCULATION_RESOLUTION.value = 5;
			final ResultsWindow window = app.getWidgets().getResultsWindow();
			final WidgetButton button = new WidgetButton(app, window);
			if (window.isVisible())
				button.onAction();
			button.onAction();
			final JEditorPane pane = find(window, JEditorPane.class, null);
			Constants.CALCULATION_RESOLUTION.reset();
			shown[0] = pane.getDocument().getText(0, pane.getDocument().getLength());
		});
		// ethanol by hand from the Joback rows C_NR_1 (CH3), C_NR_2 (CH2) and O_1 (OH)
		final float tb = 198 + 23.58f + 22.88f + 92.88f;
		final float alpha = 0.0141f + 0.0189f + 0.0741f;
		assertEquals(2 * 12.011f + 15.999f + 6 * 1.008f, value(shown[0], "Molecular Weight"), 0.006f);
		assertEquals(tb / (0.584f + 0.965f * alpha - alpha * alpha), value(shown[0], "Critical Temperature"), 0.006f);
		assertEquals(1 / ((0.113f + 0.0032f * 3 - (-0.0012f + 0.0112f)) * (0.113f + 0.0032f * 3 - (-0.0012f + 0.0112f))),
				value(shown[0], "Critical Pressure"), 0.006f);
		assertEquals(17.5f + 65 + 56 + 28, value(shown[0], "Critical Volume"), 0.006f);
		assertEquals(68.29f - 76.45f - 20.64f - 208.04f, value(shown[0], "Enthalpy Of Formation"), 0.006f);
		assertEquals(53.88f - 43.96f + 8.42f - 189.20f, value(shown[0], "Gibbs Of Formation"), 0.006f);
		assertEquals(-0.88f + 0.908f + 2.590f + 2.406f, value(shown[0], "Enthalpy Of Fusion"), 0.006f);
		assertEquals(15.30f + 2.373f + 2.226f + 16.826f, value(shown[0], "Enthalpy Of Vaporization"), 0.006f);
		final float t = 298;
		assertEquals(19.5f - 0.909f + 25.7f - 37.93f + (-8.08e-3f + 9.5e-2f - 6.91e-2f + 0.21f) * t
				+ (1.53e-4f - 5.443e-5f + 1.77e-4f - 3.91e-4f) * t * t + (-9.67e-8f + 1.19e-8f - 9.88e-8f + 2.06e-7f) * t * t * t,
				value(shown[0], "Heat Capacity"), 0.01f);
		// Joback's liquid viscosity: MW exp((sum a - 597.82) / T + sum b - 11.202)
		assertEquals(46.069f * (float) Math.exp((548.29f + 94.16f + 2137.72f - 597.82f) / t - 1.719f - 0.199f - 5.057f - 11.202f),
				value(shown[0], "Rate Constant"), 0.00001f);
	}

	private static float value(final String text, final String property) {
		final Matcher m = Pattern.compile(property + "\\s+(-?[0-9.]+)").matcher(text);
		assertTrue(property + " in " + text, m.find());
		return Float.parseFloat(m.group(1));
	}
}
