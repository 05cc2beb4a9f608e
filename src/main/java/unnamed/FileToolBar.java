/*
 * Adds its four buttons once, in constructor order; the first, the new-document button, is kept in
 * a field so getFirstButton can return it.
 */
package unnamed;

/**
 * Tool bar of the document file buttons: new, new formatted, open and save.
 */
public final class FileToolBar extends Container2
{
	private final ToolbarButton firstButton;

	public FileToolBar(final AppContext app)
	{
		super(0);
		this.firstButton = new NewDocumentButton(app);
		this.add(this.firstButton);
		this.add(new NewFormattedDocumentButton(app));
		this.add(new OpenButton(app));
		this.add(new SaveButton(app));
	}

	public final ToolbarButton getFirstButton()
	{
		return this.firstButton;
	}
}
