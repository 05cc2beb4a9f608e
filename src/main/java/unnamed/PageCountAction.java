/*
 * An undoable change of the page grid. Redo writes the new pair into the shared Constants.pageRows
 * and pageColumns values, and undo writes the old pair back. Each then rebuilds the page layout,
 * revalidates the canvas and refreshes the app so the display follows.
 */
package unnamed;

public final class PageCountAction extends Command {
	
	private final int oldWidth;
	private final int oldHeight;
	private final int newWidth;
	private final int newHeight;

	public PageCountAction(AppContext context, int oldWidth, int oldHeight, int newWidth, int newHeight) {
		super(context);
		this.oldWidth=oldWidth;
		this.oldHeight=oldHeight;
		this.newWidth=newWidth;
		this.newHeight=newHeight;
	}

	@Override
	public void redo() {
		Constants.pageRows.value=newWidth;
		Constants.pageColumns.value=newHeight;
		app.getGui().getPageLayout().rebuildLayout();
		app.getGui().getCanvas().revalidate();
		app.refresh();
	}

	@Override
	public String getDescription() {
		// New values 2 and 3 give 'Changed number of pages to 2x3'.
		return "Changed number of pages to " + newWidth + "x" + newHeight;
	}

	@Override
	public void undo() {
		Constants.pageRows.value=oldWidth;
		Constants.pageColumns.value=oldHeight;
		app.getGui().getPageLayout().rebuildLayout();
		app.getGui().getCanvas().revalidate();
		app.refresh();
	}

}
