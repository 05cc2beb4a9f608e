/*
 * Creates the palette's character selection dialog on the first action and shows it. Later actions
 * reuse that same dialog and only make it visible again.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenWindowListener implements ActionListener {

   private CharacterPalette owner;
   private AppContext model;

   OpenWindowListener(CharacterPalette owner, AppContext model) {
      this.owner = owner;
      this.model = model;
   }

   public final void actionPerformed(ActionEvent e) {
      if (owner.characterDialog == null) {
         owner.characterDialog = new CharacterSelectionDialog(model, owner, model.getGui().getFrame());
      }
      // A dialog that is already showing is left as it is.
      if (!owner.characterDialog.isVisible()) {
         owner.characterDialog.setVisible(true);
      }
   }
}
