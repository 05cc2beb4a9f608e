/*
 * Toolbar button whose icon is drawn from a template resource: the template is scaled to fit a 20
 * pixel box, moved to the icon centre and drawn as its bond lines only. Pressing it selects the
 * template by text and format in the sequence window, then resets that window's selection with 0.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.vecmath.Point2f;

public final class NamedStructureTool extends ToggleToolbarButton {    
   private final String text;
   private final String format;
   private final String label;

   public NamedStructureTool(final AppContext mediator, final ButtonGroup group, final String text, final String format, final String label) {
      super(mediator, null);

      this.text = text;
      this.format = format;
      this.label = label;

      loadIcon();
   }

   @Override
   protected final void paintIcon(final Graphics2D g) {
      //load a template with a scaled custom bounding box
      Molecule2 molecule = TemplatePanel.loadResourceTemplate(text.replaceAll(" ", ""), format, mediator);
      Rectangle2D bounds = GeometryUtil.getBoundingBox(molecule.getAtoms(), molecule.getBonds(), null, false);

      double sx = 20.0/bounds.getWidth();
      double sy = 20.0/bounds.getHeight();

      // The smaller factor keeps the aspect ratio. Bounds of 40 by 10 give sx 0.5 and sy 2, so
      // scale is 0.5 and the box becomes 20 by 5.
      double scale = Math.min(sx, sy);

      for (Atom4 atom : (ArrayList<Atom4>)molecule.getAtoms()) {
         atom.setPosition(atom.getPosition().x*(float)scale, atom.getPosition().y*(float)scale);   
      }

      molecule.translate(new Point2f(10.0f, 10.0f), true);

      for (DrawableBond bond : (ArrayList<DrawableBond>)molecule.getBonds()) {
         g.draw(new Line2D.Float(bond.getStartAtom().getPosition().x, bond.getStartAtom().getPosition().y, bond.getEndAtom().getPosition().x, bond.getEndAtom().getPosition().y));   
      }
   }

   @Override
   protected final String getImagePath() {
      return null;
   }

   @Override
   public final void onAction() {
      mediator.getWidgets().getSequenceWindow().selectTemplate(text, format, false);
      mediator.getWidgets().getSequenceWindow().resetSelection(0);
   }

   @Override
   protected final String createTooltip() {
      return label;
   }
}
