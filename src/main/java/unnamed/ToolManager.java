/*
 * Owns one instance of every drawing tool of the 2D page, plus the InteractionMode that currently
 * receives the pointer. A press on the page records start, drags move end and extend the trail,
 * and the release hands both points to apply, which chooses the edit by the tool's kind. Each
 * change becomes a Command: an Edit built from a change and a revert Runnable, or a StructureEdit
 * that also keeps the document's molecules in step. perform applies it, pushes it on the undo
 * manager and repaints. Tools read the bracket, clip art and template settings from the shared
 * instances here.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/**
 * Drawing tools of the 2D page and the one that is active. Each tool keeps the settings that its
 * tool bar buttons give it and, once active, turns the pointer's clicks and drags on the page
 * into undoable changes of the drawing.
 */
public final class ToolManager
{
	/** How near, in drawing units, a click must come to an atom, bond or shape to hit it. */
	private static final float REACH = 6f;

	private final AppContext app;
	private final Tool lineTool;
	private final Tool objectTool;
	private final Tool lassoTool;
	private final Tool bracketTool;
	private final Tool fragmentTool;
	private final Tool clipartTool;
	private final Tool carbonChainTool;
	private final Tool templateTool;
	private final Tool ringTool;
	private final Tool selectTool;
	private final Tool rotate3DTool;
	private final Tool eraseTool;
	private final Tool pathTool;
	private final RingTemplateTool2 shapeBuilderTool;
	private final Tool textMode;
	private final Tool queryTool;
	/**
	 * Starts as the select tool, and may hold any InteractionMode, not only the tools built here.
	 */
	private InteractionMode currentTool;

	public ToolManager(final AppContext app)
	{
		this.app = app;
		// Some tools share a kind and differ only in preset settings: bracket and clip art are
		// LINE tools with another line style, lasso and select are both SELECT, and the template
		// and ring tools are both TEMPLATE, told apart later by whether a ring type is set.
		this.lineTool = new Tool(app, Kind.LINE);
		this.objectTool = new Tool(app, Kind.OBJECT);
		this.lassoTool = new Tool(app, Kind.SELECT);
		this.bracketTool = new Tool(app, Kind.LINE);
		this.bracketTool.lineStyle = LineStyle.BRACKET;
		this.fragmentTool = new Tool(app, Kind.FRAGMENT);
		this.clipartTool = new Tool(app, Kind.LINE);
		this.clipartTool.lineStyle = LineStyle.CLIPART;
		this.carbonChainTool = new Tool(app, Kind.CHAIN);
		this.templateTool = new Tool(app, Kind.TEMPLATE);
		this.ringTool = new Tool(app, Kind.TEMPLATE);
		this.selectTool = new Tool(app, Kind.SELECT);
		this.rotate3DTool = new Tool(app, Kind.ROTATE);
		this.eraseTool = new Tool(app, Kind.ERASE);
		this.pathTool = new Tool(app, Kind.PATH);
		this.shapeBuilderTool = new RingTemplateTool2(app);
		this.textMode = new Tool(app, Kind.TEXT);
		this.queryTool = new Tool(app, Kind.QUERY);
		this.currentTool = this.selectTool;
	}

	/**
	 * Makes the tool active: the page's input goes to it from now on.
	 */
	public final void setActiveTool(final InteractionMode tool)
	{
		// choosing another tool ends the edit that a popup holds, with what was typed
		if (tool != this.currentTool)
		{
			this.commitEdit();
		}
		this.currentTool = tool;
		// When the state manager is absent, only the tool changes and the page is refreshed.
		if (this.app.getGui().getStateManager() != null)
		{
			this.app.getGui().getStateManager().setState(tool);
		}
		this.app.refresh();
	}

	/**
	 * Shows the button of the tool of that kind as the selected one (for ANNOTATION, the text
	 * tool), for a mode that was entered without its button.
	 */
	public final void setTool(final ToolType type)
	{
		this.app.getToolBars().getTextToolBar().setSelected(true);
	}

	/**
	 * Applies the text of the open popup editor to the drawing and closes it; false when no popup
	 * is open.
	 */
	final boolean commitEdit()
	{
		// With no editor open nothing is committed, and the caller can go on to treat the mouse
		// press normally.
		if (this.app.getEditController().getEditor() == null)
		{
			return false;
		}
		this.app.getEditController().commitEdit();
		return true;
	}

	public final InteractionMode getCurrentTool()
	{
		return this.currentTool;
	}

	/**
	 * With false, a shape that the active tool has begun to drag out is dropped, as after an undo.
	 */
	public final void setEditing(final boolean editing)
	{
		// Only a Tool can have a drag in progress, so any other InteractionMode is left as it is.
		if (!editing && this.currentTool instanceof Tool)
		{
			((Tool) this.currentTool).start = null;
		}
	}

	/**
	 * What the page is working on, with the template that the template tool places.
	 */
	public final DrawingState getDrawingState()
	{
		return this.app.getGui().getCanvas().getState();
	}

	public final Tool getLineTool() { return this.lineTool; }
	public final Tool getObjectTool() { return this.objectTool; }
	public final Tool getLassoTool() { return this.lassoTool; }
	public final Tool getBracketTool() { return this.bracketTool; }
	public final Tool getFragmentTool() { return this.fragmentTool; }
	public final Tool getClipartTool() { return this.clipartTool; }
	public final Tool getCarbonChainTool() { return this.carbonChainTool; }
	public final Tool getTemplateTool() { return this.templateTool; }
	public final Tool getRingTool() { return this.ringTool; }
	public final Tool getSelectTool() { return this.selectTool; }
	public final Tool getRotate3DTool() { return this.rotate3DTool; }
	public final Tool getEraseTool() { return this.eraseTool; }
	public final Tool getPathTool() { return this.pathTool; }
	public final RingTemplateTool2 getShapeBuilderTool() { return this.shapeBuilderTool; }
	public final Tool getTextMode() { return this.textMode; }
	public final Tool getQueryTool() { return this.queryTool; }

	/** What a tool does with the pointer; SETTINGS tools only hold settings for another tool. */
	enum Kind
	{
		/**
		 * SETTINGS, like any kind without a case in apply, makes a release change nothing.
		 */
		LINE, OBJECT, SELECT, CHAIN, TEMPLATE, ERASE, TEXT, QUERY, ROTATE, PATH, FRAGMENT, SETTINGS
	}

