/*
 * Toolbar button whose icon is an arrow drawn between two end points chosen by the quarter turns
 * in its angle, with small squares marking those points. Pressing it resets the tool manager's
 * line tool, sets plain line style and this angle, and makes that tool active. The tooltip gives
 * the angle in whole degrees.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.ButtonGroup;
import javax.vecmath.Point2f;

public final class ArcTool extends ToggleToolbarButton {
   private final float angle;
   
   public ArcTool(final AppContext mediator, final ButtonGroup group, float angle) {
      super(mediator, null);
      
      this.angle = angle;

      loadIcon();
   }

   @Override
   protected final void paintIcon(final Graphics2D g) {
      Point a = new Point(1, 7);
      Point b = new Point(19, 13);
      
      // The angle is counted in quarter turns as angle/PI*2, rounded, so PI/2 gives 1, PI gives 2
      // and 3*PI/2 gives 3. Any other count keeps the end points (1,7) and (19,13).
      if (Math.round(this.angle/Math.PI*2.0) == 1) {
         a.x = 3; 
         a.y = 17;
         b.x = 17; 
         b.y = 3;
      }
      else if (Math.round(this.angle/Math.PI*2.0) == 2) {
         a.x = 2;  
         a.y = 14;
         b.x = 15; 
         b.y = 2;
      }
      else if (Math.round(this.angle/Math.PI*2.0) == 3) {
         a.x = 3; 
         a.y = 10;
         b.x = 10; 
         b.y = 3;
      }
      
      ArrowShape af = new ArrowShape(new Point2f(a.x, a.y), new Point2f(b.x, b.y));
      af.init();
      af.setAngle(angle);

      //display vertex markers at both end points
      g.drawRect(a.x-1, a.y-1, 2, 2);
      g.drawRect(b.x-1, b.y-1, 2, 2);

      af.paint(g);
   }

   @Override
   protected final String getImagePath() {
      return null;
   }

   @Override
   public final void onAction() {
      mediator.getToolManager().getLineTool().reset();

      mediator.getToolManager().getLineTool().setLineStyle(LineStyle.LINE);
      mediator.getToolManager().getLineTool().setAngle(angle);

      mediator.getToolManager().setActiveTool(mediator.getToolManager().getLineTool());
   }

   @Override
   protected final String createTooltip() {
      StringBuilder sBuilder = new StringBuilder();
      
      // Degrees are rounded to a whole number. For example, PI gives 180, so the text is 180, then
      // DEGREE_SIGN, then " Arc".
      sBuilder.append(Integer.toString((int)Math.round(Math.toDegrees(angle))));
      sBuilder.append(Symbols.DEGREE_SIGN);
      sBuilder.append(" Arc");
      
      return sBuilder.toString();
   }  
}
