/*
 * Creates and positions the floating panels that sit beside the host's main frame. createWindows
 * builds twelve panels, in a fixed order, into windows. stackWindows and tileWindows lay the
 * panels out in a column to the right of the frame, using visibleWindows as a scratch list that
 * each one empties at the end. updateWindows refreshes the panels that are showing, and
 * suppressNextLayout lets one layout call be skipped. stackWindows, tileWindows and
 * isMouseOverWindow use the lists that createWindows allocates, so it must run first.
 */
package unnamed;

import java.awt.Point;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Iterator;

public final class PanelManager {
	
	private final AppContext host;
	/**
	 * Set by suppressNextLayout; the next stackWindows or tileWindows call resets it to false.
	 */
	private boolean suppressLayout;
	
	private ArrayList windows;
	/**
	 * A working list that is filled during a layout pass and cleared when the pass ends.
	 * getVisibleWindows hands out this same list, and the next tileWindows lays out whatever a
	 * caller puts in it.
	 */
	private ArrayList visibleWindows;
	
	private ToolsWindow toolsWindow;
	private LayersWindow layersWindow;
	private NavigatorWindow navigatorWindow;
	private TemplatePanel sequenceWindow;
	private ResultsWindow resultsWindow;
	private StatusWindow statusWindow;
	private SettingsPanel2 outputWindow;
	private HistoryWindow historyWindow;
	private SearchPanel panelWindow;
	private AlignmentWindow alignmentWindow;
	private SettingsWindow settingsWindow;
	private VisibilityWindow windowsVisible;

	public PanelManager(final AppContext host) {
		super();
		this.host = host;
	}
	
	/**
	 * The order of the addWindow calls is the top-to-bottom order that stackWindows uses. Calling
	 * this again replaces both lists and every panel field with new panels.
	 */
	public final void createWindows() {
		windows = new ArrayList();
		visibleWindows = new ArrayList();
		addWindow(toolsWindow = new ToolsWindow(host));
		addWindow(windowsVisible = new VisibilityWindow(host));
		addWindow(layersWindow = new LayersWindow(host));
		addWindow(statusWindow = new StatusWindow(host));
		addWindow(resultsWindow = new ResultsWindow(host));
		addWindow(outputWindow = new SettingsPanel2(host));
		addWindow(alignmentWindow = new AlignmentWindow(host));
		addWindow(historyWindow = new HistoryWindow(host));
		addWindow(panelWindow = new SearchPanel(host));
		addWindow(navigatorWindow = new NavigatorWindow(host));
		addWindow(sequenceWindow = new TemplatePanel(host));
		addWindow(settingsWindow = new SettingsWindow(host));
	}
	
	/**
	 * Packs the panel and sets its packed size as the minimum, so the panel cannot be resized
	 * smaller than its laid-out contents.
	 */
	private void addWindow(Owner window) {
		window.pack();
		window.setMinimumSize(window.getSize());
		windows.add(window);
	}
	
	public final ToolsWindow getToolsWindow() {
		return toolsWindow;
	}
	
	public final ResultsWindow getResultsWindow() {
		return resultsWindow;
	}
	
	public final SettingsPanel2 getOutputWindow() {
		return outputWindow;
	}
	
	public final StatusWindow getStatusWindow() {
		return statusWindow;
	}
	
	public final NavigatorWindow getNavigatorWindow() {
		return navigatorWindow;
	}
	
	public final TemplatePanel getSequenceWindow() {
		return sequenceWindow;
	}
	
	public final HistoryWindow getHistoryWindow() {
		return historyWindow;
	}
	
	public final LayersWindow getLayersWindow() {
		return layersWindow;
	}
	
	public final ArrayList getWindows() {
		return windows;
	}
	
	public final void updateWindows() {
		if (toolsWindow != null) {
			if (toolsWindow.isVisible()) {
				toolsWindow.refresh();
			}
		}
		if (layersWindow != null) {
			if (layersWindow.isVisible()) {
				layersWindow.refresh();
			}
		}
		// The history and visibility panels refresh only when exactly one document is open or the
		// current page is active. The history panel also needs at least one workspace page.
		int sourceCount = host.getGui().getDocuments().getOpenDocuments().size();
		if (sourceCount == 1 || host.getGui().getDocuments().getCurrentPage().active) {
			if (historyWindow != null) {
				if (historyWindow.isVisible()) {
					if (!host.getWorkspaceManager().getPages().isEmpty()) {
						historyWindow.refresh();
					}
				}
			}
			if (windowsVisible != null) {
				if (windowsVisible.isVisible()) {
					windowsVisible.refresh();
				}
			}
		}
	}
	
