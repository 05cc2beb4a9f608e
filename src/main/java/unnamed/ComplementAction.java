/*
 * Toolbar button showing the crossed-arrows image and the nucleic-acid complement tooltip;
 * activating it asks the shared panel mediator to complement.
 */
package unnamed;

import java.awt.Graphics2D;

public final class ComplementAction extends ToolbarButton {
    public ComplementAction(final ApplicationShell shell) {
        super(shell);
        refreshIcon();
    }

    @Override
    protected final String getImagePath() {
        return "toolbars/res20/crossed_arrows_20";
    }

    /**
     * Nothing is drawn over the button icon here.
     */
    @Override
    protected final void paintIcon(Graphics2D buttonIcon) {
    }

    /**
     * The button keeps no state of its own, so every activation goes straight to the mediator.
     */
    @Override
    public final void onAction() {
        panelMediator.complement();
    }

    @Override
    protected final String createTooltip() {
        new ComplementOperation(null);
        return "Complement (Nucleic Acid)";
    }
}
