/*
 * Shows the host panel's current template, scaled to fit, and lets the user pick its substitution
 * point with the mouse. fitToCenter works out a zoom factor and shifts the template's atoms into
 * the middle of the view. paintComponent draws with that factor, and the mouse handlers divide
 * cursor positions by the same factor before comparing them with atom positions. Moving the mouse
 * marks the nearest atom within the hit radius as hovered. Releasing a button makes an atom the
 * substitution point and stores its index in the host's anchorIndex.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public final class SubstitutionPointPanel extends PreviewPanel implements MouseListener, MouseMotionListener
{
	private final AppContext context;
	private final TemplatePanel host;
	/**
	 * Zoom factor set by fitToCenter. Painting scales by it and the mouse handlers divide by it,
	 * so both must use the same value.
	 */
	private double scale;

	public SubstitutionPointPanel(final AppContext app, final TemplatePanel parent)
	{
		super(parent, false, false);
		context = app;
		host = parent;
		addMouseListener(this);
		addMouseMotionListener(this);

		setPreferredSize(new Dimension(100, 250));
	}

	@Override
	protected final void fitToCenter()
	{
		if (host.getCurrentTemplate() == null || host.getCurrentTemplate().getAtoms().isEmpty())
		{
			return;
		}
		final Rectangle2D bounds = GeometryUtil.getBounds(host.getCurrentTemplate().getAtoms(), host.getCurrentTemplate().getBonds(), null, true);
		final float vWidth = getWidth();
		final float vHeight = getHeight();

		scale = 1.0;
		// The margin is twice the shadow width. Scaling only ever shrinks the template. For
		// example, a 100 by 250 view, a margin of 10 and bounds 180 wide and 100 high give
		// min(240/100, 90/180) = 0.5, then 0.46 after the 0.92 reduction.
		final int margin = ComponentFactory.shadowBorder.getShadowSize() << 1;
		if (bounds.getHeight() > vHeight - margin || bounds.getWidth() > vWidth - margin)
		{
			scale = Math.min((vHeight - margin) / bounds.getHeight(), (vWidth - margin) / bounds.getWidth());
		}
		scale *= 0.92;
		// This is the view centre in unscaled atom coordinates. Shifting the atoms by its
		// difference from the bounds centre lets the drawing land in the middle once g2d.scale is
		// applied.
		final float newCenterX = (float) (vWidth / scale / 2.0);
		final float newCenterY = (float) (vHeight / scale / 2.0);

		final float deltaX = newCenterX - (float) bounds.getCenterX();
		final float deltaY = newCenterY - (float) bounds.getCenterY();
		for (final Atom4 a : (ArrayList<Atom4>) host.getCurrentTemplate().getAtoms())
		{
			a.setPosition(a.getPosition().x + deltaX, a.getPosition().y + deltaY);
			a.setMoved(false);
			a.setDragged(false);
		}
		host.getCurrentTemplate().recalculate();
		new LayoutEngine(host.getCurrentTemplate().getAtoms(), host.getCurrentTemplate().getBonds()).build().run();
		repaint();
	}

	@Override
	public final void paintComponent(final Graphics g)
	{
		super.paintComponent(g);

		final Graphics2D g2d = (Graphics2D) g;
		AppUtils.setDefaultHints(g2d);

		if (host.getCurrentTemplate() == null)
		{
			// With no current template the host is asked to reselect one. The check below is
			// repeated because reselection may still leave none.
			host.reselectCurrent();
		}

		if (host.getCurrentTemplate() != null)
		{
			g2d.scale(scale, scale);
			AppUtils.paintObject(g2d, host.getCurrentTemplate());
			// Undoing the scale draws the legend below at its natural size.
			g2d.scale(1.0 / scale, 1.0 / scale);
		}

		final float subIconSize = Constants.substitutionIconSize.value;
		g2d.setColor(Constants.substitutionColor.value);
		g2d.draw(new Ellipse2D.Float(2, 2, subIconSize, subIconSize));

		g2d.setFont(Constants.smallFont);
		g2d.drawString("Substitution Point", subIconSize + 2 + 5, subIconSize + 2);
	}

	@Override
	public final void mouseClicked(final MouseEvent event)
	{
	}

	@Override
	public final void mouseEntered(final MouseEvent event)
	{
	}

	@Override
	public final void mouseExited(final MouseEvent event)
	{
		if (host.getCurrentTemplate() != null)
		{
			for (final Atom4 a : (ArrayList<Atom4>) host.getCurrentTemplate().getAtoms())
			{
				a.setHovered(false);
			}
		}
	}

	@Override
	public final void mousePressed(final MouseEvent event)
	{
	}

	@Override
	public final void mouseReleased(final MouseEvent event)
	{
		if (host.getCurrentTemplate() == null || host.getCurrentTemplate().getAtoms().isEmpty())
		{
			return;
		}
		Atom4 clicked = null;
		double distance = Double.POSITIVE_INFINITY;
		final Point clickPoint = event.getPoint();
		// Point fields are ints, so the compound division maps the cursor into atom coordinates
		// truncated to whole units. For example, x = 105 at scale 0.5 becomes 210.
		clickPoint.x /= scale;
		clickPoint.y /= scale;

		for (final Atom4 atom : (ArrayList<Atom4>) host.getCurrentTemplate().getAtoms())
		{
			// The first atom already marked as substitution point is remembered. Every flag is
			// then cleared, and only the nearest atom within the hit radius is marked again, or
			// the remembered atom if the release hits none.
			if (clicked == null && atom.isSubstitutionPoint())
			{
				clicked = atom;
			}
			atom.setHovered(false);
			atom.setSubstitutionPoint(false);
			final double d = atom.getPoint().distance(GeometryUtil.toPoint2D(clickPoint));
			if (d < distance && d < Constants.atomHitRadius.value)
			{
				clicked = atom;
				distance = d;
			}
		}
		if (clicked != null)
		{
			host.anchorIndex = host.getCurrentTemplate().getAtoms().indexOf(clicked);
			clicked.setSubstitutionPoint(true);
		}
		repaint();
		// The tool is reactivated and the context refreshed on every release, even when no atom
		// was chosen.
		context.getToolManager().setActiveTool(context.getToolManager().getCurrentTool());
		context.refresh();
	}

	@Override
	public final void mouseDragged(final MouseEvent event)
	{
	}

	@Override
	public final void mouseMoved(final MouseEvent event)
	{
		if (host.getCurrentTemplate() == null || host.getCurrentTemplate().getAtoms().isEmpty())
		{
			return;
		}
		Atom4 closest = null;
		double distance = Double.POSITIVE_INFINITY;
		final Point clickPoint = event.getPoint();
		clickPoint.x /= scale;
		clickPoint.y /= scale;

		for (final Atom4 a : (ArrayList<Atom4>) host.getCurrentTemplate().getAtoms())
		{
			// Every hover flag is cleared first, so at most one atom, the nearest within the hit
			// radius, ends up hovered.
			a.setHovered(false);
			final double d = a.getPoint().distance(GeometryUtil.toPoint2D(clickPoint));
			if (d < distance && d < Constants.atomHitRadius.value)
			{
				closest = a;
				distance = d;
			}
		}

		if (closest != null)
		{
			closest.setHovered(true);
		}

		repaint();
	}
}
