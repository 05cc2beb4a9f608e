/*
 * Toolbar button showing the double-reverse-arrow image and a nucleic-acid tooltip; activating it
 * asks the shared panel mediator to reverse-complement.
 */
package unnamed;

import java.awt.Graphics2D;

public final class ReverseComplementAction extends ToolbarButton {
    public ReverseComplementAction(final ApplicationShell shell) {
        super(shell);
        refreshIcon();
    }


    @Override
    protected final String getImagePath() {
        return "toolbars/res20/double_reverse_arrow_20";
    }

    /**
     * No drawing is added to the icon.
     */
    @Override
    protected final void paintIcon(Graphics2D buttonIcon) {

    }

    /**
     * Every activation is forwarded unchanged; the mediator carries out the whole operation.
     */
    @Override
    public final void onAction() {
        panelMediator.reverseComplement();
    }

    @Override
    protected final String createTooltip() {
        new ReverseComplementOperation(null);
        return ("Reverse-Complement (Nucleic Acid)");
    }
}
