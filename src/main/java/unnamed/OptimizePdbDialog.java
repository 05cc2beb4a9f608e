/*
 * A dialog that gathers an input PDB path, an output path and two conversion options. The Choose
 * Input, Choose Location and Optimize listeners read and write its package-visible fields
 * directly. The constructor builds the layout and then shows the dialog itself.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public final class OptimizePdbDialog extends ModalDialog {

   final Application2 viewer;
   final JTextField inputField, outputField;
   final JCheckBox hetatmOnlyBox, residueDistanceBox;
   /**
    * One static chooser is shared by every instance, so its last folder carries over. The
    * all-files filter is turned off and only files can be picked, filtered to the PDB format.
    */
   static final JFileChooser fileChooser;

   static {
      fileChooser = new JFileChooser();
      fileChooser.setAcceptAllFileFilterUsed(false);
      fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      fileChooser.addChoosableFileFilter(new ExtensionFileFilter(FileFormat3.PDB.getFormat()));
   }

   public OptimizePdbDialog(Application2 viewer) {
      super(viewer.getWindow().getFrame(), "Optimize PDB to JSON");

      this.inputField = new JTextField(25);
      this.outputField = new JTextField(25);
      this.viewer = viewer;

      JComponent container = getContentPanel();
      GridConstraints gridBagConstraints = new GridConstraints();


      // design dialog components
      inputField.setEnabled(false);
      ArrayList<String> fileFormats = new ArrayList<String>(FileFormat3.values().length);
      for (FileFormat3 fileFormat : FileFormat3.values()) {
         fileFormats.add(fileFormat.getFormat().getName());
      }
      Collections.sort(fileFormats, String.CASE_INSENSITIVE_ORDER);
      fileFormats.add(0, "Unknown");
      JButton choose = new JButton("Choose Input");
      choose.addActionListener(new ChooseInputListener(this));
      JPanel inputPanel = new JPanel(new GridBagLayout());
      inputPanel.setBorder(new TitledBorder("Input"));
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      inputPanel.add(inputField, gridBagConstraints);
      inputPanel.add(choose, gridBagConstraints.copy());


      JButton choose1 = new JButton("Choose Location");
      choose1.addActionListener(new ChooseOutputListener(this));
      JPanel outputPanel = new JPanel(new GridBagLayout());
      outputPanel.setBorder(new TitledBorder("Output"));
      // nextRow moves the shared constraints down before the output and options panels reuse them.
      gridBagConstraints.nextRow();
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      outputPanel.add(outputField, gridBagConstraints);
      outputPanel.add(choose1, gridBagConstraints.copy());

      // toggle to use hetatm only file and residue calculation
      JPanel optionsPanel = new JPanel(new GridBagLayout());
      optionsPanel.setBorder(new TitledBorder("Options"));
      gridBagConstraints.nextRow();
      hetatmOnlyBox = new JCheckBox("Only include HETATM atoms (ribbons still display)");
      // HETATM-only starts checked and residue distances start unchecked; OptimizeListener reads
      // both when it parses.
      hetatmOnlyBox.setSelected(true);
      gridBagConstraints.anchor = GridBagConstraints.LINE_START;
      optionsPanel.add(hetatmOnlyBox, gridBagConstraints);
      residueDistanceBox = new JCheckBox("Calculate Residue to Ligand distances");
      // The second checkbox gets its own copy moved to the next row, so it sits under the first
      // one and is also left-aligned.
      GridConstraints nextRowConstraints = gridBagConstraints.copyToNextRow();
      nextRowConstraints.anchor = GridBagConstraints.LINE_START;
      optionsPanel.add(residueDistanceBox, nextRowConstraints);

      // The input, output and options panels stack top to bottom in the north, centre and south
      // regions.
      JPanel centerPanel = new JPanel(new BorderLayout());
      centerPanel.add(inputPanel, BorderLayout.NORTH);
      centerPanel.add(outputPanel, BorderLayout.CENTER);
      centerPanel.add(optionsPanel, BorderLayout.SOUTH);

      JButton compute = new JButton("Optimize");
      compute.addActionListener(new OptimizeListener(this));
      // Pressing Enter anywhere in the dialog triggers Optimize.
      getRootPane().setDefaultButton(compute);
      container.add(centerPanel, BorderLayout.NORTH);
      container.add(ComponentFactory.createBar(new Component[]{compute}, new Component[]{ComponentFactory.createButton(this, "Close")}), BorderLayout.SOUTH);


      // Constructing the dialog shows it, so callers do not call setVisible.
      setVisible(true);

   }
}