	/**
	 * One tool: its settings, as its buttons set them, and its handling of the pointer.
	 */
	public static class Tool extends InteractionMode
	{
		final Kind kind;
		LineStyle lineStyle = LineStyle.LINE;
		/**
		 * Arc angle given to a drawn arrow shape; a nonzero value on its own makes a line tool
		 * draw a shape instead of a bond.
		 */
		float angle;
		float arrowheadSize;
		boolean arrowHead;
		boolean hidden;
		boolean dashed;
		boolean wavy;
		boolean zigzag;
		boolean mirrored;
		/**
		 * Bracket type and mirroring are always read from the bracket tool's instance, whichever
		 * tool draws the bracket.
		 */
		int bracketType;
		/**
		 * 0 draws pen strokes that follow the drag; 1 builds polylines from successive presses.
		 */
		int pathMode;
		/**
		 * Added to an atom's charge on each click in mode 0; a negative step lowers the charge.
		 */
		int chargeDelta;
		/**
		 * Number of the next tag; it goes up by one with each tag placed.
		 */
		int tagStart;
		char tagStyle;
		/**
		 * Its meaning depends on the kind: Integer 0 or 3 for the object tool, a LassoMode for
		 * selection, an AnalysisMode for fragmentation, and for the orbital line style the
		 * RingDrawable to place.
		 */
		Object mode;
		CarbonChainType chainType;
		/**
		 * When set, the TEMPLATE kind draws a ring of this type instead of placing the chosen
		 * template.
		 */
		RingType ringType;
		LineStyle kindOfText;
		String text;
		/**
		 * Read from the clip art tool; a name without a slash is looked up among the bio art
		 * images, and one with a slash is taken as a path under the images folder.
		 */
		String imageName;
		ArrowStyle endArrow;
		/** Where the pointer went down and where it is now, in drawing units; null when up. */
		Point2f start;
		/**
		 * A press sets end equal to start, so paintOverlay draws nothing until the pointer moves.
		 */
		Point2f end;
		/** The path the path tool is drawing; a polyline goes on until a double click. */
		private PathShape path;
		/** Where the pointer went while the freeform chain is dragged out. */
		private final ArrayList<Point2f> trail = new ArrayList<Point2f>();

		Tool(final AppContext app, final Kind kind)
		{
			super(app);
			this.kind = kind;
		}

		/**
		 * Back to a plain solid line with no arrow head, so settings of another button do not
		 * carry over.
		 */
		public final void reset()
		{
			// Clears only these line settings; the bracket, path, charge, tag, chain, ring and
			// image settings are kept.
			this.lineStyle = LineStyle.LINE;
			this.angle = 0f;
			this.arrowheadSize = 0f;
			this.arrowHead = false;
			this.endArrow = null;
			this.hidden = false;
			this.dashed = false;
			this.wavy = false;
			this.zigzag = false;
			this.start = null;
		}

		/**
		 * Deselects everything on the page.
		 */
		public final void clearSelection()
		{
			// Clears both the flags on the document and the selection scene, so neither is left
			// holding a stale selection.
			this.mediator.getDocument().clearSelection();
			this.mediator.getSelection().clear();
		}

		/**
		 * Deletes the selected atoms, bonds and shapes as one undoable step.
		 */
		public final void deleteSelection(final boolean keepSelection)
		{
			final Scene selection = this.mediator.getSelection();
			final ArrayList atoms = new ArrayList(selection.getAtoms());
			final ArrayList bonds = new ArrayList(selection.getBonds());
			final ArrayList shapes = new ArrayList(selection.getShapes());
			// Adds each bond of each selected atom once, so deleting an atom never leaves a bond
			// with a missing end; two selected atoms that share one bond add it only once.
			for (final Object atom : atoms)
			{
				for (final Object bond : ((Atom4) atom).getBonds())
				{
					if (!bonds.contains(bond))
					{
						bonds.add(bond);
					}
				}
			}
			// With nothing selected and no bonds gathered, no edit is pushed, so undo never gets
			// an empty step.
			if (atoms.isEmpty() && bonds.isEmpty() && shapes.isEmpty())
			{
				return;
			}
			this.perform(new StructureEdit(this.mediator, "Deleted the selection", atoms, bonds, shapes, false));
			// With keepSelection true, the selection scene still lists the deleted items.
			if (!keepSelection)
			{
				selection.clear();
			}
		}

		public final void setLineStyle(final LineStyle lineStyle) { this.lineStyle = lineStyle; }
		public final LineStyle getLineStyle() { return this.lineStyle; }
		public final void setAngle(final float angle) { this.angle = angle; }
		public final void setArrowheadSize(final float size) { this.arrowheadSize = size; }
		public final void setArrowHead(final boolean arrowHead) { this.arrowHead = arrowHead; }
		public final void setEndArrow(final ArrowStyle endArrow) { this.endArrow = endArrow; }
		public final void setHidden(final boolean hidden) { this.hidden = hidden; }
		public final void setDashed(final boolean dashed) { this.dashed = dashed; }
		public final void setWavy(final boolean wavy) { this.wavy = wavy; }
		public final void setZigzag(final boolean zigzag) { this.zigzag = zigzag; }
		public final void setMirrored(final boolean mirrored) { this.mirrored = mirrored; }
		public final void setBracketType(final int bracketType) { this.bracketType = bracketType; }
		public final void setPathMode(final int pathMode) { this.pathMode = pathMode; }
		public final void setChargeDelta(final int chargeDelta) { this.chargeDelta = chargeDelta; }
		public final void setTagStart(final int tagStart) { this.tagStart = tagStart; }
		public final void setTagStyle(final char tagStyle) { this.tagStyle = tagStyle; }
		public final void setMode(final Object mode) { this.mode = mode; }
		public final Object getMode() { return this.mode; }
		public final void setChainType(final CarbonChainType chainType) { this.chainType = chainType; }
		public final void setRingType(final RingType ringType) { this.ringType = ringType; }
		public final void setKind(final LineStyle kindOfText) { this.kindOfText = kindOfText; }
		public final void setImageName(final String imageName) { this.imageName = imageName; }
		public final String getImageName() { return this.imageName; }
		public final void setText(final String text) { this.text = text; }

		@Override
		protected final void onEnter()
		{
		}

		@Override
		protected final void onExit()
		{
			// Leaving the tool drops any drag in progress and ends an open polyline, so the tool
			// starts fresh when it becomes active again.
			this.start = null;
			this.path = null;
		}

		@Override
		protected final void onKeyPressed(final KeyEvent e)
		{
		}

		@Override
		protected final void onKeyReleased(final KeyEvent e)
		{
		}

		@Override
		protected final void onMousePressed(final MouseEvent e)
		{
			// a press on the page outside the popup ends its edit, and does no more
			if (this.mediator.getToolManager().commitEdit())
			{
				this.start = null;
				return;
			}
			// Both axes go through toModel; every hit test and every shape below works in these
			// drawing units.
			final Point2f p = new Point2f(this.toModel(e.getX()), this.toModel(e.getY()));
			if (this.kind == Kind.PATH)
			{
				// before the drag starts: recording the new path ends any drag (setEditing)
				this.drawPath(p, e.getClickCount());
			}
			// Set for every kind, PATH included, so a drag extends the pen stroke; the release
			// then runs apply, which does nothing for PATH.
			this.start = p;
			this.end = new Point2f(p);
			// The trail starts empty on each press and gets only drag points; drawChain appends
			// the release point itself.
			this.trail.clear();
		}

		/**
		 * Pen (path mode 0): a press starts a stroke that follows the drag. Polyline (path mode
		 * 1): a press adds a corner to the polyline, a double click ends it.
		 */
		private void drawPath(final Point2f p, final int clicks)
		{
			// While a polyline is open, a press only adds a corner or, on a double click, closes
			// it; the double click's first press has already added the final corner.
			if (this.pathMode == 1 && this.path != null)
			{
				if (clicks > 1)
				{
					this.path = null;
				}
				else
				{
					this.path.addPoint(p);
				}
				return;
			}
			// Otherwise a new path starts at p as its own undoable step; later corners and stroke
			// points go into the same shape without new undo steps.
			final PathShape shape = new PathShape(p);
			this.perform(addShape(this.mediator, "Drew a path", shape));
			this.path = shape;
		}

