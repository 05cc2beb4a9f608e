/*
 * Registers itself on the workspace viewport when it is built. On each scroll or resize it finds
 * the component under the centre of the view and makes it the current page. Layouts with only the
 * canvas are skipped.
 */
package gui.twod;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import unnamed.AppContext;
import unnamed.Workspace;

/**
 * Follows the scrolling of the workspace: the page in the middle of the view becomes the current
 * page of a multi-page layout.
 */
public final class PageListener implements ChangeListener {
	private final AppContext app;
	private final Workspace workspace;

	public PageListener(AppContext app, Workspace workspace) {
		this.app = app;
		this.workspace = workspace;
		workspace.getScrollPane().getViewport().addChangeListener(this);
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		CanvasPanel canvas = app.getGui().getCanvas();
		if (canvas == null || canvas.getPageItems().isEmpty())
			return;
		JViewport viewport = workspace.getScrollPane().getViewport();
		Rectangle view = viewport.getViewRect();
		// The centre is taken in view coordinates and converted into the canvas's parent, where
		// the canvas and the page items lie side by side.
		Point centre = SwingUtilities.convertPoint(viewport.getView(), (int) view.getCenterX(), (int) view.getCenterY(), canvas.getParent());
		Component page = canvas.getParent().getComponentAt(centre);
		// A gap between pages, or any other component, leaves the current page unchanged.
		if (page == canvas || page instanceof PageItem)
			canvas.setCurrentPage(page instanceof PageItem ? (PageItem) page : null);
	}
}
