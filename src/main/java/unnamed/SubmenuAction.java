package unnamed;

/**
 * Menu action whose menu item is a submenu of its sub-actions.
 */
public final class SubmenuAction extends MenuAction
{
}
