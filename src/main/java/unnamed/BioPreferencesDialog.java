/*
 * Builds a modal preferences dialog owned by the document view's frame. A PreferencePage holds
 * three titled sections of check-box rows, each CheckOption bound to one Preferences setting,
 * above a right-aligned Close button. The constructor builds, packs and centres everything but
 * shows nothing. open then makes the dialog visible, and because it is modal that call blocks
 * until Close disposes it. Close writes the settings through a PreferencesStore made for the same
 * document.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The preferences window of the sequence program: its warning, clipboard and alignment switches.
 * A check box changes its setting at once; Close stores the settings for the sequence program.
 */
public final class BioPreferencesDialog {
	private final BioDocument document;
	private final JDialog dialog;

	public BioPreferencesDialog(BioDocument document) {
		this.document = document;
		// Modal with the frame as owner, so setVisible in open does not return until the dialog is
		// disposed, and setLocationRelativeTo below centres it over that frame.
		this.dialog = new JDialog(document.getView().getFrame(), "Preferences", true);
		// The empty braces create an anonymous subclass of PreferencePage, which compiles whether
		// or not PreferencePage is abstract.
		PreferencePage page = new PreferencePage() {
		};
		page.addSection("Warnings");
		page.addRow("FASTA", new CheckOption(document, Preferences.warnFasta, "Warn when saving FASTA"));
		page.addRow("GenBank", new CheckOption(document, Preferences.warnGenbank, "Warn when saving GenBank"));
		page.addRow("Plain text", new CheckOption(document, Preferences.warnPlain, "Warn when saving plain text"));
		page.addRow("SLQ", new CheckOption(document, Preferences.warnSlq, "Warn when saving SLQ"));
		page.addSection("Clipboard");
		page.addRow("BTP", new CheckOption(document, Preferences.clipboardBtp, "Copy as BTP"));
		page.addRow("FASTA", new CheckOption(document, Preferences.clipboardFasta, "Copy as FASTA"));
		page.addRow("Text", new CheckOption(document, Preferences.clipboardText, "Copy as text"));
		page.addSection("Alignment");
		page.addRow("Nucleic acids", new CheckOption(document, Preferences.nucleicNeedlemanWunschAffine, "Affine gap penalties"));
		page.addRow("Proteins", new CheckOption(document, Preferences.proteinNeedlemanWunschAffine, "Affine gap penalties"));
		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only this button stores the settings; closing the dialog by its window frame
				// changes the settings in memory but leaves them unsaved.
				new PreferencesStore(BioPreferencesDialog.this.document).savePreferences(false);
				dialog.dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(close);
		dialog.getContentPane().add(page, BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		// pack sizes the dialog to its content first, because centring on the owner uses that
		// size.
		dialog.pack();
		dialog.setLocationRelativeTo(dialog.getOwner());
	}

	public void open() {
		// Blocks the caller until Close disposes the dialog, since the dialog is modal.
		dialog.setVisible(true);
	}
}
