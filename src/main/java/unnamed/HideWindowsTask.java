package unnamed;

import java.awt.Frame;
import java.awt.Window;

/**
 * Once no window has focus, hides visible owned windows except alert dialogs and modal
 * BaseDialogs. Other windows are hidden regardless of modality.
 */
final class HideWindowsTask implements Runnable {
	@Override
	public final void run() {
		WindowHider.anyWindowFocused = isAnyWindowFocused();
		// A non-empty list means an earlier run already hid windows, so they are not added twice.
		if(!WindowHider.hiddenModalWindows.isEmpty() || WindowHider.anyWindowFocused) {
			// nothing to do while windows are already hidden or a window has focus
		} else {
			for(Frame w : Frame.getFrames()) {
				for(Window ww : w.getOwnedWindows()) {
					if(ww.isVisible() && !(ww instanceof AlertDialog) && (!(ww instanceof ModalDialog) || !((ModalDialog)ww).isModal())) {
						WindowHider.hiddenModalWindows.add(ww);
						if(ww instanceof ModalDialog)
							((ModalDialog)ww).setVisibleDirect(false);
						else
							ww.setVisible(false);
					}
				}
			}
			// Tells restoreModalWindows there is something to bring back.
			WindowHider.restorePending = true;
		}
	}
	
	/**
	 * This checks frames and their owned windows (two levels deep) for visibility and focus.
	 * 
	 * @return True if any visible frame or owned window has focus.
	 */
	private static boolean isAnyWindowFocused() {
		for(Frame w : Frame.getFrames()) {
			if(w.isVisible()  && (w.isFocused() || w.isFocusOwner() || w.getFocusOwner()!=null))
				return true;
			for(Window ww : w.getOwnedWindows()) {
				if(ww.isVisible() && (ww.isFocused() || ww.isFocusOwner() || ww.getFocusOwner()!=null))
					return true;
				for(Window www : ww.getOwnedWindows()) {
					if(www.isVisible() && (www.isFocused() || www.isFocusOwner() || www.getFocusOwner()!=null))
						return true;
				}
			}
		}
		return false;
	}
}
