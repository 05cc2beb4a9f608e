/*
 * Redraws the owning palette after each key release. Key press and typed events are ignored.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class RedrawKeyListener implements KeyListener {

   private CharacterPalette owner;

   RedrawKeyListener(CharacterPalette owner) {
      this.owner = owner;
   }

   public final void keyPressed(KeyEvent ke) {
   }

   public final void keyReleased(KeyEvent ke) {
      owner.redraw();
   }

   public final void keyTyped(KeyEvent ke) {
   }
}
