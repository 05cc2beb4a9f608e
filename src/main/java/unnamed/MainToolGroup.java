/*
 * Tool button group whose menu, toolbar and popup buttons all come from one ToolFactory built for
 * the application.
 */
package unnamed;

public final class MainToolGroup
	extends ToolButtonGroup
{
	private final ToolFactory factory;

	public MainToolGroup(Application2 app) {
		super(app);
		factory = new ToolFactory(app);
	}


	@Override
	public final ToolbarButton createMenuItem() {
		return factory.getMenuButton();
	}


	@Override
	public final ToolbarButton createToolItem() {
		return factory.getToolButton();
	}


	@Override
	public final ToolbarButton createPopupItem() {
		return factory.getPopupButton();
	}
}
