/*
 * Lets the user pick an input PDB file with the dialog's shared chooser, then fills the dialog's
 * input field and proposes a matching ".js" output path. It also seeds the viewer's directory
 * chooser with the file's folder.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class ChooseInputListener implements ActionListener {

   private OptimizePdbDialog dialog;

   ChooseInputListener(OptimizePdbDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent e) {
      int response;
      File file;
      response = OptimizePdbDialog.fileChooser.showOpenDialog(dialog.viewer.getWindow().getFrame());
      if (response == JFileChooser.APPROVE_OPTION) {
         file = OptimizePdbDialog.fileChooser.getSelectedFile();
         // The folder is the path minus the file name: "/data/1abc.pdb" with name "1abc.pdb" gives
         // "/data/". ChooseOutputListener's save dialog then opens in that folder.
         dialog.viewer.getFileChoosers().getDirectoryChooser().setSelectedFile(new File(file.getPath().substring(
                 0,
                 file.getPath().length()
                 - file.getName().length())));
         dialog.inputField.setText(file.getPath());
         // The default output is the input path with its extension stripped and ".js" appended.
         dialog.outputField.setText(AppUtils.stripExtension(file.getPath()) + ".js");
      }
   }
}
