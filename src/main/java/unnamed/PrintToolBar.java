/*
 * Groups a print button and a print preview button, in that order, both built from the same app
 * context.
 */
package unnamed;

/**
 * Tool bar of the print and print preview buttons.
 */
public final class PrintToolBar extends Container2
{
	public PrintToolBar(final AppContext app)
	{
		super(0);
		this.add(new PrintButton(app));
		this.add(new PrintPreviewButton(app));
	}
}
