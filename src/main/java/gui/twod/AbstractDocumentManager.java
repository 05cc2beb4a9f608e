/*
 * Keeps the list of open documents and which one is current, and runs the steps every window
 * shares: naming new documents, switching between them, finding one by file location and optional
 * title, renaming the current one after a load or save, and closing all of them at exit.
 * Subclasses supply creating, closing and removing, and the menu and list hooks that switching and
 * renaming call. select only switches to a document already in the list, so a subclass must add a
 * new document to documents before it selects it.
 */
package gui.twod;

import java.awt.event.ComponentListener;
import java.util.ArrayList;

import unnamed.Annotations;

/**
 * The open documents of a window, newest first, and the one shown now. Subclasses create and
 * close documents; the window's resizes reach them as a component listener.
 */
public abstract class AbstractDocumentManager implements ComponentListener {
	/**
	 * A raw list of Annotations; getOpenDocuments hands out this same list, not a copy, so callers
	 * see and change the live list.
	 */
	protected final ArrayList documents = new ArrayList();
	protected Annotations current;
	/**
	 * Counts the default names handed out so far and is never lowered, so closing Untitled 2 does
	 * not free that number for reuse.
	 */
	private int untitled;

	protected abstract void documentsChanged();

	protected abstract void updateMenus();

	public abstract void newDocument(String name, boolean exists);

	/**
	 * Closes the document, asking to save it first when needed; gives the dialog's answer.
	 */
	public abstract int close(Annotations doc);

	public abstract void remove(Annotations doc);

	/**
	 * "Untitled", then "Untitled 2", "Untitled 3" and so on.
	 */
	protected final String createDefaultName() {
		// Pre-increment: the first call makes untitled 1 and gives Untitled, and the third call
		// gives Untitled 3.
		return ++untitled == 1 ? "Untitled" : "Untitled " + untitled;
	}

	/**
	 * Shows the document: the outgoing one keeps its state from the model, and the incoming one's
	 * state goes into the model.
	 */
	public final void select(Annotations doc) {
		// Selecting the current document again, or one that is not in the list, does nothing, and
		// neither hook fires.
		if (doc != current && documents.contains(doc)) {
			current.loadState();
			current.setSelected(false);
			current = doc;
			current.setSelected(true);
			current.saveState();
			// Both hooks run after current is replaced, so they see the newly selected document.
			updateMenus();
			documentsChanged();
		}
	}

	public final Annotations getCurrentDocument() {
		return current;
	}

	private Annotations find(final String path, final String name) {
		for (final Object doc : documents) {
			// A null path matches nothing, a null name matches any title at that location, and the
			// first match in list order wins.
			if (path != null && path.equals(((Annotations) doc).getLocation())
					&& (name == null || name.equals(((Annotations) doc).getTitle()))) {
				return (Annotations) doc;
			}
		}
		return null;
	}

	/**
	 * Whether a document of the file is open; a name, when given, must be the document's too (the
	 * online files share one location).
	 */
	public final boolean hasDocument(final String path, final String name) {
		return find(path, name) != null;
	}

	public final void showDocument(final String path, final String name) {
		final Annotations doc = find(path, name);
		if (doc != null) {
			select(doc);
		}
	}

	/**
	 * The current document now stands for the file: its name (when given), path and format.
	 */
	public final void addDocument(final String name, final String path, final Object format) {
		if (name != null) {
			current.setTitle(name);
		}
		// Location and format are set even when they are null; only the title is kept when name is
		// null.
		current.setLocation(path);
		current.setState(format);
		current.updateTitle();
		updateMenus();
	}

	public final void closeDocumentByPath(final String path) {
		final Annotations doc = find(path, null);
		if (doc != null) {
			remove(doc);
		}
	}

	/**
	 * Drops the current document, after a load into it failed.
	 */
	public final void resetTabs() {
		if (current != null) {
			remove(current);
		}
	}

	/**
	 * Offers to save each unsaved document, as close does; false when the user cancels or a
	 * document could not be saved, so the program must stay open, and true once every document
	 * is closed.
	 */
	public final boolean hasUnsavedChanges() {
		// Loops over a copy because close may remove the document from documents during the loop.
		// A document still listed after close was not closed (for example its save failed), so the
		// loop stops at that one.
		for (final Object doc : new ArrayList(documents)) {
			if (close((Annotations) doc) == unnamed.DialogResult.CANCEL || documents.contains(doc)) {
				return false;
			}
		}
		return true;
	}

	public final ArrayList getOpenDocuments() {
		return documents;
	}
}
