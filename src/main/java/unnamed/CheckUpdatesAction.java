/*
 * Help menu action that checks for a newer release and builds the dialog offering it. perform only
 * starts a VersionCheckRequest. createUpdateDialog builds the modal offer around a page loaded
 * from the update address for the release file. It wires the dialog's buttons to UpdateListener,
 * BuyNowListener2 or SkipVersionListener, which receive this action and the release file name. The
 * accelerator is U with the platform's menu shortcut key.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.text.html.HTMLEditorKit;

public final class CheckUpdatesAction extends MenuAction {
	public CheckUpdatesAction(ApplicationShell application) {
		super(application, "Check For Updates");
	}

	@Override
	public final KeyStroke getAccelerator() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_U, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final void perform() {
		new VersionCheckRequest(this.getApplication(), true).execute();
	}

	public final JDialog createUpdateDialog(final String zipFileName, boolean skipVersionOption, boolean purchaseUpdate) {
		final JDialog dialog = new JDialog(this.getApplication().getGui().getFrame(), "Update Available");
		dialog.setModal(true);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		JPanel container = new JPanel(new BorderLayout());

		JButton updateButton = new JButton("Update");
		// A paid upgrade turns the button into a purchase link and sets no default button;
		// otherwise Enter triggers Update through the default button.
		if (purchaseUpdate) {
			updateButton.setText("Purchase Upgrade");
			updateButton.addActionListener(new BuyNowListener2(this));
		} else {
			dialog.getRootPane().setDefaultButton(updateButton);
			updateButton.addActionListener(new UpdateListener(this, dialog, zipFileName));
		}
		Component[] leftButtons;
		// The skip button is added only when asked for and sits beside Close.
		if (skipVersionOption) {
			JButton laterButton = new JButton("Skip this Version");
			laterButton.addActionListener(new SkipVersionListener(this, zipFileName, dialog));
			leftButtons = new Component[] { ComponentFactory.createCloseButton(dialog, null), laterButton };
		} else {
			leftButtons = new Component[] { ComponentFactory.createCloseButton(dialog, null) };
		}
		container.add(ComponentFactory.createButtonPanel(new Component[] { updateButton }, leftButtons),
				BorderLayout.SOUTH);
		JEditorPane updateContent = new JEditorPane();
		updateContent.setEditorKit(new HTMLEditorKit());
		updateContent.addHyperlinkListener(new LinkListener());
		updateContent.setEditable(false);
		try {
			// setPage can throw IOException; then the trace is printed and the dialog is returned
			// without ever being shown.
			updateContent.setPage(AppUtils.buildUpdateUrl(zipFileName));
			ScrollPane sp = new ScrollPane(updateContent);
			sp.setPreferredSize(new Dimension(350, 300));
			container.add(sp, BorderLayout.NORTH);
			dialog.setResizable(false);
			dialog.setContentPane(container);
			dialog.pack();
			ComponentFactory.positionDialog(dialog);
			// The dialog is modal, so this call blocks until it is closed, and the method returns
			// only afterwards.
			dialog.setVisible(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return dialog;
	}

	@Override
	public final void updateMenuItem(JMenuItem item, int selectionCount) {
		// no state changes
	}

	@Override
	public final void configureMenuItem(JMenuItem menuItem) {

	}
}
