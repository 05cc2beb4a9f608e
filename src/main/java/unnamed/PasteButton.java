package unnamed;

import java.awt.Graphics2D;

public final class PasteButton
	extends ToolbarButton
{
	@Override
	protected final String getImagePath() { return "toolbars/res20/paste_20"; }


	@Override
	protected final void paintIcon(Graphics2D g) {
	}


	/**
	 * Delegates to the view menu's paste action instead of pasting here.
	 */
	@Override
	public final void onAction() {
		actionMediator.getWindowHost();
		((MainFrame)null).getViewMenu().getPasteAction().run();
	}


	@Override
	protected final String createTooltip() { return "Paste"; }
}
