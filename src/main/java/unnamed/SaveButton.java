package unnamed;

import java.awt.Graphics2D;

/**
 * Runs the save action of the file menu.
 */
public final class SaveButton extends ToolbarButton {

    /**
     * Initializes a new instance of {@link SaveButton},
     * assigned to the specified {@link AppContext}.
     * @param m
     *  a reference to the AppContext that owns and
     * manages the lifetime of this SaveButton.
     */
    public SaveButton(final AppContext m) {
        super(m);
        refreshIcon();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getImagePath() {
        // Path of the icon resource. paintIcon draws nothing.
        return "toolbars/res20/save_20";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {
    }

    /**
     * Saves the current document.
     */
    @Override
    public final void onAction() {
        // Calls save() directly rather than execute() on the file menu's save action.
        mediator.getWindow().getMainMenuBar().getFileMenu().getSaveAction().saveFile();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String createTooltip() {
        return "Save";
    }

}
