/*
 * Calls updateAccessory on the window's file choosers whenever the Include Previews check box
 * fires an action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/***
 * Refresh filechoosers on selection of include previews.
 */
final class FileChooserListener implements ActionListener {
    
    private AppContext window;
    
    FileChooserListener(DrawingSettingsPanel owner, AppContext appContext) {
        this.window = appContext;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        window.getFileChoosers().updateAccessory();
    }
    
}
