/*
 * Toolbar button showing the reverse-arrow image; activating it asks the shared panel mediator to
 * reverse.
 */
package unnamed;

import java.awt.Graphics2D;

public final class ReverseAction extends ToolbarButton {
    public ReverseAction(final ApplicationShell shell) {
        super(shell);
        refreshIcon();
    }

    @Override
    protected final String getImagePath() {
        return "toolbars/res20/reverse_arrow_20";
    }

    /**
     * Leaves the icon graphics untouched.
     */
    @Override
    protected final void paintIcon(Graphics2D buttonIcon) {
    }

    /**
     * The button only forwards the activation; the mediator performs the reversal.
     */
    @Override
    public final void onAction() {
        panelMediator.reverse();
    }

    @Override
    protected final String createTooltip() {
        new ReverseOperation(null);
        return ("Reverse");
    }
}
