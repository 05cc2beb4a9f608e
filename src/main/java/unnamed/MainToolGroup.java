package unnamed;

/**
 * Supplies the menu, tool and popup buttons for this group from ToolFactory.
 */
public final class MainToolGroup
	extends ToolButtonGroup
{
	public MainToolGroup(Application2 app) {
		super(app);
	}


	@Override
	public final ToolbarButton createMenuItem() {
		return ((ToolFactory)null).getMenuButton();
	}


	@Override
	public final ToolbarButton createToolItem() {
		return ((ToolFactory)null).getToolButton();
	}


	@Override
	public final ToolbarButton createPopupItem() {
		return ((ToolFactory)null).getPopupButton();
	}
}
