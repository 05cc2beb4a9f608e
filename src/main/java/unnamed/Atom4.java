/*
 * Keeps the 2D atom's symbol and its optional label text apart. setName splits hydrogen labels
 * such as CH3 into symbol C and label CH3, and isHidden decides whether the label is drawn and the
 * bonds stop short. getLabelView builds the label outline centred on the position, and both
 * getBounds and draw use it. Glyphs move, copy and paint along with the atom. Several getters
 * return this, so the atom serves as its own label view, text and style holder.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.vecmath.Point3f;

/**
 * An atom of the 2D drawing: the core atom plus its label, glyphs (charges, lone pairs) and the
 * editor's state flags.
 */
public class Atom4 extends Atom3 implements Drawable {

	/**
	 * Group 1 must also be an element key for the match to count: CH3 gives C and NH2 gives N.
	 * Text without the trailing H and digits, such as Cl, never matches and is taken whole.
	 */
	private static final Pattern HYDROGEN_LABEL = Pattern.compile("([A-Z][a-z]?)H[0-9]*");

	private final ArrayList glyphs = new ArrayList();
	private String label;
	private Style labelStyle;
	private Color color = Color.BLACK;
	private Font font = Constants.FONT.value;
	/** -1 automatic, 2 a carbon label forced visible. */
	private int labelMode = -1;
	private boolean carbonLabelVisible;
	private boolean marked;
	private boolean substitutionPoint;
	private boolean anchor;
	private boolean dragged;
	private boolean moved;
	private boolean editing;
	private boolean flagged;
	private boolean highlighted;
	private boolean hovered;
	private boolean selected;
	private boolean queryMode;
	private ValenceState valenceState = new ValenceState();
	private final Point3f labelCenter = new Point3f();

	public Atom4() {
		super();
	}

	public Atom4(float x, float y) {
		super(Element2.CARBON.getSymbol(), new Point3f(x, y, 0.0F));
	}

	public Atom4(String name, Point3f position) {
		super(name, position);
	}

	public final String getSymbol() {
		return name;
	}

	/** The element of this atom, or null for a symbol that is no element. */
	public final Element2 getElement() {
		// A CH3 label still finds carbon, since setName stores only C as the symbol.
		return (Element2) ElementMap.elements.get(name);
	}

	/** The label text: the label drawn in place of the symbol, or the symbol itself. */
	public final String getLabel() {
		return label == null ? name : label;
	}

	/** Sets the atom's text: its symbol, or its label where it shows the atom's hydrogens. */
	public final void setLabelText(String text) {
		setName(text);
	}

	/** Sets the element symbol without touching the label. */
	public final void setElement(String symbol) {
		// Calls the inherited setName and bypasses the override, so the label is kept.
		super.setName(symbol);
	}

	/** Sets the label and its style; with asSymbol the label also becomes the atom's symbol. */
	public final void setLabel(String text, Style style, boolean asSymbol) {
		if (asSymbol) {
			// setName runs first because it clears or rewrites the label. Assigning label
			// afterwards keeps text as the label either way.
			setName(text);
		}
		label = text;
		labelStyle = style;
	}

	/**
	 * Sets the atom's text. A label that shows the atom's hydrogens ("CH3", "OH", "NH2") keeps
	 * its element as the symbol and the text as the label; any other text is the symbol itself.
	 */
	@Override
	public void setName(String text) {
		// Null text matches nothing, so the label is cleared and null is passed on as the symbol.
		// Text such as XH2, where X is not an element key, is kept whole.
		Matcher m = HYDROGEN_LABEL.matcher(text == null ? "" : text);
		boolean hydrogens = m.matches() && ElementMap.elements.containsKey(m.group(1));
		label = hydrogens ? text : null;
		super.setName(hydrogens ? m.group(1) : text);
	}

	/** The atom's label view: the atom itself, whose reset lays the label out anew. */
	public final Atom4 getView() {
		return this;
	}

	/** Puts the label back on the atom and the glyphs back beside it. */
	public final void reset() {
		// The label centre returns to the atom's position before each glyph recomputes itself.
		labelCenter.set(position);
		for (Iterator it = glyphs.iterator(); it.hasNext();) {
			((AtomGlyph) it.next()).refresh();
		}
	}

