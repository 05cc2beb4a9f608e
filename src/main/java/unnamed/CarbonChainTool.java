/*
 * Toolbar toggle for one carbon chain drawing style, fixed by the CarbonChainType given at
 * construction. paintIcon sketches the chain shape for that type and overlays a gradient "n",
 * createTooltip names the style, and onAction puts the line tool in plain line style, passes the
 * type to the shared carbon chain tool and makes that tool active.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import javax.swing.ButtonGroup;

public final class CarbonChainTool
    extends ToggleToolbarButton {

    private final CarbonChainType carbonType;

    public CarbonChainTool(final AppContext mediator,
                                  final ButtonGroup buttonGroup,
                                  final CarbonChainType carbonType) {
        super(mediator,
                   null);
        this.carbonType = carbonType;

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

        final GeneralPath path = new GeneralPath();

        // Each case fills the path differently: CARBON a zigzag rising from the bottom left,
        // FISHER one diagonal backbone, RANDOM a bent freeform line; a null type throws
        // NullPointerException from the enum switch.
        switch (this.carbonType) {
                case CARBON:
                    path.moveTo(0, 19);
                    path.lineTo(5, 16);
                    path.lineTo(5, 11);
                    path.lineTo(9, 8);
                    path.lineTo(9, 3);
                    path.lineTo(13, 0);

                    break;
                case FISHER:
                    path.moveTo(1, 19);
                    path.lineTo(13, 0);
                    // The Fisher cross lines are drawn at once with the current paint, while the
                    // backbone waits in the path for the shared draw below.
                    g.drawLine(0, 10, 10, 16);
                    g.drawLine(4, 3, 14, 9);

                    break;
                case RANDOM:
                    path.moveTo(0, 11);
                    path.lineTo(2, 17);
                    path.lineTo(9, 17);
                    path.lineTo(11, 11);
                    path.lineTo(6, 8);
                    path.lineTo(8, 2);
                    path.lineTo(15, 2);
                    path.lineTo(17, 8);

                    break;
        }

        g.draw(path);

        // The gradient is set only after the path is drawn, so it colours just the "n": blue at
        // (15,15) fading to black at (20,20), which lies over the letter drawn at baseline
        // (12,18).
        g.setPaint(new GradientPaint(15,
                                     15,
                                     Color.BLUE,
                                     20,
                                     20,
                                     Color.BLACK));
        g.setFont(new Font("Serif",
                           Font.BOLD,
                           Platform.isLinux
                                ? 13
                                : 15));
        g.drawString("n", 12, 18);
    }

    /**
     * @see ToggleToolbarButton#onAction()
     */
    @Override
    public final void onAction() {
        // The line tool is not reset here; only its style is switched to LINE before the chain
        // tool gets the type and becomes active.
        mediator.getToolManager().getLineTool().setLineStyle(LineStyle.LINE);
        mediator.getToolManager().getCarbonChainTool().setChainType(this.carbonType);
        mediator.getToolManager().setActiveTool(mediator.getToolManager().getCarbonChainTool());
    }

    /**
     * @see ToggleToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {

        final StringBuilder builder = new StringBuilder();

        switch (this.carbonType) {
                case CARBON: {
                builder.append("Linear");

                break;
            }
            case FISHER: {
                builder.append("Fisher Projection");

                break;
            }
            case RANDOM: {
                builder.append("Freeform");

                break;
            }
        }

        // The suffix is appended in every case, e.g. FISHER gives "Fisher Projection Carbon Chain
        // Tool".
        builder.append(" Carbon Chain Tool");

        return builder.toString();
    }

}
