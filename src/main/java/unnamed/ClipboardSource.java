/*
 * Gives the document manager of a window whose documents can be copied to the clipboard.
 */
package unnamed;

import gui.twod.AbstractDocumentManager;

/**
 * A window whose documents can be copied to the clipboard.
 */
public interface ClipboardSource {
	AbstractDocumentManager getDocumentManager();
}
