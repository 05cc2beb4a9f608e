/*
 * Toolbar toggle that makes the shared bracket tool active as it stands. Its icon is drawn by
 * hand, a pair of square brackets and a gradient "n", and onAction sets no type or mirroring, so
 * the bracket tool keeps its current settings, such as those set by a BracketTool button.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;

import javax.swing.ButtonGroup;

public final class DynamicBracketsTool
    extends ToggleToolbarButton {

    public DynamicBracketsTool(final AppContext mediator,
                                      final ButtonGroup buttonGroup) {
        super(mediator,
                   null);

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

        // Left bracket: a vertical stroke at x 1 from y 1 to 16 with 2 pixel serifs pointing
        // right; the right bracket below mirrors it at x 10 with serifs pointing left.
        g.drawLine(1, 1, 3, 1);
        g.drawLine(1, 1, 1, 16);
        g.drawLine(1, 16, 3, 16);

        g.drawLine(10, 1, 8, 1);
        g.drawLine(10, 1, 10, 16);
        g.drawLine(10, 16, 8, 16);

        // Same gradient and font as the carbon chain icon, with the "n" one pixel lower at y 19.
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
        g.drawString("n", 12, 19);
    }

    /**
     * @see ToggleToolbarButton#onAction()
     */
    @Override
    public final void onAction() {
        mediator.getToolManager().setActiveTool(mediator.getToolManager().getBracketTool());
    }

    /**
     * @see ToggleToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {
        return "Dynamic Brackets";
    }

}
