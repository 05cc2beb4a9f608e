/*
 * A snapshot of the clipboard for one shell. The constructor asks the contents which of the known
 * flavours they support and keeps those in PREFERRED order, so index 0 is the most faithful form.
 * The availability checks all mean that at least one such form exists. paste takes a form by its
 * index in that list, and getGuiList builds the paste special list in the same order, so a list
 * index is also a paste index.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * What the clipboard holds for a shell, taken when the state is made: its contents and the forms
 * of them that the shell can paste, most faithful first. Paste enabling reads it; pasting takes
 * one of those forms.
 */
public final class ActionState {

	/** The forms the paste handler reads, in the order they are preferred. */
	private static final DataFlavor[] PREFERRED = { ClipboardPasteHandler.iclInternalFlavor, ClipboardPasteHandler.iclFlavor,
			ClipboardPasteHandler.ic3Flavor, ClipboardPasteHandler.molFlavor, ClipboardPasteHandler.btpFlavor,
			ClipboardPasteHandler.fastaFlavor, ClipboardPasteHandler.smilesFlavor, ClipboardPasteHandler.inchiFlavor,
			ClipboardPasteHandler.slnFlavor, ClipboardPasteHandler.fileListFlavor, ClipboardPasteHandler.uriListFlavor,
			ClipboardPasteHandler.pngImageFlavor, ClipboardPasteHandler.imageFlavor, ClipboardPasteHandler.unicodeTextFlavor,
			ClipboardPasteHandler.plainTextFlavor };

	private final ApplicationShell shell;
	private final Transferable contents;
	private final ArrayList<DataFlavor> flavors = new ArrayList<DataFlavor>();
	/**
	 * Built on the first getGuiList call and reused after that.
	 */
	private ArrayList gui;

	ActionState(ApplicationShell shell, Transferable contents) {
		this.shell = shell;
		this.contents = contents;
		// Null contents leave the list empty, so nothing can be pasted.
		if (contents != null)
			for (DataFlavor f : PREFERRED)
				if (contents.isDataFlavorSupported(f))
					flavors.add(f);
	}

	public Transferable getContents() {
		return contents;
	}

	public Transferable getTransferable() {
		return contents;
	}

	public boolean hasContent() {
		return !flavors.isEmpty();
	}

	public boolean isAvailable() {
		return hasContent();
	}

	public boolean isEnabled() {
		return hasContent();
	}

	/** Pastes the contents in the form at index of the pasteable forms. */
	public void paste(int index) {
		// An index out of range, including the -1 a JList gives when nothing is selected, does
		// nothing.
		if (index >= 0 && index < flavors.size())
			ClipboardPasteHandler.paste(shell, contents, flavors.get(index));
	}

	/**
	 * The paste special choice: a scroll pane (index 0) over the list of forms (index 1), made
	 * once, so the dialog and its Paste button share the list the user picks in.
	 */
	public ArrayList getGuiList() {
		if (gui != null)
			return gui;
		String[] names = new String[flavors.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = flavors.get(i).getHumanPresentableName();
		JList list = new JList(names);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The first and most faithful form is preselected when there is one.
		if (names.length > 0)
			list.setSelectedIndex(0);
		gui = new ArrayList(2);
		gui.add(new ScrollPane(list));
		gui.add(list);
		return gui;
	}
}
