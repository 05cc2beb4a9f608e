/*
 * Tool bar built from four page-wide tools, each given the application context.
 */
package unnamed;

/**
 * Tool bar of the whole-page operations: clear, clean 2D, clean reactions and conform selection.
 */
public final class PageToolBar extends Container2
{
	public PageToolBar(final AppContext app)
	{
		super(0);
		this.add(new ClearDocumentTool(app));
		this.add(new OptimizeStructures2DTool(app));
		this.add(new CleanReactionsTool(app));
		this.add(new ConformSelectionTool(app));
	}
}
