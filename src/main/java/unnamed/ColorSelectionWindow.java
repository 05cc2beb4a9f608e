package unnamed;

import java.awt.Color;

import javax.swing.JColorChooser;

/**
 * Colour chooser of the colour tool bar.
 */
public final class ColorSelectionWindow
{
	private final AppContext app;

	public ColorSelectionWindow(final AppContext app)
	{
		this.app = app;
	}

	/**
	 * Shows the chooser at the selected colour; a colour picked there becomes the selected one.
	 */
	public final void open()
	{
		final ColorToolBar bar = this.app.getToolBars().getPageToolBar();
		final Color color = JColorChooser.showDialog(this.app.getWindow().getFrame(), "Color Selection", bar.getSelectedColor());
		if (color != null)
		{
			bar.setSelectedColor(color);
		}
	}
}
