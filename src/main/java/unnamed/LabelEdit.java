/*
 * Undo step that captures the label's Text at construction and, on its first redo, the Text then
 * present, so it must be built before the change and executed after it.
 */
package unnamed;

/**
 * Undo step for a change of a label's text and style. Built before the change; the first execute
 * takes the text the label then holds as the new one.
 */
public final class LabelEdit extends Command
{
	private final Label label;
	private final Label.Text oldText;
	private Label.Text newText;
	private boolean captured;

	public LabelEdit(final AppContext app, final Label label)
	{
		super(app);
		this.label = label;
		this.oldText = label.getLabelText();
	}

	@Override
	public final void redo()
	{
		if (!this.captured)
		{
			this.captured = true;
			this.newText = this.label.getLabelText();
		}
		else
		{
			// Later redos reapply the captured Text, fitting the box to it.
			this.label.setLabel(this.newText);
		}
	}

	@Override
	public final void undo()
	{
		this.label.setLabel(this.oldText);
	}

	@Override
	public final String getDescription()
	{
		return "Changed label text";
	}
}
