/*
 * Undoable mirror of atoms, their glyphs and drawn annotations across the center of their joint
 * bounds, either horizontally or vertically. Mirroring about a center is its own inverse, so undo
 * and redo both call flip. Ring and chain atoms found at construction are updated after each
 * mirror.
 */
package unnamed;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point2f;

public final class FlipCommand
	extends Command
{
	private final FlipAxis axis;
	private final ArrayList atoms = new ArrayList();
	private final ArrayList ringAtoms = new ArrayList();
	private final ArrayList drawables = new ArrayList();


	public FlipCommand(AppContext context,
					   FlipAxis axis,
					   ArrayList atoms,
					   ArrayList drawables)
	{
		super(context);

		this.axis = axis;

		if (atoms != null) {
			this.atoms.addAll(atoms);

			// With the ring-flip setting on, ring atoms are fixed once here. They are gathered
			// together with chain atoms for the update after each flip; an atom that is both is
			// gathered twice.
			if (Constants.flipRingAtoms.value) {
				for (Iterator i = atoms.iterator(); i.hasNext();) {
					Atom4 atom = (Atom4)i.next();
					RingChecker ringCheck = new RingChecker(atom);
					if (ringCheck.isInRing()) {
						ringCheck.fixRing();
						ringAtoms.add(atom);
					}
				}

				for (Iterator i = atoms.iterator(); i.hasNext();) {
					Atom4 atom = (Atom4)i.next();
					ChainChecker losCheck = new ChainChecker(atom);
					if (losCheck.isChainAtom()) {
						ringAtoms.add(atom);
					}
				}
			}
		}

		if (drawables != null) {
			this.drawables.addAll(drawables);
		}
	}


	@Override
	public final void redo() {
		flip();
	}


	@Override
	public final String getDescription() {
		return "Flipped " + countAffected(atoms, null, drawables, null, null)
			+ " " + axis;
	}


	@Override
	public final void undo() {
		flip();
	}


	/**
	 * Bounds are taken again at each call. Mirroring a box about its own center gives the same
	 * box, so a second call maps each point back. Null bounds leave everything unchanged.
	 */
	private void flip() {
		Rectangle2D bounds = GeometryUtil.getBounds(atoms,
													null,
													drawables,
													false);
		if (bounds != null) {
			// These hold the center of the bounds. A point is mirrored as 2c - x, so with a center
			// x of 5 an atom at 3 moves to 7, and back to 3 on the next call.
			float minX = (float)bounds.getCenterX();
			float minY = (float)bounds.getCenterY();

			// first, flip atom coordinates
			for (Iterator<Atom4> j = atoms.iterator(); j.hasNext();) {
				Atom4 atom = j.next();
				switch (axis) {
				case HORIZONTAL:
					atom.setPosition(minX * 2 - atom.getCoordinates().x,
									atom.getCoordinates().y,
									false);
					break;
				case VERTICAL:
					atom.setPosition(atom.getCoordinates().x,
									minY * 2 - atom.getCoordinates().y,
									false);
					break;

				}

				for (Iterator i = atom.getGlyphs().iterator(); i.hasNext();) {
					AtomGlyph glyph = (AtomGlyph)i.next();
					switch (axis) {
					case HORIZONTAL:
						glyph.setPosition(minX * 2 - glyph.getPosition2D().x,
										  glyph.getPosition2D().y);
						break;
					case VERTICAL:
						glyph.setPosition(glyph.getPosition2D().x,
										  minY * 2 - glyph.getPosition2D().y);
						break;
					}
				}
			}

			// next, process the collected ring atoms
			if (!ringAtoms.isEmpty()) {
				RingUpdater collector = new RingUpdater();
				for (Iterator<Atom4> i = ringAtoms.iterator(); i.hasNext();) {
					collector.update(i.next());
				}
			}

			// finally, flip annotations
			for (Iterator<Annotation2> i = drawables.iterator(); i.hasNext();) {
				Annotation2 annotation = i.next();

				ArrayList<Point2f> points = annotation.getPoints();
				// Annotations without plain points are mirrored through their outline points
				// instead.
				if (points == null) {
					points = annotation.getOutlinePoints();
				}

				for (Iterator<Point2f> j = points.iterator(); j.hasNext();) {
					Point2f p = j.next();
					switch (axis) {
					case HORIZONTAL:
						p.x = minX * 2 - p.x;
						break;
					case VERTICAL:
						p.y = minY * 2 - p.y;
						break;
					}
				}

				// a mirrored arc bends to the other side of its ends, and a picture mirrored left
				// to right shows its mirror image
				if (annotation instanceof ArrowShape) {
					new FlipArcAction(app, (ArrowShape) annotation).redo();
				}
				// Images are mirrored only for the horizontal axis. A vertical flip moves their
				// points but leaves the pixels as they are.
				if (annotation instanceof ImageCanvas && axis == FlipAxis.HORIZONTAL) {
					ImageCanvas picture = (ImageCanvas) annotation;
					picture.setImage(new ImageFlipper((BufferedImage) picture.toImage()).flipHorizontal(), null);
				}
			}
		}
	}
}
