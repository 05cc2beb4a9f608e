package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * Listener checks if the selected item was already selected, and all types match
 */
final class SequenceComboListener implements ActionListener {
    private SequenceTypeComboBox owner;
    /**
     * constructor to pass reference of SequenceTypeComboBox to be used
     * @param owner the parent container which includes the actionListener implemented here
     */
    SequenceComboListener(SequenceTypeComboBox owner) {
        this.owner = owner;
    }

    /**
     * Listens for matches in SequenceTypeComboBox with other boxes. Reverts the selection if a match or a wrong type is found
     * @param e holds action event calling this method
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Checks against every box the model lists, including this one, which the equals test
        // skips.
        ArrayList comboList = owner.project.getModel().getSequenceBoxes();
        for (SequenceTypeComboBox idcombo : ((ArrayList<SequenceTypeComboBox>) comboList) ) {
            SequenceTypeComboBox array = idcombo;
            // No two boxes may show the same title. A duplicate choice is reverted before the
            // warning appears.
            if (array.getSelectedItem().equals(owner.self.getSelectedItem()) && !array.equals(owner.self)) {
                owner.self.hidePopup(); //Closes the combo list
                // setSelectedIndex fires an action event, so this listener runs again with the
                // earlier selection.
                owner.self.setSelectedIndex(owner.selectedIndex); //Revert to original selection
                MessageDialog warning = new MessageDialog(MessageType.WARNING,
                                                          new Message("Repeated Sequence", "Sequence " + (owner.project.getModel().getSequenceBoxes().indexOf(array)+1) + " matches " +
                                                          (owner.self.getSelectedIndex()+1) + ". Please select another"), owner.project.getView().getFrame(), null);
                warning.display();
                return;
            }
            // The type is looked up in this box's own sequences list, whose indexes match its
            // items.
            if (((BioSequence)owner.sequences.get(owner.self.getSelectedIndex())).getType() != (owner.project.getModel().getType())) { //Type check
                owner.self.hidePopup();
                MessageDialog warning = new MessageDialog(MessageType.WARNING,
                                                          new Message("Incorrect Sequence Type", "Sequence Type: " +
                                                          ((BioSequence) owner.sequences.get(owner.self.getSelectedIndex())).getType().toString() +
                                                          " doesn't match " + owner.project.getModel().getType().toString()), owner.project.getView().getFrame(), null);
                owner.self.setSelectedIndex(owner.selectedIndex); //Revert to original selection
                warning.display();
                return;
            }
        }
        // Reached only when no other box shows the same title and the type matches. It becomes the
        // index that later rejections revert to.
        owner.selectedIndex = owner.self.getSelectedIndex();
    }
}
