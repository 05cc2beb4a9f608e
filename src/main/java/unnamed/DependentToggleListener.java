/*
 * Keeps dependentField and every component of dependentGroup enabled exactly while dependentBox is
 * checked, and applies this again on each action event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Event listener for the dependent.
 *
 */
final class DependentToggleListener implements ActionListener {
    private SettingsPanel2 owner;

    DependentToggleListener(SettingsPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.dependentField.setEnabled(owner.dependentBox.isSelected());
        ComponentFactory.setEnabledAll(owner.dependentGroup, owner.dependentBox.isSelected());
    }
}
