/*
 * Runs when the Image Scaling choice fires: it walks the current document's annotations and calls
 * refresh on each one that is an ImageCanvas, skipping the others.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/***
 * Refreshes all ImageCanvases on the drawing surface.
 */
final class ImageRefreshListener implements ActionListener {
    
    private AppContext window;
    
    ImageRefreshListener(ClipboardSettingsPanel owner, AppContext appContext) {
        this.window = appContext;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        for (Annotation2 annotation : (ArrayList<Annotation2>) window.getDocument().getAnnotations()) {
            if (annotation instanceof ImageCanvas) {
                ((ImageCanvas) annotation).refresh();
            }
        }
    }
    
}
