/*
 * Toolbar toggle for raising or lowering charge by one step. The positive flag chosen at
 * construction picks both the icon, a circled plus or minus, and the tooltip, and onAction puts
 * the shared object tool into mode 0 with a charge delta of +1 or -1 before making it active.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;

import javax.swing.ButtonGroup;

public final class ChargeTool
    extends ToggleToolbarButton {

    private final boolean positive;

    public ChargeTool(final AppContext mediator,
                             final ButtonGroup buttonGroup,
                             final boolean positive) {
        super(mediator,
                   null);
        this.positive = positive;

        loadIcon();
    }

    /**
     * @see ToggleToolbarButton#getImagePath()
     */
    @Override
    protected final String getImagePath() {
        return null;
    }

    /**
     * @see ToggleToolbarButton#paintIcon(Graphics2D)
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {

        // Three values serve as both x and y: 6 and 14 are the ends of each stroke and 10 is the
        // centre, so the minus runs (6,10)-(14,10), the plus adds (10,6)-(10,14), and the oval box
        // starts at (4,4) with size 12, a circle of radius 6 around (10,10).
        final int[] coordinates = { 6,
                                    10,
                                    14 };
        g.setStroke(new BasicStroke(1.2f,
                                    BasicStroke.CAP_BUTT,
                                    BasicStroke.JOIN_BEVEL));

            //
            // minus sign
            //
        g.drawLine(coordinates[0],
                   coordinates[1],
                   coordinates[2],
                   coordinates[1]);

            //
            // plus sign
            //
        if (this.positive) {
            g.drawLine(coordinates[1],
                       coordinates[0],
                       coordinates[1],
                       coordinates[2]);
        }

            //
            // circle
            //
        g.drawOval(coordinates[0] - 2,
                   coordinates[1] - 6,
                   12,
                   12);
    }

    /**
     * @see ToggleToolbarButton#onAction()
     */
    @Override
    public final void onAction() {
        mediator.getToolManager().getObjectTool().setMode(0);
        // Mode is set first, then the delta and activation, e.g. the minus button sends -1.
        mediator.getToolManager().getObjectTool().setChargeDelta(this.positive
                                                ? 1
                                                : -1);
        mediator.getToolManager().setActiveTool(mediator.getToolManager().getObjectTool());
    }

    /**
     * @see ToggleToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {
        return (this.positive
                        ? "Increase"
                        : "Decrease") + " Charge";
    }

}
