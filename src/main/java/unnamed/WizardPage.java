/*
 * An unchanging holder for the four parts of one wizard page, which the wizard reads back through
 * the getters.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One page of the activation wizard: its panel, default button, the component that takes focus
 * and an optional step label.
 */
public final class WizardPage {
	private final JButton defaultButton;
	private final JPanel panel;
	private final Component focusTarget;
	private final JLabel statusLabel;

	/**
	 * The parts are stored as given, with no null checks, so a missing status label simply stays
	 * null.
	 */
	public WizardPage(JButton defaultButton, JPanel panel, Component focusTarget, JLabel statusLabel) {
		this.defaultButton = defaultButton;
		this.panel = panel;
		this.focusTarget = focusTarget;
		this.statusLabel = statusLabel;
	}

	public final JButton getDefaultButton() { return defaultButton; }

	public final JPanel getPanel() { return panel; }

	public final Component getFocusTarget() { return focusTarget; }

	public final JLabel getStatusLabel() { return statusLabel; }
}
