package unnamed;

import java.awt.Graphics2D;

/** 
 * A toolbar button which removes the query from the currently
 * selected atom or bond.
 */
public final class RemoveQueryButton extends ToolbarButton {

	/** Creates a new <code>RemoveQueryButton</code> bound to
	 * 	the provided parent <code>AppContext</code>.
	 * @param mediator The <code>AppContext</code> owning this
	 *  <code>RemoveQueryButton</code> instance.
	 */
	public RemoveQueryButton(AppContext mediator) {
		super(mediator);
		refreshIcon();
	}

	@Override
	protected final String getImagePath() {
		return "toolbars/res20/close_20";
	}

	@Override
	protected final void paintIcon(Graphics2D paintBrush) {}

	@Override
	public final void onAction() {
		// The document selection is cleared first. The item acted on is the canvas state's
		// selected item, read afterwards.
		mediator.getDocument().clearSelection();
		if(mediator.getGui().getCanvas().getState().selected != null) {
			Command edit = null;
			if(mediator.getGui().getCanvas().getState().selected instanceof Atom4) {
				Atom4 atom = (Atom4) mediator.getGui().getCanvas().getState().selected;
				// Atoms leave query mode, while bonds get their ring-center display restored.
				atom.setQueryMode(false);
				edit = new AtomCommand(mediator, atom, null);
			} else if(mediator.getGui().getCanvas().getState().selected instanceof DrawableBond) {
				DrawableBond bond = (DrawableBond) mediator.getGui().getCanvas().getState().selected;
				bond.setHideRingCenter(false);
				edit = new BondCommand(mediator, bond, null);
			}

			if(edit != null) {
				// undo is called once before the command is pushed, matching the tool's other
				// edits. Other selection types produce no command and change nothing.
				edit.undo();
				mediator.getUndoManager().push(edit, true);
				mediator.refresh();
			}
		}
	}

	@Override
	protected final String createTooltip() {
		return "Remove Query";
	}

}
