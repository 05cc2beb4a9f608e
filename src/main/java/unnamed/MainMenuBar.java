package unnamed;

import com.apple.eawt.Application;

import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

/**
 * Base menu bar. On Mac it installs the application hooks, and for AppMenuBar it also routes
 * files opened by the system.
 */
public abstract class MainMenuBar extends JMenuBar {
	final ApplicationShell app;
	protected boolean initialized = false;
	protected JMenu helpMenu;
	private LicenseNotice updateNotice;
	/**
	 * Static, so files opened before the menus exist are kept for whichever bar reads them.
	 */
	protected static ArrayList<RecentFile> recentFiles = new ArrayList<RecentFile>();

	public MainMenuBar(ApplicationShell app) {
		this.app = app;
		if (Platform.isMac) {
			new MacApplicationSetup(this.app).install();
			if (this instanceof AppMenuBar) {
				Application macInstance = Application.getApplication();
				macInstance.setOpenFileHandler(new OpenFilesListener(this));
			}
		}
	}

	public final void refreshMenus() {
		// Union and merge are enabled only when more than one document is open, save and print
		// while any is.
		// the 3D program keeps its documents in its document manager
		int open = this.app instanceof Application2 ? ((Application2) this.app).getDocumentManager().getOpenDocuments().size()
				: ((AppContext) this.app).getGui().getDocuments().getOpenDocuments().size();
		boolean unionsEnabled = open > 1;
		this.getEditMenu().getUnionAction().setActionEnabled(unionsEnabled);
		this.getEditMenu().getMergeAction().setActionEnabled(unionsEnabled);
		this.getFileMenu().getSaveAction().setActionEnabled(open > 0);
		this.getFileMenu().getPrintAction().setActionEnabled(open > 0);
	}

	public abstract FileMenu getFileMenu();

	public abstract ToolMenu getToolMenu();

	public abstract EditMenu getEditMenu();

	public abstract HelpMenu getHelpMenuItem();

	public abstract void populatePopupMenu(JPopupMenu popupMenu);

	/**
	 * The notice is added for a non-default editor, or when less than 30 days remain. Expired
	 * subscriptions give a negative count and also qualify. For example, 1,296,000,000 ms /
	 * 86,400,000 = 15 days.
	 */
	public final void addUpdateNotice() {
		// shown for trials and for subscriptions that end within 30 days
		if (!EditState.isDefaultEditor()
				|| (License.showElectronConfiguration && (Long.parseLong(License.expiration) - Calendar
						.getInstance().getTimeInMillis())
						/ (float) (1000L * 60 * 60 * 24) < 30f)) {
			this.updateNotice = new LicenseNotice(this.app);
			this.add(this.updateNotice);
		}
	}

	public final void removeUpdateNotice() {
		// Only the default editor drops the notice. Other editors keep it.
		if (EditState.isDefaultEditor() && this.updateNotice != null) {
			this.remove(this.updateNotice);
			this.updateNotice = null;
		}
		this.validate();
	}

	public static ArrayList<RecentFile> getRecentFiles() {
		return recentFiles;
	}

	public final void updateHelpMenu() {
		// Does nothing until initialized is set. After that it adds or removes the help menu to
		// match the account setting.
		if (!initialized) {
			return;
		}
		if (app.getLicense().isManager()) {
			if (helpMenu == null) {
				helpMenu = createHelpMenu();
				this.add(helpMenu);
			}
		} else {
			if (helpMenu != null) {
				this.remove(helpMenu);
				helpMenu = null;
			}
		}
		this.validate();
	}

	protected abstract JMenu createHelpMenu();

	@Override
	public JMenu getHelpMenu() {
		return getHelpMenuItem();
	}

}
