package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Enables or disables rendering of the ribbon guides.
 */
public final class RenderRibbonGuidesAction extends MenuAction {

    /**
     * Initializes a new instance of the RenderRibbonGuidesAction.
     * @param owner The Application2 reference.
     */
    public RenderRibbonGuidesAction(final Application2 owner) {
        super(owner, "Render Ribbon Guides", true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute() {
        // Copies the item's selected state into the global setting. The redraw makes the guides
        // appear or vanish at once.
        SettingsRegistry.debugDisplayRibbonGuides.value = isSelected();
        app.redraw();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updateMenuItem(final JMenuItem menuItem) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updateMenuItem(final JMenuItem menuItem, final int index) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getDescription() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final KeyStroke getAccelerator() {
        return null;
    }

}
