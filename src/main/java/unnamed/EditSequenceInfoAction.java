/*
 * Toolbar button showing the data image; activating it asks the shared panel mediator to open
 * sequence information for editing.
 */
package unnamed;

import java.awt.Graphics2D;

public final class EditSequenceInfoAction extends ToolbarButton {
    public EditSequenceInfoAction(final ApplicationShell shell) {
        super(shell);
        refreshIcon();
    }


    @Override
    protected final String getImagePath() {
        return "toolbars/res20/data_20";
    }

    /**
     * Nothing is painted onto the icon.
     */
    @Override
    protected final void paintIcon(Graphics2D buttonIcon) {

    }

    /**
     * All work happens in the mediator; the button holds no state between clicks.
     */
    @Override
    public final void onAction() {
        panelMediator.editSequenceInfo();
    }

    @Override
    protected final String createTooltip() {
        return "Edit Sequence Information";
    }
}
