package unnamed;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.vecmath.Point2f;

public final class TlcAnnotation extends Annotation2 {

	@Override
	public final Annotation2 copy() {
		// Each lane is rebuilt by Lane(l, a) so that it belongs to the new annotation.
		var a = new TlcAnnotation(new Point2f(startPoint), new Point2f(endPoint), origin, solventFront, numLanes);
		super.copyPropertiesTo(a);
		a.lanes = new ArrayList<Lane>(lanes.size());
		for (var l : lanes)
			a.lanes.add(new Lane(l, a));
		return a;
	}


	private ArrayList<Lane> lanes;
	private float origin;
	private float solventFront;
	
	private float hoverFraction = -1;
	int numLanes;
	
	private int hoverLane = -1;	//index of the lane the mouse is hovering over (based by a factor of 2 from the index of the lane)
	private int selectedLane = -1;	//index of the lane selected
	
	private boolean topHovered;
	private boolean bottomHovered;
	
	boolean labelsShown;
	
	public TlcAnnotation(Point2f sp, Point2f ep) {
		super(sp, ep, LineStyle.TLC);
		lanes = new ArrayList();
		
		//so that property change cmds are enabled
		PropertyChangeCommand.enabled = true;
		
		// labelLanes is already set here, because field initializers run before the constructor
		// body even though the field is declared below.
		params.add(labelLanes);
	}
	
	public TlcAnnotation(Point2f sp, Point2f ep, float origin, float solventFront, int numLanes) {
		this(sp, ep);
		
		this.origin = origin;
		this.solventFront = solventFront;
		this.numLanes = numLanes;
		
	}
	
	protected final BoolParam labelLanes = new BoolParam(true, "label_lanes", "tl1");

	@Override
	public final void drawBackground(Graphics2D graphics) { }
	
	@Override
	public final void draw(Graphics2D g) {
		//translate by the page origin
		g.translate(page.originX, page.originY);
			
		// origin and solventFront are fractions of the page height measured up from the bottom.
		// With height 200 and origin 0.1, the line is at y=180.
		float originY = page.height * (1 - origin);
		float solventFrontY = page.height * (1 - solventFront);
		
		g.setFont(AtomCommand.font);
		for (var l : lanes) {
			l.draw(g, numLanes, page.width, originY, solventFrontY);
		}
			
		if (border.color != null) {
			g.setStroke(getStroke());
			
			//position lines
			g.setColor(AppUtils.lighten(border.color, 150));
			//solvent front
			g.draw(new Line2D.Float(0, solventFrontY, page.width, solventFrontY));
			//origin
			g.setStroke(new BasicStroke(strokeWidth.value));
			g.draw(new Line2D.Float(0, originY, page.width, originY));
			
			for (int i = 1; i <= numLanes; i++) {
				float x = page.width / (numLanes + 1) * (i);
				//draw the origin marks
				g.setColor(AppUtils.lighten(border.color, 150));
				g.draw(new Line2D.Float(x, originY, x, originY + 2));
				
				if (labelLanes.value == true) {
					g.setColor(labelStyle.color);
					// Lane 1 is labelled "A", lane 2 "B", and so on. Past 26 lanes the labels run
					// beyond 'Z'.
					String l = Character.toString((char) (i + 65 - 1));
					Dimension d = TextMetrics.instance.measure(g, l, null);
					g.drawString(l, x - (float) d.getWidth() / 2, originY + 8 + (float) d.getHeight());
				}
			}
			
			g.setColor(border.color);
			//draw border
			g.draw(new Rectangle2D.Float(0, 0, page.width, page.height));
		}
		
		// draw hover
		if (topHovered || bottomHovered) {
			g.setColor(Constants.laneColor.value);
			g.setStroke(new BasicStroke(1));
			// When both flags are set, only the solvent front box is drawn.
			if (topHovered) {
				//draw rectangle at hovered position
				g.draw(new Rectangle2D.Float(0, solventFrontY - 5, page.width, 10));
			}
			else {
				g.draw(new Rectangle2D.Float(0, originY - 5, page.width, 10));
			}
		}
		
		//draw target on the lane that is being hovered over
		if (hoverLane != -1) {
			var l = new Lane(0, hoverFraction, hoverLane, this);
			l.outline.color = Constants.hoverColor.value;
			l.fill.color = null;
			l.setHighlighted(true);
			
			// Hover slots split the width into numLanes*2+2 parts, so an even hoverLane 2i lands
			// on lane i (which sits at width/(numLanes+1)*i) and an odd one falls in a gap. With
			// width 300 and 2 lanes, slot 2 is at x=100 (lane 1) and slot 3 at x=150.
			float x = page.width / (numLanes * 2 + 2) * (hoverLane);
			
			//draw a marker so the user knows the insertion point
			g.setColor(Constants.hoverColor.value);
			g.setStroke(new BasicStroke(1));
			g.draw(new Rectangle2D.Float(x - 5, originY - 5, 10, 10));
			
			// The preview lane is drawn against the doubled count so that it follows the same
			// half-step grid as the marker above.
			l.draw(g, numLanes * 2 + 1, page.width, originY, solventFrontY);
		}
		
		
		//draw selected hover
		if (selectedLane > 0) {
			//max stroke size to 1
			g.setStroke(new BasicStroke(1));
			g.setColor(Constants.laneColor.value);
			float x = page.width / (numLanes + 1) * (selectedLane);
			g.draw(new Rectangle2D.Float(x - 5, originY - 5, 10, 10));
		}
		
		//translate back
		g.translate(-page.originX, -page.originY);
		
		
	}
	
