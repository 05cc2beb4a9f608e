/*
 * Base for the leaf pages of the options tree: title and description are fixed at construction,
 * and subclasses set the protected panel, which getPanel returns and which stays null until they
 * do.
 */
package unnamed;

/**
 * A page of a preferences dialog: a leaf of the options tree with a title and a description, whose
 * panel its program makes.
 */
public abstract class OptionPage implements OptionItem {
	private final String title;
	private final String description;
	protected PreferencePage panel;

	protected OptionPage(final String title, final String description) {
		this.title = title;
		this.description = description;
	}

	@Override
	public PreferencePage getPanel() {
		return panel;
	}

	@Override
	public final OptionItem[] getChildren() {
		// Returns a new empty array on each call, since a page has no children.
		return new OptionItem[0];
	}

	@Override
	public final boolean isLeaf() {
		return true;
	}

	@Override
	public final String getTitle() {
		return title;
	}

	@Override
	public final String getDescription() {
		return description;
	}
}
