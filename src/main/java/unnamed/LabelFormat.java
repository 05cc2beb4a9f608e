/*
 * Undo step holding the formatted Text captured after formatting; redo restores it, and undo keeps
 * the same words with no style.
 */
package unnamed;

/**
 * Undo step for the format given to a label in the modal format editor. Built after the change;
 * undo takes the format off again, leaving the plain text.
 */
public final class LabelFormat extends Command
{
	private final Label label;
	private final Label.Text text;

	public LabelFormat(final AppContext app, final Label label)
	{
		super(app);
		this.label = label;
		this.text = label.getLabelText();
	}

	@Override
	public final void redo()
	{
		this.label.setLabel(this.text);
	}

	@Override
	public final void undo()
	{
		// A label without text stays without text.
		this.label.setLabel(this.text == null ? null : new Label.Text(this.text.getText(), null));
	}

	@Override
	public final String getDescription()
	{
		return "Formatted label";
	}
}
