package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/***
 * Refreshes and revalidates the alignment panel after the alignment choice changes.
 */
final class DocumentAlignListener implements ActionListener {
    
    private AppContext window;
    
    DocumentAlignListener(DrawingSettingsPanel owner, AppContext appContext) {
        this.window = appContext;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Revalidate comes after refresh, so layout is redone once the panel reflects the new
        // alignment.
        window.getGui().getPageLayout().rebuildLayout();
        window.getGui().getPageLayout().revalidate();
    }
    
}
