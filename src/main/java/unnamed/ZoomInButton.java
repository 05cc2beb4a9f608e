package unnamed;

import java.awt.Graphics2D;

/**
 * Increases the zoom factor of the selected page.
 */
public final class ZoomInButton extends ToolbarButton {

    /**
     * Initializes a new instance of {@link ZoomInButton}.
     *
     * @param owner a reference to the AppContext that owns and
     *  manages the lifetime of this ZoomInButton.
     */
    public ZoomInButton(final AppContext owner) {
        super(owner);
        refreshIcon();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getImagePath() {
        // Path of the icon resource. paintIcon draws nothing.
        return "toolbars/res20/zoomIn_20";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {

    }

    /**
     * Increases the zoom factor of the selected page.
     */
    @Override
    public final void onAction() {
        // The zoom box decides the next zoom step and any upper limit.
        mediator.getToolBars().getDrawToolBar().getZoomBox().zoomIn();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String createTooltip() {
        return "Zoom In";
    }

}
