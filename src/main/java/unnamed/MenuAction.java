/*
 * Defines the base of the menu commands: Swing calls actionPerformed, which runs perform and then
 * execute, and createMenuItem builds the item that triggers it. The constructor stores the shell
 * and also puts it into whichever typed field matches its runtime class, so subclasses reach it
 * without casting. An item is prepared once through the configureItem chain, and updated through
 * the updateItem chain both when it is created and each time it becomes visible. Sub-actions and
 * separators must be added before createMenuItem is called, because the submenu is built from the
 * list as it stands at that moment.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * A menu command of any of the three programs. It is built for its shell, which it keeps in the
 * field of that shell's type (context for the 2D editor, app for the 3D viewer, document for the
 * sequence editor), and creates the menu items that run it. A toggle action keeps a selected
 * state; an action with sub-actions makes a submenu.
 * <p>
 * The actions name their hooks in several ways; each hook below calls the next name, so that an
 * action overriding any one of them is reached: perform/execute run it, configureItem, setup,
 * initMenuItem, configureMenuItem and updateMenuItem(item) prepare a new item, and updateItem,
 * update, initMenuItemAt and updateMenuItem(item, kind) bring it up to date.
 */
public abstract class MenuAction extends AbstractAction {

	/**
	 * The three-argument constructor sets only the field that matches the shell's runtime class
	 * (app and application together for an Application2), and leaves the others null. With the
	 * no-argument constructor, all of them stay null.
	 */
	protected AppContext context;
	protected Application2 app;
	protected BioDocument document;
	protected Application2 application;
	private ApplicationShell shell;
	private final boolean toggle;
	private final ArrayList<MenuAction> subActions = new ArrayList<MenuAction>();

	/**
	 * Has no shell and no name, and is never a toggle. getShell returns null and none of the typed
	 * fields is set.
	 */
	protected MenuAction() {
		this.toggle = false;
	}

	protected MenuAction(ApplicationShell shell, String name) {
		this(shell, name, false);
	}

	protected MenuAction(ApplicationShell shell, String name, boolean toggle) {
		super(name);
		this.toggle = toggle;
		this.shell = shell;
		// Gives SELECTED_KEY a Boolean from the start, so a check box item built from this action
		// starts unchecked instead of reading a missing value.
		if (toggle)
			setSelected(false);
		if (shell instanceof AppContext)
			context = (AppContext) shell;
		else if (shell instanceof Application2)
			app = application = (Application2) shell;
		else if (shell instanceof BioDocument)
			document = (BioDocument) shell;
	}

	public final ApplicationShell getShell() {
		return shell;
	}

	/**
	 * Returns only the 2D editor's context. For an action built on another shell, or on no shell
	 * at all, the result is null.
	 */
	public final AppContext getApplication() {
		return context;
	}

	/**
	 * The Swing entry point for the items and key bindings that carry this action. An override of
	 * perform or of execute is reached from here.
	 */
	public void actionPerformed(ActionEvent e) {
		perform();
	}

	public void perform() {
		execute();
	}

	public void execute() {
	}

	public String getDescription() {
		return null;
	}

	/**
	 * createMenuItem reads this twice, once as a test and once as the value, so an override should
	 * return the same key stroke both times.
	 */
	public KeyStroke getAccelerator() {
		return getKeyStroke();
	}

	public KeyStroke getKeyStroke() {
		return null;
	}

	public String getIconName() {
		return getIconPath();
	}

	public String getIconPath() {
		return null;
	}

	public void configureItem(JMenuItem item) {
		setup(item);
	}

	public void setup(JMenuItem item) {
		initMenuItem(item);
	}

	public void initMenuItem(JMenuItem item) {
		configureMenuItem(item);
	}

	public void configureMenuItem(JMenuItem item) {
		updateMenuItem(item);
	}

	public void updateMenuItem(JMenuItem item) {
	}

	public void updateItem(JMenuItem item, int kind) {
		update(item, kind);
	}

	public void update(JMenuItem item, int kind) {
		initMenuItemAt(item, kind);
	}

	public void initMenuItemAt(JMenuItem item, int kind) {
		updateMenuItem(item, kind);
	}

	public void updateMenuItem(JMenuItem item, int kind) {
	}

	/** The state of a toggle; its check box items show it and set it when clicked. */
	public boolean isSelected() {
		// Boolean.TRUE.equals makes a missing or non-Boolean value read as false.
		return Boolean.TRUE.equals(getValue(SELECTED_KEY));
	}

	public void setSelected(boolean selected) {
		// putValue fires a property change, and check box items built on this action listen for
		// it, so they follow the new state.
		putValue(SELECTED_KEY, selected);
	}

	public final void setActionEnabled(boolean enabled) {
		setEnabled(enabled);
	}

	public final boolean isActionEnabled() {
		return isEnabled();
	}

	/**
	 * Entries keep the order of the calls to addSubAction and addSeparator, and the submenu is
	 * laid out in that order.
	 */
	protected final void addSubAction(MenuAction action) {
		subActions.add(action);
	}

	/** A null entry stands for a separator. */
	protected final void addSeparator() {
		subActions.add(null);
	}

	/**
	 * A menu item for this action: a submenu of the sub-actions if there are any, a check box item
	 * for a toggle, a plain item otherwise. kind tells the action where the item goes (0 for the
	 * menu bar, 1 for a popup menu).
	 */
	public JMenuItem createMenuItem(int kind) {
		JMenuItem item;
		// Sub-actions take precedence: an action that has any becomes a JMenu carrying only its
		// name, even if it is a toggle. That JMenu is not bound to this action, so choosing it
		// never calls execute.
		if (!subActions.isEmpty()) {
			JMenu menu = new JMenu((String) getValue(Action.NAME));
			for (MenuAction sub : subActions) {
				if (sub == null)
					menu.addSeparator();
				else
					menu.add(sub.createMenuItem(kind));
			}
			item = menu;
		} else if (toggle) {
			item = new JCheckBoxMenuItem(this);
		} else {
			item = new JMenuItem(this);
		}
		// A JMenu is left out because Swing's JMenu does not support accelerators.
		if (!(item instanceof JMenu) && getAccelerator() != null)
			item.setAccelerator(getAccelerator());
		if (getDescription() != null)
			item.setToolTipText(getDescription());
		// configureItem runs once per item and before updateItem, so the first update already sees
		// the prepared item.
		configureItem(item);
		updateItem(item, kind);
		// brought up to date again each time its menu shows it
		final JMenuItem shown = item;
		item.addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				// Reacts only when the item becomes showing, not when it is hidden or moved. For
				// example, each time a popup opens, the action can re-enable or relabel the item
				// for the current state.
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && shown.isShowing())
					updateItem(shown, kind);
			}
		});
		return item;
	}
}
