package unnamed;

/**
 * Undo step for the format given to a label in the modal format editor. Built after the change;
 * undo takes the format off again, leaving the plain text.
 */
public final class LabelFormat extends Command
{
	private final Label label;
	private final String text;
	private final Style style;

	public LabelFormat(final AppContext app, final Label label)
	{
		super(app);
		this.label = label;
		this.text = label.getText();
		this.style = label.getStyle();
	}

	@Override
	public final void redo()
	{
		this.label.setLabel(this.text, this.style, true);
	}

	@Override
	public final void undo()
	{
		this.label.setLabel(this.text, null, true);
	}

	@Override
	public final String getDescription()
	{
		return "Formatted label";
	}
}
