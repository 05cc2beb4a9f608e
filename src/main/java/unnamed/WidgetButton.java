/*
 * A toolbar toggle button, labelled with a dialog's title, that shows or hides that dialog.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.JDialog;

/**
 * Entry of the widget tray: shows or hides one widget window.
 */
public final class WidgetButton extends ToggleToolbarButton
{
	private final JDialog widget;

	public WidgetButton(final AppContext mediator, final JDialog widget)
	{
		super(mediator, null);
		this.widget = widget;
		this.setText(widget.getTitle());
		this.setToolTipText(widget.getTitle());
		this.setPreferredSize(null);
	}

	@Override
	protected final String createTooltip()
	{
		return this.widget.getTitle();
	}

	@Override
	protected final String getImagePath()
	{
		return null;
	}

	@Override
	protected final void paintIcon(final Graphics2D g)
	{
	}

	@Override
	public final void onAction()
	{
		this.widget.setVisible(!this.widget.isVisible());
		// Reads the visibility back, so the button's selected state always follows the dialog's
		// actual state.
		this.setSelected(this.widget.isVisible());
	}
}
