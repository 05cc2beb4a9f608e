/*
 * A 70 by 70 clickable preview of one template entry: the constructor clears selection and
 * highlight flags, lays the molecule out and caches its bounds, and painting centres and shrinks
 * it to fit. A border is drawn when hovered or when its title matches the panel's current one, and
 * releasing the mouse loads the entry into the panel.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JPanel;

public final class TemplateThumbnail extends JPanel implements MouseListener
{
	private final Molecule2 molecule;
	private final Rectangle2D bounds;
	private final SplitEntry template;
	private final TemplatePanel owner;
	private boolean hovered;
	
	public TemplateThumbnail(SplitEntry template, Molecule2 molecule, TemplatePanel owner)
	{
		this.template = template;
		this.owner = owner;
		setToolTipText(template.title);
		this.molecule = molecule;
		setPreferredSize(new Dimension(70, 70));
		for (Atom4 a : (ArrayList<Atom4>) molecule.getAtoms())
		{
			a.setSelected(false);
			a.setHighlighted(false);
		}
		molecule.update();
		new LayoutEngine(molecule.getAtoms(), molecule.getBonds()).compute().apply();
		bounds = molecule.getBounds2D();
		addMouseListener(this);
	}
	
	@Override
	protected final void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, getWidth(), getHeight());
		boolean selected = template.title.equals(owner.getTemplateTitle());
		if (hovered || selected)
		{
			// When a tile is both selected and hovered, the selected colour is used.
			g2d.setColor(selected ? Constants.SELECTED_HIGHLIGHT.value : Constants.HOVER_HIGHLIGHT.value);
			g2d.setStroke(new BasicStroke(2f));
			g2d.drawRect(0, 0, getWidth(), getHeight());
		}
		AffineTransform current = new AffineTransform(g2d.getTransform());
		g2d.translate(getWidth() / 2, getHeight() / 2);
		// The 20-unit margin keeps atoms off the edge, and scaling only ever shrinks: bounds of
		// 100 by 50 in a 70 by 70 tile give min(70/120, 70/70), about 0.58, while 30 by 20 gives
		// 1.4 and is drawn at natural size.
		double factor = Math.min(getWidth() / (bounds.getWidth() + 20), getHeight() / (bounds.getHeight() + 20));
		if (factor < 1.0)
			g2d.scale(factor, factor);
		g2d.translate(-bounds.getCenterX(), -bounds.getCenterY());
		AppUtils.paintObject(g2d, molecule);
		g2d.setTransform(current);
	}
	
	@Override
	public final void mouseClicked(MouseEvent event) {}
	@Override
	public final void mousePressed(MouseEvent event) {}
	@Override
	public final void mouseReleased(MouseEvent event)
	{
		owner.loadTemplate(template.title, template.body, true, true);
		// The parent is repainted so every sibling thumbnail redraws its border against the new
		// title.
		getParent().repaint();
	}
	@Override
	public final void mouseEntered(MouseEvent event)
	{
		hovered = true;
		repaint();
	}
	@Override
	public final void mouseExited(MouseEvent event)
	{
		hovered = false;
		repaint();
	}
	
}
