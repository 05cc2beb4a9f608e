/*
 * Settings session for the 3D graphics options that turns an edit into one undo entry.
 * applyChanges records a settings change and, when the document has objects, one change command
 * per entry of its molecule and shape lists. If the state is marked changed, promptSaveSettings
 * resizes the view to the entered size, asks whether to keep the settings as defaults, saves,
 * captures the new states and pushes all commands as one compound action. The undo, redo and
 * refresh hooks reset, save or load the settings registry and set up the scene's widgets and font
 * again.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;

public final class GraphicsSettingsAction extends SessionState {
   
   private final Application2 application;
      
   public GraphicsSettingsAction(final Application2 context) {
      // Starts on the GENERAL feature.
      this(context, ViewFeature.GENERAL);
   }    

   public GraphicsSettingsAction(final Application2 application, final ViewFeature initialFeature) {
      super(application, initialFeature);
      this.application = application;
   }

   @Override
   protected final void applyChanges() {
      // A new SettingsChangeAction is made on each call. promptSaveSettings later calls
      // captureNewSettings on it, so this must run first.
      settingsChange = new SettingsChangeAction(application);
      
      //iterate over the document's atoms and bonds and store their states
      if (application.getDocumentState().hasObjects()) {
         // Capacity is the sum of both list sizes. When the document has no objects,
         // changedObjects is left as it was.
         changedObjects = new ArrayList(application.getDocumentState().getMolecules().size()+
                                        application.getDocumentState().getShapes().size());

         for (Atom2 atom : (ArrayList<Atom2>)application.getDocumentState().getMolecules()) {
            changedObjects.add(new ObjectChangeCommand(application, atom));
         }

         for (Bond2 bond : (ArrayList<Bond2>)application.getDocumentState().getShapes()) {
            changedObjects.add(new ObjectChangeCommand(application, bond));
         }
      }      
   }

   @Override
   protected final void restoreDefaults() {
      state.changed = false;
   }

   @Override
   protected final void promptSaveSettings() {
      if (state.changed) {
         try {
            //check scene size, resize atom panel in main window if necessary
            ComboSettingsRefresher refresher = (ComboSettingsRefresher)ViewFeature.VISUALS.getPanel();
            // Throws SimpleMessage for a size out of range; the catch prints it, and the dialog
            // and save still go on.
            Dimension size = refresher.getPixelSize();

            // The entered size is compared with the main window's own size. For example, an
            // entered 800x600 against an 800x622 window differs, so the molecule panel gets that
            // preferred size and the window is packed around it.
            if ((size.width != application.getMainWindow().getWidth()) || (size.height != application.getMainWindow().getHeight())) {
               application.getMoleculePanel().setPreferredSize(size);
               application.getMainWindow().pack();
            }
         }
         catch (SimpleMessage m) {
            m.printStackTrace();
         }
      
         //ask if user wants settings as default when program starts
         MessageDialog messageDialog  = new MessageDialog(MessageType.QUESTION_YES_NO, new Message("Changed Settings", "Would you like these new graphical settings to be the default settings?"), application.getMoleculePanel(), null); 
         messageDialog.show();

         boolean saveSettings = false;

         // Only YES saves the settings as defaults; any other result passes false.
         if (messageDialog.getResult() == DialogResult.YES) {
            saveSettings = true;
         }

         new PreferencesStore(application).savePreferences(saveSettings);

         settingsChange.captureNewSettings();

         //capture new states of any changed objects
         StringBuilder sBuilder = new StringBuilder("Changed scene settings");

         // The settings change goes first, then the object commands in document order.
         ArrayList<Command> temp = new ArrayList<Command>(2);      
         temp.add(settingsChange);

         if (changedObjects != null) {
            //undo state was captured in applyChanges()
            for (Command command : (ArrayList<Command>)changedObjects) {
               ((ObjectChangeCommand)command).captureNewState();
            }

            temp.addAll(changedObjects);

            // The description then reads "Changed scene settings, altered objects".
            sBuilder.append(", altered objects");
         }

         application.getUndoHistory().push(new CompoundAction(application, sBuilder.toString(), temp), true);
      }
      else {
         new PreferencesStore(application).savePreferences(false);
      }      
      
      // In both branches the view's meshes are built again with the new settings and redrawn.
      application.getMoleculePanel().getRenderers().setDirty(true);
      application.refresh();
   }

   @Override
   protected final void enableActions() {
      SettingsRegistry.saveAll();
   }

   @Override
   protected final void undoActions() {
      SettingsRegistry.resetAll();

      //set up every widget in the scene again
      for (Widget children : (ArrayList<Widget>)application.getDocumentState().getAnnotations()) {
         // Each widget gets setup then teardown, after the registry has been reset.
         children.setup();
         children.teardown();
      }

      //update scene font
      application.getMoleculePanel().updateFont();          
   }

   @Override
   protected final void redoActions() {
      SettingsRegistry.loadAll();

      for (Widget children : (ArrayList<Widget>)application.getDocumentState().getAnnotations()) {
         children.setup();
         children.teardown();
      }
      
      //update scene font
      application.getMoleculePanel().updateFont();            
   }

   @Override
   protected final void refreshActions() {
      for (Widget children : (ArrayList<Widget>)application.getDocumentState().getAnnotations()) {
         children.setup();
         children.teardown();
      }

      //update scene font
      application.getMoleculePanel().updateFont();            
   }      
}
