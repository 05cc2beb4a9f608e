/*
 * Renders a ring of atoms as a drawable element. drawBackground fills the polygon through the
 * atoms' coordinates with a colour chosen from the ring size, and draw traces a smooth closed
 * Bézier curve inside the ring by walking from bond to bond. The walk keeps its place with each
 * atom's visited flag, so draw first clears those flags on the ring's atoms. containsPoint tests a
 * bond against the same atom polygon, and copyElement builds a new ring from copied atoms and
 * bonds, relinking them to each other by atom id.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

public final
class AromaticRing
extends Ring
implements Drawable
{
	/**
	 * Line colour for the aromatic curve; init puts it as the first entry of nodes.
	 */
	private ColorParam style;
	private ArrayList     nodes;
	private ArrayList     secondaryNodes;
	private boolean selected;

	public
	AromaticRing()
	{
		this.style          = Constants.defaultRingStyle.copy();
		this.nodes          = new ArrayList();
		this.secondaryNodes = new ArrayList();

		this.init();
	}

	public
	AromaticRing(Collection atoms, Collection bonds)
	{
		super(atoms, bonds);

		this.style          = Constants.defaultRingStyle.copy();
		this.nodes          = new ArrayList();
		this.secondaryNodes = new ArrayList();

		this.init();
	}

	private void
	init()
	{
		this.nodes.add(this.style);
	}

	@Override
	public final String
	toString()
	{
		return "RING: size-" + this.atoms.size()
		                     + " aromaticity-" + this.aromaticity;
	}

	@Override
	public final String
	getTypeName()
	{
		return "Drawable Ring";
	}

	@Override
	public final void
	setAttribute(String style, String value)
	{
	}

	@Override
	public final void
	drawHighlight(Graphics2D g)
	{
	}

	@Override
	public final void
	drawBackground(Graphics2D g)
	{
		// The polygon follows the iteration order of atoms, so the fill matches the ring's outline
		// only when that order runs around the ring.
		if (Constants.fillAromaticRings.value)
		{
			GeneralPath pathBuffer = new GeneralPath();
			Iterator    i          = null;
			Atom4        a          = null;
			boolean     initPath   = true;
								
			for (i = this.atoms.iterator(); i.hasNext();)
			{
				a = (Atom4) i.next();
				
				if (initPath)
				{
					pathBuffer.moveTo(a.getCoordinates().x,
									  a.getCoordinates().y);
									  
					initPath = false;
				}
				else
				{
					pathBuffer.lineTo(a.getCoordinates().x,
									  a.getCoordinates().y);
				}
			}
			
			pathBuffer.closePath();
			
			// The colour is picked by ring size modulo 9: a six-membered ring gives 6 and fills
			// blue, a five-membered ring gives 5 and fills green, and a ten-membered ring wraps to
			// 1 and fills magenta.
			Color ringFill = null;

			// fill color depends on the ring size
			switch (this.atoms.size() % 9)
			{
				case 0 : ringFill = Color.CYAN;    break;
				case 1 : ringFill = Color.MAGENTA; break;
				case 2 : ringFill = Color.GRAY;    break;
				case 3 : ringFill = Color.ORANGE;  break;
				case 4 : ringFill = Color.RED;     break;
				case 5 : ringFill = Color.GREEN;   break;
				case 6 : ringFill = Color.BLUE;    break;
				case 7 : ringFill = Color.PINK;    break;
				case 8 : ringFill = Color.YELLOW;  break;
				
				default : ringFill = Color.BLACK;  break;
			}
			
			g.setColor(ringFill);
			g.fill(pathBuffer);
		}
	}
	
	@Override
	public final void
	draw(Graphics2D g)
	{
		// Display mode 1 draws only rings for which isAromatic is true. Mode 2 passes this test
		// for any ring, but the inner check below still requires aromaticity to be AROMATIC.
		if ((this.isAromatic()
			&& Constants.aromaticDisplayMode.value == 1)
			|| Constants.aromaticDisplayMode.value == 2)
		{
		
			if (this.aromaticity == Aromaticity.AROMATIC)
			{
				GeneralPath pathBuffer = new GeneralPath();
				Iterator    j          = null;
				DrawableBond        b          = null;
				Iterator    k          = null;
				Atom4        a          = null;		
				
				g.setColor(this.style.value);
				g.setStroke(new BasicStroke(Constants.aromaticLineWidth.value));

				// Infinity marks that no curve point exists yet, so the first pass issues moveTo
				// instead of curveTo.
				float     lastPointX = Float.POSITIVE_INFINITY;
				float     lastPointY = Float.POSITIVE_INFINITY;	
	
				for (j = this.atoms.iterator(); j.hasNext();)
				{
					a = (Atom4) j.next();
					a.setVisited(false);
				}
				
				float     localX   = 0;
				float     localY   = 0;
				float     bondGap  = 0;
				
				// The walk starts at whichever bond the bond collection yields first.
				b = (DrawableBond) this.bonds.iterator().next();
				
				Atom4 lastMarkedAtom = null;
			
				// walk around the ring bond by bond, closing the curve at the start
				for (int i = 0; i <= this.bonds.size(); i++)
				{
					// The loop runs once more than there are bonds, so the last pass comes back to
					// the first bond and joins the curve to its start.
					Point2f drawBondNormal = GeometryUtil.
											 getNormal(b.getPoint3d());
							
					// compute scaled local coordinates:
					localX = (drawBondNormal.x - this.center.x)
						   * Constants.drawScale.value + this.center.x;
				
					// Each point is the bond's normal point pulled toward the ring centre by the
					// draw scale. For example, centre x 10, normal x 14 and scale 0.8 give 10 + 4
					// × 0.8 = 13.2.
					localY = (drawBondNormal.y - this.center.y)
						   * Constants.drawScale.value + this.center.y;

					// control point distance scaled by bond order:
					bondGap = b.getOrder().getValue() / 3.0f
							* Constants.drawScale.value;

				
					// compute trajectory:
					Atom4 lastAtom = b.getStartAtom().isVisited() ? b.getEndAtom() : b.getStartAtom();

					// bondGap is the order value divided by 3 times the draw scale, so an order
					// value of 3 at scale 2 gives handles 2 units long. If the bond's start atom
					// is visited its end atom becomes lastAtom, otherwise its start atom does.
					// Once both ends are visited, the first atom saved in lastMarkedAtom is used
					// instead, which closes the ring.
					if (lastMarkedAtom == null)
					{
					    lastMarkedAtom = lastAtom;			    
					}
					else if (b.getStart().isVisited()
						     && b.getEnd().isVisited())
					{
						lastAtom = lastMarkedAtom;
					}

					// The angle of the line from lastAtom to the bond's other atom sets the
					// direction of the Bézier handles at this point.
					double angle = GeometryUtil.computeAngle(lastAtom.getPosition2D(),
															 b.getOtherAtom(lastAtom).getPosition2D(),
															 0.0, 
															 false);

					// connect bezier:
					if (lastPointX == Float.POSITIVE_INFINITY)
					{
						pathBuffer.moveTo(localX, localY);
					}
					else
					{
						// The incoming handle lies bondGap along the angle from the new point, and
						// the outgoing handle saved below lies the same distance on the opposite
						// side. Because of this, the curve passes through each point without a
						// kink.
						pathBuffer.curveTo(lastPointX, 
										   lastPointY, 
										   localX + bondGap * (float) Math.cos(angle),
										   localY - bondGap * (float) Math.sin(angle),
										   localX, 
										   localY);
					}
				
					// set current point to last point:
					lastPointX = localX - bondGap * (float) Math.cos(angle);
					lastPointY = localY + bondGap * (float) Math.sin(angle);
			
					// The next bond is the first bond of lastAtom that belongs to this ring and is
					// not the current one; if none is found, b stays the same.
					for (k = lastAtom.getBonds().iterator(); k.hasNext();)				
					{
						DrawableBond nextBond = (DrawableBond) k.next();
				
						if (nextBond != b && this.bonds.contains(nextBond))
						{
							b = nextBond;
						
							break;
						}
					}
	
					// Once lastAtom is marked, the next pass takes the far end of the next bond,
					// since that bond shares lastAtom.
					lastAtom.setVisited(true);
				}
			
				pathBuffer.closePath();
				
				g.draw(pathBuffer);
			}
		}
	}

	public final boolean
	containsPoint(DrawableBond point)
	{
		// Builds the same atom polygon as drawBackground, then tests a point just off the bond's
		// midpoint, shifted 0.1 units along the bond's normal angle. A bond is reported only when
		// that side of it lies inside the ring.
		GeneralPath polygon    = null;
		Point2f     checkPoint = null;
		Iterator    p          = null;
		Atom4        a          = null;
		boolean     initPath   = true;
		
		polygon = new GeneralPath();
		
		for (p = this.atoms.iterator(); p.hasNext();)
		{
			a = (Atom4) p.next();

			if (initPath)
			{			
				polygon.moveTo(a.getCoordinates().x, 
							   a.getCoordinates().y);
				
				initPath = false;
			}
			else
			{
				polygon.lineTo(a.getCoordinates().x, 
							   a.getCoordinates().y);
			}
		}
		
		polygon.closePath();
		
		checkPoint = point.getMidpoint();
		
		checkPoint.x -= 0.1f * Math.cos(point.getGeometry().normalAngle);
		checkPoint.y += 0.1f * Math.sin(point.getGeometry().normalAngle);
		
		return polygon.contains(new Point2D.Float(checkPoint.x, checkPoint.y));
	}

	@Override
	public final Point3f
	getCentroid()
	{
		return null;
	}

	@Override
	public final void
	attachTo(Drawable drawable)
	{
		AppUtils.copyProperties(drawable, this);
	}
	
    @Override
    public final AtomGlyph
    findChild(String name)
    {
    	return AppUtils.findChildByName(name, this);
    }
    
    @Override
    public final ArrayList
    getSecondaryNodes()
    {
    	return this.secondaryNodes;
    }

	@Override
	public final Rectangle2D
	getBounds()
	{
		return AppUtils.getBounds(this);
	}

	@Override
	public final ArrayList
	getNodes()
	{
		return this.nodes;
	}
	
	@Override
	public final boolean 
	isSelected() 
	{
		return this.selected;
	}

	@Override
	public final void 
	applyLabel(String name)
	{
		AppUtils.removeByName(name, this);
	}
	
	@Override
	public final void
	setHighlighted(boolean flag)
	{
	}

	@Override
	public final void
	setSelected(boolean flag)
	{
		this.selected = flag;
	}
	
	@Override
	public final void 
	setEnabled(boolean flag)
	{
	}

	@Override
	public final void 
	setLocked(boolean flag)
	{
	}	
	
	@Override
	public final BaseSequence 
    copyElement()
    {
	    // Atoms are copied in iteration order, and the original and its copy receive the same
	    // running index, so position k in atomList matches index k on the original.
	    ArrayList atomList = new ArrayList(this.atoms.size());

	    int             index       = 0;
	    Iterator        k           = null;
        Iterator        l           = null;        
        Iterator        i           = null;
        
	    for (i = this.atoms.iterator(); i.hasNext();)
	    {
	    	Atom4 original = (Atom4) i.next();
	    	Atom4 current  = original.copy();
	    
		    // set atom index on the original and on the copy:
	    	original.setIndex(index);
	    	current.setIndex(index);
	    	index++;
	    
		    // add node to node list:
		    atomList.add(current);
	    }

	    ArrayList bondList = new ArrayList(this.bonds.size());

	    for (k = this.bonds.iterator(); k.hasNext();)
	    {
		    DrawableBond currentBond = ((DrawableBond) k.next()).copy();
		
		    // relink the copied bond to the copied atoms:
		    for (l = atomList.iterator(); l.hasNext();)
		    {
			    // A copied bond is relinked by comparing atom ids. For each copied atom a start
			    // match is checked first and an end match only otherwise. A bond end with no id
			    // match keeps the atom reference it was copied with.
			    Atom4 currentNode = (Atom4) l.next();
			
			    if (currentBond.getStartAtom().getId() == currentNode.getId())
			    {
					currentBond.setStartAtom((Atom4) currentNode);	
			    }
			    else if (currentBond.getEndAtom().getId() == currentNode.getId())
			    {
			    	currentBond.setEndAtom(currentNode);
			    }
		    }
		
		    bondList.add(currentBond);
	    }	

	    // The new ring shares this ring's container and receives its property entries; setCopy
	    // records it as the copy of this ring.
	    AromaticRing newStructure = new AromaticRing(atomList, bondList);

	    newStructure.setContainer(this.container);
	    newStructure.getProperties().putAll(this.properties);

	    this.setCopy(newStructure);

	    return newStructure;
    }	
}
