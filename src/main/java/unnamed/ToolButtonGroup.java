/*
 * Groups tool buttons in a ToolButtonGroupModel created for the shell, starting with a
 * DefaultToolButton member that selectDefault selects. Subclasses supply the menu, toolbar and
 * popup buttons. UndoManager2 drives the menu and toolbar items for redo and undo, and
 * EnableableAction drives the popup item.
 */
package unnamed;

import javax.swing.ButtonGroup;

public abstract class ToolButtonGroup {

    protected final ButtonGroup group;

    private final DefaultToolButton defaultItem;

    public ToolButtonGroup(ApplicationShell shell) {
        group = new ToolButtonGroupModel(shell);
        defaultItem = new DefaultToolButton(shell, null);
        group.add(defaultItem);
    }

    public ButtonGroup getGroup() {
        return group;
    }

    public final void selectDefault() {
        defaultItem.setSelected(true);
    }

    public abstract ToolbarButton createMenuItem();

    public abstract ToolbarButton createToolItem();

    public abstract ToolbarButton createPopupItem();
}
