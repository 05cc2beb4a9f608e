package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * A menu action that does nothing and has no icon or shortcut. setup and update leave the item as
 * it is.
 */
public final class PlaceholderAction extends MenuAction {
	@Override
	public final void perform() {

    }

    @Override
    public final void setup(JMenuItem menuItem) {}

    @Override
    public final void update(JMenuItem menuItem, int selectedIndex) {}

    @Override
    public final String getIconPath() { return null; }
    
    /**
     * Returns the hot key combo for the menu item
     * @return keystroke
     */
	@Override
	public final KeyStroke getKeyStroke() {
        return null;
    }
}
