/*
 * Background thread that, after each configured autosave interval, autosaves every unsaved
 * workspace page if autosave is enabled and the default editor is active, then starts the next
 * cycle.
 */
package gui.twod;

import java.util.ArrayList;

import unnamed.AppContext;
import unnamed.Constants;
import unnamed.EditState;

public final class AutoSaveThread extends Thread {
	private final AppContext app;

	public AutoSaveThread(AppContext app) {
		this.app = app;
	}

	@Override
	public final void run() {
		try {
			// The setting is in minutes and is converted to milliseconds; an interrupt during the
			// wait ends the cycle for good.
			sleep(Constants.AUTOSAVE_MINUTES.value * 60000);
			if (Constants.AUTOSAVE_ENABLED.value && EditState.isDefaultEditor()) {
				ArrayList<Page> pages = app.getGui().getWorkspace().getPages();
				for (Page page : pages) {
					if (!page.isSaved())
						page.autoSave();
				}
			}
			run();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
