/*
 * Immutable pair of a clipboard flavor and a paste mode.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;

/**
 * One paste: the clipboard flavor to read and the mode (0 reads the data as a document, 1
 * pastes it as text). The label names the request for messages only.
 */
public final class PasteRequest {
	private final DataFlavor flavor;
	private final int mode;

	public PasteRequest(final DataFlavor flavor, final int mode, final String label) {
		this.flavor = flavor;
		this.mode = mode;
	}

	public final DataFlavor getFlavor() {
		return flavor;
	}

	public final int getMode() {
		return mode;
	}
}
