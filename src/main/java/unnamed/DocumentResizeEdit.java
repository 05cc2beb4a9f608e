/*
 * An undo step that writes the page size and margins into the shared Constants settings and then
 * rebuilds the page layout; apply and undo both go through set, with the new or the old values.
 */
package unnamed;

/**
 * Undoable change of the page size and margins.
 */
public final class DocumentResizeEdit extends Command {

	private final int oldWidth, newWidth, oldHeight, newHeight;
	/**
	 * Taken from the current settings when the edit is built, so the edit must be created before
	 * the new values are written.
	 */
	private final int[] oldMargins = { Constants.marginTop.value, Constants.marginLeft.value,
			Constants.marginBottom.value, Constants.marginRight.value };
	/**
	 * Starts as a copy of the old margins, so without setMargins only the size changes.
	 */
	private int[] newMargins = oldMargins.clone();

	public DocumentResizeEdit(AppContext context, int oldWidth, int newWidth, int oldHeight, int newHeight) {
		super(context);
		this.oldWidth = oldWidth;
		this.newWidth = newWidth;
		this.oldHeight = oldHeight;
		this.newHeight = newHeight;
	}

	/** @param margins top, left, bottom and right, in points */
	public final void setMargins(int[] margins) {
		newMargins = margins.clone();
	}

	/**
	 * The layout is rebuilt from the new values before the canvas is revalidated and the view
	 * refreshed.
	 */
	private void set(int width, int height, int[] margins) {
		Constants.pageWidth.value = width;
		Constants.pageHeight.value = height;
		Constants.marginTop.value = margins[0];
		Constants.marginLeft.value = margins[1];
		Constants.marginBottom.value = margins[2];
		Constants.marginRight.value = margins[3];
		app.getGui().getPageLayout().rebuildLayout();
		app.getGui().getCanvas().revalidate();
		app.refresh();
	}

	@Override
	public final void apply() {
		set(newWidth, newHeight, newMargins);
	}

	@Override
	public final void undo() {
		set(oldWidth, oldHeight, oldMargins);
	}

	@Override
	public final String getDescription() {
		// For example "Resized document to 600x800"; the margins are not part of the text.
		return "Resized document to " + newWidth + "x" + newHeight;
	}
}
