/*
 * Defines an undo step that captures the area's old text when it is built and its new text on the
 * first redo.
 */
package unnamed;

/**
 * Undo step for a change of an HTML area's text. Built before the change; the first execute takes
 * the text the area then holds as the new one.
 */
public final class ModelEditCommand extends Command
{
	private final HtmlArea area;
	private final String oldText;
	private String newText;

	public ModelEditCommand(final AppContext app, final HtmlArea area)
	{
		super(app);
		this.area = area;
		this.oldText = area.getStoredText();
	}

	@Override
	public final void redo()
	{
		// The first run only records the text the area already holds. Later redos write that text
		// back, and undo writes the old text back.
		if (this.newText == null)
		{
			this.newText = this.area.getStoredText();
		}
		else
		{
			this.area.setText(this.newText, false);
		}
	}

	@Override
	public final void undo()
	{
		this.area.setText(this.oldText, false);
	}

	@Override
	public final String getDescription()
	{
		return "Edited text";
	}
}
