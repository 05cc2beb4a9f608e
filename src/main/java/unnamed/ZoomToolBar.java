/*
 * Builds a row of zoom controls around one ZoomBox, which is kept in a field so other code can
 * reach it through getZoomBox; refresh lays the bar out again and repaints it.
 */
package unnamed;

/**
 * Tool bar of the zoom buttons: zoom out, the zoom selector, zoom in, fit to width and fit to window.
 */
public final class ZoomToolBar extends Container2
{
	private final ZoomBox zoomBox;

	public ZoomToolBar(final AppContext app)
	{
		super(0);
		this.zoomBox = new ZoomBox(app);
		this.add(new ZoomOutButton(app));
		this.add(this.zoomBox);
		this.add(new ZoomInButton(app));
		this.add(new FitWidthButton(app));
		this.add(new FitWindowButton(app));
	}

	public final ZoomBox getZoomBox()
	{
		return this.zoomBox;
	}

	/**
	 * Lays the buttons out again and repaints them, after a panel over the page has gone.
	 */
	public final void refresh()
	{
		this.revalidate();
		this.repaint();
	}
}
