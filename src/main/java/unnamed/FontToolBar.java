/*
 * Its constructor passes 0 to Container2 and adds no controls of its own.
 */
package unnamed;

/**
 * Tool bar of the label font controls: the text format panel that label edits act through.
 */
public final class FontToolBar extends Container2
{
	public FontToolBar(final AppContext app)
	{
		super(0);
	}
}
