/*
 * Adds the current selection as a titled entry to one of the user's template files. perform
 * refuses outside the default editor and when nothing is selected. It then builds a dialog from
 * the template panel's chooser components, a New Template button and a title field. On Save, the
 * selection is written as a MOL file without its name line, stored under the title, and the
 * templates are saved and the categories refreshed.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Saves the selected structures as an entry of a user template file (one of the templates
 * window's own categories), made first if the user asks for a new one. Not available in the trial.
 */
public final class SaveTemplateAction extends MenuAction {

	public SaveTemplateAction(AppContext context) {
		super(context, "Save as Template...");
	}

	@Override
	public final void perform() {
		if (!EditState.isDefaultEditor()) {
			new MessageDialog(MessageType.WARNING, new Message("Trial", "Templates cannot be saved during the trial."),
					context.getGui().getFrame(), null).show();
			return;
		}
		if (context.getSelection().getAtoms().isEmpty()) {
			new MessageDialog(MessageType.WARNING, new Message("Save as Template", "Select the structure to save first."),
					context.getGui().getFrame(), null).show();
			return;
		}
		TemplatePanel panel = context.getWidgets().getSequenceWindow();
		// Of the components the panel supplies, index 2 is the template combo box and index 0 is
		// the view placed in the dialog's centre.
		ArrayList chooser = panel.createChooserComponents();
		JComboBox box = (JComboBox) chooser.get(2);
		JTextField title = new JTextField(20);
		ModalDialog dialog = new ModalDialog(context.getGui().getFrame(), "Save as Template");
		JButton create = new JButton("New Template...");
		create.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String name = JOptionPane.showInputDialog(dialog, "Name of the new template file");
				// A cancelled or blank name creates nothing; otherwise the new template is added
				// to the box and selected, so Save goes to it.
				if (name != null && !name.trim().isEmpty()) {
					Template t = panel.createTemplate(name.trim());
					box.addItem(t);
					box.setSelectedItem(t);
				}
			}
		});
		JButton save = new JButton("Save");
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Template t = (Template) box.getSelectedItem();
				// Without a chosen template or a non-blank title, Save does nothing and the dialog
				// stays open.
				if (t == null || title.getText().trim().isEmpty())
					return;
				t.addEntry(title.getText().trim(), molfile());
				// The entry is saved to the template files first, then the categories are
				// refreshed, and only then does the dialog close.
				panel.saveTemplates();
				panel.refreshCategories();
				dialog.dispose();
			}
		});
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEADING));
		top.add(new JLabel("Template"));
		top.add(box);
		top.add(create);
		top.add(new JLabel("Title"));
		top.add(title);
		JComponent content = dialog.getContentPanel();
		content.add(top, BorderLayout.NORTH);
		content.add((JComponent) chooser.get(0), BorderLayout.CENTER);
		content.add(ComponentFactory.createButtonPanel(new java.awt.Component[] { save },
				new java.awt.Component[] { ComponentFactory.createCloseButton(dialog, "Cancel") }), BorderLayout.SOUTH);
		dialog.pack();
		dialog.setVisible(true);
	}

	/** The selected structures as a MOL file without its name line, the form the template files hold. */
	private String molfile() {
		StringWriter w = new StringWriter();
		// Closing the BufferedWriter at the end of the try block flushes it, so the StringWriter
		// holds the full text before it is read.
		try (BufferedWriter out = new BufferedWriter(w)) {
			FileFormat2.MOL.createParser().write(out, "Template", context.getSelection().getAtoms(),
					context.getSelection().getBonds(), new ArrayList(0), new ExportContext());
		} catch (IOException | ParseFailure | ParseException e) {
			// A write failure is only printed, and whatever text was written so far is still
			// returned.
			e.printStackTrace();
		}
		// The entry's title takes the place of the molfile's name line.
		String molfile = w.toString();
		// When the text has no newline, indexOf gives -1, so the substring starts at 0 and the
		// whole text is kept.
		return molfile.substring(molfile.indexOf('\n') + 1);
	}
}
