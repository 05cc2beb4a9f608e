/*
 * Swing panel around the drawing canvas. It lays out the canvas plus one extra page item per cell
 * of a PAGE_ROWS by PAGE_COLUMNS grid, and paints a gradient background with cached drop shadows
 * around the canvas and each page item. updateEdgeFlags records which page edges have document
 * content beyond them, and these flags decide which edge handles are painted. Mouse movement
 * recomputes the handle rectangles and hover state. Releasing the mouse over a handle deletes
 * every molecule and annotation that crosses that edge, then refreshes the application.
 */
package gui.twod;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.vecmath.Point2f;

import org.jdesktop.swingx.graphics.ShadowRenderer;

import unnamed.Annotation2;
import unnamed.Atom4;
import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.Constants;
import unnamed.GridConstraints;
import unnamed.Molecule2;

public final class ResizePanel extends JPanel implements MouseListener,
		MouseMotionListener, MouseWheelListener
{
	/**
	 * Shared by all instances; the constructor sets its size to 4, which matches the 4-pixel
	 * shadow strips cut in paintComponent.
	 */
	private static final ShadowRenderer shadows;
	private static final Color borderColor;
	private final AppContext app;
	/**
	 * Recomputed from the canvas position and size on each hover update and on each paint that
	 * shows handles; they stay null until computeHandles first runs.
	 */
	private Rectangle leftHandle, rightHandle, topHandle, bottomHandle;
	private boolean mouseOnLeft, mouseOnRight, mouseOnUp, mouseOnDown;
	/**
	 * Index 0 is top (y < 0), 1 is left (x < 0), 2 is bottom (y > page height × rows) and 3 is
	 * right (x > page width × columns). updateEdgeFlags replaces the whole array.
	 */
	private boolean[] edgeFlags = new boolean[4];
	// shadow images for each edge of a page
	private BufferedImage topShadow, leftShadow, rightShadow, bottomShadow;
	static
	{
		shadows = new ShadowRenderer();
		borderColor = new Color(136, 146, 159);
	}

	public ResizePanel(AppContext app)
	{
		super(new GridBagLayout());
		this.app = app;
		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseWheelListener(this);
		shadows.setSize(4);
		// Each new panel resets the page grid to a single cell before building its layout.
		Constants.PAGE_ROWS.value = 1;
		Constants.PAGE_COLUMNS.value = 1;
		rebuildLayout();
	}

	/**
	 * The handles are recomputed before the hit test, so hover follows the current canvas size and
	 * page grid.
	 */
	private void updateHover(Point point) {
		// reset them to false
		mouseOnLeft = false;
		mouseOnRight = false;
		mouseOnUp = false;
		mouseOnDown = false;
		computeHandles();
		mouseOnLeft = leftHandle.contains(point);
		mouseOnRight = rightHandle.contains(point);
		mouseOnUp = topHandle.contains(point);
		mouseOnDown = bottomHandle.contains(point);
		repaintHandles();
	}

	private void repaintHandles() {
		// repaint all of them
		if (leftHandle != null) {
			repaint(leftHandle);
			repaint(rightHandle);
			repaint(topHandle);
			repaint(bottomHandle);
		}
	}

	/**
	 * The covered area is the canvas size times the grid, plus 10 px for each gap between cells.
	 * The handles are 5 × 30 bars centred on each side, just outside that area. For example, a 400
	 * × 300 canvas at (20, 30) with 2 columns and 1 row gives w = 810, h = 300 and limit = (830,
	 * 330). The left handle is then at (15, 165), the right handle at x = 830, the top handle at
	 * (410, 25) and the bottom handle at y = 330.
	 */
	private void computeHandles() {
		Point canvasPoint = app.getGui().getCanvas().getLocation();
		int w = app.getGui().getCanvas().getWidth() * Constants.PAGE_COLUMNS.value
				+ 10 * (Constants.PAGE_COLUMNS.value - 1);
		int h = app.getGui().getCanvas().getHeight() * Constants.PAGE_ROWS.value
				+ 10 * (Constants.PAGE_ROWS.value - 1);
		Point limit = new Point(canvasPoint.x + w, canvasPoint.y + h);
		leftHandle = new Rectangle(canvasPoint.x - 5,
				(canvasPoint.y + limit.y) / 2 - 15, 5, 30);
		rightHandle = new Rectangle(limit.x, (canvasPoint.y + limit.y) / 2 - 15,
				5, 30);
		topHandle = new Rectangle(canvasPoint.x + w / 2 - 15, canvasPoint.y - 5,
				30, 5);
		bottomHandle = new Rectangle(canvasPoint.x + w / 2 - 15, limit.y, 30, 5);
	}

	public final void mouseClicked(MouseEvent e) {
	}

	public final void mouseDragged(MouseEvent e) {
		// compute dynamically placed handles
		updateHover(e.getPoint());
	}

	public final void mouseEntered(MouseEvent e) {
		// compute dynamically placed handles
		updateHover(e.getPoint());
	}

	public final void mouseExited(MouseEvent e) {
		mouseOnLeft = false;
		mouseOnRight = false;
		mouseOnUp = false;
		mouseOnDown = false;
	}

	public final void mouseMoved(MouseEvent e) {
		// compute dynamically placed handles
		updateHover(e.getPoint());
	}

	public final void mousePressed(MouseEvent e) {
	}

	/**
	 * The side codes here differ from the edgeFlags indices: 0 is left, 1 is right, 2 is top and 3
	 * is bottom. When several handles are hovered, right wins over left, left over bottom, and
	 * bottom over top.
	 */
	public final void mouseReleased(MouseEvent e) {
		// if the mouse is within a resize area, if there are atoms on the
		// outside of it, remove them
		Point point = e.getPoint();
		ResizePanel overResizer = this;
		if (AppUtils.anyTrue(edgeFlags)) {
			overResizer.updateHover(point);
			int side = -1;
			if (overResizer.mouseOnRight)
				side = 1;
			else if (overResizer.mouseOnLeft)
				side = 0;
			else if (overResizer.mouseOnDown)
				side = 3;
			else if (overResizer.mouseOnUp)
				side = 2;
			if (side >= 0) {
				ResizePanel resizer = overResizer;
				int chosenSide = side;
				ArrayList<Molecule2> mols = new ArrayList<Molecule2>(resizer.app.getDocument().getMolecules().size());
				ArrayList<Annotation2> text = new ArrayList<Annotation2>(
						resizer.app.getDocument().getAnnotations().size());
				switch (chosenSide) {
				default:
					break;
				// A molecule is removed whole if any one of its atoms lies past the edge.
				// Annotations are tested by their start point on the left and top edges, and by
				// their end point on the right and bottom edges.
				case 0:
					for (Molecule2 mol : resizer.app.getDocument().getMolecules()) {
						boolean hasDeletion = false;
						for (Atom4 a : mol.getAtoms()) {
							if (a.getPosition().x < 0) {
								hasDeletion = true;
							}
						}
						if (hasDeletion)
							mols.add(mol);
					}
					for (Annotation2 a : resizer.app.getDocument().getAnnotations()) {
						if (a.getStart().x < 0) {
							text.add(a);
						}
					}
					break;
				case 1:
					for (Molecule2 mol : resizer.app.getDocument().getMolecules()) {
						boolean hasDeletion = false;
						for (Atom4 a : mol.getAtoms()) {
							// The boundary is the width of the whole grid; for example, a page
							// width of 600 with 2 columns removes anything with x beyond 1200.
							if (a.getPosition().x > Constants.PAGE_WIDTH.value
									* Constants.PAGE_COLUMNS.value) {
								hasDeletion = true;
							}
						}
						if (hasDeletion)
							mols.add(mol);
					}
					for (Annotation2 a : resizer.app.getDocument().getAnnotations()) {
						if (a.getEnd().x > Constants.PAGE_WIDTH.value
								* Constants.PAGE_COLUMNS.value)
							text.add(a);
					}
					break;
				case 2:
					for (Molecule2 mol : resizer.app.getDocument().getMolecules()) {
						boolean hasDeletion = false;
						for (Atom4 a : mol.getAtoms()) {
							if (a.getPosition().y < 0) {
								hasDeletion = true;
							}
						}
						if (hasDeletion)
							mols.add(mol);
					}
					for (Annotation2 a : resizer.app.getDocument().getAnnotations()) {
						if (a.getStart().y < 0)
							text.add(a);
					}
					break;
				case 3:
					for (Molecule2 mol : resizer.app.getDocument().getMolecules()) {
						boolean hasDeletion = false;
						for (Atom4 a : mol.getAtoms()) {
							if (a.getPosition().y > Constants.PAGE_HEIGHT.value
									* Constants.PAGE_ROWS.value) {
								hasDeletion = true;
							}
						}
						if (hasDeletion)
							mols.add(mol);
					}
					for (Annotation2 a : resizer.app.getDocument().getAnnotations()) {
						if (a.getEnd().y > Constants.PAGE_HEIGHT.value
								* Constants.PAGE_ROWS.value)
							text.add(a);
					}
					break;
				}
				ArrayList<Atom4> resultAtoms = new ArrayList<Atom4>();
				ArrayList<Object> resultBonds = new ArrayList<Object>();
				for (Molecule2 mol1 : mols) {
					resultAtoms.addAll(mol1.getAtoms());
					resultBonds.addAll(mol1.getBonds());
				}
				// Everything collected is removed in one call, and the refresh then redraws the
				// document.
				resizer.app.getDocument().remove(mols, text);
				resizer.app.refresh();
			}
		}
	}

	/**
	 * Passes the event to the first wheel listener of the workspace scroll pane, so scrolling over
	 * the margin scrolls the workspace; the scroll pane must have at least one such listener.
	 */
	public final void mouseWheelMoved(MouseWheelEvent e) {
		// scroll events are forwarded to the workspace
		app.getGui().getWorkspace().getScrollPane().getMouseWheelListeners()[0].mouseWheelMoved(e);
	}

	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		{
			// background
			GradientPaint gradient = new GradientPaint(0, 0, borderColor.brighter(), 0, getHeight(), borderColor, true);
			g2.setPaint(gradient);
			g2.fillRect(0, 0, getWidth(), getHeight());
			// full border
			g2.setColor(Color.LIGHT_GRAY);
			g2.drawRect(0, 0, getWidth(), getHeight());
			// canvas shadows
			if (Constants.DRAW_SHADOWS.value) {
				Rectangle2D fullBounds = app.getGui().getCanvas().getBounds();
				// The rendered shadow is 2 × 4 px wider than its source, so the cache is stale
				// when that difference changes. For example, a cached 408-px strip fits a 400-px
				// canvas, but after a resize to 500 px it is rebuilt. Rendering is skipped at a
				// scale of 3 or more, and when the canvas has zero width, since the image needs a
				// positive size.
				if ((topShadow == null || topShadow.getWidth() - fullBounds.getWidth() != 2 * 4) && Constants.SCALE.value < 3 && fullBounds.getWidth() > 0) {
					// render to black image
					BufferedImage img = AppUtils.createRgbImage((int) fullBounds.getWidth(),
							(int) fullBounds.getHeight());
					// An opaque black block the size of the canvas, whose blurred shadow supplies
					// the four edge strips.
					Graphics g2d = img.getGraphics();
					g2d.setColor(Color.BLACK);
					g2d.fillRect(0, 0, (int) fullBounds.getWidth(),
							(int) fullBounds.getHeight());
					g2d.dispose();
					// generate
					BufferedImage shadow = shadows.createShadow(img);
					// The top and left strips copy the first 4 rows and columns of the shadow. The
					// bottom and right strips shift the shadow back so that its last 4 rows and
					// columns fall into the strip.
					topShadow = AppUtils.createArgbImage(shadow.getWidth(), 4);
					g2d = topShadow.getGraphics();
					g2d.drawImage(shadow, 0, 0, null);
					g2d.dispose();
					leftShadow = AppUtils.createArgbImage(4, shadow.getHeight());
					g2d = leftShadow.getGraphics();
					g2d.drawImage(shadow, 0, 0, null);
					g2d.dispose();
					bottomShadow = AppUtils.createArgbImage(shadow.getWidth(), 4);
					g2d = bottomShadow.getGraphics();
					g2d.drawImage(shadow, 0, -shadow.getHeight() + 4, null);
					g2d.dispose();
					rightShadow = AppUtils.createArgbImage(4, shadow.getHeight());
					g2d = rightShadow.getGraphics();
					g2d.drawImage(shadow, -shadow.getWidth() + 4, 0, null);
					g2d.dispose();
				}
				if (topShadow != null && Constants.SCALE.value < 3) {
					g2.drawImage(topShadow,
							(int) fullBounds.getMinX() - 4,
							(int) fullBounds.getMinY() - 4, this);
					g2.drawImage(leftShadow,
							(int) fullBounds.getMinX() - 4,
							(int) fullBounds.getMinY() - 4, this);
					g2.drawImage(rightShadow, (int) fullBounds.getMaxX() - 1,
							(int) fullBounds.getMinY() - 4, this);
					g2.drawImage(bottomShadow,
							(int) fullBounds.getMinX() - 4, (int) fullBounds
									.getMaxY() - 1, this);
					// draw around each pageItem
					for (PageItem item : app.getGui().getCanvas().getPageItems()) {
						Rectangle2D rect = item.getBounds();
						g2.drawImage(topShadow, (int) rect.getMinX() - 4,
								(int) rect.getMinY() - 4, this);
						g2.drawImage(leftShadow, (int) rect.getMinX() - 4,
								(int) rect.getMinY() - 4, this);
						g2.drawImage(rightShadow, (int) rect.getMaxX() - 1,
								(int) rect.getMinY() - 4, this);
						g2.drawImage(bottomShadow, (int) rect.getMinX() - 4,
								(int) rect.getMaxY() - 1, this);
					}
				}
			}
		}
		// resize areas
		if (AppUtils.anyTrue(edgeFlags))
			computeHandles();
		if (edgeFlags[1]) {
			g2.setColor(mouseOnLeft ? Constants.HANDLE_HOVER_COLOR.value
					: Constants.HANDLE_COLOR.value);
			g2.fill(leftHandle);
		}
		if (edgeFlags[3]) {
			g2.setColor(mouseOnRight ? Constants.HANDLE_HOVER_COLOR.value
					: Constants.HANDLE_COLOR.value);
			g2.fill(rightHandle);
		}
		if (edgeFlags[0]) {
			g2.setColor(mouseOnUp ? Constants.HANDLE_HOVER_COLOR.value
					: Constants.HANDLE_COLOR.value);
			g2.fill(topHandle);
		}
		if (edgeFlags[2]) {
			g2.setColor(mouseOnDown ? Constants.HANDLE_HOVER_COLOR.value
					: Constants.HANDLE_COLOR.value);
			g2.fill(bottomHandle);
		}
	}

	public final boolean hasEdgeFlags() {
		return AppUtils.anyTrue(edgeFlags);
	}

	/**
	 * The canvas goes in the first cell, then a PageItem for every other (row, column) cell; a new
	 * row starts at column 0. For a 2 × 2 grid, the canvas takes (0,0), and items take (0,1) by
	 * next column, (1,0) by next row and (1,1) by next column. A single-cell grid holds only the
	 * canvas.
	 */
	public final void rebuildLayout() {
		// rebuild the center canvas
		removeAll();
		app.getGui().getCanvas().getPageItems().clear();
		GridConstraints c = new GridConstraints(5);
		c.weightx = 0;
		c.weighty = 0;
		add(app.getGui().getCanvas(), c);
		// then add each pagePanel
		if (Constants.PAGE_ROWS.value > 1 || Constants.PAGE_COLUMNS.value > 1) {
			for (int i = 0; i < Constants.PAGE_ROWS.value; i++) {
				for (int j = 0; j < Constants.PAGE_COLUMNS.value; j++) {
					if (i != 0 || j != 0) {
						PageItem pagePanel = new PageItem(app, i, j);
						app.getGui().getCanvas().getPageItems().add(pagePanel);
						if (j == 0)
							c.nextRow();
						else
							c.nextColumn();
						c.weightx = 0;
						c.weighty = 0;
						add(pagePanel, c);
					}
				}
			}
		}
		// put an empty label at the end
		if (Constants.LAYOUT_ANCHOR.value == -1) {
			// With the anchor at -1, this spacer takes all extra width because its weight is 1 and
			// every other cell's weight is 0.
			JLabel spacer = new JLabel();
			GridConstraints spacerConstraints = c.nextColumn();
			spacerConstraints.weightx = 1;
			add(spacer, spacerConstraints);
		}
		// The workspace can be null while the constructor runs this method.
		if (app.getGui().getWorkspace() != null)
			app.getGui().getWorkspace().componentResized(
					new ComponentEvent(app.getGui().getWorkspace(), 0));
		app.getToolBars().updatePageLabel();
		app.refresh();
	}

	/**
	 * Atoms are tested by position, and annotations by their start point on the left and top edges
	 * and their end point on the right and bottom edges. The else-if means one item sets at most
	 * one horizontal and one vertical flag. For example, an atom at (-5, 50) on one 600 × 800 page
	 * sets only index 1.
	 */
	public final void updateEdgeFlags() {
		boolean[] flags = new boolean[4];
		for (Atom4 a : app.getDocument().getAtoms()) {
			// check each edge individually
			if (a.getPosition().x < 0) {
				flags[1] = true;
			} else if (a.getPosition().x > Constants.PAGE_WIDTH.value
					* Constants.PAGE_COLUMNS.value) {
				flags[3] = true;
			}
			if (a.getPosition().y < 0) {
				flags[0] = true;
			} else if (a.getPosition().y > Constants.PAGE_HEIGHT.value
					* Constants.PAGE_ROWS.value) {
				flags[2] = true;
			}
		}
		for (Annotation2 a : app.getDocument().getAnnotations()) {
			// check each edge individually
			Point2f start = a.getStart();
			Point2f end = a.getEnd();
			if (start.x < 0) {
				flags[1] = true;
			} else if (end.x > Constants.PAGE_WIDTH.value
					* Constants.PAGE_COLUMNS.value) {
				flags[3] = true;
			}
			if (start.y < 0) {
				flags[0] = true;
			} else if (end.y > Constants.PAGE_HEIGHT.value
					* Constants.PAGE_ROWS.value) {
				flags[2] = true;
			}
		}
		// Holds the freshly computed flags, which are compared with the stored ones before
		// replacing them.
		boolean[] oldEdgeFlags = flags;
		boolean shouldRepaint = false;
		ResizePanel resizer = this;
		if (resizer.edgeFlags != null) {
			for (int i = 0; i < 4; i++) {
				if (oldEdgeFlags[i] != resizer.edgeFlags[i]) {
					// if any are different, then repaint
					shouldRepaint = true;
					break;
				}
			}
		}
		// replace whatever was there
		resizer.edgeFlags = oldEdgeFlags;
		// Repaints happen only when a flag changed, and only over the handle rectangles from the
		// last computeHandles; nothing is repainted if handles were never computed.
		if (shouldRepaint) {
			resizer.repaintHandles();
		}
	}
}
