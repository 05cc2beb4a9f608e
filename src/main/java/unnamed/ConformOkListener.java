/*
 * Handles Ok in the conform-settings dialog. It applies the chosen style to the document as one
 * undoable compound step, closes the dialog, and then asks whether the new settings should become
 * the defaults.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class ConformOkListener
    implements ActionListener
{

    ConformOkListener(ConformDocumentAction conformdocumentaction, SeparatorComboBox separatorcombobox, ModalDialog modaldialog)
    {
        owner = conformdocumentaction;
        separatorBox = separatorcombobox;
        dialog = modaldialog;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        // The settings action is created before the style is applied, and captureNewSettings is
        // called only after apply, so the two calls bracket the change.
        SettingsChangeAction settingschangeaction = new SettingsChangeAction(owner.context);
        ArrayList arraylist = StyleManager.getInstance().apply(separatorBox.getSelectedItem(), owner.context, true, true);
        settingschangeaction.captureNewSettings();
        // The settings action is added last, so the compound undo entry holds the style edits
        // followed by the settings change.
        arraylist.add(settingschangeaction);
        owner.context.getUndoManager().push(new CompoundAction(owner.context, "Changed Document Settings", arraylist), true);
        dialog.dispose();
        MessageDialog messagedialog = new MessageDialog(MessageType.QUESTION_YES_NO, new Message("New Document Settings", "Would you like these new chemical document settings to be the default settings?"), owner.context.getGui().getFrame(), null);
        messagedialog.display();
        // Preferences are saved only on a Yes answer; any other result leaves the stored defaults
        // alone.
        if (messagedialog.getResult() == DialogResult.YES)
        {
            (new PreferencesStore(owner.getShell())).savePreferences(true);
        }
    }

    private SeparatorComboBox separatorBox;
    private ModalDialog dialog;
    private ConformDocumentAction owner;
}
