/*
 * Toolbar toggle that selects one bracket shape for the line tool. The bracket type and mirrored
 * flag are fixed at construction and drive all three overrides: paintIcon draws a sample bracket
 * from them, createTooltip names them, and onAction copies them into the shared bracket tool
 * before making the line tool active with the bracket line style. Type codes 0 to 3 are square
 * bracket, parenthesis, curly brace and chevron, as the tooltip switch shows.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.ButtonGroup;
import javax.vecmath.Point2f;

public final class BracketTool
    extends ToggleToolbarButton {

    /**
     * Codes 0 to 3 are named in createTooltip; any other value gets no name in the tooltip and no
     * widening in the icon.
     */
    private final int bracketType;
    private final float lineWidth;
    private final boolean mirrored;

    public BracketTool(final AppContext mediator,
                              final ButtonGroup buttonGroup,
                              final int bracketType,
                              final float lineWidth,
                              final boolean mirrored) {

        super(mediator,
                   null);
        this.bracketType = bracketType;
        this.lineWidth = lineWidth;
        this.mirrored = mirrored;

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

        Point p1 = new Point(5, 2);
        Point p2 = new Point(15, 18);

        // Mirrored icons use a vertical span at x 10 from y 2 to 18; because the square-bracket
        // case below is an else, mirrored square brackets are not widened.
        if (this.mirrored) {
            p1 = new Point(10, 2);
            p2 = new Point(10, 18);
        }

            //
            // Square brackets are drawn
            // slightly wider:
            //
        else if (this.bracketType == 0) {
            // Unmirrored square bracket: x runs from 4 to 16 instead of 5 to 15.
            p1.x -= 1;
            p2.x += 1;
        }

        final BracketGraphic bracket = new BracketGraphic(new Point2f(p1.x,
                                                                      p1.y),
                                                          new Point2f(p2.x,
                                                                      p2.y));
        bracket.applyDefaults();
        bracket.setBracketType(this.bracketType);
        bracket.setLineWidth(this.lineWidth);

        if (this.mirrored) {
            bracket.setMirrored(true);
        }

        // The bracket is painted first so the endpoint markers that follow sit on top of it; each
        // marker is a drawRect of size 2, which covers 3 by 3 pixels centred on the point, e.g. x
        // 4 to 6 and y 1 to 3 for (5,2).
        bracket.paint(g);

            //
            // Small rectangles to show the user
            // where the endpoints of the line are
            //
        g.drawRect(p1.x - 1, p1.y - 1, 2, 2);
        g.drawRect(p2.x - 1, p2.y - 1, 2, 2);
    }

    /**
     * @see ToggleToolbarButton#onAction()
     */
    @Override
    public final void onAction() {
        mediator.getToolManager().getLineTool().reset();
        mediator.getToolManager().getLineTool().setLineStyle(LineStyle.BRACKET);

        // The line tool is reset and given the bracket style, but type and mirroring go to the
        // separate bracket tool, which the dynamic brackets button also makes active.
        mediator.getToolManager().getBracketTool().setBracketType(this.bracketType);
        mediator.getToolManager().getBracketTool().setMirrored(this.mirrored);

        mediator.getToolManager().setActiveTool(mediator.getToolManager().getLineTool());
    }

    /**
     * @see ToggleToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {

        final StringBuilder builder = new StringBuilder();

        switch (this.bracketType) {
                case
                    0: {

                builder.append("Square Bracket");

                break;
            }
            case
                1: {

                builder.append("Parenthesis");

                break;
            }
            case
                2: {

                builder.append("Curly Brace");

                break;
            }
            case
                3: {
                builder.append("Chevron");

                break;
            }
        }

        // Only unmirrored buttons add " Set", e.g. type 1 gives "Parenthesis Set", or
        // "Parenthesis" when mirrored; an unknown type yields just " Set", or an empty string when
        // mirrored.
        if (!this.mirrored) {
            builder.append(" Set");
        }

        return builder.toString();
    }

}
