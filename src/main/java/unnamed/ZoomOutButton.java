package unnamed;

import java.awt.Graphics2D;

/**
 * Decreases the zoom factor of the selected page.
 */
public final class ZoomOutButton extends ToolbarButton {

    /**
     * Initializes a new instance of {@link ZoomOutButton},
     * assigned to the specified {@link AppContext}.
     *
     * @param owner a reference to the AppContext that owns and
     *  manages the lifetime of this ZoomOutButton.
     */
    public ZoomOutButton(final AppContext owner) {
        super(owner);
        refreshIcon();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getImagePath() {
        // Path of the icon resource. paintIcon draws nothing.
        return "toolbars/res20/zoomOut_20";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {

    }

    /**
     * Decreases the zoom factor of the selected page.
     */
    @Override
    public final void onAction() {
        // The zoom box decides the next smaller zoom step and any lower limit.
        mediator.getToolBars().getDrawToolBar().getZoomBox().zoomOut();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String createTooltip() {
        return "Zoom Out";
    }

}