		@Override
		protected final void onMouseDragged(final MouseEvent e)
		{
			// Without a recorded press, drags are ignored; this includes a press that only closed
			// the popup.
			if (this.start != null)
			{
				this.end = new Point2f(this.toModel(e.getX()), this.toModel(e.getY()));
				if (this.kind == Kind.PATH && this.pathMode == 0 && this.path != null)
				{
					this.path.addPoint(this.end);
				}
				// Every kind records the trail, but only the freeform chain reads it.
				this.trail.add(this.end);
				this.mediator.refresh();
			}
		}

		@Override
		protected final void onMouseReleased(final MouseEvent e)
		{
			if (this.start == null)
			{
				return;
			}
			this.end = new Point2f(this.toModel(e.getX()), this.toModel(e.getY()));
			// apply runs before start is cleared, and once start is null paintOverlay stops
			// drawing the rubber band.
			this.apply(this.start, this.end);
			this.start = null;
			// A pen stroke ends with the release, while a polyline in mode 1 stays open for
			// further presses.
			if (this.pathMode == 0)
			{
				this.path = null;
			}
			this.mediator.refresh();
		}

		/**
		 * The line or box being dragged out.
		 */
		@Override
		protected final void paintOverlay(final Graphics2D g)
		{
			// Draws nothing for a click, and nothing for paths, which show as the shape itself.
			if (this.start == null || this.start.equals(this.end) || this.kind == Kind.PATH)
			{
				return;
			}
			g.setColor(Color.GRAY);
			// Grey one-unit stroke, dashed three on and three off.
			g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] { 3f, 3f }, 0f));
			if (this.kind == Kind.SELECT)
			{
				g.draw(box(this.start, this.end));
			}
			else
			{
				g.draw(new Line2D.Float(this.start.x, this.start.y, this.end.x, this.end.y));
			}
			if (this.kind == Kind.LINE && this.lineStyle == LineStyle.RULER)
			{
				// the ruler measures in the units of the page rulers: inches or centimetres, 72
				// points to the inch
				final boolean inches = Constants.RULER_MODE.value;
				// Divides by 72 units per inch or 72/2.54, about 28.35, per centimetre; a 144-unit
				// drag reads 2.00 in or 5.08 cm.
				final double length = this.start.distance(this.end) / (inches ? 72.0 : 72.0 / 2.54);
				g.setColor(Constants.rulerColour.value);
				g.drawString(String.format("%.2f %s", length, inches ? "in" : "cm"), this.end.x + REACH, this.end.y - REACH);
			}
		}

		/**
		 * Changes the drawing for a press at a and a release at b (the same point for a click).
		 */
		final void apply(final Point2f a, final Point2f b)
		{
			// Each kind has one handler; PATH, SETTINGS and any other kind fall to the default and
			// change nothing here.
			switch (this.kind)
			{
				case LINE:
					this.drawLine(a, b);
					break;
				case OBJECT:
					this.changeAtom(a);
					break;
				case SELECT:
					this.select(a, b);
					break;
				case CHAIN:
					this.drawChain(a, b);
					break;
				case TEMPLATE:
					// With no ring type set, the chosen template is placed, centred at the release
					// point.
					if (this.ringType == null)
					{
						this.placeTemplate(b);
					}
					else
					{
						this.placeRing(a, b);
					}
					break;
				case ERASE:
					this.erase(a);
					break;
				case TEXT:
					this.placeText(a);
					break;
				case QUERY:
					this.editQuery(a);
					break;
				case ROTATE:
					this.rotate(b.x - a.x, b.y - a.y);
					break;
				case FRAGMENT:
					this.fragment(a);
					break;
				default:
					break;
			}
		}

		private void drawLine(final Point2f a, final Point2f b)
		{
			// A click, where a equals b, makes no bracket.
			if (this.lineStyle == LineStyle.BRACKET)
			{
				if (!a.equals(b))
				{
					final Tool settings = this.mediator.getToolManager().getBracketTool();
					final BracketGraphic bracket = new BracketGraphic(a, b);
					bracket.setBracketType(settings.bracketType);
					bracket.setMirrored(settings.mirrored);
					this.perform(addShape(this.mediator, "Added a bracket", bracket));
				}
				return;
			}
			if (this.lineStyle == LineStyle.CLIPART)
			{
				this.placeClipart(a, b);
				return;
			}
			// A Bezier click falls through to the style check below and does nothing, because
			// BEZIER is not LINE.
			if (this.lineStyle == LineStyle.BEZIER && !a.equals(b))
			{
				// a quadratic Bezier curve without heads, bulging to the left of its direction
				final ArrowShape curve = new ArrowShape(a, b);
				curve.setArcAngle((float) Math.PI / 3f);
				this.perform(addShape(this.mediator, "Added a curve", curve));
				return;
			}
			if (this.lineStyle == LineStyle.ORBITAL)
			{
				// the orbital that its style button made reaches from the drag's start to its end
				if (this.mode instanceof RingDrawable && !a.equals(b))
				{
					final RingDrawable orbital = (RingDrawable) this.mode;
					orbital.getStart().set(a);
					orbital.getEnd().set(b);
					// The orbital is used up, so nothing more is placed until its style button
					// supplies a new one.
					this.mode = null;
					this.perform(addShape(this.mediator, "Added an orbital", orbital));
				}
				return;
			}
			if (this.lineStyle != LineStyle.LINE)
			{
				return;
			}
			// Any arrow or styling setting makes the line a free shape; only a plain, undecorated
			// line builds a bond between atoms.
			if (this.arrowHead || this.endArrow != null || this.angle != 0f || this.dashed || this.wavy || this.zigzag)
			{
				if (a.equals(b))
				{
					return;
				}
				final ArrowShape shape;
				// Dashed, wavy and zigzag lines use the linear shape, which gets no head and no
				// arc angle.
				if (this.dashed || this.wavy || this.zigzag)
				{
					final LinearArrowShape line = new LinearArrowShape(a, b);
					line.setDashed(this.dashed);
					line.setWavy(this.wavy);
					line.setZigzag(this.zigzag);
					shape = line;
				}
				else
				{
					shape = new ArrowShape(a, b);
					shape.init();
					if (this.endArrow != null)
					{
						shape.setHead(this.endArrow);
					}
					shape.setArcAngle(this.angle);
				}
				this.perform(addShape(this.mediator, "Added " + (this.arrowHead || this.endArrow != null ? "an arrow" : "a line"), shape));
				return;
			}
			// An end within REACH of an existing atom reuses that atom; otherwise a new atom is
			// made and listed so the edit adds it.
			final Atom4 first = this.atomAt(a);
			Atom4 second = a.equals(b) ? null : this.atomAt(b);
			final ArrayList atoms = new ArrayList();
			final Atom4 from = first != null ? first : newAtom(a, atoms);
			// For a click, the far end lies one bond length away at 30 degrees: 0.866 (cos 30°) of
			// a bond length along x and 0.5 (sin 30°) along y.
			if (second == null)
			{
				// a click grows a bond of the standard length up and to the right
				final Point2f to = a.equals(b) ? new Point2f(a.x + bondLength() * 0.866f, a.y - bondLength() * 0.5f) : b;
				second = this.atomAt(to);
				// If the atom found at the far end is the start atom itself, a new atom is made
				// there instead of bonding the atom to itself.
				if (second == null || second == from)
				{
					second = newAtom(to, atoms);
				}
			}
			// Reached when a drag ends back on its start atom, because atomAt(b) found it; no bond
			// is made and no edit is pushed.
			if (second == from)
			{
				return;
			}
			final ArrayList bonds = new ArrayList();
			bonds.add(new DrawableBond(from, second));
			this.perform(new StructureEdit(this.mediator, "Added a bond", atoms, bonds, new ArrayList(), true));
		}

		/**
		 * Places the clip art picture chosen last (bio art or glassware) at the point, at its own
		 * size, or stretched over the box dragged out.
		 */
		private void placeClipart(final Point2f a, final Point2f b)
		{
			final String name = this.mediator.getToolManager().getClipartTool().imageName;
			final java.net.URL url = name == null ? null : ToolManager.class.getResource("/materials/images/" + (name.indexOf('/') < 0 ? "bioart/" + name : name) + ".png");
			// A missing image resource gives a null URL, and then nothing is placed.
			if (url == null)
			{
				return;
			}
			final java.awt.image.BufferedImage picture;
			try
			{
				picture = javax.imageio.ImageIO.read(url);
			}
			catch (final java.io.IOException e)
			{
				e.printStackTrace();
				return;
			}
			// A click uses the picture's pixel width and height as its size in drawing units; a
			// drag stretches the picture from a to b.
			final ImageCanvas image = new ImageCanvas(a, a.equals(b) ? new Point2f(a.x + picture.getWidth(), a.y + picture.getHeight()) : b);
			image.setImage(picture, name);
			this.perform(addShape(this.mediator, "Added clip art", image));
		}

		/**
		 * Linear: a zigzag along the line dragged. Fisher projection: a straight backbone along it,
		 * each inner carbon crossed by a line of two substituent bonds. Freeform: a carbon each
		 * bond length along the path that the pointer took.
		 */
		private void drawChain(final Point2f a, final Point2f b)
		{
			final boolean fisher = this.chainType == CarbonChainType.FISHER;
			final float length = (float) a.distance(b);
			// Zigzag atoms advance 0.866 of a bond along the line and alternate half a bond
			// sideways, so each bond is exactly one bond long, since 0.866² + 0.5² = 1.
			final float step = fisher ? bondLength() : bondLength() * 0.866f;
			// There is at least one bond; a drag of 3.5 bond lengths gives round(3.5 / 0.866) = 4
			// zigzag bonds, or round(3.5) = 4 Fisher backbone bonds.
			final int count = Math.max(1, Math.round(length / step));
			// A click has length 0, so the direction falls back to the +x axis and no division by
			// zero happens.
			final float ux = length == 0 ? 1f : (b.x - a.x) / length;
			final float uy = length == 0 ? 0f : (b.y - a.y) / length;
			final ArrayList atoms = new ArrayList();
			final ArrayList bonds = new ArrayList();
			final Atom4 first = this.atomAt(a);
			Atom4 previous = first != null ? first : newAtom(a, atoms);
			// Freeform walks the trail plus the release point and places an atom at each point at
			// least one bond length from the last atom, so atoms sit about a bond apart along the
			// pointer's path.
			if (this.chainType == CarbonChainType.RANDOM)
			{
				this.trail.add(b);
				for (final Point2f p : this.trail)
				{
					if (p.distance(previous.getPosition2D()) >= bondLength())
					{
						final Atom4 next = newAtom(p, atoms);
						bonds.add(new DrawableBond(previous, next));
						previous = next;
					}
				}
			}
			// a freeform click, or a drag shorter than a bond, grows one bond as a linear one does
			for (int i = 1; i <= count && (this.chainType != CarbonChainType.RANDOM || bonds.isEmpty()); i++)
			{
				// zigzag: every other atom half a bond off the line, to the left of its direction
				final float off = i % 2 == 1 && !fisher ? bondLength() * 0.5f : 0f;
				// (uy, -ux) is perpendicular to the line, and off scales it; off is 0 for Fisher,
				// so that backbone stays straight.
				final Atom4 next = newAtom(new Point2f(a.x + ux * step * i + uy * off, a.y + uy * step * i - ux * off), atoms);
				bonds.add(new DrawableBond(previous, next));
				// At step i the previous atom is atom i - 1, so crosses land on atoms 1 to count -
				// 1 and never on the two end atoms.
				if (fisher && i > 1)
				{
					// the cross through the carbon before this one
					for (final int side : new int[] { -1, 1 })
					{
						final Point2f at = previous.getPosition2D();
						// Each cross arm is one full step long, square to the backbone, on either
						// side.
						bonds.add(new DrawableBond(previous, newAtom(new Point2f(at.x + side * uy * step, at.y - side * ux * step), atoms)));
					}
				}
				previous = next;
			}
			// The description counts every bond made, cross arms included.
			this.perform(new StructureEdit(this.mediator, "Added a chain of " + bonds.size() + " bonds", atoms, bonds, new ArrayList(), true));
		}

		/**
		 * Places a copy of the template chosen in the templates window, centred on the point.
		 */
		private void placeTemplate(final Point2f center)
		{
			// Nothing is placed until a template has been chosen.
			final Molecule2 template = this.mediator.getToolManager().getDrawingState().template;
			if (template == null)
			{
				return;
			}
			final Molecule2 copy = template.copy();
			// The copy, not the stored template, is moved and added, so the same template can be
			// placed again.
			copy.setCenter(center, false);
			final ArrayList atoms = new ArrayList(copy.getAtoms());
			final ArrayList bonds = new ArrayList(copy.getBonds());
			this.perform(new StructureEdit(this.mediator, "Added a template", atoms, bonds, new ArrayList(), true));
		}

		/**
		 * Places a ring of the ring type centred where the pointer went up; an arbitrary ring is
		 * centred where it went down and gets as many atoms as fit around the circle dragged out.
		 */
		private void placeRing(final Point2f a, final Point2f b)
		{
			// A ring type whose size is 0 is an arbitrary ring, sized from the drag.
			final boolean fixed = this.ringType.getSize() > 0;
			final Point2f center = fixed ? b : a;
			// a crown ether repeats oxygen and two carbons, like the 12 corners of the crown icon
			final boolean crown = this.ringType == RingType.ARBITRARY_CROWN;
			// Counts the atoms that fit on the dragged circle one bond length apart, never fewer
			// than 3; a radius of 2 bond lengths gives round(4π) = 13.
			final int fitting = Math.max(3, Math.round(2f * (float) Math.PI * (float) a.distance(b) / bondLength()));
			// A crown ether is rounded to a multiple of 3 and is at least 9 atoms; 13 fitting
			// atoms give round(13 / 3) × 3 = 12.
			final int size = fixed ? this.ringType.getSize() : crown ? Math.max(9, Math.round(fitting / 3f) * 3) : fitting;
			// Radius of a regular polygon whose side is one bond length; for 6 atoms sin(π/6) =
			// 0.5, so the radius equals the bond length.
			final float radius = bondLength() / (2f * (float) Math.sin(Math.PI / size));
			final ArrayList atoms = new ArrayList();
			final ArrayList bonds = new ArrayList();
			for (int i = 0; i < size; i++)
			{
				// Atom 0 sits at angle -π/2, at the centre's x with y smaller by the radius, and
				// the rest follow at equal angles.
				final double t = -Math.PI / 2 + 2 * Math.PI * i / size;
				final Atom4 atom = newAtom(new Point2f(center.x + radius * (float) Math.cos(t), center.y + radius * (float) Math.sin(t)), atoms);
				// Every third atom, starting with atom 0, becomes oxygen.
				if (crown && i % 3 == 0)
				{
					atom.setLabelText(Element2.OXYGEN.getSymbol());
				}
			}
			final int[] doubles = doubleBonds(this.ringType);
			// Bond i joins atom i to atom i + 1, and the last bond wraps round to atom 0.
			for (int i = 0; i < size; i++)
			{
				boolean isDouble = false;
				for (final int d : doubles)
				{
					isDouble |= d == i;
				}
				bonds.add(new DrawableBond((Atom4) atoms.get(i), (Atom4) atoms.get((i + 1) % size), isDouble ? BondOrder.DOUBLE : BondOrder.SINGLE));
			}
			// the ring is known to its atoms and bonds, so double bonds are drawn on its inner side
			final Ring ring = new AromaticRing(atoms, bonds);
			for (int i = 0; i < size; i++)
			{
				((Atom4) atoms.get(i)).getRings().add(ring);
				((DrawableBond) bonds.get(i)).getRings().add(ring);
			}
			// All of the ring's atoms and bonds are new, so the StructureEdit adds them and joins
			// them into one new molecule.
			this.perform(new StructureEdit(this.mediator, "Added a " + this.ringType.getName() + " ring", atoms, bonds, new ArrayList(), true));
		}

		/**
		 * Which ring bonds (from atom i to atom i + 1) are double, as the ring icons show them.
		 */
		private static int[] doubleBonds(final RingType type)
		{
			// Types not listed here, arbitrary rings included, get only single bonds.
			switch (type)
			{
				case BENZENE:
					return new int[] { 0, 2, 4 };
				case CYCLOBUTADIENE:
					return new int[] { 0, 2 };
				case CYCLOPENTADIENE:
					return new int[] { 1, 3 };
				case CYCLOHEPTATRIENE:
					return new int[] { 1, 3, 5 };
				default:
					return new int[0];
			}
		}

		/**
		 * Mode 0 changes the charge of the atom clicked by the charge step; mode 3 tags it with the
		 * next tag of the tag style (1, 2.. / I, II.. / a, b.. / alpha, beta..).
		 */
		private void changeAtom(final Point2f p)
		{
			// A click that hits no atom changes nothing.
			final Atom4 atom = this.atomAt(p);
			if (atom == null)
			{
				return;
			}
			// mode is compared by value with Integer 0 and 3; any other mode makes a click do
			// nothing.
			if (Integer.valueOf(0).equals(this.mode))
			{
				// The old and new charges are captured once, so undo and redo set exact values
				// instead of applying the step again.
				final float before = atom.getCharge();
				final float after = before + this.chargeDelta;
				this.perform(new Edit(this.mediator, "Changed a charge", new Runnable()
				{
					public void run()
					{
						atom.setCharge(after);
					}
				}, new Runnable()
				{
					public void run()
					{
						atom.setCharge(before);
					}
				}));
			}
			else if (Integer.valueOf(3).equals(this.mode))
			{
				// The tag sits REACH to the right of the atom and REACH lower in y; tagStart moves
				// on by one, so the next tag takes the next label.
				final AtomGlyph tag = new AtomGlyph("tag", atom.getCoordinates().x + REACH, atom.getCoordinates().y - REACH, tagText(this.tagStyle, this.tagStart++), atom);
				this.perform(new Edit(this.mediator, "Tagged an atom", new Runnable()
				{
					public void run()
					{
						atom.getGlyphs().add(tag);
					}
				}, new Runnable()
				{
					public void run()
					{
						atom.getGlyphs().remove(tag);
					}
				}));
			}
		}

		/**
		 * The tag numbered n (from 0) in the style: '1' digits, 'I' Roman numerals, 'a' letters,
		 * '\u03b1' Greek letters.
		 */
		static String tagText(final char style, final int n)
		{
			switch (style)
			{
				// Roman numerals stop at X: n = 9 gives X, and n = 10 falls back to 11.
				case 'I':
					final String[] roman = { "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X" };
					return n < roman.length ? roman[n] : Integer.toString(n + 1);
				case 'a':
					// Letters wrap after z, so n = 26 gives a again.
					return String.valueOf((char) ('a' + n % 26));
				case '\u03b1':
					// Greek tags wrap after 24 steps from alpha.
					return String.valueOf((char) ('\u03b1' + n % 24));
				default:
					return Integer.toString(n + 1);
			}
		}

		/**
		 * A drag that starts on the selection moves it; any other drag selects what its box
		 * holds, a click what it hits.
		 */
		private void select(final Point2f a, final Point2f b)
		{
			final Scene selection = this.mediator.getSelection();
			// A drag that starts on a selected atom or shape moves the whole selection by the drag
			// vector; a click never moves anything.
			if (!a.equals(b) && (selection.getAtoms().contains(this.atomAt(a)) || this.shapeAt(a, selection.getShapes()) != null))
			{
				final TranslateCommand move = new TranslateCommand(this.mediator, new ArrayList(selection.getAtoms()), new ArrayList(selection.getShapes()));
				move.translate(b.x - a.x, b.y - a.y);
				this.perform(move);
				return;
			}
			// the atom, else the bond, where the selection began (the remove query button's target)
			this.mediator.getGui().getCanvas().getState().selected = this.atomAt(a) != null ? this.atomAt(a) : this.bondAt(a);
			// A click gives a zero-size box, which in Rectangle2D contains and intersects nothing,
			// so near(atom, a) and a shape's bounds around a decide what a click selects; a purely
			// horizontal or vertical drag behaves the same way.
			final Rectangle2D area = box(a, b);
			// In SHAPES_ONLY lasso mode no atoms are selected.
			final boolean all = this.mode != LassoMode.SHAPES_ONLY;
			final ArrayList atoms = new ArrayList();
			final ArrayList shapes = new ArrayList();
			final Scene document = this.mediator.getDocument();
			// Starts from an empty selection, so each box or click replaces what was selected and
			// never adds to it.
			document.clearSelection();
			for (final Atom4 atom : document.getAtomList())
			{
				if (all && (area.contains(atom.getCoordinates().x, atom.getCoordinates().y) || near(atom, a)))
				{
					atoms.add(atom);
					atom.setSelected(true);
				}
			}
			for (final Annotation2 shape : document.getAnnotations())
			{
				if (area.intersects(bounds(shape)) || bounds(shape).contains(a.x, a.y))
				{
					shapes.add(shape);
					shape.setSelected(true);
				}
			}
			selection.select(atoms, shapes);
		}

		/**
		 * Removes the atom (with its bonds), else the bond, else the shape at the point.
		 */
		private void erase(final Point2f p)
		{
			final Scene document = this.mediator.getDocument();
			final ArrayList atoms = new ArrayList();
			final ArrayList bonds = new ArrayList();
			final ArrayList shapes = new ArrayList();
			// An atom takes priority over a bond under it, and a bond over a shape; an erased atom
			// takes all its bonds with it.
			final Atom4 atom = this.atomAt(p);
			if (atom != null)
			{
				atoms.add(atom);
				bonds.addAll(atom.getBonds());
			}
			else
			{
				final DrawableBond bond = this.bondAt(p);
				if (bond != null)
				{
					bonds.add(bond);
				}
				else if (this.shapeAt(p, document.getAnnotations()) != null)
				{
					shapes.add(this.shapeAt(p, document.getAnnotations()));
				}
			}
			if (!atoms.isEmpty() || !bonds.isEmpty() || !shapes.isEmpty())
			{
				this.perform(new StructureEdit(this.mediator, "Erased", atoms, bonds, shapes, false));
			}
		}

		/**
		 * Turns the selected atoms (all atoms when none are selected) in space about their centre:
		 * a sideways drag about the vertical axis, an up or down drag about the horizontal one, a
		 * hundredth of a turn (in radians) per drawing unit.
		 */
		private void rotate(final float dx, final float dy)
		{
			// Rotates the selected atoms if there are any, else every atom of the document.
			final ArrayList<Atom4> atoms = new ArrayList<Atom4>(this.mediator.getSelection().getAtoms().isEmpty() ? this.mediator.getDocument().getAtomList() : this.mediator.getSelection().getAtoms());
			if (atoms.isEmpty() || dx == 0f && dy == 0f)
			{
				return;
			}
			final Point3f center = new Point3f();
			for (final Atom4 atom : atoms)
			{
				center.add(atom.getCoordinates());
			}
			// The centre of rotation is the average atom position.
			center.scale(1f / atoms.size());
			final ArrayList<Point3f> before = new ArrayList<Point3f>();
			final ArrayList<Point3f> after = new ArrayList<Point3f>();
			// Turns 0.01 radian per unit, so a 100-unit sideways drag turns about 57 degrees.
			final double a = dx * 0.01;
			final double b = dy * 0.01;
			for (final Atom4 atom : atoms)
			{
				final Point3f p = atom.getCoordinates();
				before.add(new Point3f(p));
				final double x = p.x - center.x;
				final double y = p.y - center.y;
				final double z = p.z - center.z;
				// about the vertical axis, then about the horizontal one
				final double x1 = x * Math.cos(a) + z * Math.sin(a);
				final double z1 = -x * Math.sin(a) + z * Math.cos(a);
				final double y1 = y * Math.cos(b) - z1 * Math.sin(b);
				final double z2 = y * Math.sin(b) + z1 * Math.cos(b);
				// Only collects the new positions; the atoms move when perform runs the Edit's
				// redo, and undo puts back the copies saved in before.
				after.add(new Point3f((float) x1 + center.x, (float) y1 + center.y, (float) z2 + center.z));
			}
			this.perform(move(this.mediator, "Rotated " + atoms.size() + " atoms in 3D", atoms, before, after));
		}

		/**
		 * The undoable move of the atoms from the positions before to those after.
		 */
		static Edit move(final AppContext app, final String description, final ArrayList<Atom4> atoms, final ArrayList<Point3f> before, final ArrayList<Point3f> after)
		{
			// Redo places the atoms at after and undo at before, so both lists must match the
			// atoms index for index.
			return new Edit(app, description, new Placement(atoms, after), new Placement(atoms, before));
		}

		/**
		 * The undoable addition of the shape to the drawing.
		 */
		static Edit addShape(final AppContext app, final String description, final Annotation2 shape)
		{
			// The document is fetched when the edit is built, and both runnables act on that same
			// document.
			final Scene document = app.getDocument();
			return new Edit(app, description, new Runnable()
			{
				public void run()
				{
					document.getAnnotations().add(shape);
				}
			}, new Runnable()
			{
				public void run()
				{
					document.getAnnotations().remove(shape);
				}
			});
		}

		/**
		 * Mass fragmentation: a click on a bond that no ring holds labels it with the masses of the
		 * two fragments that cutting it leaves, molecular or monoisotopic as the calculation
		 * settings say.
		 */
		private void fragment(final Point2f p)
		{
			final DrawableBond bond = this.bondAt(p);
			if (bond == null)
			{
				return;
			}
			final ArrayList<Atom4> first = piece(bond.getStartAtom(), bond);
			// If the end atom can be reached from the start atom without this bond, the bond
			// closes a ring and the click is ignored.
			if (first.contains(bond.getEndAtom()))
			{
				return;
			}
			// Only mass fragmentation mode adds a label; any other mode splits the structure into
			// a reaction.
			if (this.mode != AnalysisMode.MASS_FRAGMENTATION)
			{
				this.split(bond);
				return;
			}
			// A setting value of 1 selects monoisotopic masses; any other value selects molecular
			// masses.
			final boolean mono = Constants.MASS_FRAGMENTATION.value == 1;
			final Point3f s = bond.getStartAtom().getCoordinates();
			final Point3f t = bond.getEndAtom().getCoordinates();
			// The label sits REACH to the right of the bond's midpoint and REACH further along y.
			final Label label = new Label(new Point2f((s.x + t.x) / 2f + REACH, (s.y + t.y) / 2f + REACH));
			label.setLabel(String.format("%.2f | %.2f", mass(first, mono), mass(piece(bond.getEndAtom(), bond), mono)), null, true);
			this.perform(addShape(this.mediator, "Fragmented a bond", label));
		}

		/**
		 * Synthesis and retrosynthesis: copies of the two pieces that cutting the bond leaves are
		 * put into a reaction with the structure (pieces to structure, or structure back to pieces
		 * under a retrosynthetic arrow) and laid out in a row, as one undoable step.
		 */
		private void split(final DrawableBond bond)
		{
			final Molecule2 target = bond.getStartAtom().getMolecule();
			final Molecule2 copy = target.copy();
			// Finds the cut bond in the copy by its index in the original's bond list, so the copy
			// must keep its bonds in the same order.
			final DrawableBond cut = (DrawableBond) copy.getBonds().get(target.getBonds().indexOf(bond));
			final Molecule2[] pieces = { new Molecule2(), new Molecule2() };
			final ArrayList<Atom4> atoms = new ArrayList<Atom4>(copy.getAtoms());
			final ArrayList<DrawableBond> bonds = new ArrayList<DrawableBond>(copy.getBonds());
			bonds.remove(cut);
			// The cut bond leaves the copy's atom bond lists before piece walks them, so the walk
			// stays on one side.
			cut.getStartAtom().getBonds().remove(cut);
			cut.getEndAtom().getBonds().remove(cut);
			final ArrayList<Atom4> start = piece(cut.getStartAtom(), cut);
			for (final Atom4 atom : atoms)
			{
				// Atoms outside the start piece, and bonds whose start atom is outside it, go to
				// the second piece.
				pieces[start.contains(atom) ? 0 : 1].addAtom(atom);
			}
			for (final DrawableBond piece : bonds)
			{
				pieces[start.contains(piece.getStartAtom()) ? 0 : 1].getBonds().add(piece);
			}
			final boolean retro = this.mode == AnalysisMode.RETROSYNTHESIS;
			final Point2f at = bond.getStartAtom().getPosition2D();
			// The arrow is two bond lengths long and points along +x from the bond's start atom.
			final ArrowShape arrow = new ArrowShape(at, new Point2f(at.x + 2 * bondLength(), at.y));
			arrow.init();
			// the layout puts the row at the arrow's offset: where the bond was
			arrow.getOffset().set(0f, at.y);
			if (retro)
			{
				// as the retrosynthetic arrow tool draws it
				arrow.getHead().setCenter(true);
				arrow.getHead().setAngle((float) Math.PI / 2f);
				arrow.getHead().setSize(bondLength() * (float) Math.sqrt(2.0));
				arrow.getHead().setRetrosynthetic(true);
			}
			final ArrayList shapes = new ArrayList();
			shapes.add(arrow);
			final Scene document = this.mediator.getDocument();
			final ArrayList<Command> steps = new ArrayList<Command>();
			steps.add(new Edit(this.mediator, "Split a bond", new Runnable()
			{
				public void run()
				{
					add(document, atoms, bonds, shapes);
					document.getMolecules().addAll(Arrays.asList(pieces));
				}
			}, new Runnable()
			{
				public void run()
				{
					remove(document, atoms, bonds, shapes);
					document.getMolecules().removeAll(Arrays.asList(pieces));
				}
			}));
			// For retrosynthesis the two atom lists swap places, so the arrow runs from the
			// structure to the pieces instead of from the pieces to the structure.
			steps.add(new ReactionEditCommand(this.mediator, arrow, null, null, retro ? target.getAtoms() : atoms, retro ? atoms : target.getAtoms(), false));
			// The steps are applied here rather than through perform, so the layout built below
			// works on a drawing that already holds the pieces and the arrow.
			for (final Command step : steps)
			{
				step.redo();
			}
			final ReactionDiagramLayout layout = new ReactionDiagramLayout(arrow);
			layout.clean();
			// The layout's own step joins the compound, so one undo entry holds the layout, the
			// reaction and the pieces.
			steps.add(layout.getResult());
			this.mediator.getUndoManager().push(new CompoundAction(this.mediator, this.mode.toString(), steps), true);
			this.mediator.refresh();
		}

		/** The atoms joined to the atom by bonds other than the cut one. */
		private static ArrayList<Atom4> piece(final Atom4 atom, final DrawableBond cut)
		{
			final ArrayList<Atom4> atoms = new ArrayList<Atom4>();
			atoms.add(atom);
			// The list doubles as a breadth-first queue: index i moves forward while new
			// neighbours are appended, and the contains check keeps each atom only once.
			for (int i = 0; i < atoms.size(); i++)
			{
				for (final Object bond : atoms.get(i).getBonds())
				{
					final Atom4 next = (Atom4) ((Bond2) bond).getOtherAtom(atoms.get(i));
					if (bond != cut && !atoms.contains(next))
					{
						atoms.add(next);
					}
				}
			}
			return atoms;
		}

		private static double mass(final ArrayList<Atom4> atoms, final boolean mono)
		{
			double mass = 0;
			for (final Atom4 atom : atoms)
			{
				// Each atom counts its element's mass plus its implicit hydrogens; a carbon with
				// three hydrogens adds mass(C) + 3 × mass(H).
				mass += MolecularWeight.mass(atom.getName(), mono) + atom.getImplicitHydrogenCount() * MolecularWeight.mass("H", mono);
			}
			return mass;
		}

		/**
		 * Opens the query editor of the atom, else the bond, at the point.
		 */
		private void editQuery(final Point2f p)
		{
			Object target = this.atomAt(p);
			if (target == null)
			{
				target = this.bondAt(p);
			}
			// When nothing is hit, no editor opens.
			if (target != null)
			{
				this.mediator.getGui().getCanvas().getState().setCurrent(target);
				this.mediator.getEditController().startBondEdit();
			}
		}

		/**
		 * Opens the label editor of the atom or the label at the point, else puts a new label there
		 * and opens its editor.
		 */
		private void placeText(final Point2f p)
		{
			final Atom4 atom = this.atomAt(p);
			if (atom != null)
			{
				this.mediator.getGui().getCanvas().getState().setCurrent(atom);
				this.mediator.getEditController().startAtomEdit(p.x, p.y);
				return;
			}
			// a label that is there already is edited in place
			final Annotation2 shape = this.shapeAt(p, this.mediator.getDocument().getAnnotations());
			if (shape instanceof Label)
			{
				this.mediator.getGui().getCanvas().getState().setCurrent(shape);
				this.mediator.getEditController().beginEdit(shape);
				return;
			}
			// The new label is added as an undoable step first, and only then made current and
			// opened for editing.
			final Label label = new Label(p);
			this.perform(addShape(this.mediator, "Added a label", label));
			this.mediator.getGui().getCanvas().getState().setCurrent(label);
			this.mediator.getEditController().beginEdit(label);
		}

		/**
		 * Applies the edit, records it for undo and shows the result.
		 */
		final void perform(final Command edit)
		{
			// redo applies the change before the push, so the undo manager receives an edit that
			// is already in effect.
			edit.redo();
			this.mediator.getUndoManager().push(edit, true);
			this.mediator.refresh();
		}

		private Atom4 atomAt(final Point2f p)
		{
			// The first atom in list order within REACH wins; the test is strict, so an atom
			// exactly 6 units away is missed.
			for (final Atom4 atom : this.mediator.getDocument().getAtomList())
			{
				if (near(atom, p))
				{
					return atom;
				}
			}
			return null;
		}

		private DrawableBond bondAt(final Point2f p)
		{
			for (final DrawableBond bond : this.mediator.getDocument().getBondList())
			{
				final Point3f s = bond.getStartAtom().getCoordinates();
				final Point3f t = bond.getEndAtom().getCoordinates();
				// Measures the distance to the bond's segment, not to its infinite line, so points
				// past an end atom fall outside.
				if (Line2D.ptSegDist(s.x, s.y, t.x, t.y, p.x, p.y) < REACH)
				{
					return bond;
				}
			}
			return null;
		}

		private Annotation2 shapeAt(final Point2f p, final ArrayList<Annotation2> shapes)
		{
			for (final Annotation2 shape : shapes)
			{
				// Shapes are tested in list order, and the first whose enlarged bounds hold the
				// point wins.
				if (bounds(shape).contains(p.x, p.y))
				{
					return shape;
				}
			}
			return null;
		}

		private static boolean near(final Atom4 atom, final Point2f p)
		{
			final float dx = atom.getCoordinates().x - p.x;
			final float dy = atom.getCoordinates().y - p.y;
			// Compares squared distances to avoid a square root; a reach of 6 units means dx² +
			// dy² must be below 36.
			return dx * dx + dy * dy < REACH * REACH;
		}

		private static Atom4 newAtom(final Point2f p, final ArrayList atoms)
		{
			// The new atom is listed so that the edit which follows adds it to the document.
			final Atom4 atom = new Atom4(p.x, p.y);
			atoms.add(atom);
			return atom;
		}

		private static float bondLength()
		{
			return Constants.BOND_LENGTH.value;
		}

		private static Rectangle2D box(final Point2f a, final Point2f b)
		{
			// Normalises the corners so a drag in any direction gives a positive width and height.
			return new Rectangle2D.Float(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
		}

		private static Rectangle2D bounds(final Annotation2 shape)
		{
			final Point2f a = shape.getFirstCorner();
			final Point2f b = shape.getSecondCorner();
			// The box between the shape's corners, widened by REACH on every side so that thin
			// shapes are still easy to hit.
			return new Rectangle2D.Float(a.x - REACH, a.y - REACH, b.x - a.x + 2 * REACH, b.y - a.y + 2 * REACH);
		}

		/**
		 * Puts atoms, bonds and shapes into the drawing, the bonds into their atoms' bond lists.
		 */
		static void add(final Scene document, final ArrayList atoms, final ArrayList bonds, final ArrayList shapes)
		{
			// Atoms go in before the bonds that refer to them.
			document.getAtomList().addAll(atoms);
			for (final Object bond : bonds)
			{
				document.getBondList().add((DrawableBond) bond);
				((DrawableBond) bond).registerWithAtoms();
			}
			document.getAnnotations().addAll(shapes);
		}

		/**
		 * Takes atoms, bonds and shapes out of the drawing, the bonds out of their atoms' lists.
		 */
		static void remove(final Scene document, final ArrayList atoms, final ArrayList bonds, final ArrayList shapes)
		{
			document.getAtomList().removeAll(atoms);
			// Each bond also leaves both end atoms' bond lists, so later hit tests and piece walks
			// no longer see it.
			for (final Iterator it = bonds.iterator(); it.hasNext();)
			{
				final DrawableBond bond = (DrawableBond) it.next();
				document.getBondList().remove(bond);
				bond.getStartAtom().getBonds().remove(bond);
				bond.getEndAtom().getBonds().remove(bond);
			}
			document.getAnnotations().removeAll(shapes);
		}
	}

	/**
	 * An undoable addition or removal of atoms, bonds and shapes. The atoms also join the
	 * molecules of the drawing: a bond puts its atoms into one molecule, merging two when it links
	 * them; a removed atom or bond leaves its molecule. Undo restores the molecules as they were.
	 */
	static final class StructureEdit extends Command
	{
		private final String description;
		private final ArrayList atoms;
		private final ArrayList bonds;
		private final ArrayList shapes;
		private final boolean adding;
		/**
		 * Snapshot of the document's molecules, taken at each redo and restored by undo.
		 */
		private final ArrayList<Molecule2> molecules = new ArrayList<Molecule2>();
		/**
		 * For each molecule, its atoms in slot 0 and its bonds in slot 1, as they stood before the
		 * edit.
		 */
		private final HashMap<Molecule2, ArrayList[]> contents = new HashMap<Molecule2, ArrayList[]>();

		StructureEdit(final AppContext app, final String description, final ArrayList atoms, final ArrayList bonds, final ArrayList shapes, final boolean adding)
		{
			super(app);
			this.description = description;
			this.atoms = atoms;
			this.bonds = bonds;
			this.shapes = shapes;
			this.adding = adding;
		}

		@Override
		public final void redo()
		{
			final Scene document = this.app.getDocument();
			// Taken anew on every redo, so a redo after an undo records the state it starts from.
			this.molecules.clear();
			this.molecules.addAll(document.getMolecules());
			this.contents.clear();
			for (final Molecule2 molecule : document.getMolecules())
			{
				this.contents.put(molecule, new ArrayList[] { new ArrayList(molecule.getAtoms()), new ArrayList(molecule.getBonds()) });
			}
			if (this.adding)
			{
				Tool.add(document, this.atoms, this.bonds, this.shapes);
				// Bonds are joined only after all parts are in the document; a bond between two
				// existing molecules merges them.
				for (final Object bond : this.bonds)
				{
					join(document, (DrawableBond) bond);
				}
			}
			else
			{
				// Bonds leave their molecule before the atoms do, while each atom's molecule is
				// still known.
				for (final Object bond : this.bonds)
				{
					final Molecule2 molecule = ((DrawableBond) bond).getStartAtom().getMolecule();
					if (molecule != null)
					{
						molecule.getBonds().remove(bond);
					}
				}
				for (final Object atom : this.atoms)
				{
					final Molecule2 molecule = ((Atom4) atom).getMolecule();
					if (molecule != null)
					{
						molecule.getAtoms().remove(atom);
						// A molecule left with no atoms is dropped from the document.
						if (molecule.getAtoms().isEmpty())
						{
							document.getMolecules().remove(molecule);
						}
					}
				}
				Tool.remove(document, this.atoms, this.bonds, this.shapes);
			}
		}

		/**
		 * Puts the bond and its atoms into one molecule of the drawing.
		 */
		private static void join(final Scene document, final DrawableBond bond)
		{
			final Molecule2 first = bond.getStartAtom().getMolecule();
			final Molecule2 second = bond.getEndAtom().getMolecule();
			// Prefers the start atom's molecule, then the end atom's, and for two free atoms makes
			// a new one.
			final Molecule2 molecule = first != null ? first : second != null ? second : new Molecule2();
			if (!document.getMolecules().contains(molecule))
			{
				document.getMolecules().add(molecule);
			}
			// For a bridging bond, every atom and bond of the second molecule moves into the
			// first, which stays; joining molecules of 4 and 3 atoms leaves one of 7 atoms plus
			// the new bond.
			if (first != null && second != null && first != second)
			{
				for (final Object atom : second.getAtoms())
				{
					molecule.addAtom((Atom3) atom);
				}
				molecule.getBonds().addAll(second.getBonds());
				document.getMolecules().remove(second);
			}
			for (final Atom4 atom : new Atom4[] { bond.getStartAtom(), bond.getEndAtom() })
			{
				// Skips atoms already in the molecule, so addAtom runs only for atoms coming from
				// elsewhere.
				if (atom.getMolecule() != molecule)
				{
					molecule.addAtom(atom);
				}
			}
			if (!molecule.getBonds().contains(bond))
			{
				molecule.getBonds().add(bond);
			}
		}

		@Override
		public final void undo()
		{
			final Scene document = this.app.getDocument();
			if (this.adding)
			{
				Tool.remove(document, this.atoms, this.bonds, this.shapes);
				// New atoms lose their container, since the restored molecules below no longer
				// list them.
				for (final Object atom : this.atoms)
				{
					((Atom4) atom).setContainer(null);
				}
			}
			else
			{
				Tool.add(document, this.atoms, this.bonds, this.shapes);
			}
			// The molecules and their contents go back to the snapshot, and each atom's container
			// points at its molecule again.
			document.getMolecules().clear();
			document.getMolecules().addAll(this.molecules);
			for (final Molecule2 molecule : this.molecules)
			{
				final ArrayList[] content = this.contents.get(molecule);
				molecule.getAtoms().clear();
				molecule.getAtoms().addAll(content[0]);
				molecule.getBonds().clear();
				molecule.getBonds().addAll(content[1]);
				for (final Atom4 atom : molecule.getAtoms())
				{
					atom.setContainer(molecule);
				}
			}
		}

		@Override
		public final String getDescription()
		{
			return this.description;
		}
	}

	/**
	 * Puts the atoms at the positions.
	 */
	private static final class Placement implements Runnable
	{
		private final ArrayList<Atom4> atoms;
		private final ArrayList<Point3f> positions;

		Placement(final ArrayList<Atom4> atoms, final ArrayList<Point3f> positions)
		{
			this.atoms = atoms;
			this.positions = positions;
		}

		public void run()
		{
			// positions must hold an entry for every atom, matched by index.
			for (int i = 0; i < this.atoms.size(); i++)
			{
				final Point3f p = this.positions.get(i);
				this.atoms.get(i).setPosition(p.x, p.y, p.z);
			}
		}
	}

	/**
	 * An undoable change made by a tool: what it does and what takes it back.
	 */
	static final class Edit extends Command
	{
		private final String description;
		private final Runnable change;
		private final Runnable revert;

		Edit(final AppContext app, final String description, final Runnable change, final Runnable revert)
		{
			super(app);
			this.description = description;
			this.change = change;
			this.revert = revert;
		}

		@Override
		public final void redo()
		{
			this.change.run();
		}

		@Override
		public final void undo()
		{
			this.revert.run();
		}

		@Override
		public final String getDescription()
		{
			return this.description;
		}
	}
}
