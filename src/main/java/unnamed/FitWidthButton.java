package unnamed;

import java.awt.Graphics2D;

/**
 * Sets the zoom to fit the page width.
 */
public final class FitWidthButton
        extends ToggleToolbarButton {

    /**
     * Initializes a new instance of {@link FitWidthButton},
     * assigned to the specified {@link AppContext}.
     * 
     * @param owner
     *  a reference to the AppContext that owns and
     *  manages the lifetime of this FitWidthButton.
     */
    public FitWidthButton(final AppContext owner) {
        super(owner, null);

        loadIcon();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getImagePath() {
        // Path of the icon resource. paintIcon draws nothing.
        return "toolbars/res20/fitWidth_20";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {

    }

    /**
     * Selects the third-to-last entry of the zoom selector box,
     * which is the fit-to-width option.
     */
    @Override
    public final void onAction() {
        // Relies on the zoom box order: fit-to-width must stay third from last. For example, 10
        // items select index 7. A box with fewer than three items gives a negative index.
        mediator.getToolBars().getDrawToolBar().getZoomBox().setSelectedIndex(
                mediator.getToolBars().getDrawToolBar().getZoomBox().getItemCount()
                        - 3);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String createTooltip() {
        return "Fit to Width";
    }

}
