/*
 * Holds a raw list of ExportListener objects. setListener replaces the whole list with one
 * listener, addListener appends one, and setExportContext copies another context's list.
 */
package unnamed;

import java.util.ArrayList;

/**
 * What a write hands to the parts it writes: the listeners told of each exported item.
 */
public final class ExportContext {
	private final ArrayList listeners = new ArrayList();

	public final void setListener(final ExportListener listener) {
		listeners.clear();
		listeners.add(listener);
	}

	public final void addListener(final ExportListener listener) {
		listeners.add(listener);
	}

	/**
	 * Takes over the listeners of the context that a write was called with.
	 */
	public final void setExportContext(final ExportContext other) {
		listeners.clear();
		// Copies the entries into this context's own list. Later adds to either context do not
		// reach the other, although both share the same listener objects.
		listeners.addAll(other.listeners);
	}
}
