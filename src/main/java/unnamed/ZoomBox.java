/*
 * Keeps a combo box of zoom choices in step with the shared Constants.zoom value. Selecting an
 * item, whether the user does it or zoomIn and zoomOut do it through setSelectedItem, fires
 * actionPerformed. actionPerformed turns the choice into a factor, and setZoom stores that factor,
 * lays the workspace out again and refreshes the app.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * The zoom selector of the zoom tool bar: fixed zoom steps, then fit to width, fit to window and
 * the custom zoom last reached by zooming in or out. The choice sets the zoom of the pages.
 */
public final class ZoomBox extends JComboBox implements ActionListener
{
	private static final int[] STEPS = { 25, 50, 75, 100, 125, 150, 200, 300, 400 };
	private static final String FIT_WIDTH = "Fit Width";
	private static final String FIT_WINDOW = "Fit Window";
	private final AppContext app;

	public ZoomBox(final AppContext app)
	{
		this.app = app;
		for (final int step : STEPS)
		{
			this.addItem(step + "%");
		}
		this.addItem(FIT_WIDTH);
		this.addItem(FIT_WINDOW);
		this.addItem("Custom");
		// Preselects the entry that matches the current zoom, e.g. 1.0 gives "100%"; a zoom
		// between steps matches no item, so the first item stays selected. The listener is added
		// only after this, so building the box does not set the zoom.
		this.setSelectedItem(Math.round(Constants.zoom.value * 100) + "%");
		this.setFocusable(false);
		this.addActionListener(this);
	}

	/**
	 * Goes to the next larger zoom step.
	 */
	public final void zoomIn()
	{
		for (final int step : STEPS)
		{
			// Compares against the rounded percentage, so from a custom 110% zoomIn goes to 125%,
			// and at 400% nothing changes.
			if (step > Math.round(Constants.zoom.value * 100))
			{
				this.setSelectedItem(step + "%");
				return;
			}
		}
	}

	/**
	 * Goes to the next smaller zoom step.
	 */
	public final void zoomOut()
	{
		for (int i = STEPS.length - 1; i >= 0; i--)
		{
			if (STEPS[i] < Math.round(Constants.zoom.value * 100))
			{
				this.setSelectedItem(STEPS[i] + "%");
				return;
			}
		}
	}

	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		final String choice = (String) this.getSelectedItem();
		final Dimension view = this.app.getGui().getWorkspace().getScrollPane().getViewport().getExtentSize();
		// Each fit factor is the visible viewport divided by the full page area; e.g. a
		// 1000-pixel-wide viewport over two pages 500 wide gives 1.0.
		final float width = view.width / (float) (Constants.pageWidth.value * Constants.pagesAcross.value);
		final float height = view.height / (float) (Constants.pageHeight.value * Constants.pagesDown.value);
		if (FIT_WIDTH.equals(choice))
		{
			this.setZoom(width);
		}
		else if (FIT_WINDOW.equals(choice))
		{
			this.setZoom(Math.min(width, height));
		}
		else if (choice != null && choice.endsWith("%"))
		{
			// "150%" becomes 1.5; "Custom" has no % sign and changes nothing.
			this.setZoom(Integer.parseInt(choice.substring(0, choice.length() - 1)) / 100f);
		}
	}

	private void setZoom(final float zoom)
	{
		// A factor of zero or less, such as from a viewport not yet laid out, is ignored.
		if (zoom > 0f)
		{
			Constants.zoom.value = zoom;
			this.app.getGui().getWorkspace().revalidate();
			this.app.refresh();
		}
	}
}
