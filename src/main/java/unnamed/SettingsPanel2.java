/*
 * Builds the spin-system editor in the constructor. The nucleus and unit controls go at the top,
 * four spin rows in the middle grid and the coupling options below. Each checkbox and the nucleus
 * box have listeners that receive this panel. The constructor then runs those listeners once, so
 * the dependent fields start in the state they set for the initial selections. refresh only
 * reorders the rows list.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The NMR Output window: the spin system of the simulated spectrum (a row per group of equivalent
 * nuclei: spin, number and shift) and its coupling settings.
 */
public final class SettingsPanel2 extends Owner {

	final JComboBox nucleusBox = new JComboBox(new String[] { "1H", "13C", "19F", "31P",
			Character.toString(GreekTagLabel.DELTA.getCharacter()), "Hz", "G" });
	/**
	 * Three labels filled in elsewhere; they sit beside the coupling field in the nucleus grid.
	 */
	final ArrayList labels = new ArrayList();
	final DoubleField couplingField = new DoubleField(6);
	final JRadioButton ppmBox = new JRadioButton("ppm", true);
	final JRadioButton gBox = new JRadioButton("G");
	final JRadioButton sharedBox = new JRadioButton("Shared");
	final JRadioButton otherBox = new JRadioButton("Per Nucleus", true);
	final JCheckBox enableBox = new JCheckBox("Line Broadening");
	final JPanel detailPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
	final DoubleField detailField = new DoubleField(6);
	final JCheckBox linkBox = new JCheckBox("Edit Spin System");
	final JPanel firstGroup = new JPanel(new GridBagLayout());
	final JPanel secondGroup = new JPanel(new FlowLayout(FlowLayout.LEADING));
	final JCheckBox dependentBox = new JCheckBox("Field Dependent");
	final DoubleField dependentField = new DoubleField(6);
	final JPanel dependentGroup = new JPanel(new FlowLayout(FlowLayout.LEADING));
	/**
	 * Sorted by refresh, so SpinRow must be Comparable.
	 */
	private final ArrayList<SpinRow> rows = new ArrayList<>();

	public SettingsPanel2(AppContext context) {
		super(context, 380, 360, "NMR Output", "output");
		for (int i = 0; i < 3; i++)
			labels.add(new JLabel());
		// The button groups make ppm and G, and Shared and Per Nucleus, exclusive pairs; ppm and
		// Per Nucleus start selected.
		ButtonGroup units = new ButtonGroup();
		units.add(ppmBox);
		units.add(gBox);
		ButtonGroup scope = new ButtonGroup();
		scope.add(sharedBox);
		scope.add(otherBox);
		nucleusBox.addActionListener(new CouplingSelectionListener(this));
		enableBox.addActionListener(new ToggleSettingListener(this));
		linkBox.addActionListener(new LinkedToggleListener(this));
		dependentBox.addActionListener(new DependentToggleListener(this));

		// Two columns, so the components are added in pairs that make the rows.
		JPanel nucleus = new JPanel(new GridLayout(0, 2));
		nucleus.add(new JLabel("Nucleus"));
		nucleus.add(nucleusBox);
		nucleus.add((JLabel) labels.get(0));
		nucleus.add(couplingField);
		nucleus.add((JLabel) labels.get(1));
		nucleus.add((JLabel) labels.get(2));
		nucleus.add(ppmBox);
		nucleus.add(gBox);
		nucleus.add(sharedBox);
		nucleus.add(otherBox);
		detailPanel.add(new JLabel("Width (Hz)"));
		detailPanel.add(detailField);
		dependentGroup.add(new JLabel("Field (MHz)"));
		dependentGroup.add(dependentField);
		for (int i = 0; i < 4; i++) {
			SpinRow row = new SpinRow(this, i);
			rows.add(row);
			GridConstraints c = new GridConstraints();
			// Each of the four rows takes its own grid line, 0 to 3.
			c.gridy = i;
			row.addComponents(firstGroup, c);
		}
		secondGroup.add(enableBox);
		secondGroup.add(detailPanel);
		secondGroup.add(dependentBox);
		secondGroup.add(dependentGroup);
		JPanel south = new JPanel(new GridLayout(0, 1));
		south.add(linkBox);
		south.add(secondGroup);
		content.setLayout(new BorderLayout());
		content.add(nucleus, BorderLayout.NORTH);
		content.add(firstGroup, BorderLayout.CENTER);
		content.add(south, BorderLayout.SOUTH);
		// Runs after the listener is added, so selecting the first nucleus notifies the coupling
		// listener.
		nucleusBox.setSelectedIndex(0);
		// Called with a null event, so each listener's actionPerformed runs without an event.
		new ToggleSettingListener(this).actionPerformed(null);
		new LinkedToggleListener(this).actionPerformed(null);
		new DependentToggleListener(this).actionPerformed(null);
	}

	/** Orders the spin rows by shift, largest first, as a spectrum reads. */
	@Override
	public final void refresh() {
		Collections.sort(rows);
	}
}