	public final SettingsWindow getSettingsWindow() {
		return settingsWindow;
	}
	
	public final SearchPanel getPanelWindow() {
		return panelWindow;
	}
	
	public final AlignmentWindow getAlignmentWindow() {
		return alignmentWindow;
	}
	
	public final VisibilityWindow getSettings() {
		return windowsVisible;
	}
	
	public final ArrayList getVisibleWindows() {
		return visibleWindows;
	}
	
	public final void stackWindows() {
		if (suppressLayout) {
			suppressLayout = false;
			return;
		}
		Owner window;
		for (Iterator i = windows.iterator(); i.hasNext();) {
			window = (Owner) i.next();
			if (window.isVisible()) {
				visibleWindows.add(window);
			}
		}
		if (!visibleWindows.isEmpty()) {
			// The column height is the sum of the panel heights plus 20 pixels between neighbours,
			// so heights 200 and 300 give 520.
			int height = 0;
			for (Iterator i = visibleWindows.iterator(); i.hasNext();) {
				if (height > 0) {
					height += 20;
				}
				height += ((Owner) i.next()).getHeight();
			}
			int top = 0;
			int screenHeight;
			// Uses the bounds of the screen the frame is on. Without a graphics configuration it
			// falls back to the default screen size, with top 0.
			if (host.getGui().getFrame().getGraphicsConfiguration() != null) {
				top = host.getGui().getFrame().getGraphicsConfiguration().getBounds().y;
				screenHeight = host.getGui().getFrame().getGraphicsConfiguration().getBounds().height;
			} else {
				screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
			}
			final int x = host.getGui().getFrame().getX() + host.getGui().getFrame().getWidth() + 20;
			// Centres the column vertically but never starts it less than 50 pixels below the
			// screen top. With top 0, a screen height of 1000 and a 520-pixel column, y = max(50,
			// 500 - 260) = 240.
			int y = top + Math.max(50, (screenHeight / 2) - (height / 2));
			for (Iterator i = visibleWindows.iterator(); i.hasNext();) {
				window = (Owner) i.next();
				// A panel that would end within 50 pixels of the screen bottom is pulled up. On a
				// 1000-pixel screen, a 400-pixel panel at y 890 moves to 550, so it can overlap
				// the panel above it.
				if ((y + window.getHeight()) > (top + screenHeight - 50)) {
					y = top + screenHeight - 50 - window.getHeight();
				}
				window.setLocation(x, y);
				y += window.getHeight() + 20;
			}
		}
		// Cleared so that the next pass starts from an empty list.
		visibleWindows.clear();
	}
	
	public final void tileWindows() {
		if (suppressLayout) {
			suppressLayout = false;
			return;
		}
		// With nothing queued, the tools, layers and results panels are placed in a column 20
		// pixels to the right of the frame. The column starts 20 pixels below the frame top, and
		// each panel sits 20 pixels under the one before.
		if (visibleWindows.isEmpty()) {
			visibleWindows.add(toolsWindow);
			visibleWindows.add(layersWindow);
			visibleWindows.add(resultsWindow);
			final int x = host.getGui().getFrame().getX() + host.getGui().getFrame().getWidth() + 20;
			int y = host.getGui().getFrame().getY() + 20;
			for (Iterator i = visibleWindows.iterator(); i.hasNext();) {
				Owner window = (Owner) i.next();
				window.setLocation(x, y);
				y += window.getHeight() + 20;
			}
		}
		Owner window;
		for (Iterator i = visibleWindows.iterator(); i.hasNext();) {
			window = (Owner) i.next();
			// arrange() runs for every queued panel, whether it was placed just above or queued by
			// a caller.
			window.arrange();
		}
		updateWindows();
		visibleWindows.clear();
	}
	
	/**
	 * When state is true, the next stackWindows or tileWindows call returns without doing any layout.
	 */
	public final void suppressNextLayout(final boolean state) {
		suppressLayout = state;
	}

    /**
     * Returns true when the pointer is over any visible panel; Component.getMousePosition returns
     * null when the pointer is not over that component.
     */
    public final boolean isMouseOverWindow() {
		Owner window;
		Point position;
		for (Iterator i = windows.iterator(); i.hasNext();) {
			window = (Owner) i.next();
			if (window.isVisible()) {
				position = window.getMousePosition();
				if (position != null) {
					return true;
				}
			}
		}
		return false;
	}
}
