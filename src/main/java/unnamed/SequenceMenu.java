/*
 * Each entry calls the document's own operation when it is performed; the menu itself keeps no
 * state.
 */
package unnamed;

/**
 * The "Sequence" menu of a sequence's header: edit its name and description, or remove it.
 */
public final class SequenceMenu extends MenuAction {

	public SequenceMenu(final BioDocument document) {
		super(document, "Sequence");
		addSubAction(new MenuAction(document, "Edit Sequence Info...") {
			@Override
			public void perform() {
				document.editSequenceInfo();
			}
		});
		addSubAction(new MenuAction(document, "Remove Sequence") {
			@Override
			public void perform() {
				document.removeSequence();
			}
		});
	}
}
