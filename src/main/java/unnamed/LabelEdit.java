package unnamed;

/**
 * Undo step for a change of a label's text and style. Built before the change; the first execute
 * takes the text the label then holds as the new one.
 */
public final class LabelEdit extends Command
{
	private final Label label;
	private final String oldText;
	private final Style oldStyle;
	private String newText;
	private Style newStyle;
	private boolean captured;

	public LabelEdit(final AppContext app, final Label label)
	{
		super(app);
		this.label = label;
		this.oldText = label.getText();
		this.oldStyle = label.getStyle();
	}

	@Override
	public final void redo()
	{
		if (!this.captured)
		{
			this.captured = true;
			this.newText = this.label.getText();
			this.newStyle = this.label.getStyle();
		}
		else
		{
			this.label.setLabel(this.newText, this.newStyle, true);
		}
	}

	@Override
	public final void undo()
	{
		this.label.setLabel(this.oldText, this.oldStyle, true);
	}

	@Override
	public final String getDescription()
	{
		return "Changed label text";
	}
}
