/*
 * Builds the preferences dialog on the FileFeature pages and answers the SessionState hooks.
 * Setting hooks run over the general and render settings combined, calling save, reset or load on
 * each one. Page hooks run over every page's panel. Reset and load are followed by an application
 * refresh so the change shows at once, and the preferences file is written only when the state is
 * marked changed.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JComboBox;

/**
 * The preferences dialog of the 2D program: the pages of {@link FileFeature}. Changes show at once;
 * OK saves them to the preferences file, Cancel puts the values back that the settings had when
 * the dialog opened.
 */
public final class OptionsDialog extends SessionState {

	final AppContext app;
	JComboBox formatCombo;

	public OptionsDialog(AppContext app) {
		this(app, FileFeature.GENERAL);
	}

	public OptionsDialog(AppContext app, FileFeature initial) {
		// pages(app) runs before the superclass gets the page array, so every page already has its
		// panel when the dialog is built.
		super(pages(app), initial);
		this.app = app;
	}

	/** The pages, each built on first use. */
	private static FileFeature[] pages(AppContext app) {
		// Panels are made once; a later dialog finds getPanel non-null and reuses them.
		for (FileFeature f : FileFeature.values())
			if (f.getPanel() == null)
				f.initialize(app);
		return FileFeature.values();
	}

	private static ArrayList<CommandEvent> settings() {
		// A new list on each call, so the loops below never add to or remove from
		// Constants.generalItems itself.
		ArrayList<CommandEvent> all = new ArrayList<>(Constants.generalItems);
		all.addAll(Constants.renderItems);
		return all;
	}

	@Override
	protected final void applyChanges() {
		for (FileFeature f : FileFeature.values())
			f.getPanel().applyChanges();
	}

	@Override
	protected final void restoreDefaults() {
		state.changed = false;
	}

	@Override
	protected final void promptSaveSettings() {
		// Skips the write when nothing changed, but refreshes the application either way.
		if (state.changed)
			new PreferencesStore(app).savePreferences(true);
		app.refresh();
	}

	@Override
	protected final void enableActions() {
		for (CommandEvent c : settings())
			c.save();
	}

	@Override
	protected final void undoActions() {
		for (CommandEvent c : settings())
			c.reset();
		app.refresh();
	}

	@Override
	protected final void redoActions() {
		for (CommandEvent c : settings())
			c.load();
		app.refresh();
	}

	@Override
	protected final void refreshActions() {
		for (FileFeature f : FileFeature.values())
			f.getPanel().refresh();
	}
}
