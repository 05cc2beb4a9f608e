package unnamed;


/**
 * Tool bar of the zoom buttons: zoom out, zoom in, fit to width and fit to window.
 */
public final class ZoomToolBar extends Container2
{
	public ZoomToolBar(final AppContext app)
	{
		super(0);
		this.add(new ZoomOutButton(app));
		this.add(new ZoomInButton(app));
		this.add(new FitWidthButton(app));
		this.add(new FitWindowButton(app));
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