	/** Where the layout put the centre of the label. */
	public final Point3f getLabelCenter() {
		return labelCenter;
	}

	/** The label's text and style. */
	public final Atom4 getLabelText() {
		return this;
	}

	public final Atom4 getStyleInfo() {
		return this;
	}

	public final String getText() {
		return label == null ? name : label;
	}

	public final Style getStyle() {
		return labelStyle;
	}

	public final void setStyle(Style style) {
		labelStyle = style;
	}

	public final Color getColor() {
		return color;
	}

	public final void setColor(Color color) {
		this.color = color;
	}

	public final Font getFont() {
		return font;
	}

	/** The shapes of the label centred on the atom, or null for a bare junction. */
	public final GlyphShapes getLabelView() {
		if (!isHidden()) {
			return null;
		}
		GlyphShapes shapes = new GlyphShapes();
		// The outline is rebuilt on every call from the current text and font, with an identity
		// transform, antialiasing and fractional metrics.
		java.awt.font.GlyphVector v = font.createGlyphVector(new java.awt.font.FontRenderContext(null, true, true), getText());
		java.awt.geom.Rectangle2D r = v.getVisualBounds();
		// Offsetting by the atom's position minus the text's visual centre puts that centre on the
		// atom. A text centre of (5,-4) with the atom at (100,100) draws from origin (95,104).
		java.awt.Shape outline = v.getOutline((float) (position.x - r.getCenterX()), (float) (position.y - r.getCenterY()));
		shapes.add(outline, outline);
		return shapes;
	}

	/** The shapes of an atom without a label: none. */
	public final GlyphShapes getDefaultShapes() {
		return new GlyphShapes();
	}

	/** Space kept between a label and the bonds that end at it. */
	public final float getLabelPadding() {
		// A 12-point font gives 2 units of padding.
		return font.getSize2D() / 6;
	}

	public final ArrayList getGlyphs() {
		return glyphs;
	}

	/** Adds a glyph of the given kind (see ChargeSymbol) beside the atom. */
	public final void addGlyph(int kind) {
		// The new glyph is given the atom's current point and the atom itself.
		glyphs.add(new ChargeSymbol(position.x, position.y, kind, this));
	}

	/** The glyphs that show this atom's hydrogens (labelled "H"). */
	public final ArrayList getHydrogens() {
		ArrayList list = new ArrayList();
		for (Iterator it = glyphs.iterator(); it.hasNext();) {
			AtomGlyph glyph = (AtomGlyph) it.next();
			// Glyphs are matched by their label alone, and every glyph must be an AtomGlyph or the
			// cast throws.
			if (Element2.HYDROGEN.getSymbol().equals(glyph.getLabel())) {
				list.add(glyph);
			}
		}
		return list;
	}

	/** The atom's label split into its items. */
	public final Valence getSubstituents() {
		return new Valence(this);
	}

	public final ValenceState getValenceState() {
		return valenceState;
	}

	/** The molecule holding this atom, or null. */
	public final Molecule2 getMolecule() {
		// Null when there is no container or it is not a Molecule2.
		return container instanceof Molecule2 ? (Molecule2) container : null;
	}

	/** The query of the atom's annotation, or null. */
	public final Annotation getQuery() {
		return annotation;
	}

	/** Sets the atom's query annotation; null removes it. */
	public final void setQuery(Annotation query) {
		annotation = query;
	}

	public final Point2D getPoint() {
		return new Point2D.Float(position.x, position.y);
	}

	public final void moveTo(float x, float y) {
		setPosition2D(x, y);
	}

	public final void setPosition(float x, float y) {
		setPosition2D(x, y);
	}

	/** Moves the atom; with moveGlyphs its glyphs move by the same offset. */
	public final void setPosition(float x, float y, boolean moveGlyphs) {
		// The offset is taken before moving, so an atom going from (0,0) to (3,4) moves a glyph at
		// (1,1) to (4,5).
		float dx = x - position.x, dy = y - position.y;
		setPosition2D(x, y);
		if (moveGlyphs) {
			for (Iterator it = glyphs.iterator(); it.hasNext();) {
				AtomGlyph glyph = (AtomGlyph) it.next();
				glyph.setPosition(glyph.getPosition().x + dx, glyph.getPosition().y + dy);
			}
		}
	}

