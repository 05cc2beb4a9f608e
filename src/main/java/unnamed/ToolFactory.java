/*
 * Creates a redo, an undo and a paste button for the application once, and hands them out through
 * the menu, tool and popup getters, in that order.
 */
package unnamed;

/**
 * Edit buttons of the 3D viewer's tool bar: redo, undo and paste.
 */
public final class ToolFactory
{
	private final ToolbarButton menuButton;
	private final ToolbarButton toolButton;
	private final ToolbarButton popupButton;

	public ToolFactory(final Application2 app)
	{
		this.menuButton = new RedoButton(app);
		this.toolButton = new UndoButton(app);
		this.popupButton = new PasteButton(app);
	}

	public final ToolbarButton getMenuButton()
	{
		return this.menuButton;
	}

	public final ToolbarButton getToolButton()
	{
		return this.toolButton;
	}

	public final ToolbarButton getPopupButton()
	{
		return this.popupButton;
	}
}
