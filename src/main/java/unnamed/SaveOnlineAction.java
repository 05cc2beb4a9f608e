/*
 * Saves the document to the online account. execute shows a modal dialog with a name field and a
 * choice of two formats, and its Save button goes to SaveConfirmListener. save writes the document
 * into memory in the chosen format and sends the text with that format's extension as a
 * SaveFileRequest. isListed checks a name against a list of online file names.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.BufferedWriter;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Saves the document to the online account under a name, in one of the program's own formats.
 */
public final class SaveOnlineAction extends MenuAction {
	public SaveOnlineAction(final ApplicationShell shell) {
		super(shell, "Save Online...");
	}

	@Override
	public final void execute() {
		// The dialog is modal, so setVisible blocks until the dialog is closed.
		final JDialog dialog = new JDialog(getShell().getWindow().getFrame(), "Save Online", true);
		final JTextField name = new JTextField(20);
		// The box holds format type names, ICL first, then CWC_JS.
		final JComboBox type = new JComboBox(new String[] { FileFormat2.ICL.getType().getName(),
				FileFormat2.CWC_JS.getType().getName() });
		final JPanel fields = new JPanel(new FlowLayout());
		fields.add(new JLabel("Name:"));
		fields.add(name);
		fields.add(type);
		final JButton save = new JButton("Save");
		save.addActionListener(new SaveConfirmListener(this, name, type, dialog));
		dialog.getContentPane().add(fields, BorderLayout.CENTER);
		dialog.getContentPane().add(save, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(dialog.getOwner());
		dialog.setVisible(true);
	}

	/**
	 * Whether the name is among the online files, ignoring case.
	 */
	static boolean isListed(final String[] files, final String name) {
		// A null list means no names, so the answer is false.
		if (files != null) {
			for (final String f : files) {
				if (f.equalsIgnoreCase(name)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Writes the document in the format and sends it to the account.
	 */
	final void save(final String name, final FileFormat2 format) {
		try {
			final StringWriter text = new StringWriter();
			final BufferedWriter writer = new BufferedWriter(text);
			// With a context, the chosen format's own parser writes the document's molecules and
			// annotations. Without one, the application's file I/O writes the document instead.
			if (context != null) {
				format.createParser().write(writer, name, context.getDocument().getMolecules(),
						context.getDocument().getAnnotations(), new ExportContext());
			} else {
				app.getFileIo().write(format, writer, name, new ExportContext());
			}
			// the format's writer may have closed it already; closing again only flushes an open one
			writer.close();
			// The whole document goes as a single string, together with the name and the format's
			// file extension.
			new SaveFileRequest(getShell(), name, format.getInfo().getExtension(), text.toString()).execute();
		} catch (Exception e) {
			// Any failure while writing or sending ends in an error dialog, and nothing further is
			// sent.
			new MessageDialog(MessageType.ERROR, new ErrorMessageDetail(e), null, null).show();
		}
	}
}
