/*
 * Toolbar toggle for a plain line with optional dashed, wavy and zigzag styling, fixed by three
 * flags at construction. paintIcon draws a sample line with those styles, createTooltip names
 * them, and onAction resets the shared line tool, sets LINE style with zero arrowhead size,
 * applies the true flags and makes it active. The flags combine freely, e.g. dashed and wavy
 * together.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.ButtonGroup;
import javax.vecmath.Point2f;

public final class LineStyleTool
    extends ToggleToolbarButton {

    private final boolean dashed;
    private final boolean wavy;
    private final boolean zigzag;

    public LineStyleTool(final AppContext mediator,
                                final ButtonGroup buttonGroup,
                                final boolean dashed,
                                final boolean wavy,
                                final boolean zigzag) {

        super(mediator,
                   null);
        this.dashed = dashed;
        this.wavy = wavy;
        this.zigzag = zigzag;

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

        // Drawing goes through a RecordingGraphics wrapped around g, and the default hints are set
        // on that wrapper rather than on g.
        final Graphics2D g2 = new RecordingGraphics(g);

        AppUtils
            .setDefaultHints(g2);

        // A horizontal sample from (2,10) to (18,10); the endpoint markers are drawn before the
        // shape here, so the line paints over them.
        final Point p1 = new Point(2, 10);
        final Point p2 = new Point(18, 10);

        final LinearArrowShape shape =
            new LinearArrowShape(new Point2f(p1.x, p1.y),
                               new Point2f(p2.x, p2.y));
        shape.applyDefaults();

        if (this.dashed) {
            shape.setDashed(true);
        }

        if (this.wavy) {
            shape.setWavy(true);
        }

        if (this.zigzag) {
            shape.setZigzag(true);
        }

            //
            // Small rectangles to show the user where
            // the endpoints of the line are located.
            //
        g2.drawRect(p1.x - 1, p1.y - 1, 2, 2);
        g2.drawRect(p2.x - 1, p2.y - 1, 2, 2);

        shape.paint(g2);
    }

    /**
     * @see ToggleToolbarButton#onAction()
     */
    @Override
    public final void onAction() {

        mediator.getToolManager().getLineTool().reset();
        mediator.getToolManager().getLineTool().setLineStyle(LineStyle.LINE);
        // Arrowhead size is forced to 0 for every style of this button; the flag setters below are
        // only called for true flags, never with false.
        mediator.getToolManager().getLineTool().setArrowheadSize(0.0F);

        if (this.dashed) {
            mediator.getToolManager().getLineTool().setDashed(true);
        }

        if (this.wavy) {
            mediator.getToolManager().getLineTool().setWavy(true);
        }

        if (this.zigzag) {
            mediator.getToolManager().getLineTool().setZigzag(true);
        }

        mediator.getToolManager().setActiveTool(mediator.getToolManager().getLineTool());
    }

    /**
     * @see ToggleToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {

        final StringBuilder builder = new StringBuilder();

        if (this.dashed) {
            builder.append("Dashed ");
        }

        if (this.wavy) {
            builder.append("Wavy ");
        }

        if (this.zigzag) {
            builder.append("Zigzag ");
        }

        // Words are prefixed in fixed order, e.g. dashed and zigzag give "Dashed Zigzag Line", and
        // no flags give just "Line".
        builder.append("Line");

        return builder.toString();
    }

}
