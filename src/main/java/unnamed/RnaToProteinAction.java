/*
 * Toolbar button showing the create-protein image; activating it asks the shared panel mediator to
 * translate RNA into amino acids.
 */
package unnamed;

import java.awt.Graphics2D;

public final class RnaToProteinAction extends ToolbarButton {
    public RnaToProteinAction(final ApplicationShell shell) {
        super(shell);
        refreshIcon();
    }


    @Override
    protected final String getImagePath() {
        return "toolbars/res20/create_protein_20";
    }

    /**
     * Nothing is painted onto the icon.
     */
    @Override
    protected final void paintIcon(Graphics2D buttonIcon) {

    }

    /**
     * The translation runs in the mediator; this button keeps no state between activations.
     */
    @Override
    public final void onAction() {
        panelMediator.rnaToProtein();
    }

    @Override
    protected final String createTooltip() {
        new RnaToProteinOperation(new BioSequence(SequenceType.RNA));
        return ("Convert RNA to Amino Acid");
    }
}
