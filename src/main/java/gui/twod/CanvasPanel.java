/*
 * Paints the first page of the layout and lends that painting to page items, which call
 * paintContent with a translation, so every page draws the same document at the same zoom. It
 * records which page is current for the toolbar and ActionRouter, and keeps the drawing state and
 * the hovered object. When a left-button drag leaves the canvas with the select or lasso tool and
 * a non-empty selection, it starts a drag and drop of that selection. Several getters return the
 * panel itself, so hover and layer users work directly on this component.
 */
package gui.twod;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;

import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.Constants;
import unnamed.DragSourceHandler;
import unnamed.DrawingState;
import unnamed.ToolManager;
import unnamed.TriggerAwareDragGestureEvent;

/**
 * The drawing surface of the 2D editor: the first page of the layout. The further pages of a
 * multi-page layout are page items beside it; the one the user works on is the current page.
 */
public final class CanvasPanel extends JPanel implements DrawingPanel {
	private final AppContext app;
	/**
	 * getPageItems hands out this same list; PageListener treats an empty list as a layout with
	 * only the canvas.
	 */
	private final ArrayList<PageItem> pageItems = new ArrayList<PageItem>();
	private PageItem currentPage;
	private final DrawingState state = new DrawingState();
	private Object hover;

	public CanvasPanel(AppContext app) {
		// A null layout manager: the children laid over the drawing keep the bounds they are
		// given.
		super(null);
		this.app = app;
		setOpaque(true);
		setBackground(Color.WHITE);
		// Focusable, so that ActionRouter can move the keyboard focus here on a press and the
		// Escape binding can fire.
		setFocusable(true);
		installDragSource();
	}

	/**
	 * A drag of the selection tool's (or the lasso's) selection that leaves the page carries the
	 * selection out, as a drag and drop of its data. The gesture is the page's own drag, so the
	 * recognizer that the event names watches no input itself.
	 */
	private void installDragSource() {
		final DragSourceHandler handler = new DragSourceHandler(app);
		// Input never arms this recognizer; it exists only so the gesture event has a source
		// recognizer, and copy is its only action.
		final DragGestureRecognizer recognizer = new DragGestureRecognizer(DragSource.getDefaultDragSource(), this,
				DnDConstants.ACTION_COPY, handler) {
			@Override
			protected void registerListeners() {}

			@Override
			protected void unregisterListeners() {}
		};
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent e) {
				// Only an exit with the left button held counts; the pointer simply leaving the
				// panel returns here.
				if ((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) == 0)
					return;
				ToolManager tools = app.getToolManager();
				// The drag is blocked unless the current tool is select or lasso and something is
				// selected. The handler is told in both cases, so a block from an earlier exit is
				// cleared.
				boolean blocked = tools.getCurrentTool() != tools.getSelectTool() && tools.getCurrentTool() != tools.getLassoTool()
						|| app.getSelection().isEmpty();
				handler.setDragBlocked(blocked);
				if (blocked)
					return;
				// the selection tool's drag ends here: the drop, not the release, places the data
				tools.setEditing(false);
				ArrayList<MouseEvent> events = new ArrayList<MouseEvent>();
				events.add(e);
				// The exit event serves as both the trigger and the only event of the gesture, and
				// the drag starts at the exit point.
				handler.dragGestureRecognized(new TriggerAwareDragGestureEvent(recognizer, DnDConstants.ACTION_COPY, e.getPoint(), events, e));
			}
		});
	}

	public final ArrayList<PageItem> getPageItems() {
		return pageItems;
	}

	/**
	 * The page item being worked on, or null when it is the canvas itself.
	 */
	public final PageItem getCurrentPage() {
		return currentPage;
	}

	/**
	 * The toolbar's page label follows the current page.
	 */
	public final void setCurrentPage(PageItem page) {
		if (page != currentPage) {
			// Only a real change updates the page label.
			currentPage = page;
			app.getToolBars().updatePageLabel();
		}
	}

	public final JComponent getActivePage() {
		// Null when the canvas itself is current, as with getCurrentPage.
		return currentPage;
	}

	/**
	 * What the current tool is drawing: the object, the points and the template.
	 */
	public final DrawingState getState() {
		return state;
	}

	/**
	 * The tool manager holds the active tool; it also ends an edit in progress.
	 */
	public final ToolManager getToolDispatcher() {
		return app.getToolManager();
	}

	/**
	 * The source that the shown document was imported from; it is shown as the canvas's tool tip.
	 */
	@Override
	public final void setSourceName(String sourceName) {
		// A null source clears the tool tip.
		setToolTipText(sourceName == null ? null : "Imported from " + sourceName);
	}

	/**
	 * The canvas keeps what the mouse is over.
	 */
	public final CanvasPanel getHoverModel() {
		return this;
	}

	public final void setHover(Object hover) {
		this.hover = hover;
		// Repaints on every call, even when the object is the same.
		repaint();
	}

	/**
	 * Editing panels (text boxes, widgets) are laid over the drawing as children of the canvas.
	 */
	public final JPanel getLayers() {
		return this;
	}

	/**
	 * One page at the current zoom.
	 */
	@Override
	public final Dimension getPreferredSize() {
		// Page size times zoom, rounded on each axis; for example a width of 600 at a scale of 1.5
		// gives 900 pixels. PageItem takes the same size for itself and for its offsets.
		return new Dimension((int) Math.round(Constants.PAGE_WIDTH.value * Constants.SCALE.value),
				(int) Math.round(Constants.PAGE_HEIGHT.value * Constants.SCALE.value));
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Paints on a copy of the graphics, so the scale and hints set in paintContent do not
		// carry over to the children painted afterwards.
		Graphics2D g2 = (Graphics2D) g.create();
		paintContent(g2);
		g2.dispose();
	}

	/**
	 * Paints what lies on the pages, in canvas coordinates; page items call this translated to
	 * their own offset. The drawing is painted at the zoom as it is printed, then the current
	 * state's overlay.
	 */
	final void paintContent(Graphics2D g2) {
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Scaling first lets the document be drawn in page units.
		g2.scale(Constants.SCALE.value, Constants.SCALE.value);
		AppUtils.paintDocument(g2, app.getDocument().getAtoms(), app.getDocument().getAnnotations());
		// The state's overlay is painted last, over the document, and only when a state exists.
		if (app.getGui().getStateManager() != null)
			app.getGui().getStateManager().paint(g2);
	}
}
