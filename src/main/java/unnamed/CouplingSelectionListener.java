/*
 * Reacts to a choice in the nucleus combo box of SettingsPanel2 by rewriting three labels from the
 * selected item and setting the matching selections. The first label names the coupling constant
 * for that item. The second label shows ppm when the item is the GreekTagLabel.DELTA character,
 * and the item itself otherwise.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

/**
 * Event listener for the component.
 *
 */
final class CouplingSelectionListener implements ActionListener {
    /**
     * The owner.
     */
    private SettingsPanel2 owner;

    /**
     * Creates the listener.
     * @param owner
     */
    CouplingSelectionListener(SettingsPanel2 owner) {
        this.owner = owner;
    }

    /**
     * Carries out the action.
     * @param e
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        ((JLabel) owner.labels.get(0)).setText("Coupling Constant (" + NMRUtilities.display((String) owner.nucleusBox.getSelectedItem()) + ")");
        ((JLabel) owner.labels.get(1)).setText(((String) owner.nucleusBox.getSelectedItem()).equals(Character.toString(GreekTagLabel.DELTA.getCharacter())) ? "ppm" : (String) owner.nucleusBox.getSelectedItem());
        ((JLabel) owner.labels.get(2)).setText(NMRUtilities.display((String) owner.nucleusBox.getSelectedItem()));
        // The coupling field stays enabled only for items other than G and Hz.
        owner.couplingField.setEnabled(!((String) owner.nucleusBox.getSelectedItem()).equals("G") && !((String) owner.nucleusBox.getSelectedItem()).equals("Hz"));
        // G selects gBox and sharedBox, Hz selects ppmBox and sharedBox, and any other item
        // selects ppmBox and otherBox. For example, choosing Hz disables the coupling field, sets
        // the second label to Hz and selects ppmBox and sharedBox.
        if (((String) owner.nucleusBox.getSelectedItem()).equals("G")) {
            owner.gBox.setSelected(true);
            owner.sharedBox.setSelected(true);
        } else if (((String) owner.nucleusBox.getSelectedItem()).equals("Hz")) {
            owner.ppmBox.setSelected(true);
            owner.sharedBox.setSelected(true);
        } else {
            owner.ppmBox.setSelected(true);
            owner.otherBox.setSelected(true);
        }
    }
}