	@Override
	public final void drawGradient(Graphics2D g) {
		super.drawGradient(g);
		
		if (highlighted) {
			
			// The highlight box is at most 40x20, centred on the midpoint of the start and end
			// points.
			float width = Math.min(page.width, 40);
			float height = Math.min(page.height, 20);
			float cx = (startPoint.x + endPoint.x) / 2;
			float cy = (startPoint.y + endPoint.y) / 2;
			
			GradientPaint gp = new GradientPaint(startPoint.x, startPoint.y, startColor, endPoint.x, endPoint.y, endColor);
			g.setPaint(gp);
			g.fill(new Rectangle2D.Float(cx - width / 2, cy - height / 2, width, height));
			
			//reset color
			g.setColor(border.color);
			
		}
	}
	
	@Override
	public final String getTypeName() { return "TLC"; }
	
	public final void addLane(Lane l) {
		//set the max point
		numLanes = Math.max(l.index, numLanes);
		lanes.add(l);
	}

	public final float getOrigin() { return origin; }

	public final void setOrigin(float o) { origin = o; }

	public final float getSolventFront() { return solventFront; }

	public final void setSolventFront(float sf) { solventFront = sf; }
	
	public final void setNumLanes(int num) { numLanes = num; }
	
	public final float distanceToSolventFront(Point p) {
		float y = page.height * (1 - solventFront);
		// The point is in outer coordinates, so the page offset is removed before comparing it
		// with the page-relative line.
		return Math.abs((float) p.y - page.originY - y);
	}
	
	public final float distanceToOrigin(Point p) {
		float y = page.height * (1 - origin);
		return Math.abs((float) p.y - page.originY - y);
	}
	
	public final void setTopHovered(boolean b) {
		topHovered = b;
	}
	
	public final void setBottomHovered(boolean b) {
		bottomHovered = b;
	}
	
	public final boolean isTopHovered() {
		return topHovered;
	}
	
	public final boolean isBottomHovered() {
		return bottomHovered;
	}
	
	/**
	 * Moves the solvent front by the amount supplied (relative to the size of the container)
	 */
	public final void moveSolventFront(int moveAmount) {
		// A positive (downward) drag lowers the front. It stays at most 0.99 and at least 0.1
		// above the origin.
		solventFront = Math.min(.99f, Math.max(solventFront - moveAmount / page.height, origin + .1f));
	}
	
	/**
	 * Moves the origin by the amount supplied (relative to the size of the container)
	 */
	public final void moveOrigin(int moveAmount) {
		// The origin stays at least 0.01 and at least 0.1 below the solvent front.
		origin = Math.max(.01f, Math.min(origin - moveAmount / page.height, solventFront - .1f));
	}
	
	/**
	 * Returns the lane nearest to the point given, together with its distance
	 */
	public final HitResult nearestLane(Point p) {
		float minDistance = Float.POSITIVE_INFINITY;
		Lane minLane = null;

		//get locations for origin and solvent front
		float originY = page.height * (1 - origin);
		float solventFrontY = page.height * (1 - solventFront);
		
		for (var l : lanes) {
			
			Point2f p1 = GeometryUtil.toPoint2f(p);
			p1.x -= page.originX;
			p1.y -= page.originY;
			Point2f p2 = new Point2f(l.getX(numLanes, page.width) + 10, l.getY(originY, solventFrontY));
			
			float dist = p1.distance(p2);

			
			if (dist < minDistance) {
				minDistance = dist;
				minLane = l;
			}
			
		}
		
		if (minLane != null) return new HitResult(minDistance, minLane);
		
		return null;
	}
	
	public final ArrayList getLanes() { return lanes; }
	
