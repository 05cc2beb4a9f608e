package unnamed;

/**
 * Side panel of label tools.
 */
public final class LabelPanel extends Container2
{
	public LabelPanel(final AppContext app)
	{
		super(0);
	}
}
