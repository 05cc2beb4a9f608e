/*
 * Toolbar button showing the reverse-create-protein image; activating it asks the shared panel
 * mediator to convert protein back to DNA.
 */
package unnamed;

import java.awt.Graphics2D;

public final class ProteinToDnaAction extends ToolbarButton {
    public ProteinToDnaAction(final ApplicationShell shell) {
        super(shell);
        refreshIcon();
    }


    @Override
    protected final String getImagePath() {
        return "toolbars/res20/reverse_create_protein_20";
    }

    /**
     * No drawing is added to the icon.
     */
    @Override
    protected final void paintIcon(Graphics2D buttonIcon) {

    }

    /**
     * The button performs no conversion; each activation is handed to the mediator.
     */
    @Override
    public final void onAction() {
        panelMediator.proteinToDna();
    }

    @Override
    protected final String createTooltip() {
        new ProteinToDnaOperation(new BioSequence(SequenceType.RNA));
        return ("Convert Protein to DNA");
    }
}
