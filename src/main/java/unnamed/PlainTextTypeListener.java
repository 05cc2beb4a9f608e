package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/***
 * Enables or disables the plain text type choice based on state of checkbox.
 */
final class PlainTextTypeListener implements ActionListener {
    
    private ClipboardSettingsPanel owner;
    
    PlainTextTypeListener(ClipboardSettingsPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Reads the check state at event time, so the choice box is enabled only while the option
        // is checked.
        ComponentFactory.setEnabled(owner.plainTextTypeBox, owner.plainTextTypeOption.isChecked());
    }
    
}
