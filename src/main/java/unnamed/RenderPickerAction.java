package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Enables or disables rendering of the picker.
 */
public final class RenderPickerAction extends MenuAction {

    /**
     * Initializes a new instance of the RenderPickerAction.
     * @param owner The Application2 reference.
     */
    public RenderPickerAction(final Application2 owner) {
        super(owner, "Render Picker", true);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute() {
        // Copies the item's selected state into the global setting. The redraw shows the change at
        // once.
        SettingsRegistry.renderPicker.value = isSelected();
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
