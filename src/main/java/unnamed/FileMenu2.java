/*
 * File menu that rebuilds its whole item list on each rebuild call, from actions created once in
 * the constructor. Whether online files are loaded decides which of the online and recent actions
 * are enabled. A setting decides whether recent files go into an Open Recent submenu or at the
 * menu's end. getState and setState snapshot and restore the enabled flag of each item by
 * position.
 */
package unnamed;

import javax.swing.JMenu;

public final class FileMenu2 extends FileMenu {
   private Application2 context;
   
   private AnbLaunchAction anbLaunchAction;
   private InitializeAction initializeAction;
   private OpenFileAction openFileAction;
   private PrintPreviewAction printPreviewAction;
   private PageSetupAction pageSetupAction;
   private ExportImageAction exportImageAction;
   private SaveAction2 saveAction2;
   private SaveDocumentAction saveDocumentAction;
   private PreferencesAction preferencesAction;   

   public FileMenu2(final Application2 app) {
      super(app);
      this.context = app;
      anbLaunchAction = new AnbLaunchAction(app);
      initializeAction = new InitializeAction(app);
      openFileAction = new OpenFileAction(app);
      printPreviewAction = new PrintPreviewAction(app);
      pageSetupAction = new PageSetupAction(app);
      exportImageAction = new ExportImageAction(app);
      saveAction2 = new SaveAction2(app);
      saveDocumentAction = new SaveDocumentAction(app);
      preferencesAction = new PreferencesAction(app);
      // These are inherited fields that rebuild reads, so they are set here before any rebuild.
      // optionsDialog is a second PreferencesAction, separate from preferencesAction.
      onlineAction = new OnlineAction(this);
      saveDialog = new SaveOnlineAction(app);
      optionsDialog = new PreferencesAction(app);
   }
   
   @Override
   public final void openFile(final String location, final boolean recent) {
      openFileAction.loadFile(location, null, recent, true);
   }

   @Override
   public final void rebuild() {
      // Clearing first lets rebuild run again without duplicating items.
      removeAll();

      final boolean onlineLoaded = loadOnlineFiles();
      // The online action and the recent action are enabled in opposite states: when online files
      // are loaded, recent is disabled, and the reverse.
      onlineAction.setEnabled(onlineLoaded);
      recentAction.setEnabled(!onlineLoaded);

      saveDialog.setEnabled(onlineLoaded);
      optionsDialog.setEnabled(onlineLoaded);
      
      add(exportAction.createMenuItem(0));
      add(closeAction.createMenuItem(0));       

      add(openFileAction.createMenuItem(0));
      
      final JMenu recentMenu;
 
      if (Constants.openRecentEnabled.value) {
         recentMenu = new JMenu("Open Recent");
         addRecentFiles(recentMenu, false);
         
         //disable "Open Recent" menu if there are no items in it
         if (recentMenu.getItemCount() == 0) {
            recentMenu.setEnabled(false);
         }
         
         add(recentMenu);
      }
      else {
         // A null recentMenu tells the end of rebuild to place recent files directly in this menu
         // instead.
         recentMenu = null;
      }

      addSeparator();      

      add(saveAction.createMenuItem(0));

      add(printAction.createMenuItem(0));

      add(exitAction.createMenuItem(0));
      
      addSeparator();

      add(openAction.createMenuItem(0));     
      add(saveAction2.createMenuItem(0));
      add(saveDocumentAction.createMenuItem(0));

      add(exportImageAction.createMenuItem(0));      

      addSeparator();
      
      add(anbLaunchAction.createMenuItem(0));   
      add(initializeAction.createMenuItem(0));
      
      addSeparator();      
      
      add(recentAction.createMenuItem(0));            
      add(createOnlineFilesMenu());
      add(createRemoveOnlineFilesMenu());

      add(saveDialog.createMenuItem(0)); 
      add(optionsDialog.createMenuItem(0));

      add(onlineAction.createMenuItem(0));      
      
      addSeparator();       
      
      add(preferencesAction.createMenuItem(0));
      
      addSeparator();      
            
      add(printPreviewAction.createMenuItem(0));               
      add(pageSetupAction.createMenuItem(0));            
      
      //without an "Open Recent" submenu, recent files go directly into this menu
      if (recentMenu == null) {
         addRecentFiles(this, true);
      }
      
      // Only on platforms other than Mac does the menu end with a separator and the new action.
      if (!Platform.isMac) {
         addSeparator();
         add(newAction.createMenuItem(0));            
      }

      context.getMainWindow().updateScrollGlassPosition(true);
   }
   
   public final FileMenu2 getStateHolder() {
      return this;
   }

   /**
    * Which of the menu's items are enabled, kept with each document.
    */
   public final Object getState() {
      // Stores one flag for each item at call time. Slots where getItem returns null, such as
      // separators, are stored as false.
      final boolean[] enabled = new boolean[getItemCount()];
      for (int i = 0; i < enabled.length; i++) {
         enabled[i] = getItem(i) != null && getItem(i).isEnabled();
      }
      return enabled;
   }

   public final void setState(final Object state) {
      final boolean[] enabled = (boolean[]) state;
      // A null state skips the loop. Only the first min(snapshot length, item count) items are
      // set, matched by position, so a snapshot fits only a menu with the same item order.
      for (int i = 0; state != null && i < Math.min(enabled.length, getItemCount()); i++) {
         if (getItem(i) != null) {
            getItem(i).setEnabled(enabled[i]);
         }
      }
   }

   public final SaveAction2 getItemS() {
      return saveAction2;
   }

   public final SaveDocumentAction getItemT() {
      return saveDocumentAction;
   }
   
   public final OpenFileAction getItemO() {
      return openFileAction;
   }   
}
