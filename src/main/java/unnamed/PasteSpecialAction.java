/*
 * Menu action that builds a new Paste Special dialog on the shell each time it runs; the dialog is
 * not kept.
 */
package unnamed;

/**
 * Opens Paste Special: the forms the clipboard content can be pasted in, to choose one.
 */
public final class PasteSpecialAction extends MenuAction {

	public PasteSpecialAction(ApplicationShell shell) {
		super(shell, "Paste Special...");
	}

	@Override
	public final void perform() {
		new AnnotationsDialog(getShell());
	}
}
