/*
 * Toolbar button showing the remove-sequence image; activating it asks the shared panel mediator
 * to remove a sequence.
 */
package unnamed;

import java.awt.Graphics2D;

public final class RemoveSequenceAction extends ToolbarButton {
    public RemoveSequenceAction(final ApplicationShell shell) {
        super(shell);
        refreshIcon();
    }


    @Override
    protected final String getImagePath() {
        return "toolbars/res20/remove_sequence_20";
    }

    /**
     * Nothing is painted onto the icon.
     */
    @Override
    protected final void paintIcon(Graphics2D buttonIcon) {

    }

    /**
     * The removal itself happens in the mediator; this button keeps no state.
     */
    @Override
    public final void onAction() {
        panelMediator.removeSequence();
    }

    @Override
    protected final String createTooltip() {
        return "Remove Sequence";
    }
}
