/*
 * Runs the PDB-to-JavaScript conversion when Optimize is pressed. It checks, in order, the editor
 * state, both path fields, that the input exists, and whether to overwrite. Each failed check
 * shows a warning and returns before any file is touched. It then parses the input with the
 * options from the dialog's checkboxes and writes one JavaScript statement holding the structure
 * as JSON. A wait cursor covers the parse and write.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;

final class OptimizeListener implements ActionListener {

   private OptimizePdbDialog dialog;

   OptimizeListener(OptimizePdbDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent e) {
      // A non-default editor gets the trial restriction message before any field is looked at.
      if (!EditState.isDefaultEditor()) {
         MessageDialog md;
         md = new MessageDialog(MessageType.WARNING,
                                new TrialRestriction(),
                                dialog.viewer.getWindow().getFrame(),
                                null);
         md.show();
         return;
      }

      // Null and empty text both count as no file chosen.
      if (dialog.inputField.getText() == null || dialog.inputField.getText().length() == 0) {
         MessageDialog md;
         md = new MessageDialog(MessageType.WARNING,
                                new SimpleMessage("Please select an input file."),
                                dialog.viewer.getWindow().getFrame(),
                                null);
         md.show();
         return;
      }
      if (dialog.outputField.getText() == null || dialog.outputField.getText().length() == 0) {
         MessageDialog md;
         md = new MessageDialog(MessageType.WARNING,
                                new SimpleMessage("Please select an output path."),
                                dialog.viewer.getWindow().getFrame(),
                                null);
         md.show();
         return;
      }
      File input = new File(dialog.inputField.getText());
      if (!input.exists()) {
         MessageDialog md;
         md = new MessageDialog(MessageType.WARNING,
                                new SimpleMessage(input.getName()
                                                  + " does not exist. Please reselect the file you want converted."),
                                dialog.viewer.getWindow().getFrame(),
                                null);
         md.show();
         return;
      }
      // The overwrite check runs on the extension-replaced path, the same file the writer opens
      // below.
      File output = new File(AppUtils.replaceExtension(dialog.outputField.getText(), "js"));
      if (output.exists()) {
         MessageDialog md;
         md = new MessageDialog(MessageType.QUESTION_YES_NO,
                                new Message("Warning", output.getName() + " already exists, would you like to overwrite it?"),
                                dialog.viewer.getWindow().getFrame(),
                                null);
         md.show();
         // Only an explicit YES overwrites the file. Any other answer cancels.
         if (md.getResult() != DialogResult.YES) {
            return;
         }
      }
      // The previous cursor is saved so that the last step can restore it after the success, IO
      // error and out-of-memory branches alike.
      Cursor cursor = dialog.viewer.getWindow().getFrame().getCursor();
      //indicate parse phase
      dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      try {
         FileReader fileReader = new FileReader(input);
         BufferedReader bufferedReader = new BufferedReader(fileReader);
         PdbStructure structure = new PdbStructure();
         // hetatmOnlyBox drives proximity bonding and residueDistanceBox drives minimum-distance
         // computation. Both must be set before parse reads the file.
         structure.setProximityBonds(dialog.hetatmOnlyBox.isSelected());
         structure.setComputeMinDistances(dialog.residueDistanceBox.isSelected());
         structure.parse(bufferedReader);
         bufferedReader.close();
         fileReader.close();
         FileWriter fileWriter = new FileWriter(output);
         BufferedWriter bw = new BufferedWriter(fileWriter);
         // The output is a single statement, var pdb_<input name without extension> =
         // ...pdbFrom(<json>);, so an input named 1abc.pdb yields the variable pdb_1abc.
         bw.write("var pdb_");
         bw.write(AppUtils.stripExtension(input.getName()));
         bw.write(" = new ChemDoodle.io.JSONInterpreter().pdbFrom(");
         bw.write(structure.toJsonObject().toString());
         bw.write(");\n");
         bw.close();
         fileWriter.close();
         MessageDialog md = new MessageDialog(MessageType.CONFIRM,
                                              new Message("PDB File Optimized", "The output has been successfully saved to " + output.getName()),
                                              dialog.viewer.getWindow().getFrame(),
                                              null);
         md.show();
      } catch (IOException ex) {
         MessageDialog ms;
         ms = new MessageDialog(MessageType.ERROR,
                                new Message("File Read Error", "File could not be read."),
                                    dialog.viewer.getWindow().getFrame(),
                                    null);
         ms.show();
         ex.printStackTrace();
      } catch (OutOfMemoryError ex) {
         MessageDialog ms;
         ms = new MessageDialog(MessageType.ERROR,
                                new Message("File Too Large", "ChemDoodle has run out of memory."),
                                    dialog.viewer.getWindow().getFrame(),
                                    null);
         ms.show();
         ex.printStackTrace();
      } catch (JSONException ex) {
         ex.printStackTrace();
      }
      // This restores the cursor saved before the parse; the early returns never changed it.
      dialog.setCursor(cursor);
   }
}
