/*
 * Lets the user choose where the converted file goes and writes that path, forced to a ".js"
 * extension, into the dialog's output field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class ChooseOutputListener implements ActionListener {

   private OptimizePdbDialog dialog;

   ChooseOutputListener(OptimizePdbDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent e) {
      int response;
      File file;
      // This uses the viewer's directory chooser, which ChooseInputListener points at the input
      // file's folder.
      response = dialog.viewer.getFileChoosers().getDirectoryChooser().showSaveDialog(dialog.viewer.getWindow().getFrame());
      if (response == JFileChooser.APPROVE_OPTION) {
         file = dialog.viewer.getFileChoosers().getDirectoryChooser().getSelectedFile();
         // Any typed extension is replaced, so a chosen "out.txt" becomes "out.js".
         dialog.outputField.setText(AppUtils.stripExtension(file.getPath()) + ".js");
      }
   }
}
