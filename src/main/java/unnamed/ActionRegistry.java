/*
 * A singleton wrapper around the system clipboard. The state getters all read the current contents
 * into a new ActionState. The copy commands write a molfile (of the 2D selection or of the 3D
 * viewer's molecules), text in a line notation, or an image. Chemical text is offered under its
 * own flavour first and also as plain text, so both this program and plain text editors can paste
 * it.
 */
package unnamed;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The program's access to the system clipboard: what it holds for a shell ({@link ActionState})
 * and the copy commands.
 */
public final class ActionRegistry {

	private static final ActionRegistry instance = new ActionRegistry();

	public static ActionRegistry getInstance() {
		return instance;
	}

	private ActionRegistry() {
	}

	private static Clipboard clipboard() {
		return Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	public ActionState getClipboardState(ApplicationShell shell) {
		// Stays null when the clipboard is busy, which gives a state with nothing to paste.
		Transferable t = null;
		try {
			t = clipboard().getContents(null);
		} catch (IllegalStateException e) {
			// the clipboard is busy in another program: nothing to paste now
		}
		return new ActionState(shell, t);
	}

	/**
	 * getState, stateFor and createPasteState all give the same result as getClipboardState.
	 */
	public ActionState getState(ApplicationShell shell) {
		return getClipboardState(shell);
	}

	public ActionState stateFor(ApplicationShell shell) {
		return getClipboardState(shell);
	}

	public ActionState createPasteState(ApplicationShell shell) {
		return getClipboardState(shell);
	}

	/**
	 * Puts text written from a selection on the clipboard. format names the line notation the text
	 * is in, or is null for a structure file format; the atoms and bonds are the selection.
	 */
	public void copyText(AppContext context, String text, FileFormat2 format, ArrayList atoms, ArrayList bonds) {
		// With a null format the text goes on as plain text only; otherwise the format's MIME info
		// supplies the extra flavour.
		put(text, format == null ? null : format.getMimeInfo().toDataFlavor());
	}

	/** Puts text on the clipboard as plain text and, when chemical is given, as that format too. */
	private static void put(final String text, final DataFlavor chemical) {
		final StringSelection plain = new StringSelection(text);
		// With no extra flavour, a plain StringSelection is enough.
		clipboard().setContents(chemical == null ? plain : new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				DataFlavor[] p = plain.getTransferDataFlavors();
				DataFlavor[] all = new DataFlavor[p.length + 1];
				// The chemical flavour is listed first, so a reader that takes the first flavour
				// it knows gets it ahead of plain text.
				all[0] = chemical;
				System.arraycopy(p, 0, all, 1, p.length);
				return all;
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return chemical.equals(flavor) || plain.isDataFlavorSupported(flavor);
			}

			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
				if (chemical.equals(flavor))
					return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
				return plain.getTransferData(flavor);
			}
		}, null);
	}

	/** Copies the selection of the 2D editor as an MDL molfile, which the editor pastes back. */
	public void copySelection(AppContext context) {
		StringWriter sw = new StringWriter();
		try {
			BufferedWriter w = new BufferedWriter(sw);
			FileFormat2.MOL.createParser().write(w, "Copy", context.getSelection().getAtoms(), context.getSelection().getBonds(),
					context.getSelection().getShapes(), new ExportContext());
			// the writer may have closed it already; closing again does nothing
			w.close();
		} catch (Exception e) {
			// When the write fails, the clipboard is left as it was.
			e.printStackTrace();
			return;
		}
		put(sw.toString(), ClipboardPasteHandler.molFlavor);
	}

	/** Copies the selection of the shell's editor; the 3D viewer copies its selected molecules as an MDL molfile with their 3D coordinates. */
	public void copy(ApplicationShell shell) {
		// Shells of any other kind are ignored, and the clipboard is left alone.
		if (shell instanceof AppContext)
			copySelection((AppContext) shell);
		else if (shell instanceof Application2) {
			StringWriter sw = new StringWriter();
			try {
				BufferedWriter w = new BufferedWriter(sw);
				ArrayList molecules = new ArrayList();
				// Each selected item is a MutableIC3Options holding its molecule. Only the
				// molecules are written, with an empty second list.
				for (Object o : EraseAction.selectedMolecules((Application2) shell))
					molecules.add(((MutableIC3Options) o).getMolecule());
				FileFormat2.MOL.createParser().write(w, "Copy", molecules, new ArrayList(0), new ExportContext());
				w.close();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			put(sw.toString(), ClipboardPasteHandler.molFlavor);
		}
	}

	public void copyImage(AppContext context, final Image image) {
		// The image is offered in the image flavour only; asking for any other flavour throws
		// UnsupportedFlavorException.
		clipboard().setContents(new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.imageFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.imageFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
				if (!isDataFlavorSupported(flavor))
					throw new UnsupportedFlavorException(flavor);
				return image;
			}
		}, null);
	}
}
