/*
 * Toolbar button that paints a horizontal filled arrow with a closed, centred head as its icon.
 * When pressed, it sets the shared line tool to draw straight, visible lines ending in a
 * retrosynthetic arrow head.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;
import javax.vecmath.Point2f;

public final class RetrosyntheticArrowTool extends ToggleToolbarButton {

   public RetrosyntheticArrowTool(final AppContext mediator, final ButtonGroup group) {
      super(mediator, null);
      loadIcon();
   }

   @Override
   protected final void paintIcon(final Graphics2D g) {
      ArrowShape a = new ArrowShape(new Point2f(1.0f, 10.0f), new Point2f(19.0f, 10.0f));
      a.init();
      a.setFilled(true);

      ArrowStyle style = new ArrowStyle();
      style.setAngle((float)Math.PI/2.0f);
      style.setSize(10.0f);
      style.setOpen(false);
      style.setCenter(true);

      a.setStyle(style);

      a.paint(g);
   }

   @Override
   protected final String getImagePath() {
      return null;
   }

   @Override
   public final void onAction() {
      mediator.getToolManager().getLineTool().reset();

      mediator.getToolManager().getLineTool().setHidden(false);
      mediator.getToolManager().getLineTool().setLineStyle(LineStyle.LINE);
      mediator.getToolManager().getLineTool().setAngle(0.0f);

      ArrowStyle arrowStyle = new ArrowStyle();   
      arrowStyle.setCenter(true);
      arrowStyle.setAngle((float)Math.PI/2.0f);
      // Head size is the bond length times sqrt 2; for example, a bond length of 30 gives about
      // 42.4.
      arrowStyle.setSize(Constants.bondLength.value * (float)Math.sqrt(2.0));

      arrowStyle.setRetrosynthetic(true);
      mediator.getToolManager().getLineTool().setEndArrow(arrowStyle);
      mediator.getToolManager().setActiveTool(this.mediator.getToolManager().getLineTool());  
   }

   @Override
   protected final String createTooltip() {
      return "Retrosynthetic Arrow";
   }
}
