/*
 * Toolbar button that draws a ring icon for its RingType and, when pressed, sets that type on the
 * tool manager's ring tool and makes it active. The two arbitrary types draw a circle or a
 * twelve-point outline with a bold n. Every other listed type draws a regular polygon from ring
 * points, with shorter inner lines on alternate edges for the unsaturated rings. The tooltip names
 * the arbitrary tools or capitalises the type's name.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Line2D;

import javax.swing.ButtonGroup;

public final class RingTemplateTool extends ToggleToolbarButton { 
   private final RingType ringType;

   public RingTemplateTool(final AppContext mediator, final ButtonGroup group, final RingType ringType) {
      super(mediator, null);

      this.ringType = ringType;

      loadIcon();
   }

   @Override
   protected final void paintIcon(final Graphics2D g) {
      // Every type but the two arbitrary ones moves the origin to the icon centre (10,10), where
      // their ring points are drawn. The arbitrary ones draw in icon coordinates 0 to 20.
      if ((this.ringType != RingType.ARBITRARY) && (this.ringType != RingType.ARBITRARY_CROWN)) {
         g.translate(10, 10);
      }

      float[][] p = null;

      switch (this.ringType) {
         case ARBITRARY:
            g.drawOval(1, 1, 18,18);   
            // The gradient is set after the outline, so it applies only to the n.
            g.setPaint(new GradientPaint(15.0f, 15.0f, Color.BLUE, 20.0f, 20.0f, Color.BLACK));
            // The font is 13 point on Linux and 14 elsewhere.
            g.setFont(new Font("Serif", Font.BOLD, Platform.isLinux? 13 : 14));
            g.drawString("n", 7, 14);
            break;   
         case ARBITRARY_CROWN:
            g.drawPolygon(new Polygon(new int[] { 7, 13, 15, 19, 19, 15, 13, 7, 5, 1, 1, 5},
                                      new int[] { 1, 1,  5,  7, 13, 15, 19,19, 15, 13, 7, 5}, 12));
            g.setPaint(new GradientPaint(15.0f, 15.0f, Color.BLUE, 20.0f, 20.0f, Color.BLACK));
            g.setFont(new Font("Serif", Font.BOLD, Platform.isLinux ? 13 : 14));
            g.drawString("n", 7, 14);
            break;
         case CYCLOPROPANE:
            // A quarter turn, then a 2 pixel shift along the rotated x axis, which is downward on
            // screen.
            g.rotate(Math.PI/2.0);
            g.translate(2,0);
            p = GeometryUtil.createRingPoints(3, 9.0f, null, 0.0);
            break;      
         case CYCLOPENTADIENE:
            p = GeometryUtil.createRingPoints(5, 9.0f, null, -Math.PI/2.0);
            {
               // Inner points lie at radius 6, inside the outer radius 9. Edges 1-2 and 3-4 get an
               // inner line, two in all.
               float[][] d = GeometryUtil.createRingPoints(5, 6.0f, null, -Math.PI/2.0);
               g.draw(new Line2D.Float(d[1][0], d[1][1], d[2][0], d[2][1]));
               g.draw(new Line2D.Float(d[3][0], d[3][1], d[4][0], d[4][1]));
            }
            break;   
         case CYCLOHEPTATRIENE:
            p = GeometryUtil.createRingPoints(7, 9.0f, null, -Math.PI/2.0);
            {
               float[][] d = GeometryUtil.createRingPoints(7, 6.0f, null, -Math.PI/2.0);
               g.draw(new Line2D.Float(d[1][0], d[1][1], d[2][0], d[2][1]));
               g.draw(new Line2D.Float(d[3][0], d[3][1], d[4][0], d[4][1]));
               g.draw(new Line2D.Float(d[5][0], d[5][1], d[6][0], d[6][1]));   
            }
            break;   
         case CYCLOPENTANE:
            p = GeometryUtil.createRingPoints(5, 9.0f, null, -Math.PI/2.0);
            break;   
         case CYCLOHEPTANE:
            p = GeometryUtil.createRingPoints(7, 9.0f, null, -Math.PI/2.0);
            break;   
         case CYCLOOCTANE:
            p = GeometryUtil.createRingPoints(8, 9.0f, null, 0.0);
            break;   
         case CYCLOBUTADIENE:
            p = GeometryUtil.createRingPoints(4, 9.0f, null, 0.0);
            {
               float[][] d = GeometryUtil.createRingPoints(4, 5.0f, null, 0.0);
               g.draw(new Line2D.Float(d[0][0], d[0][1], d[1][0], d[1][1]));
               g.draw(new Line2D.Float(d[2][0], d[2][1], d[3][0], d[3][1]));
            }
            break;   
         case CYCLOBUTANE:
            p = GeometryUtil.createRingPoints(4, 9.0f, null, 0.0);
            break;   
         case BENZENE:
            // Six-membered rings use radius 8.5 and a start angle of PI/6. Benzene's inner lines
            // at radius 5.5 mark edges 0-1, 2-3 and 4-5.
            p = GeometryUtil.createRingPoints(6, 8.5f, null, Math.PI/6.0);
            {
               float[][] d = GeometryUtil.createRingPoints(6, 5.5f, null, Math.PI/6.0);
               g.draw(new Line2D.Float(d[0][0], d[0][1], d[1][0], d[1][1]));
               g.draw(new Line2D.Float(d[2][0], d[2][1], d[3][0], d[3][1]));
               g.draw(new Line2D.Float(d[4][0], d[4][1], d[5][0], d[5][1]));
            }
            break;      
         case CYCLOHEXANE:
            p = GeometryUtil.createRingPoints(6, 8.5f, null, Math.PI/6.0);
            break;
      }

      // p stays null for the arbitrary types and any type not listed, which then draw no polygon.
      if (p != null) {
         AppUtils.drawPolygon(g, p);
      }
   }

   @Override
   protected final String getImagePath() {
      return null;
   }

   @Override
   public final void onAction() {
      mediator.getToolManager().getRingTool().setRingType(this.ringType);
      mediator.getToolManager().setActiveTool(this.mediator.getToolManager().getRingTool());
   }

   @Override
   protected final String createTooltip() {
      switch (this.ringType) {
         case ARBITRARY:
            return "Arbitrary Ring Size Tool";
         case ARBITRARY_CROWN:
            return "Arbitrary Crown Size Tool";
         default:
            // Returns the name with its first letter in upper case; for example, a name
            // cyclohexane gives Cyclohexane.
            return String.valueOf(Character.toUpperCase(ringType.getName().charAt(0))) + ringType.getName().substring(1);
      }
   }  
}
