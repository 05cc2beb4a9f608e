package unnamed;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public final class DebugMenu extends JMenu {
   
   protected DebugMenu(final Application2 mediator) {
      super("Debug");
      
      final String shadersLabel = "Shaders";
    
      // Disabled "Shaders" entry that labels the group below; it cannot be chosen.
      JMenuItem item = new JMenuItem(shadersLabel);
      item.setEnabled(false);
      item.setArmed(false);
      add(item);    
      
      add(new TextureViewAction(mediator).createMenuItem(0));  
      
      // Separators split the picker and ribbon guide items from the function and stats items.
      addSeparator();       
      add(new RenderPickerAction(mediator).createMenuItem(0));      
      add(new RenderRibbonGuidesAction(mediator).createMenuItem(0));       

      addSeparator();      
      add(new RenderFunctionAction(mediator).createMenuItem(0));
      
      addSeparator();       
      add(new RenderStatsAction(mediator).createMenuItem(0));      
   }
}
