/*
 * Toolbar button showing the toggle-wrapped image; activating it asks the shared panel mediator to
 * switch between wrapped and scrollable display.
 */
package unnamed;

import java.awt.Graphics2D;

public final class ToggleWrappedAction extends ToolbarButton {
    public ToggleWrappedAction(final ApplicationShell shell) {
        super(shell);
        refreshIcon();
    }


    @Override
    protected final String getImagePath() {
        return "toolbars/res20/toggle_wrapped_20";
    }

    /**
     * No drawing is added to the icon.
     */
    @Override
    protected final void paintIcon(Graphics2D buttonIcon) {

    }

    /**
     * The button keeps no record of the current mode, so the mediator tracks it.
     */
    @Override
    public final void onAction() {
        panelMediator.toggleWrapped();
    }

    @Override
    protected final String createTooltip() {
        return "Toggle Wrapped and Scrollable";
    }
}
