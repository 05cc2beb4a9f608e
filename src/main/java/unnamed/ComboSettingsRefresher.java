package unnamed;

import java.util.ArrayList;

/**
 * Reloads and refreshes child pages first, then syncs the pickers with current registry values.
 */
public final class ComboSettingsRefresher extends PreferencePage {
   private FontComboBox comboBox;
   private ArrayList children;
   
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
