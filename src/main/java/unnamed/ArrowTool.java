/*
 * Toolbar toggle that switches the line tool into arrow mode with a fixed arc angle, and paints
 * its own icon as a small arrow of that angle instead of loading an image. The same angle feeds
 * the icon shape, the tooltip text and the line tool settings applied when the button is
 * activated.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.ButtonGroup;
import javax.vecmath.Point2f;

/**
 * Tool button to draw arrows
 *
 */
public final class ArrowTool extends ToggleToolbarButton {

	/**
	 * the arc angle of the arrow, 0 for a straight arrow
	 */
	private final float angle;

    /**
     * Constructor for arrow tool
     * @param app parent application
     * @param buttonGroup button group (not used)
     * @param angle the arc angle
     */
	public ArrowTool(AppContext app, ButtonGroup buttonGroup, float angle) {
        super(app, null);
		this.angle = angle;
		loadIcon();
	}

	@Override
	protected final String getImagePath() {
		return null;
	}

    @Override
    protected final void paintIcon(Graphics2D graphics2d) {
		Point startPoint = new Point(1, 10);
		Point endPoint = new Point(19, 10);
		// The angle is turned into quarter-turns: π/2 gives 1, π gives 2 and 3π/2 gives 3, while 0
		// or any other count keeps the horizontal arrow from (1,10) to (19,10).
		switch ((int) Math.round(this.angle / Math.PI * 2.0D)) {
			case 1 :
				startPoint.x = 3;
				startPoint.y = 17;
				endPoint.x = 17;
				endPoint.y = 3;
				break;
			case 2 :
				startPoint.x = 2;
				startPoint.y = 14;
				endPoint.x = 15;
				endPoint.y = 2;
				break;
			case 3 :
				startPoint.x = 3;
				startPoint.y = 10;
				endPoint.x = 10;
				endPoint.y = 3;
				break;
			case 0 :
			default :
		}
		ArrowShape arrow = new ArrowShape(new Point2f((float) startPoint.x, (float) startPoint.y), new Point2f((float) endPoint.x, (float) endPoint.y));
		arrow.initialize();
		arrow.setArcAngle(this.angle);
		ArrowStyle arrowStyle = new ArrowStyle();

		// Head angle in radians, about 40 degrees, drawn as an open head of size 4.5.
		arrowStyle.setAngle(0.69813174F);
		arrowStyle.setSize(4.5F);
		arrowStyle.setOpen(true);
		arrow.setArrowStyle(arrowStyle);
		// A 2x2 square marks the start point of the arrow.
		graphics2d.drawRect(startPoint.x - 1, startPoint.y - 1, 2, 2);
		// Straight arrows are drawn with default rendering hints and a reset appearance; arced
		// ones go through drawCurved.
		if (this.angle == 0.0F) {
            AppUtils.setDefaultHints(graphics2d);
			arrow.getAppearance().reset();
			arrow.draw(graphics2d);
		} else {
			arrow.drawCurved(graphics2d);
		}
	}

	@Override
	public final void onAction() {
		this.mediator.getToolManager().getLineTool().reset();
		this.mediator.getToolManager().getLineTool().setArrowHead(true);
		this.mediator.getToolManager().getLineTool().setLineStyle(LineStyle.LINE);
		this.mediator.getToolManager().getLineTool().setAngle(this.angle);
		this.mediator.getToolManager().getSelectTool().clearSelection();
		this.mediator.getToolManager().setActiveTool(this.mediator.getToolManager().getLineTool());
	}

	@Override
	protected final String createTooltip() {
		StringBuilder tooltip = new StringBuilder();
		if (this.angle != 0.0F) {
			// An angle of π/2 gives 90, then the degree sign, then " Arced Arrow".
			tooltip.append(Integer.toString((int) Math.round(Math.toDegrees(this.angle))));
			tooltip.append(Symbols.DEGREE_SIGN);
			tooltip.append(" Arced ");
		} else {
			tooltip.append("Straight ");
		}
		tooltip.append("Arrow");
		return tooltip.toString();
	}
}