	public final void setPosition(float x, float y, float z) {
		position.set(x, y, z);
	}

	/**
	 * z is left unchanged.
	 */
	public final void setPosition2D(float x, float y) {
		position.x = x;
		position.y = y;
	}

	/**
	 * Whether the atom is hidden behind its label: every atom but a plain carbon shows one, and
	 * the bonds stop short of it. A plain carbon is a bare bond junction.
	 */
	public final boolean isHidden() {
		// A carbon with charge +1, or with labelMode 2, also shows a label whatever its text.
		return !Element2.CARBON.getSymbol().equals(name) || label != null || carbonLabelVisible
				|| labelMode == 2 || charge != 0;
	}

	public final boolean isCarbonLabelVisible() {
		return carbonLabelVisible;
	}

	public final void setCarbonLabelVisible(boolean visible) {
		carbonLabelVisible = visible;
	}

	public final void setLabelMode(int mode) {
		labelMode = mode;
	}

	public final boolean isMarked() {
		return marked;
	}

	public final void setMarked(boolean marked) {
		this.marked = marked;
	}

	public final boolean isSubstitutionPoint() {
		return substitutionPoint;
	}

	public final void setSubstitutionPoint(boolean substitutionPoint) {
		this.substitutionPoint = substitutionPoint;
	}

	public final boolean isAnchor() {
		return anchor;
	}

	public final void setAnchor(boolean anchor) {
		this.anchor = anchor;
	}

	public final void setDragged(boolean dragged) {
		this.dragged = dragged;
	}

	public final void setMoved(boolean moved) {
		this.moved = moved;
	}

	public final boolean isEditing() {
		return editing;
	}

	public final void setEditing(boolean editing) {
		this.editing = editing;
	}

	public final void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public final boolean isHighlighted() {
		return highlighted;
	}

	public final void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public final void setHovered(boolean hovered) {
		this.hovered = hovered;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final boolean isQueryMode() {
		return queryMode;
	}

	public final void setQueryMode(boolean queryMode) {
		this.queryMode = queryMode;
	}

	@Override
	public Atom4 copy() {
		// labelStyle, font, the editor flags, the valence state and the label centre are not
		// copied and start at their defaults.
		Atom4 atom = new Atom4(name, new Point3f(position));
		atom.id = id;
		atom.charge = charge;
		atom.radicals = radicals;
		atom.fixedValence = fixedValence;
		atom.label = label;
		atom.color = color;
		atom.carbonLabelVisible = carbonLabelVisible;
		atom.labelMode = labelMode;
		atom.annotation = annotation;
		atom.properties.putAll(properties);
		for (Iterator it = glyphs.iterator(); it.hasNext();) {
			AtomGlyph glyph = ((AtomGlyph) it.next()).copy();
			// Each glyph copy is reattached to the new atom, so it follows the copy and not the
			// original.
			glyph.attachTo(atom);
			atom.glyphs.add(glyph);
		}
		return atom;
	}

	/** The box of the label, or the atom's point for a bare junction. */
	@Override
	public java.awt.geom.Rectangle2D getBounds() {
		GlyphShapes view = getLabelView();
		// A bare junction gives an empty rectangle at its point. Otherwise the result is the
		// bounds of the single outline that getLabelView added.
		return view == null ? new java.awt.geom.Rectangle2D.Float(position.x, position.y, 0, 0)
				: ((java.awt.Shape) view.getOutlines().get(0)).getBounds2D();
	}

	/** Draws the label (if any) and the glyphs. */
	@Override
	public void draw(java.awt.Graphics2D g) {
		GlyphShapes view = getLabelView();
		if (view != null) {
			// The label is painted first, in the atom's colour, and the glyphs are painted after
			// it, over the label.
			g.setColor(color);
			view.paint(g);
		}
		for (Iterator it = glyphs.iterator(); it.hasNext();) {
			((AtomGlyph) it.next()).paint(g);
		}
	}

	/** Whether the atom's valence is unusual, as the layout engine's valence check found. */
	public static final class ValenceState {
		private boolean unusual;

		public boolean isUnusual() {
			return unusual;
		}

		public void setUnusual(boolean unusual) {
			this.unusual = unusual;
		}
	}
}
