package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Event listener for the component.
 *
 */
final class ToggleSettingListener implements ActionListener {
    /**
     * The owner.
     */
    private SettingsPanel2 owner;

    /**
     * Creates the listener.
     * @param owner
     */
    ToggleSettingListener(SettingsPanel2 owner) {
        this.owner = owner;
    }

    /**
     * Carries out the action.
     * @param e
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // The detail panel and the detail field follow the enable box together.
        ComponentFactory.setEnabledAll(owner.detailPanel, owner.enableBox.isSelected());
        owner.detailField.setEnabled(owner.enableBox.isSelected());
    }
}
