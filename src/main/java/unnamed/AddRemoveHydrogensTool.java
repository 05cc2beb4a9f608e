package unnamed;

import java.awt.Graphics2D;

/**
 * Toolbar button that toggles hydrogens. Its icon comes from the image path, so paintIcon draws
 * nothing.
 */
public final class AddRemoveHydrogensTool
    extends ToolbarButton {

    public AddRemoveHydrogensTool(final AppContext mediator) {
        super(mediator);

        refreshIcon();
    }

    /**
     * @see ToolbarButton#getImagePath()
     */
    @Override
    protected final String getImagePath() {
        return "toolbars/res20/addH_20";
    }

    /**
     * Left blank.
     *
     * @see ToolbarButton#paintIcon(Graphics2D)
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {
    }

    /**
     * @see ToolbarButton#onAction()
     */
    @Override
    public final void onAction() {
        // The drawing picks the action: if it shows hydrogens (atoms or labels ending in H, such as
        // CH3, or hydrogen glyphs) they are removed and the method returns early, so one click
        // never runs both actions.
        for (Atom4 a : mediator.getDocument().getAtomList()) {
            if (a.getLabel().matches(".*H\\d*") || !a.getHydrogens().isEmpty()) {
                mediator.getGui().getActions().getStructureActions().getHydrogenActions().getRemoveAction().perform();
                return;
            }
        }
        mediator.getGui().getActions().getStructureActions().getHydrogenActions().getAddAction().perform();
    }

    /**
     * @see ToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {
        return "Add/Remove Hydrogens";
    }

}
