/*
 * Publishes the text of the button under the mouse into its owner's hoverText, or clears it on
 * exit. It then repaints a 100 by 100 area so the hover label redraws. Click, press and release do
 * nothing.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class HoverListener implements MouseListener {

   private MenuItemButton button;

   HoverListener(MenuItemButton button, CharacterPalette owner) {
      this.button = button;
   }

   public final void mouseClicked(MouseEvent e) {
   }

   public final void mouseEntered(MouseEvent e) {
      button.owner.hoverText = button.getText();
      // A button placed in a character popup repaints that popup instead of the palette canvas.
      if (button.popup == null) {
         button.owner.canvas.repaint(0, 0, 100, 100);
      } else {
         button.popup.repaint(0, 0, 100, 100);
      }
   }

   public final void mouseExited(MouseEvent e) {
      button.owner.hoverText = null;
      if (button.popup == null) {
         button.owner.canvas.repaint(0, 0, 100, 100);
      } else {
         button.popup.repaint(0, 0, 100, 100);
      }
   }

   public final void mousePressed(MouseEvent e) {
   }

   public final void mouseReleased(MouseEvent e) {
   }
}
