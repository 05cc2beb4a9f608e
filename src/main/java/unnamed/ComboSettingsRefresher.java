package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;

/**
 * The visuals page of the 3D graphics settings: shader, residue colour sets of ribbons and tubes,
 * scene font and the size of the 3D view in pixels. Reloads and refreshes child pages first, then
 * syncs the pickers with current registry values.
 */
public final class ComboSettingsRefresher extends PreferencePage {
   private static final String[] COLOR_SETS = { "None", "RasTop", "Aminochromography", "Lesk", "CINEMA", "DRUMS", "Jmol" };
   private final FontComboBox comboBox = new FontComboBox();
   private final ArrayList children = new ArrayList();
   private final JComboBox shaderPicker = new JComboBox(new String[] { "Phong Illumination" });
   private final JComboBox ribbonColorPicker = new JComboBox(COLOR_SETS);
   private final JComboBox tubeColorPicker = new JComboBox(COLOR_SETS);
   private final PixelSizePanel pixelSize = new PixelSizePanel(Application2.getInstance().getMoleculePanel());

   public ComboSettingsRefresher() {
      addSection("Rendering");
      addRow("Shader", shaderPicker);
      addRow("Ribbon residue colors", ribbonColorPicker);
      addRow("Tube residue colors", tubeColorPicker);
      addRow("Scene font", comboBox);
      addSection("View Size");
      addRow("Size", pixelSize);
      final ActionListener picked = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            if (e.getSource() == shaderPicker) {
               pick(SettingsRegistry.shaderType, shaderPicker.getSelectedIndex());
            } else if (e.getSource() == ribbonColorPicker) {
               pick(SettingsRegistry.renderRibbonResidueColorset, ribbonColorPicker.getSelectedIndex());
            } else if (e.getSource() == tubeColorPicker) {
               pick(SettingsRegistry.renderTubesResidueColorset, tubeColorPicker.getSelectedIndex());
            } else if (comboBox.getSelectedItem() != null && !comboBox.getSelectedItem().toString().equals(SettingsRegistry.sceneFontFamily.value)) {
               SettingsRegistry.sceneFontFamily.value = comboBox.getSelectedItem().toString();
               changed(SettingsRegistry.sceneFontFamily);
            }
         }
      };
      shaderPicker.addActionListener(picked);
      ribbonColorPicker.addActionListener(picked);
      tubeColorPicker.addActionListener(picked);
      comboBox.addActionListener(picked);
   }

   private static void pick(IntHolder setting, int index) {
      if (index >= 0 && index != setting.value) {
         setting.value = index;
         changed(setting);
      }
   }

   /**
    * A setting picked here changes the session, as the option controls report their changes.
    */
   private static void changed(CommandEvent setting) {
      SessionState.current.modified = true;
      Application2.getInstance().handleEvent(setting);
   }

   /**
    * The view size entered on this page; a size out of range is refused with the SimpleMessage
    * that PixelSizePanel shows.
    */
   public final Dimension getPixelSize() throws SimpleMessage {
      return pixelSize.getPixelSize();
   }

   @Override
   public final void refresh() {
      for (PreferencePage p : (ArrayList<PreferencePage>)children) {
         p.reload();
         p.refresh();
      }  
      
      shaderPicker.setSelectedIndex(SettingsRegistry.shaderType.value);
      ribbonColorPicker.setSelectedIndex(SettingsRegistry.renderRibbonResidueColorset.value);
      tubeColorPicker.setSelectedIndex(SettingsRegistry.renderTubesResidueColorset.value);
      
      // indexOf gives -1 when the family is not in the list.
      comboBox.setSelectedIndex(FontComboBox.getFontFamilies().indexOf(SettingsRegistry.sceneFontFamily.value));        
   }      
}
