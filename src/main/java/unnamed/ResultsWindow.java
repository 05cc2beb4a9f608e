/*
 * Tool window built on Owner whose HTML pane refresh rebuilds from the first selected Molecule2.
 * refresh writes the name, then a table of estimator values computed on a copy with its hydrogens
 * added as atoms. Each value is formatted to the calculation resolution.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * The Properties window: the IUPAC name and the estimated properties of the first selected
 * structure. Naming is not available in the trial.
 */
public final class ResultsWindow extends Owner {

	private final JEditorPane text = new JEditorPane("text/html", "");

	public ResultsWindow(AppContext context) {
		super(context, 280, 260, "Properties", "properties");
		text.setEditable(false);
		content.setLayout(new BorderLayout());
		content.add(new JScrollPane(text), BorderLayout.CENTER);
	}

	/** The window shows the selection's name and properties when its button opens it. */
	@Override
	public final void setVisible(boolean visible) {
		// Refreshing before showing keeps the window from appearing with stale text.
		if (visible)
			refresh();
		super.setVisible(visible);
	}

	@Override
	public final void refresh() {
		ArrayList molecules = appContext.getSelection().getMolecules();
		if (molecules.isEmpty()) {
			text.setText("<html>Select a structure.</html>");
			return;
		}
		// Only the first molecule of the selection is reported.
		Molecule2 m = (Molecule2) molecules.get(0);
		StringBuilder sb = new StringBuilder("<html><b>Name:</b> ");
		if (!EditState.isDefaultEditor()) {
			sb.append("IUPAC naming is disabled in the trial.");
		} else {
			try {
				sb.append(MoleculeNamer.toHtml(new MoleculeNamer().nameMolecule(m)));
			} catch (NamingException e) {
				sb.append(e.getMessage());
			}
		}
		// The table follows the name; with a resolution of 3 each value below uses the pattern
		// 0.000, and with 0 it is rounded to a whole number.
		sb.append("<table>");
		// the resolution that the calculation preferences set, in decimals
		java.text.DecimalFormat format = new java.text.DecimalFormat(
				Constants.CALCULATION_RESOLUTION.value > 0 ? "0." + "0".repeat(Constants.CALCULATION_RESOLUTION.value) : "0");
		// MolecularWeight receives m in its constructor yet, like the others, is handed the
		// hydrogen copy below.
		PropertyEstimator[] estimators = { new MolecularWeight(m), new CriticalTemperature(), new CriticalPressure(),
				new CriticalVolume(), new EnthalpyOfFormation(), new GibbsOfFormation(), new EnthalpyOfFusion(),
				new EnthalpyOfVaporization(), new HeatCapacity(), new RateConstant(), new AveragePolarizability(),
				new StaticPolarizability() };
		// the estimates count and match the hydrogens as atoms (Joback's atom count, Miller's H)
		Molecule2 hydrogens = m.copy();
		HydrogenPlacer placer = new HydrogenPlacer(hydrogens);
		placer.addHydrogens();
		hydrogens.getAtoms().addAll(placer.getAddedAtoms());
		// a hydrogen count that an atom was read with, as SMILES [nH], is now placed as atoms
		for (Atom4 atom : hydrogens.getAtoms()) {
			if (atom.getFixedValence() > 0)
				atom.setFixedValence(0);
		}
		for (PropertyEstimator e : estimators) {
			e.setMolecule(hydrogens);
			// The class name is split before each inner capital, so EnthalpyOfFusion shows as
			// "Enthalpy Of Fusion".
			sb.append("<tr><td>").append(e.getClass().getSimpleName().replaceAll("(?<=[a-z])(?=[A-Z])", " "))
					.append("</td><td>").append(format.format(e.getValue())).append(' ')
					.append(e.getUnit()).append("</td></tr>");
		}
		text.setText(sb.append("</table></html>").toString());
	}
}
