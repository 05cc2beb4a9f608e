/*
 * Menu action labelled "Launch" on the given shell; it adds nothing to MenuAction.
 */
package unnamed;

/**
 * An item of the 3D viewer's file menu whose command this build does not know; it only shows.
 */
public final class AnbLaunchAction extends MenuAction {
	public AnbLaunchAction(final ApplicationShell shell) {
		super(shell, "Launch");
	}
}
