/*
 * Keeps the list of open project documents, which take turns owning the application's one live
 * model, undo stacks, camera and settings. A switch works by the outgoing current document
 * capturing that live state with loadState and the incoming one pushing its own back with
 * saveState, so the two calls bracket every change of current. Closing may prompt to save, and
 * removing the current document hands the live state to a neighbour.
 */
package unnamed;

import gui.twod.AbstractDocumentManager;

import java.awt.event.ComponentEvent;

public final class DocumentManager extends AbstractDocumentManager {
	private Application2 app;

	/**
	 * Starts with one untitled document, which a new or opened document stores its state into.
	 */
	public DocumentManager(Application2 app) {
		this.app = app;
		super.current = new ProjectDocument(app, createDefaultName());
		super.documents.add(super.current);
	}

	@Override
	protected final void documentsChanged() {
		this.app.refreshView();
	}

    /**
     * The outgoing document captures the live state first; the new one goes to the front of the
     * list, becomes current and pushes its fresh state into the application.
     */
    @Override
    public final void newDocument(String name, boolean exists) {
        ((ProjectDocument) super.current).loadState();
        String title = name;
        if (name == null) {
            title = createDefaultName();
        }
        ProjectDocument doc = new ProjectDocument(this.app, title);
        super.documents.add(0, doc);
        ((ProjectDocument) super.current).setSelected(false);
        super.current = doc;
        ((ProjectDocument) super.current).setSelected(true);
        PreferencesStore prefs = new PreferencesStore(this.app);
        prefs.loadPreferences();
        // the picked objects were those of the document before
        this.app.getModel().getSelection().clear();
        ((ProjectDocument) super.current).saveState();
        // a named document replaces the single untouched, unsaved document
        if (!(name == null || super.documents.size() != 2 || ((ProjectDocument) super.documents.get(1)).getLocation() != null || ((ProjectDocument) super.documents.get(1)).getUndoHistory().size() > 1 || !((ProjectDocument) super.documents.get(1)).getLayers().isEmpty())) {
            // Palettes must be empty too; with the test above, only the two-document case drops
            // the blank one at index 1, leaving the new document alone.
            if (((ProjectDocument) super.documents.get(1)).getPalettes().isEmpty()) {
                super.documents.remove(1);
            }
        }
        // A fresh document has nothing to undo or redo, so those controls start disabled.
        this.app.getUndoManager().setUndoEnabled(false);
        this.app.getUndoManager().setRedoEnabled(false);
        this.app.getMainMenu().getViewMenu().getUndoItem().setActionEnabled(false);
        this.app.getMainMenu().refreshMenus();
    }

	/**
	 * Removing the current document makes the previous one current, or the new first one when it
	 * was first; removing index 2 hands over to index 1. The successor's state is then pushed in
	 * with saveState, and an emptied list leaves current unchanged.
	 */
	private void removeDocument(ProjectDocument document) {
		if (document == super.current) {
			int index = super.documents.indexOf(document);
			super.documents.remove(index);
			if (!super.documents.isEmpty()) {
				if (index != 0) {
					index--;
				}
				super.current = (Annotations) super.documents.get(index);
				((ProjectDocument) super.current).setSelected(true);
				((ProjectDocument) super.current).saveState();
			}
		} else {
			super.documents.remove(document);
		}
	}

	@Override
	public final void componentHidden(ComponentEvent e) {
	}

	@Override
	public final void componentMoved(ComponentEvent e) {
	}

	/**
	 * Resizing rewrites the title, which shows the panel's pixel size.
	 */
	@Override
	public final void componentResized(ComponentEvent e) {
		((ProjectDocument) super.current).updateTitle();
	}

	@Override
	public final void componentShown(ComponentEvent e) {
	}

    @Override
    protected final void updateMenus() {
        this.app.getMainMenu().refreshMenus();
    }

	@Override
	public final int close(Annotations doc) {
		ProjectDocument projDoc = (ProjectDocument) doc;
		boolean isCurrentDocument = projDoc == super.current;
		// The save prompt appears for any unsaved document.
		if (!projDoc.isSaved()) {
			if (!isCurrentDocument) {
				// A background document is made current first, so the prompt and the save act on
				// it.
				select(projDoc);
			}
			MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new Message("Unsaved Changes", new StringBuilder(String.valueOf(projDoc.getTitle())).append(" has unsaved changes, would you like to save?").toString()), null, null);
			dialog.setOptions(MessageDialog.YES_NO_CANCEL);
			dialog.display();
			int shouldRemove = dialog.getResult();
			if (shouldRemove == DialogResult.YES) {
				int response = this.app.getMainMenu().getFileMenu2().getItemS().save();
				// The document is removed only when save returns 1; a failed or cancelled save
				// keeps it open, yet YES is still returned.
				if (response != 1) {
				} else if (super.documents.size() > 0) {
					removeDocument(projDoc);
				}
			} else if (shouldRemove == DialogResult.NO) {
				removeDocument(projDoc);
			}
			return shouldRemove;
		}
		removeDocument(projDoc);
		return DialogResult.YES;
	}

	@Override
	public final void remove(Annotations doc) {
		removeDocument((ProjectDocument) doc);
	}
}
