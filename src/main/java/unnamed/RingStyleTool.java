/*
 * Toolbar button for a ring drawn by a RingBuilder with given shade flags and shading. The icon
 * builds a ring from centre (10,10) and point (10,2), eight pixels above it. Pressing the button
 * resets the line tool, activates it, sets orbital style and hands it a ring built from two origin
 * points as its mode.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;
import javax.vecmath.Point2f;

public final class RingStyleTool extends ToggleToolbarButton {
   private final RingBuilder ringBuilder;
   private final boolean shaded;
   private final boolean[] shadeFlags;  

   public RingStyleTool(final AppContext mediator, final ButtonGroup group, final RingBuilder ringBuilder, final boolean shaded, final boolean[] shadeFlags) {
      super(mediator, null);

      this.ringBuilder = ringBuilder;
      this.shaded = shaded;
      this.shadeFlags = shadeFlags;

      loadIcon();
   }

   @Override
   protected final void paintIcon(final Graphics2D g) {
      AppUtils.setSimpleHints(g);

      RingDrawable ring = ringBuilder.build(new Point2f(10.0f, 10.0f), new Point2f(10.0f, 2.0f), shadeFlags);
      ring.init();
      ring.setShaded(shaded);
      ring.paint(g);
   }

   @Override
   protected final String getImagePath() {
      return null;
   }

   @Override
   public final void onAction() {
      this.mediator.getToolManager().getLineTool().reset();
      this.mediator.getToolManager().setActiveTool(this.mediator.getToolManager().getLineTool());    
      this.mediator.getToolManager().getLineTool().setLineStyle(LineStyle.ORBITAL);

      // Unlike the icon, the ring that the drag places is built from two origin points.
      RingDrawable ring = ringBuilder.build(new Point2f(), new Point2f(), shadeFlags);
      ring.setShaded(shaded);
      this.mediator.getToolManager().getLineTool().setMode(ring);    
   }

   @Override
   protected final String createTooltip() {
      StringBuilder sBuilder = new StringBuilder("<html><body>");
 
      sBuilder.append(ringBuilder.getName());
      sBuilder.append(" (");
      // The tooltip says Open whenever no shade flag is true, whatever shaded holds; otherwise
      // shaded picks Shaded or Solid. For example, name N with a true flag and shaded false gives
      // N (Solid) inside html tags.
      if (AppUtils.anyTrue(shadeFlags)) {
         if (shaded) {
            sBuilder.append("Shaded");
         }
         else {
            sBuilder.append("Solid");
         }
      }
      else {
         sBuilder.append("Open");
      }
      sBuilder.append(")");
      sBuilder.append("</body></html>");

      return sBuilder.toString();
   }   
}
