/*
 * Toolbar button that redoes the last undone edit through the mediator's undo history. Its icon
 * comes from the image path, and paintIcon draws nothing.
 */
package unnamed;

import java.awt.Graphics2D;

public final class RedoButton
	extends ToolbarButton
{
	public RedoButton(final ApplicationShell shell) {
		super(shell);
		refreshIcon();
	}

	@Override
	protected final String getImagePath() { return "toolbars/res20/redo_20"; }


	@Override
	protected final void paintIcon(Graphics2D g) {
	}


	@Override
	public final void onAction() {
		actionMediator.getUndoHistory().redo();
	}


	@Override
	protected final String createTooltip() { return "Redo"; }
}
