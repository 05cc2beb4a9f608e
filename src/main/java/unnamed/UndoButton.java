/*
 * Toolbar button that undoes the last edit through the mediator's undo history. Its icon comes
 * from the image path, and paintIcon draws nothing.
 */
package unnamed;

import java.awt.Graphics2D;

public final class UndoButton
	extends ToolbarButton
{
	public UndoButton(final ApplicationShell shell) {
		super(shell);
		refreshIcon();
	}

	@Override
	protected final String getImagePath() { return "toolbars/res20/undo_20"; }


	@Override
	protected final void paintIcon(Graphics2D g) {
	}


	@Override
	public final void onAction() {
		actionMediator.getUndoHistory().undo();
	}


	@Override
	protected final String createTooltip() { return "Undo"; }
}
