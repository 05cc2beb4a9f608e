/*
 * Menu action whose perform opens a new preferences dialog on the General page each time it runs.
 */
package unnamed;

/**
 * Opens the preferences of the 2D program.
 */
public final class OptionsAction extends MenuAction {

	public OptionsAction(AppContext context) {
		super(context, "Preferences...");
	}

	@Override
	public final void perform() {
		new OptionsDialog(context).open();
	}
}
