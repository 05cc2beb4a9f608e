package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Event listener for the linked toggle
 *
 */
final class LinkedToggleListener implements ActionListener {
    /**
     * The owner.
     */
    private SettingsPanel2 owner;

    /**
     * Creates the listener.
     * @param panel the panel for the source widgets
     */
    LinkedToggleListener(SettingsPanel2 panel) {
        owner = panel;
    }

    /**
     * Carries out the action.
     * @param e
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // panel editing
        ComponentFactory.setEnabledAll(owner.firstGroup, owner.linkBox.isSelected());
        // Both groups are enabled or disabled together according to the link box.
        ComponentFactory.setEnabledAll(owner.secondGroup, owner.linkBox.isSelected());
    }
}
