package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;

/**
 * The icon comes from an image resource. Pressing it resets the shared line tool, sets Bezier
 * style and activates that tool, which in Bezier style is the Bezier handler: each drag draws a
 * curve.
 */
public final class BezierCurveTool extends ToggleToolbarButton {
   public BezierCurveTool(final AppContext mediator, final ButtonGroup group) {
      super(mediator, null);
      loadIcon();
   }
   
   @Override
   protected final void paintIcon(final Graphics2D g) {}

   @Override
   protected final String getImagePath() {
      return "toolbars/res20/bezier_20";
   }   
   
   @Override
   public final void onAction() {
      mediator.getToolManager().getLineTool().reset();

      mediator.getToolManager().getLineTool().setLineStyle(LineStyle.BEZIER);

      mediator.getToolManager().setActiveTool(mediator.getToolManager().getLineTool());
   }   
   
   @Override
   protected final String createTooltip() {
      return "Custom Bezier Curve";
   }   
}
