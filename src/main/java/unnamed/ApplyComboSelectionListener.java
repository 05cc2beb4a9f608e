package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyComboSelectionListener implements ActionListener {

    /**
     * The containing dialog. Needed to reach other components.
     */
    private OptionsDialog owner;

    ApplyComboSelectionListener(OptionsDialog owner) {
        this.owner = owner;
    }

    /**
     * Stores the selected combo box value and applies it.
     * 
     * @see ActionListener#actionPerformed(ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // The value is stored and the session marked modified before applying. That way the
        // applied preference and the refresh see the new selection.
        Constants.comboSelection.value = (String) owner.formatCombo.getSelectedItem();
        SessionState.current.modified = true;
        owner.app.handleEvent(Constants.comboSelection);
        owner.app.refresh();
    }
}
