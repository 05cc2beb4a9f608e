package unnamed;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Plain save action, bound to the menu shortcut alone.
 */
public final class SaveAction2 extends MenuAction {
	public SaveAction2(ApplicationShell shell) {
		super(shell, "Save");
	}


    @Override
    public final void perform() {
        save();
    }

    @Override
    public final void setup(JMenuItem menuItem) {}

    @Override
    public final void update(JMenuItem menuItem, int currState) {}

    @Override
    public final String getIconPath() { return null; }
    
    /**
     * Returns the hot key combo for the menu item
     * @return KeyStroke the combo
     */
    @Override
    public final KeyStroke getKeyStroke() {
        return KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
     }

    /**
     * Saves the current document to its location, or uploads it when it
     * came from the server; a document without a location goes through
     * the save-as action instead.
     * @return int 1 if the document was saved, 0 otherwise
     */
    public final int save() {
        if (((ProjectDocument) this.app.getDocumentManager().getCurrentDocument()).getLocation() != null) {
            // A location of "Online" means an upload by document name instead of a file write.
            if (((ProjectDocument) this.app.getDocumentManager().getCurrentDocument()).getLocation().equals("Online")) {
                // Saving online is one of the trial's restrictions, as in the online save dialog.
                if (SaveConfirmListener.isRestricted(this.app.getMainMenu().getFileMenu2().getSaveDialog())) {
                    return 0;
                }
                this.app.getMainMenu().getFileMenu2().getSaveDialog().save(((ProjectDocument) this.app.getDocumentManager().getCurrentDocument()).getTitle(), FileFormat2.IC3);
            } else {
                boolean isDefaultEditor = EditState.isDefaultEditor();
                if(isDefaultEditor){
                    this.app.getMainMenu().getFileMenu2().getItemT().writeFile(((ProjectDocument) this.app.getDocumentManager().getCurrentDocument()).getLocation(), ((ProjectDocument) this.app.getDocumentManager().getCurrentDocument()).getFormat(), ((ProjectDocument) this.app.getDocumentManager().getCurrentDocument()).getTitle());
                    if (this.app.getMainMenu().getFileMenu2().getItemT().lastWriteFailed) {
                        return 0;
                    }
                } else {
                    // A non-default editor gets a restriction message, and the document is not
                    // marked saved.
                    TrialRestriction restriction = new TrialRestriction();
                    MessageDialog dialog = new MessageDialog(MessageType.WARNING, restriction, null, null);
                    dialog.display();
                    return 0;
                }
            }
            ((ProjectDocument) this.app.getDocumentManager().getCurrentDocument()).setSaved(true);
            return 1;
        }
        // With no location the save-as action runs, and its result is returned.
        return this.app.getMainMenu().getFileMenu2().getItemT().saveDocument();
    }
}
