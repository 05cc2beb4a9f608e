/*
 * Opens the colour chooser for the colour tool bar and applies the chosen colour to the current
 * selection.
 */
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
	 * Shows the chooser at the selected colour; a colour picked there becomes the selected one and
	 * is given to what is selected on the page, as one undoable step.
	 */
	public final void open()
	{
		final ColorToolBar bar = this.app.getToolBars().getPageToolBar();
		// The chooser opens over the main frame at the tool bar's current colour; cancelling
		// returns null and changes nothing.
		final Color color = JColorChooser.showDialog(this.app.getWindow().getFrame(), "Color Selection", bar.getSelectedColor());
		if (color != null)
		{
			bar.setSelectedColor(color);
			final Scene selection = this.app.getSelection();
			// With nothing selected only the tool bar colour changes.
			if (!selection.isEmpty())
			{
				// The selection's atoms, bonds and shapes are recoloured; the fourth list is
				// passed empty.
				final ColorChangeCommand change = new ColorChangeCommand(this.app, selection.getAtoms(), selection.getBonds(), selection.getShapes(), new java.util.ArrayList(), color);
				// The change is applied here first and only then pushed.
				change.redo();
				this.app.getUndoManager().push(change, true);
				this.app.refresh();
			}
		}
	}
}
