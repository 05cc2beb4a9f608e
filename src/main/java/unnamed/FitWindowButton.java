package unnamed;

import java.awt.Graphics2D;

/**
 * Sets the zoom to fit the window.
 */
public final class FitWindowButton extends ToggleToolbarButton {

    /**
     * Initializes a new instance of {@link FitWindowButton},
     * assigned to the specified {@link AppContext}.
     *
     * @param owner a reference to the AppContext that owns and
     *  manages the lifetime of this FitWindowButton.
     */
    public FitWindowButton(final AppContext owner) {
        super(owner, null);

        loadIcon();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getImagePath() {
        // Path of the icon resource. paintIcon draws nothing.
        return "toolbars/res20/fitWindow_20";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {

    }

    /**
     * Selects the second-to-last entry of the zoom selector box,
     * which is the fit-to-window option.
     */
    @Override
    public final void onAction() {
        // Relies on fit-to-window staying second from last in the zoom box. For example, 10 items
        // select index 8. A box with fewer than two items gives a negative index.
        mediator.getToolBars().getDrawToolBar().getZoomBox().setSelectedIndex(
                mediator.getToolBars().getDrawToolBar().getZoomBox().getItemCount()
                        - 2);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String createTooltip() {
        return "Fit to Window";
    }

}
