package unnamed;

/**
 * Tool bar reserved for label font controls; it holds no buttons yet.
 */
public final class FontToolBar extends Container2
{
	public FontToolBar(final AppContext app)
	{
		super(0);
	}
}
