/*
 * Toolbar button showing the create-RNA image; activating it asks the shared panel mediator to
 * convert between DNA and RNA.
 */
package unnamed;

import java.awt.Graphics2D;

public final class DnaRnaConvertAction extends ToolbarButton {
    public DnaRnaConvertAction(final ApplicationShell shell) {
        super(shell);
        refreshIcon();
    }


    @Override
    protected final String getImagePath() {
        return "toolbars/res20/create_rna_20";
    }

    /**
     * Leaves the icon graphics untouched.
     */
    @Override
    protected final void paintIcon(Graphics2D buttonIcon) {

    }

    /**
     * The button does no conversion itself; the mediator carries out the conversion on each
     * activation.
     */
    @Override
    public final void onAction() {
        panelMediator.convertDnaRna();
    }

    @Override
    protected final String createTooltip() {
        new DnaRnaOperation(new BioSequence(SequenceType.RNA));
        return ("Convert DNA and RNA");
    }
}
