/*
 * Keeps the list of open pages, tracks which one is current, and shows the page layout centred
 * inside a scroll pane. Switching pages goes through setCurrentPage, which hands the page's own
 * undo and redo stacks to the shared undo manager, so undo acts only on the current page. Content
 * that is read or pasted reaches the current drawing through setContent, which marks the page
 * changed. update then shows the page name and an unsaved mark in the frame title.
 */
package unnamed;

import gui.twod.Page;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.vecmath.Point2f;

/**
 * The middle of the 2D main window: the scrolled, centred page layout and the pages (documents)
 * that are open, one of them current. Each page holds its own drawing and undo history; the
 * canvas shows and edits the current one's.
 */
public final class Workspace extends JPanel {
	private final AppContext app;
	private final JScrollPane scrollPane = new JScrollPane();
	private final ArrayList<Page> pages = new ArrayList<Page>();
	private Page currentPage;
	private int untitled;

	public Workspace(AppContext app) {
		super(new BorderLayout());
		this.app = app;
		// Each scroll step moves 16 pixels.
		scrollPane.getVerticalScrollBar().setUnitIncrement(16);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(16);
		add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Shows the page layout centred in the scrolled view.
	 */
	public final void setView(Component layout) {
		// A GridBagLayout with one child keeps that child centred at its preferred size when the
		// view is larger.
		JPanel centre = new JPanel(new GridBagLayout());
		centre.add(layout);
		centre.setBackground(layout.getBackground());
		scrollPane.setViewportView(centre);
	}

	public final JScrollPane getScrollPane() {
		return scrollPane;
	}

	public final ArrayList<Page> getPages() {
		return pages;
	}

	public final Page getCurrentPage() {
		return currentPage;
	}

	public final ArrayList<Page> getOpenDocuments() {
		return pages;
	}

	/**
	 * name must not be null. A null location matches only a page whose location is also null.
	 */
	private Page find(String location, String name) {
		for (Page page : pages)
			if (name.equals(page.getName()) && (location == null ? page.getLocation() == null : location.equals(page.getLocation())))
				return page;
		return null;
	}

	public final boolean isOpen(String location, String name) {
		return find(location, name) != null;
	}

	/**
	 * Makes the open page with this location and name the current one.
	 */
	public final void activate(String location, String name) {
		Page page = find(location, name);
		if (page != null)
			setCurrentPage(page);
	}

	public final void addPage(Page page) {
		pages.add(page);
		setCurrentPage(page);
	}

	/**
	 * Opens a new empty document as the current page, named name or else "Untitled", "Untitled 2"
	 * and so on.
	 */
	public final void create(String name, boolean exists) {
		// The counter advances only for unnamed pages: the first is "Untitled", then "Untitled 2",
		// then "Untitled 3". Closing a page does not give its number back.
		addPage(new Page(app, null, name != null ? name : ++untitled == 1 ? "Untitled" : "Untitled " + untitled));
	}

	/**
	 * Opens read molecules and shapes as the drawing of a new current page. Opening is no change.
	 */
	public final void open(Page page, ArrayList molecules, ArrayList shapes) {
		addPage(page);
		setContent(molecules, shapes);
		// setContent has just marked the page changed, so it is marked saved again here; a freshly
		// opened file shows no unsaved mark.
		page.setSaved(true);
		update();
	}

	/**
	 * The outgoing page keeps its drawing, without a selection, and its undo history; the new
	 * current page brings its own.
	 */
	private void setCurrentPage(Page page) {
		// The selection belongs to the outgoing page's drawing, so it is cleared. The tool manager
		// may be null, so it is checked first.
		if (currentPage != null) {
			currentPage.active = false;
			if (app.getToolManager() != null)
				app.getToolManager().getSelectTool().clearSelection();
		}
		currentPage = page;
		page.active = true;
		// Handing over the page's own stacks makes undo and redo act on this page from now on.
		app.getUndoManager().setUndoStack(page.getUndoStack());
		app.getUndoManager().setRedoStack(page.getRedoStack());
		app.refresh();
		update();
	}

	/**
	 * Closes the current page, asking first to save its changes; the page before it becomes
	 * current, or a new one when none is left.
	 */
	public final void close() {
		// currentPage must not be null. The page stays open when Cancel is chosen, or when Yes is
		// chosen and save does not return 1. No closes without saving.
		if (!currentPage.isSaved()) {
			MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new Message("Unsaved Changes",
					currentPage.getName() + " has unsaved changes, would you like to save?"), app.getGui().getFrame(), null);
			dialog.setOptions(MessageDialog.YES_NO_CANCEL);
			dialog.show();
			if (dialog.getResult() == DialogResult.CANCEL || dialog.getResult() == DialogResult.YES
					&& ((StandardFileMenu) app.getGui().getMainMenuBar().getFileMenu()).save() != 1)
				return;
		}
		int index = pages.indexOf(currentPage);
		pages.remove(index);
		// Cleared so that setCurrentPage below does not deactivate, or clear the selection of, the
		// page already removed.
		currentPage = null;
		if (pages.isEmpty())
			create(null, false);
		else
			setCurrentPage(pages.get(Math.max(index - 1, 0)));
	}

