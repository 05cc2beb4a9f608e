/*
 * Holds the editor's window parts, which the launcher sets in, and makes the workspace, the
 * actions and the status bar lazily. The setters wire the parts together, so their order matters.
 * setCanvas builds the rulers that setResizePanel then hangs on the workspace's scroll pane, and
 * setActionRouter registers on the canvas, so setCanvas must come before both. The menu methods
 * read the menu bar from the frame and need setMainFrame to have run first.
 */
package unnamed;

import gui.twod.ActionRouter;
import gui.twod.CanvasPanel;
import gui.twod.MainFrame;
import gui.twod.PageListener;
import gui.twod.ResizePanel;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The window parts of the 2D editor, set up one by one by the launcher: the main frame, the
 * canvas and the layout around it, the workspace, the status bar, and what routes input to the
 * current interaction state.
 */
public final class GuiHost extends WindowHost {
	private final AppContext app;
	private Workspace workspace;
	private JLabel statusBar;
	private MainFrame frame;
	private CanvasPanel canvas;
	private ResizePanel resizePanel;
	private ActionRouter actionRouter;
	private PageListener pageListener;
	private WorkspaceState workspaceState;
	private Rulers rulers;
	private EditorActions actions;

	/**
	 * Built before the look and feel is set, so the Swing parts are made when first asked for.
	 */
	public GuiHost(AppContext app) {
		this.app = app;
	}

	@Override
	public final MainFrame getFrame() {
		return frame;
	}

	/**
	 * The editor's actions that the tool buttons run, made on first use.
	 */
	public final EditorActions getActions() {
		if (actions == null) {
			actions = new EditorActions(app);
		}
		return actions;
	}

	public final void setMainFrame(MainFrame frame) {
		this.frame = frame;
	}

	@Override
	public final CanvasPanel getCanvas() {
		return canvas;
	}

	public final void setCanvas(CanvasPanel canvas) {
		this.canvas = canvas;
		// The rulers follow the canvas, so each call to setCanvas makes new ones.
		rulers = new Rulers(canvas);
	}

	public final Rulers getRulers() {
		return rulers;
	}

	/**
	 * The page layout around the canvas; it also aligns the pages by the layout anchor.
	 */
	public final ResizePanel getPageLayout() {
		return resizePanel;
	}

	/**
	 * The layout around the canvas becomes the view of the workspace, with the rulers along it.
	 */
	public final void setResizePanel(ResizePanel resizePanel) {
		this.resizePanel = resizePanel;
		// If the workspace has not been made yet, getWorkspace makes it here.
		getWorkspace().setView(resizePanel);
		getWorkspace().getScrollPane().setColumnHeaderView(rulers.getHorizontalRuler());
		getWorkspace().getScrollPane().setRowHeaderView(rulers.getVerticalRuler());
	}

	public final ActionRouter getActionRouter() {
		return actionRouter;
	}

	/**
	 * The router takes the canvas input from here on.
	 */
	public final void setActionRouter(ActionRouter actionRouter) {
		this.actionRouter = actionRouter;
		// One router receives mouse, motion and key events. Setting a router a second time leaves
		// the earlier one registered as well.
		canvas.addMouseListener(actionRouter);
		canvas.addMouseMotionListener(actionRouter);
		canvas.addKeyListener(actionRouter);
	}

	public final void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	public final WorkspaceState getStateManager() {
		return workspaceState;
	}

	public final void setWorkspaceState(WorkspaceState workspaceState) {
		this.workspaceState = workspaceState;
	}

	public final Workspace getWorkspace() {
		if (workspace == null)
			workspace = new Workspace(app);
		return workspace;
	}

	/**
	 * The open pages are the documents of the 2D editor.
	 */
	public final Workspace getDocuments() {
		return getWorkspace();
	}

	@Override
	public final JPanel getPanel() {
		return getWorkspace();
	}

	/**
	 * Shown below the workspace when the status bar setting is on.
	 */
	public final JLabel getStatusBar() {
		if (statusBar == null) {
			statusBar = new JLabel(" ");
			statusBar.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
		}
		// Visibility is read from the setting on every call, so a changed setting takes effect the
		// next time the bar is asked for.
		statusBar.setVisible(Constants.statusBar.value);
		return statusBar;
	}

	public final MainMenuBar getMainMenuBar() {
		// This is null until the frame is set, and the cast requires the frame's menu bar to be a
		// MainMenuBar.
		return frame == null ? null : (MainMenuBar) frame.getJMenuBar();
	}

	@Override
	public final MainMenuBar getSideBar() {
		return getMainMenuBar();
	}

	/**
	 * Completes the menu bar once it is in the frame: the notice of a trial or ending licence.
	 */
	public final void initMenus() {
		// There is no null check, so calling this before setMainFrame, or when the frame has no
		// menu bar, throws.
		getMainMenuBar().addUpdateNotice();
	}
}
