package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;

/**
 * Toggle button that makes the 3D rotate tool active. It passes its button group to the
 * superclass.
 */
public final class Rotate3DTool
    extends ToggleToolbarButton {

    public Rotate3DTool(final AppContext mediator,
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
        return "toolbars/res20/perspective_20";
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
        // Only activation happens here. No mode or reset call precedes it, so the tool's current
        // settings are kept.
        mediator.getToolManager().setActiveTool(mediator.getToolManager().getRotate3DTool());
    }

    /**
     * @see ToggleToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {
        return "Rotate in 3D";
    }

}
