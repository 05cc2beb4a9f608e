package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

public final class DebugMenu extends ItemMenu {
   
   /**
    * Checked while the meshes use the low quality preset (MenuOwner.WORSE), which large
    * structures switch on.
    */
   private final JCheckBoxMenuItem lowResItem = new JCheckBoxMenuItem("Low Resolution Meshes");

   protected DebugMenu(final Application2 mediator) {
      setText("Debug");
      
      final String shadersLabel = "Shaders";
    
      // Disabled "Shaders" entry that labels the group below; it cannot be chosen. Its
      // placeholder action also heads the view's popup menu.
      placeholderAction = new PlaceholderAction();
      placeholderAction.putValue(Action.NAME, shadersLabel);
      placeholderAction.setEnabled(false);
      JMenuItem item = placeholderAction.createMenuItem(0);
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
      add(lowResItem);

      addSeparator();
      // Shows what the program writes to System.out and System.err.
      JMenuItem streams = new JMenuItem("System Streams...");
      streams.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            new SystemStreamsDialog(mediator.getMainWindow());
         }
      });
      add(streams);
      lowResItem.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            (lowResItem.isSelected() ? MenuOwner.WORSE : MenuOwner.BETTER).apply();
            mediator.getMoleculePanel().getRenderers().setDirty(true);
            mediator.refresh();
         }
      });
   }

   public final JCheckBoxMenuItem getLowResItem() {
      return lowResItem;
   }
}
