package unnamed;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;

/**
 * Hides visible owned windows when the application loses focus and restores them afterwards.
 * 
 */
public final class WindowHider {
	
	/**
	 * Filled by HideWindowsTask and emptied by restoreModalWindows. hiddenWindows is a separate
	 * list used by hideWindows and restoreHiddenWindows.
	 */
	static final ArrayList hiddenModalWindows = new ArrayList();
	
	private static final ArrayList hiddenWindows = new ArrayList();
	private static boolean enabled;
	static boolean restorePending;
	public static boolean anyWindowFocused = true;
	
	/**
	 * Schedules a task that hides the visible non-modal owned windows if no window has focus.
	 */
	public static void scheduleHide() {
		// invokeLater defers the focus check until pending events, including focus changes, have
		// been processed.
		if(enabled && Constants.hideWindowsOnFocusLoss.value)
			EventQueue.invokeLater(new HideWindowsTask());
	}
	
	/**
	 * Restores the windows hidden by the scheduled task.
	 * 
	 * @param refresh Whether to refresh after windows were restored.
	 * @param panel The active panel, or null.
	 */
	public static void restoreModalWindows(boolean refresh, ApplicationShell panel) {
		// Returning here leaves the windows hidden and restorePending set, so a later call can
		// still restore them. The 3D program has no 2D frame.
		if(AppContext.getInstance().isModalShowing() && AppContext.getInstance().getGui().getFrame() != null && AppContext.getInstance().getGui().getFrame().getState()==1) {
			return;
		}
		if(enabled && restorePending && Constants.hideWindowsOnFocusLoss.value) {
			// Cleared before restoring, so each hide is restored at most once.
			restorePending = false;
			boolean anyRestored = false;
			for(Object w0 : hiddenModalWindows) {
				anyRestored = true;
				Window w = (Window)w0;
				if(w instanceof ModalDialog)
					((ModalDialog)w).setVisibleDirect(true);
				else
					w.setVisible(true);
			}
			hiddenModalWindows.clear();
			if(anyRestored && refresh) {
				if(panel!=null)
					panel.tearDown();
				else
					AppContext.getInstance().refresh();
			}
		}
	}
	
	public static void enable() {
		enabled = true;
	}
	
	public static boolean hasHiddenWindows() {
		return !hiddenWindows.isEmpty();
	}
	
	public static void hideWindows() {
		for(Frame w : Frame.getFrames()) {
			for(Window ww : w.getOwnedWindows()) {
				// Alert dialogs are never hidden.
				if(ww.isVisible() && !(ww instanceof AlertDialog)) {
					hiddenWindows.add(ww);
					if(ww instanceof ModalDialog)
						((ModalDialog)ww).setVisibleDirect(false);
					else
						ww.setVisible(false);
				}
			}
		}
	}
	
	public static void restoreHiddenWindows() {
		boolean anyRestored = false;
		for(Object w0 : hiddenWindows) {
			anyRestored = true;
			Window w = (Window)w0;
			if(w instanceof ModalDialog)
				((ModalDialog)w).setVisibleDirect(true);
			else
				w.setVisible(true);
		}
		hiddenWindows.clear();
		if(anyRestored)
			AppContext.getInstance().refresh();
	}
}
