/*
 * Base for actions tied to an ApplicationShell. refresh reads the shell's ActionState from the
 * ActionRegistry singleton and applies its enabled flag to the tool menu's undo and redo items and
 * to the popup tool button. It then passes the state to the subclass apply().
 */
package unnamed;

public abstract class EnableableAction {

    private final ApplicationShell app;

    protected int state = 0;

    public EnableableAction(ApplicationShell app) {
        this.app = app;
    }

    protected abstract void apply(ActionState actionState, boolean monitor);

    public final void refresh() {
        final ActionRegistry registry = ActionRegistry.getInstance();
        final ActionState actionState = registry.stateFor(app);
        final boolean monitor = actionState.isEnabled();
        // The side bar and its tool menu may be absent, so their items are touched only when both
        // exist. The popup item is skipped when createPopupItem() returns null.
        if (app.getWindow().getSideBar() != null && app.getWindow().getSideBar().getToolMenu() != null) {
            app.getWindow().getSideBar().getToolMenu().getUndoItem().setActionEnabled(monitor);
            app.getWindow().getSideBar().getToolMenu().getRedoItem().setActionEnabled(monitor);
        }
        if (app.getToolButtons().createPopupItem() != null) {
            app.getToolButtons().createPopupItem().setEnabled(monitor);
        }
        apply(actionState, monitor);
    }
}
