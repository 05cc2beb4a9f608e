/*
 * Handles the Ok button of the supercell dialog. It re-reads the model's stored CIF text with the
 * repeat counts from the three spinners and swaps the current structure for the result. Removing
 * the old structure and adding the new one go into one compound action, which is pushed to the
 * undo manager as a single step. The dialog is disposed whether or not reading succeeds.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.JSpinner;

/**
 * Builds the supercell with the chosen repeats and replaces the
 * current structure with it.
 */
final class SupercellApplyListener implements ActionListener {

    private SupercellDialogAction owner;

    private JSpinner xSpinner;

    private JSpinner ySpinner;

    private JSpinner zSpinner;

    private ModalDialog dialog;

    SupercellApplyListener(final SupercellDialogAction parent,
                                  final JSpinner xSpinner,
                                  final JSpinner ySpinner,
                                  final JSpinner zSpinner,
                                  final ModalDialog dialog) {
        this.owner = parent;
        this.xSpinner = xSpinner;
        this.ySpinner = ySpinner;
        this.zSpinner = zSpinner;
        this.dialog = dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // The source is the model's stored CIF text, not the atoms on screen;
        // SupercellDialogAction opens the dialog only when that text is not null.
        StringReader reader = new StringReader(owner.app.getModel().getCifText());

        DocumentReader cifReader = new DocumentReader(new BufferedReader(reader), null);
        CifFile cif = new CifFile();
        cif.setSupercellMode(true);
        final IC3Options opt = new IC3Options();
        cif.setOptions(opt);

        // The spinners use integer number models bounded from 1 to 20, so these casts hold. For
        // example, X=2, Y=3, Z=1 sets repeats A=2, B=3, C=1.
        int xRepeat = (Integer) xSpinner.getValue();
        int yRepeat = (Integer) ySpinner.getValue();
        int zRepeat = (Integer) zSpinner.getValue();

        cif.setRepeatA(xRepeat);
        cif.setRepeatB(yRepeat);
        cif.setRepeatC(zRepeat);

        try {
            cif.read(cifReader, true);
            CompoundAction action = new CompoundAction(owner.app);
            // The delete step takes every current bond, group, atom and surface, and it is added
            // to the compound before the group action that adds the atoms, bonds, options and
            // rings read from the CIF.
            MoleculeAction deleteAction = new MoleculeAction(
                    owner.app,
                    owner.app.getModel().getBonds(),
                    owner.app.getModel().getGroups(),
                    owner.app.getModel().getAtoms(),
                    owner.app.getModel().getSurfaces());
            GroupAction groupAction = new GroupAction(
                    owner.app,
                    cif.getAtoms(),
                    cif.getBonds(),
                    cif.getOptionsList(),
                    cif.getRings());
            action.getActions().add(deleteAction);
            action.getActions().add(groupAction);
            action.redo();
            owner.app.getUndoManager().push(
                    action,
                    true);
            owner.app.getMoleculePanel().centerView(false);
            owner.app.refresh();

        } catch (MetadataParseException e1) {
            // On a parse or I/O error only the stack trace is printed; a failure inside read
            // happens before any action is built or pushed, so the model is unchanged.
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Runs after either outcome, so the dialog closes even when nothing was built.
        dialog.dispose();
    }
}
