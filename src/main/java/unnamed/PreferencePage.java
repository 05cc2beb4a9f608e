/*
 * Builds a settings page on a two-column GridBagLayout. Every add method places its components on
 * the current row and then advances it, so items appear top to bottom in call order. Column 0
 * holds labels and column 1 holds controls and notes, while wide items span both. reload walks the
 * component tree and asks each option control to show its setting again.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * One page of a preferences dialog: sections, labelled rows of option controls and notes, laid out
 * in two columns. The controls write their settings as they change; reload shows the settings'
 * current values again.
 */
public abstract class PreferencePage extends JPanel {

	/**
	 * Index of the next free grid row; each add method uses it once and then increments it.
	 */
	private int row;

	protected PreferencePage() {
		super(new GridBagLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	/**
	 * Builds constraints for the current row at column x spanning width columns.
	 */
	private GridBagConstraints cell(int x, int width, int anchor) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = row;
		c.gridwidth = width;
		c.anchor = anchor;
		// A lone label in column 0 gets no extra width, so the control column absorbs any extra
		// space when the page is wider.
		c.weightx = x == 0 && width == 1 ? 0 : 1;
		// Only spanning items stretch horizontally, which lets separators run the full width.
		c.fill = width == 2 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
		c.insets = new Insets(2, 4, 2, 4);
		return c;
	}

	private void addWide(Component c) {
		add(c, cell(0, 2, GridBagConstraints.LINE_START));
		row++;
	}

	private static JLabel label(String text, int style, float size) {
		JLabel l = new JLabel(text);
		l.setFont(l.getFont().deriveFont(style, size));
		return l;
	}

	public final void addSection(String title) {
		JLabel l = label(title, Font.BOLD, 15f);
		// The first section on a page gets no top gap, while later ones get 12 pixels of space
		// above.
		l.setBorder(BorderFactory.createEmptyBorder(row == 0 ? 0 : 12, 0, 2, 0));
		addWide(l);
		addWide(new JSeparator());
	}

	public final void addSubsection(String title) {
		JLabel l = label(title, Font.BOLD, 12f);
		l.setBorder(BorderFactory.createEmptyBorder(6, 0, 0, 0));
		addWide(l);
	}

	public final void addDescription(String text) {
		// Text is wrapped in a 380-pixel div so the label wraps lines; text that already starts
		// with "<html>" is used as is.
		addWide(new JLabel(text.startsWith("<html>") ? text : "<html><div style=\"width:380px\">" + text + "</div></html>"));
	}

	public final void addComponent(Component component) {
		addWide(component);
	}

	public final void addRow(String label, Component component) {
		add(new JLabel(label), cell(0, 1, GridBagConstraints.LINE_END));
		add(component, cell(1, 1, GridBagConstraints.LINE_START));
		row++;
	}

	public final void addPair(Component left, Component right) {
		add(left, cell(0, 1, GridBagConstraints.LINE_END));
		add(right, cell(1, 1, GridBagConstraints.LINE_START));
		row++;
	}

	public final void addNote(String text) {
		JLabel l = label("<html><div style=\"width:300px\">" + text + "</div></html>", Font.PLAIN, 10f);
		l.setForeground(Color.GRAY);
		// Notes sit in the control column, under the control added just before them.
		add(l, cell(1, 1, GridBagConstraints.LINE_START));
		row++;
	}

	public final void addSeparator() {
		addWide(new JSeparator());
	}

	/** Called when the page is shown or its settings were applied. */
	public void applyChanges() {
	}

	public void resetDefaults() {
	}

	public void refresh() {
		reload();
	}

	/** Shows the current value of each setting in its control. */
	public final void reload() {
		reload(this);
	}

	private static void reload(Container container) {
		// The else-if chain stops at the first match, so the children of a matched control are not
		// visited; only plain containers are searched recursively.
		for (Component c : container.getComponents()) {
			if (c instanceof ConfigPanel)
				((ConfigPanel) c).updateFields();
			else if (c instanceof CheckOption)
				((CheckOption) c).update();
			else if (c instanceof ChoiceOption)
				((ChoiceOption) c).update();
			else if (c instanceof RadioOption)
				((RadioOption) c).update();
			else if (c instanceof ColorChooser)
				c.repaint();
			else if (c instanceof Container)
				reload((Container) c);
		}
	}

	public void run() {
	}
}
