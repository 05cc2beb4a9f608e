/*
 * Builds and shows a modal dialog that turns the current selection into a canvas tag. open turns
 * the non-default editor away with a warning. Otherwise it lays out one button per kind, and each
 * button swaps that kind's settings panel into the content cell and records the kind. generate
 * reads the recorded kind and the two size models, serialises the selection to JSON and writes the
 * tag into the read-only text area. Copy places that text on the system clipboard.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;

import org.json.JSONException;

/**
 * The Generate Web Component dialog: HTML for a web page canvas that shows the selected
 * structures (their web component JSON), of a chosen kind and size. Not available in the trial.
 */
public final class ContentHolder extends ModalDialog {

	private static final String[] KINDS = { "Viewer", "Rotator", "Sketcher" };

	/** The settings of the kind chosen, shown right of the kinds. */
	JComponent content = new JPanel();
	private final ApplicationShell app;
	private final JTextArea code = new JTextArea(8, 50);
	private String kind = KINDS[0];
	/**
	 * Both spinner models range from 50 to 2000 in steps of 10 and start at 300. Every kind's
	 * settings share these two models, so a size set under one kind stays when another kind is
	 * chosen.
	 */
	private final JSpinner width = new JSpinner(new SpinnerNumberModel(300, 50, 2000, 10));
	private final JSpinner height = new JSpinner(new SpinnerNumberModel(300, 50, 2000, 10));

	public ContentHolder(ApplicationShell app) {
		super(app.getWindow().getFrame(), "Generate Web Component");
		this.app = app;
	}

	public final void open() {
		if (!EditState.isDefaultEditor()) {
			new MessageDialog(MessageType.WARNING, new Message("Trial",
					"Web components cannot be previewed or generated during the trial."), getOwner(), null).show();
			return;
		}
		JPanel panel = new JPanel(new GridBagLayout());
		GridConstraints constraints = new GridConstraints();
		JPanel kinds = new JPanel(new GridLayout(0, 1));
		for (String k : KINDS) {
			JPanel settings = new JPanel(new GridLayout(0, 2));
			settings.add(new JLabel(k + " width"));
			// A new spinner is built on the shared model rather than reusing the field, because a
			// Swing component can have only one parent and this panel is built once per kind.
			settings.add(new JSpinner(width.getModel()));
			settings.add(new JLabel(k + " height"));
			settings.add(new JSpinner(height.getModel()));
			JButton b = new JButton(k);
			b.addActionListener(new PanelSwapListener2(this, settings, panel, constraints.copy()));
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The kind stays as chosen until another button is clicked; generate
					// lowercases it for the canvas class, so Viewer becomes viewer.
					kind = k;
				}
			});
			kinds.add(b);
		}
		panel.add(kinds, constraints.nextCell());
		// Clicking the first kind's button right after this fills the content cell with its
		// settings before the dialog is packed.
		panel.add(content, constraints.copy());
		((JButton) kinds.getComponent(0)).doClick();
		JButton generate = new JButton("Generate");
		generate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				generate();
			}
		});
		JButton copy = new JButton("Copy");
		copy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Copies whatever the text area holds, which is empty until Generate has run.
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(code.getText()), null);
			}
		});
		code.setEditable(false);
		JComponent c = getContentPanel();
		c.add(panel, BorderLayout.NORTH);
		c.add(new ScrollPane(code), BorderLayout.CENTER);
		c.add(ComponentFactory.createButtonPanel(new java.awt.Component[] { generate, copy },
				new java.awt.Component[] { ComponentFactory.createCloseButton(this, "Close") }), BorderLayout.SOUTH);
		// pack sizes the dialog to the panels as they are after the first kind's settings were
		// swapped in.
		pack();
		setVisible(true);
	}

	private void generate() {
		AppContext context = AppContext.getInstance();
		String json;
		try {
			json = new JsonFormatIO().buildJson(context.getSelection().getMolecules(), context.getSelection().getShapes())
					.toString();
		} catch (JSONException e) {
			// If the selection cannot be built into JSON, an empty object is used so that a tag is
			// still produced.
			json = "{}";
		}
		// Single quotes in the JSON become the HTML entity so they cannot close the single-quoted
		// attribute early; a name such as it's is written as it&#39;s.
		code.setText("<canvas class=\"" + kind.toLowerCase() + "\" width=\"" + width.getValue() + "\" height=\""
				+ height.getValue() + "\" data-structures='" + json.replace("'", "&#39;") + "'></canvas>");
	}
}
