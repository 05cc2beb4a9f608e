/*
 * Toolbar button showing the toggle-double image; activating it asks the shared panel mediator to
 * select double-stranded display.
 */
package unnamed;

import java.awt.Graphics2D;

public final class SelectDoubleStrandedAction extends ToolbarButton {
    public SelectDoubleStrandedAction(final ApplicationShell shell) {
        super(shell);
        refreshIcon();
    }

    @Override
    protected final String getImagePath() {
        return "toolbars/res20/toggle_double_20";
    }

    /**
     * Leaves the icon graphics untouched.
     */
    @Override
    protected final void paintIcon(Graphics2D buttonIcon) {

    }

    /**
     * The button holds no state, so the mediator decides the result of each click.
     */
    @Override
    public final void onAction() {
        panelMediator.selectDoubleStranded();
    }

    @Override
    protected final String createTooltip() {
        return("Select Double Stranded");
    }
}
