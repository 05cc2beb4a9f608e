/*
 * Toolbar button with the query_20 image icon that makes the tool manager's query tool active.
 * Unlike the other tools, it passes its ButtonGroup to the superclass.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;

public final class QueryAtomBondTool extends ToggleToolbarButton {

   public QueryAtomBondTool(final AppContext mediator, final ButtonGroup group) {
      super(mediator, group);
      loadIcon();
   }

   @Override
   protected final void paintIcon(final Graphics2D g) {}

   @Override
   protected final String getImagePath() {
      return "toolbars/res20/query_20";
   }

   @Override
   public final void onAction() {
      this.mediator.getToolManager().setActiveTool(this.mediator.getToolManager().getQueryTool());
   }

   @Override
   protected final String createTooltip() {
      return "Set Query to Atom or Bond";
   }
}
