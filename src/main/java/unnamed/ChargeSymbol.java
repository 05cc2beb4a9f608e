/*
 * Draws a small charge or electron mark attached to an atom, in one of eight shapes selected by
 * the integer kind. Size and arm length are per-symbol copies of global defaults registered in
 * settings. The shapes that have a direction orient themselves by an angle computed between the
 * parent atom's position and the symbol's anchor point. duplicate backs both copy methods.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public final
class ChargeSymbol
extends AtomGlyph
{

	/**
	 * Shape selector read by draw: 0 is one dot, 1 two dots, 4 a bar, 2 a dot with a plus, 3 a dot
	 * with a minus, 6 and 7 a delta with a plus or a dash, and 5 an asterisk. Any other value
	 * draws nothing.
	 */
	private int kind;
	protected FloatParam nodeSize;
	protected FloatParam armLength;
	
	public
	ChargeSymbol()
	{
		// This form has no parent atom.
		this(0f, 0f, 0, null);
	}

	public
	ChargeSymbol(float locX, float locY, int kind, Atom4 parent)
	{
		super("*ICL_SYMBOL", locX, locY, "", parent);

		// Each symbol copies the defaults and registers them in settings, so its size and arm
		// length change independently of other symbols.
		this.nodeSize    = Constants.chargeNodeSize.copy();
		this.armLength   = Constants.chargeArmLength.copy();
		this.kind        = kind;
		this.atom        = parent;
		// A configured gray charge colour is replaced by black; any other colour is used as is.
		this.color.value = Constants.chargeColor.value.equals(Color.GRAY) ? Color.BLACK
		                                                                  : Constants.chargeColor.value;
		this.settings.add(this.nodeSize);
		this.settings.add(this.armLength);
	}

	public final ChargeSymbol
	duplicate()
	{
		// The copy takes position and kind but no parent. Its size and arm length come fresh from
		// the current defaults, not from this symbol's values.
		ChargeSymbol node = new ChargeSymbol(this.position.x, this.position.y, this.kind, null);

		super.setCopy(node);

		return node;
	}

	@Override
	public final void
	draw(Graphics2D g)
	{
		// Highlighting overrides the symbol's own colour.
		if(this.highlighted)
		{
			g.setColor(Constants.selectedColor.value);
		}
		else
		{
			g.setColor(this.color.value); // default color
		}

		if (this.kind == 0)
		{
			g.fill(new Ellipse2D.Float(this.position.x - this.nodeSize.value / 2.0f,
			                           this.position.y - this.nodeSize.value / 2.0f,
			                           this.nodeSize.value, this.nodeSize.value));
		}
		else if (this.kind == 1)
		{
			// The orientation angle comes from the parent atom's position and the anchor point,
			// with π/2 passed to computeAngle. The arm vector is armLength along that angle, with
			// the y sign reversed.
			double angle = GeometryUtil.computeAngle(((Atom4) this.atom)
            										 .getPosition2D(),
													 this.getAnchorPoint(),
													 Math.PI / 2, 
													 false);
		
			float offsetX    = - (float) Math.cos(angle) * this.armLength.value;
			float offsetY    = + (float) Math.sin(angle) * this.armLength.value;			
			// The two dots sit half an arm on either side of the position, so their centres are
			// armLength apart; with armLength 6, each lies 3 units from the position.
			float centerPosX = this.position.x + offsetX / 2.0f;
			float centerPosY = this.position.y + offsetY / 2.0f;
			float anchorX    = this.position.x - offsetX / 2.0f;
			float anchorY    = this.position.y - offsetY / 2.0f;
	
			g.fill(new Ellipse2D.Float(anchorX - this.nodeSize.value / 2.0f,
			                           anchorY - this.nodeSize.value / 2.0f,
			                           this.nodeSize.value, this.nodeSize.value));

			g.fill(new Ellipse2D.Float(centerPosX - this.nodeSize.value / 2.0f,
			                           centerPosY - this.nodeSize.value / 2.0f,
			                           this.nodeSize.value, this.nodeSize.value));
		}
		else if (this.kind == 4)
		{
			double angle = GeometryUtil.computeAngle(((Atom4) this.atom)
            										 .getPosition2D(),
													 this.getAnchorPoint(),
												     Math.PI / 2, 
												     false);
			
			float offsetX    = - (float) Math.cos(angle) * this.armLength.value;
			float offsetY    = + (float) Math.sin(angle) * this.armLength.value;			
			// Here the full arm is used on each side, so the bar is twice armLength long, and its
			// stroke width is half the node size.
			float centerPosX = this.position.x + offsetX;
			float centerPosY = this.position.y + offsetY;
			float anchorX    = this.position.x - offsetX;
			float anchorY    = this.position.y - offsetY;
	
			g.setStroke(new BasicStroke(this.nodeSize.value / 2,
						BasicStroke.CAP_BUTT,
						BasicStroke.JOIN_BEVEL));
			
			g.draw(new Line2D.Float(centerPosX, centerPosY, anchorX, anchorY));
		}
		else if (this.kind == 2)
		{
			g.setFont(this.getFont());
			
			double angle = GeometryUtil.computeAngle(((Atom4) this.atom)
            										 .getPosition2D(),
													 this.getAnchorPoint(), 
													 Math.PI / 2, 
													 false);
			
			float offsetX    = - (float) Math.cos(angle) * this.armLength.value;
			float offsetY    = + (float) Math.sin(angle) * this.armLength.value;			
			// A dot goes at one end of the arm, and the sign is centred by its measured width and
			// height on the other end.
			float centerPosX = this.position.x + offsetX / 2.0f;
			float centerPosY = this.position.y + offsetY / 2.0f;
			float anchorX    = this.position.x - offsetX / 2.0f;
			float anchorY    = this.position.y - offsetY / 2.0f;
		
			g.fill(new Ellipse2D.Float(centerPosX - this.nodeSize.value / 2.0f,
			                           centerPosY - this.nodeSize.value / 2.0f,
			                           this.nodeSize.value, this.nodeSize.value));
		    
		    Dimension textDims = FontUtil.metrics.measureString(g, "+", g.getFont());
		    g.drawString("+", anchorX - (float) textDims.getWidth() / 2.0f, anchorY + (float) textDims.getHeight() / 2.0f);
		}
		else if (this.kind == 3)
		{
			g.setFont(this.getFont());
			
			double angle = GeometryUtil.computeAngle(((Atom4) this.atom)
            										 .getPosition2D(),
													 this.getAnchorPoint(),
													 Math.PI / 2, 
													 false);
			
			float offsetX    = - (float) Math.cos(angle) * this.armLength.value;
			float offsetY    = + (float) Math.sin(angle) * this.armLength.value;			
			float centerPosX = this.position.x + offsetX / 2.0f;
			float centerPosY = this.position.y + offsetY / 2.0f;
			float anchorX    = this.position.x - offsetX / 2.0f;
			float anchorY    = this.position.y - offsetY / 2.0f;
		
			g.fill(new Ellipse2D.Float(centerPosX - this.nodeSize.value / 2.0f,
			                           centerPosY - this.nodeSize.value / 2.0f,
			                           this.nodeSize.value, this.nodeSize.value));

		    Dimension textDims = FontUtil.metrics.measureString(g, "-", g.getFont());
		    g.drawString("-", anchorX - (float) textDims.getWidth() / 2.0f, anchorY
			                                                                + (float) textDims.getHeight() / 2.0f);
		}
		else if (this.kind == 6 || this.kind == 7)
		{
			g.setFont(this.getFont());
			
			// Kind 6 appends a plus and kind 7 an en dash to the delta symbol.
			String chargeString = GreekTagLabel.DELTA.getSymbol() + (this.kind == 6 ? "+" : "\u2013");
			Rectangle2D textBounds = null;

			TextLayout2 textLayout = new TextLayout2();
			textLayout.setFont(g.getFont());
			textLayout.drawString(chargeString, 0, 0);

			textBounds = textLayout.getBounds();

			// Subtracting minX and half the width centres the text horizontally, and adding half
			// the height minus maxY centres its bounds vertically on the position. For bounds from
			// y −10 to 2 (height 12), the baseline goes 4 below the position, so the box spans 6
			// above and 6 below.
			g.drawString(chargeString,
				                 this.position.x - (float) textBounds.getMinX() - (float) textBounds.getWidth() / 2.0f,
				                 this.position.y + (float)(textBounds.getHeight() / 2.0 - textBounds.getMaxY()));
		}
		else if (this.kind == 5)
		{
			Font textFont = this.getFont();

			// The asterisk is drawn at twice the symbol's font size and centred the same way.
			g.setFont(textFont.deriveFont(textFont.getSize2D() * 2.0f));

			TextLayout2 textLayout = new TextLayout2();
			textLayout.setFont(g.getFont());
			textLayout.drawString("*", 0, 0);

			Rectangle2D textBounds = textLayout.getBounds();

			g.drawString("*", this.position.x - (float) textBounds.getMinX() - (float) textBounds.getWidth() / 2.0f,
			                  this.position.y + (float)(textBounds.getHeight() / 2.0 - textBounds.getMaxY()));
		}
	}
	
	public final int
	getType()
	{
		return this.kind;
	}

	@Override
	public final void
	setPosition(float x, float y)
	{
		this.position.x = x;
		this.position.y = y;
	}
	
	@Override
	public final String
	getTypeName()
	{
		return "Symbol";
	}
	
	public final void
	setNodeSize(float size)
	{
		this.nodeSize.value = size;
	}
	
	public final void
	setArmLength(float size)
	{
		this.armLength.value = size;
	}
	
	public final void
	setKind(int type)
	{
		this.kind = type;
	}

	/**
	 * Both copy entry points return a duplicate with no parent atom.
	 */
	@Override
	public final AtomGlyph copy()
	{
		return this.duplicate();
	}
	
	@Override
	public final BaseSequence copyElement()
	{
		return this.duplicate();
	}
}
