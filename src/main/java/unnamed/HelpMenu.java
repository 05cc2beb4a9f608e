/*
 * Builds the fixed Help menu: the About entry except on Mac, then the help, registration, support
 * and update entries. The licence entry and Windows integration are added only where their
 * conditions hold. The update action is kept so callers can reach it through
 * getCheckUpdatesAction.
 */
package unnamed;

import javax.swing.JMenu;

public final class HelpMenu extends JMenu {
	private CheckUpdatesAction checkUpdatesAction;

	public HelpMenu(ApplicationShell application) {
		super("Help");
		// don't show the about action when using Mac OS
		if (!Platform.isMac) {
			AboutAction aa = new AboutAction(application);
			this.add(aa.createMenuItem(0));
			this.addSeparator();
		}
		this.add(new HelpContentsAction(application).createMenuItem(0));
		this.add(new HelpTopicsAction(application).createMenuItem(0));
		this.add(new HelpIndexAction(application).createMenuItem(0));
		this.add(new HelpSearchAction(application).createMenuItem(0));
		this.addSeparator();
		this.add(new RegistrationAction(application).createMenuItem(0));
		// The licence entry appears only in the default editor and only while License.domain is
		// empty.
		if (EditState.isDefaultEditor() && License.domain.length() == 0) {
			this.add(new LicenseAction(application).createMenuItem(0));
		}
		this.add(new ContactSupportAction(application).createMenuItem(0));
		this.add(new SupportResourcesAction(application).createMenuItem(0));
		this.addSeparator();
		checkUpdatesAction = new CheckUpdatesAction(application);
		this.add(checkUpdatesAction.createMenuItem(0));
		if (Platform.isWindows) {
			this.add(new WindowsIntegrationAction(application).createMenuItem(0));
		}
	}

	public final CheckUpdatesAction getCheckUpdatesAction() {
		return checkUpdatesAction;
	}

}
