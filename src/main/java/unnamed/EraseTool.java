package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;

/**
 * Toggle button that makes the erase tool active. Unlike several other toggles, it hands its
 * button group to the superclass.
 */
public final class EraseTool
    extends ToggleToolbarButton {

    public EraseTool(final AppContext mediator,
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
        return "toolbars/res20/erase_20";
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
        // The tool is only made active. No reset or setter runs first, so its settings stay as
        // they were.
        this.mediator.getToolManager().setActiveTool(
                                         mediator.getToolManager().getEraseTool());
    }

    /**
     * @see ToggleToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {
        return "Erase a Component";
    }

}
