package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener implements ActionListener {

    /**
     * The dialog to dispose.
     */
    private ModalDialog dialog;
    /**
     * The bio art dialog whose selection is restored.
     */
    private BioArtDialog bioArt;

    /**
     * Constructs a new <code>DialogCloseListener</code> for a particular dialog
     * owner.
     */
    DialogCloseListener(BioArtDialog bioArt, ModalDialog ri) {
        this.bioArt = bioArt;
        dialog = ri;
    }

    /**
     * Disposes the dialog and restores the drawing mode.
     * 
     * @see ActionListener#actionPerformed(ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // Disposing does not fire windowClosing, so drawing mode is restored here explicitly as
        // well.
        dialog.dispose();
        bioArt.restoreSelection();
    }

}
