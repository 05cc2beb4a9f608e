/*
 * Builds five buttons and adds them to the bar in the order undo, redo, cut, copy, paste. Undo and
 * redo share one button class, switched by a flag. setSelected turns cut and copy on and off
 * together.
 */
package unnamed;

import java.awt.Graphics2D;

/**
 * Tool bar of the edit buttons: undo, redo, cut, copy and paste. The undo manager enables the undo
 * and redo buttons as its stacks change, the page's refresh the cut and copy buttons as the selection does.
 */
public final class EditToolBar extends Container2
{
	private final ToolbarButton undoButton;
	private final ToolbarButton redoButton;
	private final ToolbarButton pasteButton;
	private final ToolbarButton cutButton;
	private final ToolbarButton copyButton;

	public EditToolBar(final AppContext app)
	{
		super(0);
		this.undoButton = new HistoryButton(app, true);
		this.redoButton = new HistoryButton(app, false);
		this.add(this.undoButton);
		this.add(this.redoButton);
		this.cutButton = new CutButton(app);
		this.copyButton = new CopyButton(app);
		this.add(this.cutButton);
		this.add(this.copyButton);
		this.pasteButton = new PasteButton(app);
		this.add(this.pasteButton);
	}

	/**
	 * The redo button.
	 */
	public final ToolbarButton getPrimaryButton()
	{
		return this.redoButton;
	}

	/**
	 * The undo button.
	 */
	public final ToolbarButton getSecondaryButton()
	{
		return this.undoButton;
	}

	public final ToolbarButton getPasteButton()
	{
		return this.pasteButton;
	}

	/**
	 * Cut and copy, created disabled, are offered while something is selected.
	 */
	public final void setSelected(final boolean selected)
	{
		this.cutButton.setEnabled(selected);
		this.copyButton.setEnabled(selected);
	}

	/**
	 * Undoes or redoes the last edit of the document, or of the text being edited.
	 */
	private static final class HistoryButton extends ToolbarButton
	{
		private final boolean undo;

		HistoryButton(final AppContext app, final boolean undo)
		{
			super(app);
			this.undo = undo;
			// Created disabled. refreshIcon runs only after undo is set, because the tooltip and
			// image path depend on it.
			this.setEnabled(false);
			this.refreshIcon();
		}

		@Override
		protected final String createTooltip()
		{
			return this.undo ? "Undo" : "Redo";
		}

		@Override
		protected final String getImagePath()
		{
			return this.undo ? "toolbars/res20/undo_20" : "toolbars/res20/redo_20";
		}

		@Override
		protected final void paintIcon(final Graphics2D graphics)
		{
		}

		@Override
		public final void onAction()
		{
			// The edit controller gets the step first. Only when it returns false does the
			// document's undo manager undo or redo.
			if (!this.mediator.getEditController().undoOrRedo(this.undo))
			{
				if (this.undo)
				{
					this.mediator.getUndoManager().undo();
				}
				else
				{
					this.mediator.getUndoManager().redo();
				}
			}
			// Refreshed whichever of the two acted.
			this.mediator.refresh();
		}
	}
}
