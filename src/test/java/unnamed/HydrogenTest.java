/*
 * Checks implicit hydrogen counts on a molecule built in code, then drives the editor's Add/Remove
 * Hydrogens toolbar button on pasted ethanol and benzene. After each press it compares the atoms'
 * labels and element symbols. The paste, press and properties helpers come from
 * PropertyEstimatorTest.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;

public class HydrogenTest {

	@Test
	public void implicitHydrogensFollowValenceChargeAndBonds() {
		// Bonds C0-C1 single, C1-O2 single and C0-N3 triple. C0 uses 1 + 3 = 4, so it has 0 H; C1
		// uses 2, so it has 2 H; O uses 1, so it has 1 H; N uses 3, so it has none.
		Molecule2 m = Mols.of("C C O N", new int[] {0, 1, 1}, new int[] {1, 2, 1}, new int[] {0, 3, 3});
		assertEquals(0, Mols.atom(m, 0).getImplicitHydrogenCount());
		assertEquals(2, Mols.atom(m, 1).getImplicitHydrogenCount());
		assertEquals(1, Mols.atom(m, 2).getImplicitHydrogenCount());
		assertEquals(0, Mols.atom(m, 3).getImplicitHydrogenCount());
		// The negative charge takes the oxygen's last hydrogen, leaving 0.
		Mols.atom(m, 2).setCharge(-1);
		assertEquals(0, Mols.atom(m, 2).getImplicitHydrogenCount());
		// With a fixed valence of 1, C1's count drops from 2 to 1.
		Mols.atom(m, 1).setFixedValence(1);
		assertEquals(1, Mols.atom(m, 1).getImplicitHydrogenCount());
	}

	/**
	 * The Add/Remove Hydrogens button shows each atom's hydrogens in its label and takes them
	 * away again; the atoms keep their elements, so the Properties window's values stay.
	 */
	@Test
	public void addRemoveHydrogensButtonKeepsTheElements() throws Exception {
		AddRemoveHydrogensTool button = null;
		// The last AddRemoveHydrogensTool in the atom toolbar is used; if there is none, button
		// stays null.
		for (Component c : EditorStart.start().getToolBars().getAtomToolBar().getComponents())
			if (c instanceof AddRemoveHydrogensTool)
				button = (AddRemoveHydrogensTool) c;
		final Molecule2 ethanol = PropertyEstimatorTest.paste("CCO");
		String before = PropertyEstimatorTest.properties();
		PropertyEstimatorTest.press(button);
		// One press puts the hydrogens into the labels (CH3 CH2 OH), while the symbols stay C C O.
		assertEquals("CH3 CH2 OH", text(ethanol, false));
		assertEquals("C C O", text(ethanol, true));
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() throws Exception {
				// All of ethanol's atoms are selected again, so the Properties window is compared
				// for the same atoms as before the press.
				EditorStart.start().getSelection().select(new ArrayList(ethanol.getAtoms()), new ArrayList());
				return null;
			}
		});
		assertEquals(before, PropertyEstimatorTest.properties());
		// A second press brings back the plain labels.
		PropertyEstimatorTest.press(button);
		assertEquals("C C O", text(ethanol, false));
		Molecule2 benzene = PropertyEstimatorTest.paste("c1ccccc1");
		PropertyEstimatorTest.press(button);
		// Benzene from c1ccccc1 gets one hydrogen per carbon in its labels.
		assertEquals("CH CH CH CH CH CH", text(benzene, false));
		assertEquals("C C C C C C", text(benzene, true));
		PropertyEstimatorTest.press(button);
		assertEquals("C C C C C C", text(benzene, false));
	}

	/** The atoms' labels, or with symbols their element symbols. */
	private static String text(Molecule2 m, boolean symbols) {
		StringBuilder b = new StringBuilder();
		for (Atom4 a : m.getAtoms())
			b.append(b.length() > 0 ? " " : "").append(symbols ? a.getSymbol() : a.getLabel());
		return b.toString();
	}
}