	/**
	 * Sets the lane that is currently being hovered over
	 */
	public final void setHover(Point p) {
		if (p == null) {
			hoverLane = -1;
			hoverFraction = -1;
			return;
		}
		else {
			
			float px = p.x - page.originX;
			
			int x = (int) (px / page.width * (numLanes * 2 + 1));
			//get modulus
			float div = px % (page.width * (numLanes * 2 + 1));

			if (div > page.width * (numLanes * 2 + 1) / 2) x++;
			
			//the last position keeps its index, all others are shifted up by one
			hoverLane = x == (numLanes * 2 + 1) ? x : x + 1;
			
			float y = p.y - page.originY;
			float originY = page.height * (1 - origin);
			float solventFrontY = page.height * (1 - solventFront);
			float usableSpace = solventFrontY - originY - origin;
			
			hoverFraction = Math.min(1, Math.max((y - originY) / usableSpace, 0));
		}
	}
	
	/**
	 * Select the lane specified by p
	 */
	public final void selectLane(Point p) {
		if (p == null) {
			selectedLane = -1;
			return;
		}
		else {
			
			float px = p.x - page.originX;
			
			int x = (int) (px / page.width * numLanes);
			//get modulus
			float div = px % (page.width * numLanes);

			if (div > page.width * numLanes / 2) x++;
			
			//the last position keeps its index, all others are shifted up by one
			selectedLane = x == numLanes ? x : x + 1;
		}
	}
	
	public final float getHoverFraction() { return hoverFraction; }
	
	public final int getHoverLane() { return hoverLane; }
	
	public final void insertLane() {
		
		//determine which lanes should receive their index increased (anything which is >= startIndex)
		int startIndex = (hoverLane / 2) + 1;
		for (var l : lanes)
			if (l.index >= startIndex) l.index++;
		
		//so we can redraw with a new hover lane
		numLanes++;
	}
	
	public final int getSelectedLane() { return selectedLane; }
	
	public final void removeLane() {
		if (selectedLane == -1) return;
		
		for (int i = 0; i < lanes.size(); i++) {
			//remove lane that is selected
			if (((Lane) lanes.get(i)).index == selectedLane) {
				// Step back so the element that shifted into slot i is checked too.
				lanes.remove(i);
				i--;
			}
			//need shift indices down
			else if (((Lane) lanes.get(i)).index > selectedLane) ((Lane) lanes.get(i)).index--;
		}
		//so we can redraw with a new hover lane
		numLanes--;
	}
	
	public final void setLabelsShown(boolean b) { labelsShown = b; }
	
	public final HitResult hitTest(Point p) {
		// translate by the page offset
		p = (Point) p.clone();
		p.x -= page.originX;
		p.y -= page.originY;
			
		//get locations for origin and solvent front
		float originY = page.height * (1 - origin);
		float solventFrontY = page.height * (1 - solventFront);
		
		//set this as the default
		float minDistance = Float.POSITIVE_INFINITY;	
		HitResult minDistanceObj = null;
		
		var i = lanes.iterator();
		while (i.hasNext()) {
			var l = i.next();
			var hr = l.hitTest(p, originY, solventFrontY);
			
			if (hr != null)
				if ((float) hr.getValue() < minDistance) {
					minDistance = (float) hr.getValue();
					minDistanceObj = hr;
				}
		}
		
		return minDistanceObj;
	}

	@Override
	public final ArrayList getChildren() { return null; }

	@Override
	public final BaseSequence copyAsObject() { return copy(); }
	
	/*
	 * Needs to be serialized as
	 * lane count, info about the lanes themselves, origin, solvent front, numLanes, label flag
	 */
	public final String serialize() {
		var workspace = new StringBuilder();
		workspace.append(lanes.size()).append(":");
		
		for (var l : lanes)
			workspace.append(l.serialize());
		
		workspace.append("ORIGIN").append(":").append(origin).append(":");
		workspace.append("SOLVENT_FRONT").append(":").append(solventFront).append(":");
		workspace.append("NUMLANES").append(":").append(numLanes).append(":");
		workspace.append("LABEL_LANES").append(":").append(labelLanes.value).append(":");
		
		return workspace.toString();
	}
	
	/**
	 * The lane count comes first, and each Lane reads its own tokens from the shared tokenizer, so
	 * the order must match serialize. Lanes are appended to any already present. Keys that are
	 * absent leave their current values. A bad number throws NumberFormatException.
	 */
	public final void deserialize(String s) {
		var tok = new StringTokenizer(s, ":");
		int numLines = Integer.parseInt(tok.nextToken());
		
		for (int i = 0; i < numLines; i++)
			lanes.add(new Lane(tok, this));
		
		String t;
		while (tok.hasMoreTokens()) {
			t = tok.nextToken();
			
			if (t.equals("ORIGIN"))
				origin = Float.parseFloat(tok.nextToken());
			else if (t.equals("SOLVENT_FRONT"))
				solventFront = Float.parseFloat(tok.nextToken());
			else if (t.equals("NUMLANES"))
				numLanes = Integer.parseInt(tok.nextToken());
			else if (t.equals("LABEL_LANES"))
				labelLanes.value = Boolean.parseBoolean(tok.nextToken());
		}	
	}
	
}
