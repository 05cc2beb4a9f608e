/*
 * Shows a small dialog for the supercell repeats along X, Y and Z and hands the input to
 * SupercellApplyListener, which rebuilds the structure from the model's CIF text. execute returns
 * without a dialog when the model has no atoms or no CIF text. The listener receives this action,
 * the three spinners and the dialog, so it can read the values itself and dispose the dialog when
 * it is done.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

/**
 * Asks for the X, Y and Z repeats of a supercell and builds it
 * from the current CIF text.
 */
public final class SupercellDialogAction extends MenuAction {

    public SupercellDialogAction(final Application2 app) {
        super(app, "Supercell...");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute() {
        // Both checks matter: the listener reads getCifText to build the supercell and replaces
        // all current atoms with the result.
        if (app.getModel().getAtoms().isEmpty() ||
                app.getModel().getCifText() == null) {
            return;
        }

        final ModalDialog dialog = new ModalDialog(
                app.getFrame(),
                "Supercell Dimensions");

        JComponent contentPane = dialog.getContentPanel();

        JPanel panel = new JPanel();
        panel.setBorder(new TitledBorder("Set the dimensions of the supercell"));
        panel.add(new JLabel("X:"));
        // Each spinner starts at 1 and steps by 1 between 1 and 20, so the listener never receives
        // a repeat outside that range.
        final JSpinner x = new JSpinner(new SpinnerNumberModel(1, 1, 20, 1));
        panel.add(x);

        panel.add(new JLabel("Y:"));
        final JSpinner y = new JSpinner(new SpinnerNumberModel(1, 1, 20, 1));
        panel.add(y);

        panel.add(new JLabel("Z:"));
        final JSpinner z = new JSpinner(new SpinnerNumberModel(1, 1, 20, 1));
        panel.add(z);

        contentPane.add(panel, BorderLayout.CENTER);

        JButton apply = new JButton("Ok");
        // Making Ok the default button lets Enter apply the dialog.
        dialog.getRootPane().setDefaultButton(apply);
        apply.addActionListener(new SupercellApplyListener(this, x, y, z, dialog));

        // The close button comes first and Ok second in the button row.
        Component[] array = new Component[] {
                ComponentFactory.createCloseButton(dialog, null),
                apply
        };

        contentPane.add(ComponentFactory.createButtonPanel(array, null), BorderLayout.SOUTH);

        dialog.setVisible(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updateMenuItem(JMenuItem menuItem) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updateMenuItem(JMenuItem menuItem, int index) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getDescription() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final KeyStroke getAccelerator() {
        return null;
    }

}
