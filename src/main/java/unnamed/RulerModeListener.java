/*
 * Repaints the horizontal and vertical rulers of the window's GUI when the ruler mode radio option
 * fires, so the new units show without waiting for another repaint.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/***
 * Repaint the rulers after setting on radio button.
 */
final class RulerModeListener implements ActionListener {
    
    private AppContext window;
    
    RulerModeListener(DrawingSettingsPanel owner, AppContext appContext) {
        this.window = appContext;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        (window.getGui().getRulers()).getHorizontalRuler().repaint();
        (window.getGui().getRulers()).getVerticalRuler().repaint();
    }
    
}