	/**
	 * The current page has changes that are not saved: the title shows it.
	 */
	public final void changed() {
		// Only the first change after a save flips the flag and updates the title; later changes
		// do nothing here.
		if (currentPage != null && currentPage.isSaved()) {
			currentPage.setSaved(false);
			update();
		}
	}

	/**
	 * Puts read or pasted molecules and shapes on the current page's drawing. Content that does
	 * not lie within the pages (a MOLFile's coordinates lie around its own origin, y up) is moved
	 * as one to the middle of the first page.
	 */
	public final void setContent(ArrayList molecules, ArrayList shapes) {
		Rectangle2D box = null;
		for (Object molecule : molecules)
			box = box == null ? ((Molecule2) molecule).getBounds() : box.createUnion(((Molecule2) molecule).getBounds());
		for (Object shape : shapes)
			for (Object p : ((Annotation2) shape).getAllPoints()) {
				Rectangle2D point = new Rectangle2D.Float(((Point2f) p).x, ((Point2f) p).y, 0, 0);
				box = box == null ? point : box.createUnion(point);
			}
		Rectangle2D pages = new Rectangle2D.Float(0, 0, Constants.PAGE_WIDTH.value * Constants.pagesAcross.value,
				Constants.PAGE_HEIGHT.value * Constants.pagesDown.value);
		// Content is moved only when its box reaches outside the page area, and the offset takes
		// the box centre to the first page's centre. If a page were 600 by 800 and the box were
		// centred at (10, -5), the offset would be (290, 405). Empty content leaves box null, so
		// nothing moves.
		if (box != null && !(pages.contains(box.getMinX(), box.getMinY()) && pages.contains(box.getMaxX(), box.getMaxY()))) {
			Point2f offset = new Point2f((float) (Constants.PAGE_WIDTH.value / 2.0 - box.getCenterX()),
					(float) (Constants.PAGE_HEIGHT.value / 2.0 - box.getCenterY()));
			for (Object molecule : molecules)
				((Molecule2) molecule).translate(offset, true);
			for (Object shape : shapes)
				((Annotation2) shape).translate(offset.x, offset.y, true);
		}
		for (Object molecule : molecules)
			app.getDocument().add((Molecule2) molecule);
		for (Object shape : shapes)
			app.getDocument().add((Annotation2) shape);
		// The page is marked changed even when both lists are empty.
		changed();
		app.refresh();
		update();
	}

	/**
	 * Reads a document in the given format onto the current page.
	 */
	public final void load(FileFormat2 format, DocumentReader reader) throws Exception {
		DataParser parser = format.createParser();
		parser.read(reader, true);
		setContent(parser.getMolecules(), parser.getShapes());
	}

	/**
	 * Opens an empty page when the start left none open.
	 */
	public final void start() {
		if (pages.isEmpty())
			create(null, false);
	}

	/**
	 * Lays the view out again and shows the current page's name in the window title.
	 */
	public final void update() {
		if (currentPage != null && app.getGui().getFrame() != null)
			app.getGui().getFrame().setTitle(AppInfo.instance.getProductName() + " - " + currentPage.getName()
					+ (currentPage.isSaved() ? "" : " *"));
		revalidate();
		repaint();
	}

	/**
	 * The page layout changed size: the scrolled view follows it.
	 */
	public final void componentResized(ComponentEvent e) {
		scrollPane.revalidate();
	}
}
