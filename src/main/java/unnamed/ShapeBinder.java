/*
 * Makes the given shape the current object of the canvas state, then refreshes the application so
 * the change shows.
 */
package unnamed;

/**
 * Binds a shape to the page's edit state when its edit starts: the shape becomes the current
 * object of the page, so its handles are drawn and dragged.
 */
public final class ShapeBinder
{
	public ShapeBinder(final AppContext app, final ArrowShape shape)
	{
		app.getGui().getCanvas().getState().setCurrent(shape);
		app.refresh();
	}
}
