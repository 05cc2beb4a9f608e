package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;

/**
 * Toggle button that activates the clipart tool and opens a BioArtDialog. It keeps the last dialog
 * in bioArtWindow.
 */
public final class BioArtTool
    extends ToggleToolbarButton {

    private BioArtDialog bioArtWindow = null;

    public BioArtTool(final AppContext mediator,
                             final ButtonGroup buttonGroup) {
        super(mediator,
                   buttonGroup);

        loadIcon();
    }

    /**
     * @see ToggleToolbarButton#getImagePath()
     */
    @Override
    protected final String getImagePath() {
        return "toolbars/res20/bioart_20";
    }

    /**
     * Empty method; the graphic that represents
     * this button is kept in a separate file,
     * which is handled by the override of {@link
     * #getImagePath()}.
     *
     * @see ToggleToolbarButton#paintIcon(Graphics2D)
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {
    }

    /**
     * @see ToggleToolbarButton#onAction()
     */
    @Override
    public final void onAction() {
        // Only one dialog is opened at a time. A click while the dialog is showing does nothing,
        // and the tool is not re-activated either.
        if (this.bioArtWindow == null ||
                !this.bioArtWindow.isShowing()) {

            // The line tool is reset and set to CLIPART before the clipart tool becomes active.
            mediator.getToolManager().getLineTool().reset();
            mediator.getToolManager().getLineTool().setLineStyle(LineStyle.CLIPART);
            mediator.getToolManager().setActiveTool(mediator.getToolManager().getClipartTool());

            this.bioArtWindow = new BioArtDialog(mediator);
            // Called only after the new dialog has been created.
            BioArtDialog.reselectCurrent();
        }
    }

    /**
     * @see ToggleToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {
        return "BioArt";
    }

}
