/*
 * Menu action that does nothing itself, with no icon or shortcut, and only carries a RefreshAction
 * that getRefreshAction hands out.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class RefreshMenuItem extends MenuAction {

	private RefreshAction refreshAction;

	public RefreshMenuItem(RefreshAction refreshAction) {
		// The action is stored as given; null is accepted.
		this.refreshAction = refreshAction;
	}

	@Override
	public final void perform() {

    }

    @Override
    public final void setup(JMenuItem menuItem) {}

    @Override
    public final void update(JMenuItem menuItem, int i) {}

    @Override
    public final String getIconPath(){return null;}

	@Override
	public final KeyStroke getKeyStroke() {
        return null;
	}

	public final RefreshAction getRefreshAction() {
		return this.refreshAction;
	}
}
