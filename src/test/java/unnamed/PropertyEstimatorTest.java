package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Properties window of the Widgets tray on structures pasted with Edit > Paste Text As
 * Chemical > SMILES: Joback's group contribution estimates, checked against the values worked out
 * by hand from the rows of the tables, and Miller's polarizability.
 */
public class PropertyEstimatorTest {

	private static AppContext app;

	@BeforeClass
	public static void startEditor() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		app = EditorStart.start();
	}

	/** Pastes the SMILES with Edit > Paste Text As Chemical > SMILES and selects the structure. */
	static Molecule2 paste(final String smiles) throws Exception {
		return paste(smiles, "SMILES");
	}

	/** Pastes the text with Edit > Paste Text As Chemical > the format's item and selects the pasted molecule. */
	static Molecule2 paste(final String text, final String format) throws Exception {
		final AppContext app = EditorStart.start();
		final JMenuItem item = UiSteps.item(app, "Edit", "Paste Text As Chemical", format);
		return UiSteps.onEdt(new Callable<Molecule2>() {
			public Molecule2 call() throws Exception {
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
				final JMenu edit = (JMenu) UiSteps.item(app, "Edit");
				edit.setPopupMenuVisible(true);
				edit.setPopupMenuVisible(false);
				item.doClick();
				final Molecule2 pasted = app.getDocument().getMolecules().get(app.getDocument().getMolecules().size() - 1);
				app.getSelection().clear();
				app.getSelection().select(new ArrayList(pasted.getAtoms()), new ArrayList());
				return pasted;
			}
		});
	}

	/** A press and release of the mouse on the button: its own mouse and action listeners run. */
	static void press(final AbstractButton button) throws Exception {
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() {
				for (final int id : new int[] { java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED }) {
					final int down = id == java.awt.event.MouseEvent.MOUSE_PRESSED ? java.awt.event.InputEvent.BUTTON1_DOWN_MASK : 0;
					button.dispatchEvent(new java.awt.event.MouseEvent(button, id, System.currentTimeMillis(), down, button.getWidth() / 2,
							button.getHeight() / 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
				}
				return null;
			}
		});
	}

	/** Opens the Properties window with its button in the Widgets tray and returns what it shows. */
	static String properties() throws Exception {
		final ResultsWindow window = EditorStart.start().getWidgets().getResultsWindow();
		final AbstractButton button = UiSteps.find(EditorStart.start().getToolBars().getWidgetTray().getPopup(), AbstractButton.class,
				"Properties");
		if (window.isVisible())
			press(button);
		press(button);
		return UiSteps.onEdt(new Callable<String>() {
			public String call() throws Exception {
				final JEditorPane pane = UiSteps.find(window, JEditorPane.class, null);
				return pane.getDocument().getText(0, pane.getDocument().getLength());
			}
		});
	}

	static float value(final String text, final String property) {
		final Matcher m = Pattern.compile(property + "\\s+(-?[0-9.]+)").matcher(text);
		assertTrue(property + " in " + text, m.find());
		return Float.parseFloat(m.group(1));
	}

	/**
	 * Ethanol by hand from the rows C_NR_1 (CH3), C_NR_2 (CH2) and O_1 (OH); the critical
	 * pressure counts all nine atoms, and Miller's polarizability the hydrogens too. Benzene has
	 * six C_R_4_a rows and twelve atoms.
	 */
	@Test
	public void ethanolAndBenzeneWithTheirHydrogens() throws Exception {
		paste("CCO");
		Constants.CALCULATION_RESOLUTION.value = 5;
		final String shown;
		try {
			shown = properties();
		} finally {
			Constants.CALCULATION_RESOLUTION.reset();
		}
		final float tb = 198 + 23.58f + 22.88f + 92.88f;
		final float alpha = 0.0141f + 0.0189f + 0.0741f;
		assertEquals(2 * 12.011f + 15.999f + 6 * 1.008f, value(shown, "Molecular Weight"), 0.006f);
		assertEquals(tb / (0.584f + 0.965f * alpha - alpha * alpha), value(shown, "Critical Temperature"), 0.006f);
		assertEquals(1 / ((0.113f + 0.0032f * 9 - (-0.0012f + 0.0112f)) * (0.113f + 0.0032f * 9 - (-0.0012f + 0.0112f))),
				value(shown, "Critical Pressure"), 0.006f);
		assertEquals(17.5f + 65 + 56 + 28, value(shown, "Critical Volume"), 0.006f);
		assertEquals(68.29f - 76.45f - 20.64f - 208.04f, value(shown, "Enthalpy Of Formation"), 0.006f);
		assertEquals(53.88f - 43.96f + 8.42f - 189.20f, value(shown, "Gibbs Of Formation"), 0.006f);
		assertEquals(-0.88f + 0.908f + 2.590f + 2.406f, value(shown, "Enthalpy Of Fusion"), 0.006f);
		assertEquals(15.30f + 2.373f + 2.226f + 16.826f, value(shown, "Enthalpy Of Vaporization"), 0.006f);
		final float t = 298;
		assertEquals(19.5f - 0.909f + 25.7f - 37.93f + (-8.08e-3f + 9.5e-2f - 6.91e-2f + 0.21f) * t
				+ (1.53e-4f - 5.443e-5f + 1.77e-4f - 3.91e-4f) * t * t + (-9.67e-8f + 1.19e-8f - 9.88e-8f + 2.06e-7f) * t * t * t,
				value(shown, "Heat Capacity"), 0.01f);
		// Joback's liquid viscosity: MW exp((sum a - 597.82) / T + sum b - 11.202)
		assertEquals(46.069f * (float) Math.exp((548.29f + 94.16f + 2137.72f - 597.82f) / t - 1.719f - 0.199f - 5.057f - 11.202f),
				value(shown, "Rate Constant"), 0.00001f);
		// two sp3 carbons, the oxygen and six hydrogens over 26 electrons
		final float tau = 2 * 1.294f + 1.249f + 6 * 0.313f;
		assertEquals(4f / 26 * tau * tau, value(shown, "Average Polarizability"), 0.01f);

		paste("c1ccccc1");
		final String benzene = properties();
		assertEquals(1 / ((0.113f + 0.0032f * 12 - 6 * 0.0011f) * (0.113f + 0.0032f * 12 - 6 * 0.0011f)),
				value(benzene, "Critical Pressure"), 0.01f);
		final float ring = 6 * 1.433f + 6 * 0.313f;
		assertEquals(4f / 42 * ring * ring, value(benzene, "Average Polarizability"), 0.01f);
	}

	/** The heat capacity is shown in joules per mole and per kelvin. */
	@Test
	public void heatCapacityIsShownPerMoleAndPerKelvin() throws Exception {
		paste("CCO");
		assertTrue(Pattern.compile("Heat Capacity\\s+-?[0-9.]+\\s*J\\.mol-1/K\\s").matcher(properties()).find());
	}

	/**
	 * A group's atoms count once: the COOH of acetic acid is no OH and no =C< besides, the
	 * ketone of acetone takes its carbon from the =C< row, and the aldehyde of acetaldehyde its CH
	 * from the O=CH row, whose four heat capacity coefficients add to those of the CH3.
	 */
	@Test
	public void acidAndKetoneGroupsCountTheirAtomsOnce() throws Exception {
		paste("CC(=O)O");
		final float acid = 0.0141f + 0.0791f;
		assertEquals((198 + 23.58f + 169.09f) / (0.584f + 0.965f * acid - acid * acid), value(properties(), "Critical Temperature"), 0.01f);
		paste("CC(=O)C");
		final float ketone = 2 * 0.0141f + 0.0380f;
		final String acetone = properties();
		assertEquals((198 + 2 * 23.58f + 76.75f) / (0.584f + 0.965f * ketone - ketone * ketone), value(acetone, "Critical Temperature"), 0.01f);
		assertEquals(17.5f + 2 * 65 + 62, value(acetone, "Critical Volume"), 0.01f);
		paste("CC=O");
		final float t = 298;
		assertEquals(19.5f + 30.9f - 37.93f + (-8.08e-3f - 3.36e-2f + 0.21f) * t + (1.53e-4f + 1.6e-4f - 3.91e-4f) * t * t
				+ (-9.67e-8f - 9.88e-8f + 2.06e-7f) * t * t * t, value(properties(), "Heat Capacity"), 0.01f);
	}
}
