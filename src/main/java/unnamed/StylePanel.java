package unnamed;

/**
 * Side panel of drawing style tools.
 */
public final class StylePanel extends Container2
{
	public StylePanel(final AppContext app)
	{
		super(0);
	}
}
