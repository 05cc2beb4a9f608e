package unnamed;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/***
 * Stores the chosen application font family when the font popup closes.
 */
final class FontFamilyPopupListener implements PopupMenuListener {
    
    private DrawingSettingsPanel owner;
    
    FontFamilyPopupListener(DrawingSettingsPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void popupMenuCanceled(PopupMenuEvent e) {// nothing to do
    }
    
    /**
     * Each close writes the box's current selection, even if it is unchanged. Opening and
     * cancelling need no separate handling.
     */
    @Override
    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        Constants.APPLICATION_FONT_FAMILY.value = owner.fontFamilyBox.getSelectedFamily();
    }
    
    @Override
    public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {// nothing to do
    }
    
}
