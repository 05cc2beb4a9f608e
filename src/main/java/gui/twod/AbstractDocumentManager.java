package gui.twod;

import java.awt.event.ComponentListener;
import java.util.ArrayList;

import unnamed.Annotations;

/**
 * The open documents of a window, newest first, and the one shown now. Subclasses create and
 * close documents; the window's resizes reach them as a component listener.
 */
public abstract class AbstractDocumentManager implements ComponentListener {
	protected final ArrayList documents = new ArrayList();
	protected Annotations current;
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
		return ++untitled == 1 ? "Untitled" : "Untitled " + untitled;
	}

	/**
	 * Shows the document.
	 */
	public final void select(Annotations doc) {
		if (doc != current && documents.contains(doc)) {
			current = doc;
			updateMenus();
			documentsChanged();
		}
	}

	public final Annotations getActiveDocument() {
		return current;
	}

	public final Annotations getCurrent() {
		return current;
	}

	public final ArrayList getOpenDocuments() {
		return documents;
	}
}
