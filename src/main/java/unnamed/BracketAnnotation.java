/*
 * Draws a square bracket laid across the line between two bonds' points, with an optional text
 * label. Both ends of the bracket spine are measured out from the start bond's point,
 * perpendicular to the direction toward the end bond's point, using the left and right offsets.
 * draw stores the two spine ends in startPoint and endPoint, and getTextPosition reuses them,
 * computing them itself only if draw has not run yet. The label is drawn only when isFlipped
 * holds, and it is highlighted only then too.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

public final
class BracketAnnotation
extends BaseSequence
implements Drawable
{

	/**
	 * Both ends are bonds; only their getPoint3d positions are used.
	 */
	private final DrawableBond startAtom;
	private final DrawableBond endAtom;
	private double       leftOffset;
	private double       rightOffset;
	private String       text;
	private Font         font;
	private Point2f startPoint;
	private Point2f endPoint;
	/**
	 * One layout object, reused by getTextPosition to measure the label height.
	 */
	private final TextLayout2 textLayout;
	private boolean highlighted;
	private boolean selected;

	public
	BracketAnnotation(DrawableBond atom1, DrawableBond atom2,
	                  double startOffset, double endOffset, String text)
	{
		this.textLayout  = new TextLayout2();
		this.startAtom   = atom1;
		this.endAtom     = atom2;
		// The offsets start from the constructor arguments and can be changed later with
		// setOffsets.
		this.leftOffset  = startOffset;
		this.rightOffset = endOffset;
		this.text        = text;
		this.font        = Constants.bracketFont.value;
	}

	@Override
	public final void
	drawBackground(Graphics2D g)
	{
	}

	@Override
	public final void
	draw(Graphics2D g)
	{
		// The angle runs from the start bond's point to the end bond's point. The spine ends sit
		// leftOffset and rightOffset away from the start point, a quarter turn to either side of
		// that angle.
		Point3f  midpoint = this.startAtom.getPoint3d();
		double angle    = GeometryUtil.computeAngle(midpoint, this.endAtom
		                                                    .getPoint3d(), 0.0, false);

		g.setStroke(new BasicStroke(Constants.bracketLineWidth.value,
		                            BasicStroke.CAP_SQUARE,
		                            BasicStroke.JOIN_MITER));

		this.startPoint = new Point2f((float) (midpoint.x + this.leftOffset 
								  * Math.cos(angle + Math.PI / 2)),
		                       	      (float) (midpoint.y - this.leftOffset 
								  * Math.sin(angle + Math.PI / 2)));

		this.endPoint = new Point2f((float) (midpoint.x + this.rightOffset 
								* Math.cos(angle - Math.PI / 2)),
		                     	    (float) (midpoint.y - this.rightOffset 
								* Math.sin(angle - Math.PI / 2)));

		GeneralPath bracket = null;
		float       deltaX  = 0.0f;
		float       deltaY  = 0.0f;
		// Hook length is 1.5 times the mean offset, capped at 15: offsets 6 and 6 give 9, while
		// offsets 12 and 12 give 18, which is cut to 15. Each hook runs half that length from a
		// spine end along the angle.
		double      length  = Math.min((this.leftOffset + this.rightOffset) 
							   / 2.0 * 1.5, 15.0);

		deltaX = (float) (length / 2 * Math.cos(angle));
		deltaY = (float) (length / 2 * Math.sin(angle));

		g.setColor(Color.BLACK);

		bracket = new GeneralPath();

		// The path goes hook, spine, hook, so the bracket's open side faces along the angle.
		bracket.moveTo(this.startPoint.x + deltaX, this.startPoint.y - deltaY);
		bracket.lineTo(this.startPoint.x, this.startPoint.y);
		bracket.lineTo(this.endPoint.x, this.endPoint.y);
		bracket.lineTo(this.endPoint.x + deltaX, this.endPoint.y - deltaY);

		g.draw(bracket);

		// Text is drawn only for a non-empty string and only in the flipped case.
		if (this.text.length() > 0)
		{
			if (this.isFlipped())
			{
				g.setFont(this.font);

				Point2f position = this.getTextPosition();

				g.drawString(this.text, position.x, position.y);
			}
		}
	}

	@Override
	public final void
	drawHighlight(Graphics2D g)
	{
		if (this.isFlipped() && this.highlighted)
		{
			// Draws a circle of diameter bracketHighlightSize near the label. With size 8 the
			// offset is 4, so the top-left corner sits 2 units left of the text position and 6
			// units above it.
			float offset = 0;
			float size   = Constants.bracketHighlightSize.value;
			
			offset = size / 2;

			Point2f position = this.getTextPosition();
			float       x        = position.x;
			float       y        = position.y - offset;

			g.setColor(Constants.bracketHighlightColor.value);

			g.draw(new Ellipse2D.Float(x - offset / 2, y - offset / 2, size, size));
		}
	}

	public final String 
	getText()
	{
		return this.text;
	}

	public final Font
	getFont()
	{
		return this.font;
	}

	public final DrawableBond 
	getStartAtom()
	{
		return this.startAtom;
	}

	public final DrawableBond 
	getEndAtom()
	{
		return this.endAtom;
	}

	/** The bond at the bracket's far end, whose own overlay pairs with this one. */
	public final DrawableBond 
	getBond()
	{
		return this.endAtom;
	}

	public final Point2f
	getTextPosition()
	{
		// Height stays 0 for null or empty text, so the label offsets that scale with it vanish.
		float textHeight = 0;

		if (this.text != null && this.text.length() != 0)
		{
			this.textLayout.clear();
			this.textLayout.setFont(this.font);
			this.textLayout.drawString(this.text, 0, 0);

			textHeight = (float)this.textLayout.getBounds().getHeight();
		}

		if (this.startPoint == null)
		{
			Point3f  midpoint = this.startAtom.getPoint3d();
			double angle    = GeometryUtil.computeAngle(midpoint, this.endAtom
			                                                        .getPoint3d(), 0.0, false);

			this.startPoint = new Point2f((float) (midpoint.x + this.leftOffset 
									  * Math.cos(angle + Math.PI / 2)),
		                      (float) (midpoint.y - this.leftOffset 
									   * Math.sin(angle + Math.PI / 2)));

					this.endPoint = new Point2f((float) (midpoint.x + this.rightOffset 
							    * Math.cos(angle - Math.PI / 2)),
		                    (float) (midpoint.y - this.rightOffset 
										     * Math.sin(angle - Math.PI / 2)));
		}

		float positionX = this.startPoint.x;
		float positionY = this.startPoint.y;
		// This angle is taken the other way, from the end bond's point to the start bond's point.
		double angle     = GeometryUtil.computeAngle(this.endAtom.getPoint3d(),
                                          	         this.startAtom.getPoint3d(),
                                                     0.0, false);

		// Inside the range set by the two bounds, the label is placed 10 units along that angle
		// from the far spine end and shifted by its height. Otherwise it is placed from the near
		// spine end, moved by 10 units times the sine and 1.3 heights times the cosine.
		if (GeometryUtil.isAngleInRange(angle, 3.9269908169872414, 5.890486225480862))
		{
			positionX = this.endPoint.x + 10.0f * (float) Math.cos(angle);
			positionY = this.endPoint.y - textHeight * (float) Math.sin(angle);
		}
		else
		{
			positionX = positionX + 10.0f * (float) Math.sin(angle);
			positionY = positionY + textHeight * 1.3f * (float) Math.cos(angle);
		}

		return new Point2f(positionX, positionY);
	}

	public final boolean 
	isFlipped()
	{
		// Flipped means the start point lies at a greater x than the end point, or at the same x
		// with a smaller y.
		if (this.startAtom.getPoint3d().x > this.endAtom.getPoint3d().x
			|| (this.startAtom.getPoint3d().x == this.endAtom.getPoint3d().x
			&& this.startAtom.getPoint3d().y < this.endAtom.getPoint3d().y))
		{
			return true;
		}

		return false;
	}

	public final void
	setOffsets(double left, double right)
	{
		this.leftOffset  = left;
		this.rightOffset = right;
	}

	public final void
	setText(String text)
	{
		this.text = text;
	}

	@Override
	public final String
	toString()
	{
		return "BRACKET";
	}

	@Override
	public final void
	setAttribute(String style, String value)
	{
	}

	@Override
	public final Point3f
	getPoint3d()
	{
		return null;
	}

	@Override
	public final BaseSequence
	copyElement()
	{
		return null;
	}

	@Override
	public final String
	getTypeName()
	{
		return null;
	}

	@Override
	public final Point3f getCentroid() {
		return null;
	}

	/**
	 * Field initializers run on construction, so these lists exist even though they are declared
	 * after the constructor.
	 */
	private ArrayList nodes          = new ArrayList();
	private ArrayList secondaryNodes = new ArrayList();

	@Override
	public final void attachTo(Drawable drawable) {
		AppUtils.copyProperties(drawable, this);		
	}
	
    @Override
    public final AtomGlyph findChild(String name)
    {
    	return AppUtils.findChildByName(name, this);
    }

	@Override
	public final ArrayList getSecondaryNodes() {
		return this.secondaryNodes;
	}

	@Override
	public final Rectangle2D getBounds() {
		return AppUtils.getBounds(this);
	}
	
	@Override
	public final ArrayList getNodes() {
		return this.nodes;
	}
	
	@Override
	public final boolean isSelected() {
		return this.selected;
	}
		
	@Override
	public final void applyLabel(String name) {
		AppUtils.removeByName(name, this);
	}
	
	@Override
	public final void setHighlighted(boolean flag) {
		this.highlighted = flag;		
	}
	
	@Override
	public final void setSelected(boolean flag) {
		this.selected = flag;
	}
	
	@Override
	public final void setEnabled(boolean flag) {
	}
	
	@Override
	public final void setLocked(boolean flag) {
	}
}
