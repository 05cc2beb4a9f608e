/*
 * Menu bar of the 3D program: a file menu; a view menu with undo history, copy and cut, paste,
 * delete and rendering toggles; a Tools menu; and a debug menu in the help menu's place. The
 * constructor stores the view menu's actions on its fields, so populatePopupMenu can make popup
 * items from the same actions with createMenuItem(1) instead of 0. updateItemStates enables the
 * supercell, copy, ribbon and ladder items from the current scene's file path, selection and
 * widgets.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class MainMenu extends MainMenuBar {
   private Application2 context;
   
   private FileMenu2 fileMenu;
   private DisplayMenu viewMenu;
   private ItemMenu debugMenu;
   private ItemMenu editMenu;
   private ActionPair toolsMenu;
   private HelpMenu helpMenu2;

   private final JMenuItem copyItem;
   private final JMenuItem ribbonItem;
   private final JMenuItem chainItem;

   /**
    * File, view and tools menus; the debug menu takes the help menu's place in the 3D viewer.
    */
   public MainMenu(Application2 context) {
      super(context);
      this.context = context;
      fileMenu = new FileMenu2(context);
      viewMenu = new DisplayMenu();
      // The last argument, 0, 1 or 2, sets undo, redo and revert apart. Undo uses Z and redo
      // Shift+Z through AppMenuBar.shortcut, and revert has no shortcut.
      viewMenu.undoItem = new AppMenuBar.HistoryAction(context, "Undo", AppMenuBar.shortcut(KeyEvent.VK_Z, 0), 0);
      viewMenu.redoItem = new AppMenuBar.HistoryAction(context, "Redo", AppMenuBar.shortcut(KeyEvent.VK_Z, InputEvent.SHIFT_DOWN_MASK), 1);
      viewMenu.revertItem = new AppMenuBar.HistoryAction(context, "Revert", null, 2);
      viewMenu.add(viewMenu.undoItem.createMenuItem(0));
      viewMenu.add(viewMenu.redoItem.createMenuItem(0));
      viewMenu.add(viewMenu.revertItem.createMenuItem(0));
      // The window host of the 3D program has no side bar to hand the undo manager's changes to,
      // so the history items follow the undo stacks whenever the menu opens.
      viewMenu.addChangeListener(new ChangeListener() {
         @Override
         public void stateChanged(ChangeEvent e) {
            UndoManager2 history = context.getUndoManager();
            // Undo and revert need more than one entry on the undo stack, so a stack of size 1
            // leaves both disabled. Redo needs any entry on the redo stack.
            viewMenu.undoItem.setEnabled(history.getUndoStack().size() > 1);
            viewMenu.revertItem.setEnabled(history.getUndoStack().size() > 1);
            viewMenu.redoItem.setEnabled(!history.getRedoStack().isEmpty());
         }
      });
      viewMenu.addSeparator();
      // The 3D program combines no documents: its union and merge actions are the no-op pair.
      viewMenu.itemI = new NoOpAction2();
      viewMenu.itemJ = new EmptyAction();
      // This pair is what getEditMenu returns.
      toolsMenu = new ActionPair(viewMenu.itemI, viewMenu.itemJ);
      viewMenu.itemG = new CopyCutAction(context, false);
      viewMenu.itemH = new CopyCutAction(context, true);
      copyItem = viewMenu.itemG.createMenuItem(0);
      // itemH (flag true) is placed above copyItem, which is built from itemG (flag false).
      viewMenu.add(viewMenu.itemH.createMenuItem(0));
      viewMenu.add(copyItem);
      // Paste brings the clipboard's most faithful form into the scene; Delete clears the scene.
      viewMenu.pasteAction = new MenuAction(context, "Paste") {
         @Override
         public void execute() {
            // Calls paste(0) on the clipboard state, then a refresh shows the pasted content.
            ActionRegistry.getInstance().getClipboardState(app).paste(0);
            app.refresh();
         }
      };
      viewMenu.deleteAction = new EraseAction(context);
      viewMenu.add(viewMenu.pasteAction.createMenuItem(0));
      viewMenu.add(viewMenu.deleteAction.createMenuItem(0));
      viewMenu.addSeparator();
      ribbonItem = createShowItem("Show Ribbons", SettingsRegistry.renderRibbonsShow);
      chainItem = createShowItem("Show Ladders", SettingsRegistry.renderLaddersShow);
      viewMenu.add(ribbonItem);
      viewMenu.add(chainItem);
      // editMenu is never added to the bar; it only carries supercellDialogAction, whose item goes
      // into Tools.
      editMenu = new ItemMenu();
      editMenu.supercellDialogAction = new SupercellDialogAction(context);
      add(fileMenu);
      add(viewMenu);
      JMenu tools = new JMenu("Tools");
      tools.add(new OptimizePdbAction(context).createMenuItem(0));
      tools.add(editMenu.supercellDialogAction.createMenuItem(0));
      tools.add(new ContentHolderAction(context).createMenuItem(0));
      add(tools);
      // createHelpMenu returns a DebugMenu, kept both as debugMenu and in the inherited helpMenu
      // field that getHelpMenu returns.
      debugMenu = (ItemMenu) createHelpMenu();
      helpMenu = debugMenu;
      add(helpMenu);
   }

   /**
    * A check box item that shows or hides a kind of rendering and redraws the scene.
    */
   private JMenuItem createShowItem(String label, final BoolParam setting) {
      // The check mark comes from setting.value once, when the item is built.
      final JCheckBoxMenuItem item = new JCheckBoxMenuItem(label, setting.value);
      item.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            setting.value = item.isSelected();
            // Renderers are marked dirty after the setting changes, so the meshes are built again
            // before the refresh draws.
            context.getMoleculePanel().getRenderers().setDirty(true);
            context.refresh();
         }
      });
      return item;
   }

   public final JMenuItem getCopyItem() {
      return copyItem;
   }

   public final JMenuItem getRibbonItem() {
      return ribbonItem;
   }

   public final JMenuItem getChainItem() {
      return chainItem;
   }
   
   public final void updateItemStates() {
      // True only for a non-null file path equal to the CIF format descriptor's name.
      boolean hasMenuItem = (context.getScene().getFilePath() != null) && (context.getScene().getFilePath().equals(FileFormat2.CIF.getDescriptor().getName()));
      
      editMenu.supercellDialogAction.setEnabled(hasMenuItem);

      context.refreshState();            
      // Copy is enabled only while the scene has a selection.
      context.getMainWindow().getMenuSupport().getCopyItem().setEnabled(!context.getScene().getSelection().isEmpty());      

      boolean renderersExist = false;
      boolean guidesExist = false;
      
      for (Widget widget : (ArrayList<Widget>)context.getScene().getAnnotations()) {
         // The else-if means a widget counts only for the first kind it matches. Either flag stays
         // false when no widget of its kind is present.
         if (widget instanceof RibbonRenderer) {
            renderersExist = true;
         }
         else if (widget instanceof RibbonChains) {
            guidesExist = true;
         }
      }
      
      //enable ribbon options based on the existence of any ribbons
      context.refreshState();     
      context.getMainWindow().getMenuSupport().getRibbonItem().setEnabled(renderersExist);      
      
      //enable ribbon chain items if any are in scene
      context.refreshState();
      context.getMainWindow().getMenuSupport().getChainItem().setEnabled(guidesExist);
   }

   public final FileMenu2 getFileMenu2() {
      return fileMenu;
   }   
   
   public final DisplayMenu getViewMenu() {
      return viewMenu;
   }
   
   @Override
   public final HelpMenu getHelpMenuItem() {
      return helpMenu2;
   }   
   
   public final DebugMenu getDebugMenu() {
      return (DebugMenu) debugMenu;
   }   
   
   @Override
   public final void populatePopupMenu(final JPopupMenu menu) {
      context.refresh();

      // Popup items use createMenuItem(1); menu bar items are made with 0.
      menu.add(debugMenu.placeholderAction.createMenuItem(1));
      menu.addSeparator();
      menu.add(viewMenu.itemG.createMenuItem(1));
      menu.add(viewMenu.itemH.createMenuItem(1));

      menu.add(viewMenu.itemI.createMenuItem(1));

      ActionState s = ActionRegistry.getInstance().getState((ApplicationShell)context);
      // Paste appears only when the clipboard state is available, and itemJ only when its content
      // also supports the plain text flavor.
      if (s.isAvailable()) {
         menu.add(viewMenu.getPasteAction().createMenuItem(1));

         if (s.getTransferable().isDataFlavorSupported(ClipboardPasteHandler.plainTextFlavor)) {
            menu.add(viewMenu.itemJ.createMenuItem(1));
         }
      }
      
      context.refresh();
   }

   @Override
   protected final JMenu createHelpMenu() {
      return new DebugMenu(context);
   }

   @Override
   public final EditMenu getEditMenu() {
      // The edit menu slot returns the ActionPair of itemI and itemJ, and the tool menu slot
      // returns the view menu.
      return toolsMenu;
   }

   @Override
   public final ToolMenu getToolMenu() {
      return viewMenu;
   }
   
   @Override
   public final FileMenu getFileMenu() {
      return fileMenu;
   }

   /**
    * The menu in the help menu's place on the bar, the debug menu; getHelpMenuItem stays null, as
    * the 3D program has no HelpMenu.
    */
   @Override
   public final JMenu getHelpMenu() {
      return helpMenu;
   }       
}
