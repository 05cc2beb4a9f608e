/*
 * Draws one bond between two atoms onto a Graphics2D, picking the picture from the bond order:
 * plain, dashed, doubled or higher multiple lines, wedges, bold bars, zigzags, waves, dots, or a
 * line with a text marker. paint recomputes the shared BondGeometry and pulls the endpoints back
 * from hidden atoms' label shapes. It may clip against other bonds, picks one ring to decide which
 * side an inner line goes on, and then dispatches on the order. Many per-bond parameter objects
 * steer the drawing and are also gathered into one list for generic editing. paint leaves
 * specialDrawn and wedgeDrawn set, and neighbouring bonds read those flags when aligning their own
 * ends, so the result at a shared atom depends on which bond was painted first.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/**
 * Adds drawing state on top of Bond2; the atoms, order, rings, annotation, attributes and invalid
 * flag it reads come from the superclass. Each parameter field starts from the matching Constants
 * entry through copy() or duplicate(), and the setters below write its value field directly.
 */
public final class DrawableBond extends Bond2 implements Drawable {
    /**
     * Orders drawn as filled bars of thinWidth at both ends. At an atom, a neighbour with one of
     * these orders counts toward crowding and is met with a join point from findOffsetPoint rather
     * than by sliding this bond's corners.
     */
    private static final ArrayList boldBondTypes;

    static {
        // bond types drawn as bold bars
        boldBondTypes = new ArrayList();

        boldBondTypes.add(BondOrder.BOLD_SINGLE);
        boldBondTypes.add(BondOrder.BOLD_HOLLOW);
        boldBondTypes.add(BondOrder.BOLD_DASHED);
        boldBondTypes.add(BondOrder.BOLD_AND_THIN_DOUBLE);
    }


    /**
     * Wedge-style orders. Their outline runs from width at the start atom to wideWidth at the end,
     * only the end atom is aligned to neighbours, and only they set wedgeDrawn. A neighbour with
     * one of these orders whose end is the shared atom is joined like a bold bar.
     */
    private static final ArrayList stereoBondTypes;

    static {
        stereoBondTypes = new ArrayList();
        stereoBondTypes.add(BondOrder.PROTRUDING);
        stereoBondTypes.add(BondOrder.RECESSED);
        stereoBondTypes.add(BondOrder.AMBIGUOUS_STEREO);
    }

    /**
     * Side switch stored under the keys shown; computeInnerLine inverts its ring-side and hover
     * choice with it, and paint passes it, negated at the start atom, to extentAlong when trimming
     * at labels.
     */
    private BoolParam flipped = new BoolParam(false, "flip", "bo2");

    /**
     * Boolean switches read during paint. dashed only matters in createDashedStroke, where it
     * makes the drawn dash length dashOn instead of dashOff.
     */
    protected BoolParam dashed = Constants.DASHED.copy();
    protected BoolParam scaledSpacing = Constants.SCALED_SPACING.copy();
    protected BoolParam clipEnabled = Constants.CLIP_ENABLED.copy();
    protected BoolParam gradientFill = Constants.GRADIENT_FILL.copy();
    protected BoolParam linearGradient = Constants.LINEAR_GRADIENT.copy();
    protected BoolParam covalentShift = Constants.COVALENT_SHIFT.copy();
    protected BoolParam covalentGlyph = Constants.COVALENT_GLYPH.copy();
    protected BoolParam trimToLabels = Constants.TRIM_TO_LABELS.copy();
    protected BoolParam trimSingleEnds = Constants.TRIM_SINGLE_ENDS.copy();
    protected BoolParam dashPhaseAdjust = Constants.DASH_PHASE_ADJUST.copy();
    protected BoolParam multiLines = Constants.MULTI_LINES.copy();
    protected BoolParam extendToRing = Constants.EXTEND_TO_RING.copy();
    protected BoolParam wedgeSplit = Constants.WEDGE_SPLIT.copy();

    /**
     * A null color skips the whole bond body in paint; the overlay and child labels are still
     * painted.
     */
    protected ColorParam color = Constants.COLOR.duplicate();
    /**
     * Main stroke width. It is also the narrow-end width of wedges via cornerPoints and the rim
     * thickness of hollow forms, and, through getWidth, the sideways shift a neighbouring wedge or
     * bar applies in its doFix step.
     */
    protected FloatParam width = Constants.WIDTH.copy();
    /**
     * Second width handed to the artistic strokes chosen by style; the basic stroke ignores it.
     */
    protected FloatParam secondWidth = Constants.SECOND_WIDTH.copy();
    protected FloatParam dashOffset = Constants.DASH_OFFSET.copy();
    protected FloatParam dashOn = Constants.DASH_ON.copy();
    protected FloatParam dashOff = Constants.DASH_OFF.copy();
    /**
     * Diameter of each dot for TWO_ELECTRON and for the multi-line dot pairs; dotOffset is the
     * spacing between the two dots of a pair across the bond.
     */
    private FloatParam dotSize = Constants.DOT_SIZE.copy();
    private FloatParam dotOffset = Constants.DOT_OFFSET.copy();
    protected FloatParam thinWidth = Constants.THIN_WIDTH.copy();
    protected FloatParam wideWidth = Constants.WIDE_WIDTH.copy();
    /**
     * Gap for double and higher bonds when scaledSpacing is true. When scaledSpacing is false the
     * gap is distance times doubleRatio instead, e.g. a distance of 40 with ratio 0.15 gives 6.
     */
    protected FloatParam doubleOffset = Constants.DOUBLE_OFFSET.copy();
    protected FloatParam doubleRatio = Constants.DOUBLE_RATIO.copy();
    /**
     * Angle in radians below which computeInnerLine shortens the inner line at inset ends; at π/2
     * or more no shortening happens.
     */
    protected FloatParam angleLimit = Constants.ANGLE_LIMIT.copy();
    protected FloatParam clipMargin = Constants.CLIP_MARGIN.copy();
    protected FloatParam covalentWidth = Constants.COVALENT_WIDTH.copy();
    protected FloatParam covalentAngle = Constants.COVALENT_ANGLE.copy();
    protected FloatParam waveLength = Constants.WAVE_LENGTH.copy();
    protected FloatParam zigzagLength = Constants.ZIGZAG_LENGTH.copy();

    /**
     * BasicStroke cap constant for the style stroke and for the 'on' dashed stroke.
     */
    protected IntHolder lineCap = Constants.LINE_CAP.copy();
    /**
     * Selects the double-bond layout in paint. 0 forces the main-line-plus-inner-line form and 3
     * uses it for carbon to carbon bonds. 2 uses it in rings only when AROMATIC_DOUBLE_MODE is 2
     * and the chosen ring is aromatic. Any other value uses it for every ring bond.
     */
    protected IntHolder doubleStyle = Constants.DOUBLE_STYLE.copy();
    /**
     * Stroke style name compared with StrokeStyle names; a value matching none of the artistic
     * styles gives a plain BasicStroke.
     */
    protected StringSetting style = Constants.STYLE.duplicate();

    private FontParam font = Constants.FONT.duplicate();

    /**
     * specialDrawn and wedgeDrawn are cleared at the start of every paint and set by some order
     * branches, and hasVisibleEnd reads them from neighbouring bonds. hideRingCenter only
     * suppresses the annotation boxes on single bonds.
     */
    private boolean specialDrawn, wedgeDrawn, hideRingCenter;
    /**
     * Bonds whose clip bands are cut out of this bond's drawing area in paint; getClipBonds
     * returns this same list.
     */
    private final ArrayList clipBonds = new ArrayList();
    private BracketAnnotation overlay;
    /**
     * Last pointer position; read only by computeInnerLine, for ringless bonds, when
     * CHOOSE_BY_HOVER is on.
     */
    private Point2f hoverPoint;
    /**
     * paint recomputes this geometry and then moves its x1..y2 in place. paintHighlight, the
     * neighbour searches and other bonds' alignment read whatever values the last paint left.
     */
    protected final BondGeometry geometry;

    private boolean hovered, selected, gradientVisible;

    /**
     * Returned as is by getStyleProperties, so a caller editing an entry changes this bond's
     * drawing directly.
     */
    private ArrayList properties = new ArrayList();
    /**
     * AtomGlyph labels owned by this bond. paint, paintHighlight and drawSelection pass each call
     * on to them after the bond itself, and copy gives the new bond its own copies.
     */
    private ArrayList children = new ArrayList();

    /**
     * Creates a single bond.
     */
    public DrawableBond(Atom4 start, Atom4 end) {
        this(start, end, BondOrder.SINGLE);
    }

    /**
     * The order is set before BondGeometry is built around this bond; atoms may be null here, as
     * copy passes them, and be set afterwards.
     */
    public DrawableBond(Atom4 start, Atom4 end, BondOrder bondOrder) {
        super(start, end);
        this.order = bondOrder;

        geometry = new BondGeometry(this);

        // A new parameter field needs an entry here to be reachable through getStyleProperties.
        properties.add(flipped);
        properties.add(dashed);
        properties.add(scaledSpacing);
        properties.add(color);
        properties.add(width);
        properties.add(secondWidth);
        properties.add(style);
        properties.add(dashOffset);
        properties.add(dashOn);
        properties.add(dashOff);
        properties.add(dotSize);
        properties.add(dotOffset);
        properties.add(thinWidth);
        properties.add(wideWidth);
        properties.add(doubleOffset);
        properties.add(doubleRatio);
        properties.add(angleLimit);
        properties.add(lineCap);
        properties.add(doubleStyle);
        properties.add(clipEnabled);
        properties.add(clipMargin);
        properties.add(gradientFill);
        properties.add(linearGradient);
        properties.add(covalentShift);
        properties.add(covalentWidth);
        properties.add(covalentAngle);
        properties.add(covalentGlyph);
        properties.add(trimToLabels);
        properties.add(trimSingleEnds);
        properties.add(waveLength);
        properties.add(zigzagLength);
        properties.add(dashPhaseAdjust);
        properties.add(multiLines);
        properties.add(font);
        properties.add(extendToRing);
        properties.add(wedgeSplit);
    }

    public final DrawableBond copy() {
        // Built with null atoms and then given this bond's atom objects, so the new bond has its
        // own geometry and parameters but refers to the same atoms.
        DrawableBond drawableBond = new DrawableBond(null, null, order);
        drawableBond.setStyle(styleName);

        // copy attributes
        drawableBond.getAttributes().putAll(attributes);
        drawableBond.setStartAtom(startAtom);
        drawableBond.setEndAtom(endAtom);

        AtomGlyph childCopy = null;
        // copyProperties runs after the attributes and atoms are in place. Children are then
        // rebuilt one at a time: removeByName clears the label on the new bond, and a copied glyph
        // is attached to it and added.
        AppUtils.copyProperties(drawableBond, this);

        for (AtomGlyph child : (ArrayList<AtomGlyph>) this.children) {
            AppUtils.removeByName(child.getLabel(), drawableBond);
            childCopy = child.copy();
            childCopy.attachTo(drawableBond);
            drawableBond.children.add(childCopy);
        }

        // The annotation is duplicated rather than shared.
        if (annotation != null) drawableBond.setAnnotation(annotation.duplicate());

        return drawableBond;
    }

    /* methods of Drawable */
    @Override
    public final void addLabel(String name, String label) {
        // Places the new label half a bond length from the bond's midpoint along the normal. With
        // L = 30 and normalAngle = π/2, x stays at mid.x and y becomes mid.y + 15. Without both
        // atoms the normal angle is whatever the geometry last held.
        Point3f mid = this.getPosition3d();

        if (startAtom != null && endAtom != null) {
            geometry.compute();
        }

        float bondLength = Constants.BOND_LENGTH.value;
        children.add(new AtomGlyph(name,
                mid.x - (bondLength / 2) * (float) Math.cos(geometry.normalAngle),
                mid.y + (bondLength / 2) * (float) Math.sin(geometry.normalAngle),
                label, this));
    }

    /**
     * Maps the style name to a stroke, and BRUSH also gets the bond's distance. Any other name,
     * BASIC included, gives a BasicStroke of width with lineCap and mitred joins.
     */
    private Stroke createStyleStroke() {
        Stroke rettie;

        if (style.value.equals(StrokeStyle.BRISTLE.toString())) {
            rettie = new BristleStroke(width.value, secondWidth.value);
        } else if (style.value.equals(StrokeStyle.BRUSH.toString())) {
            rettie = new BrushStroke(width.value, secondWidth.value, geometry.distance);
        } else if (style.value.equals(StrokeStyle.CALLIGRAPHY.toString())) {
            rettie = new CalligraphyStroke(width.value, secondWidth.value);
        } else if (style.value.equals(StrokeStyle.CHARCOAL.toString())) {
            rettie = new CharcoalStroke(width.value, secondWidth.value);
        } else if (style.value.equals(StrokeStyle.SCRIBBLE.toString())) {
            rettie = new ScribbleStroke(width.value, secondWidth.value);
        } else if (style.value.equals(StrokeStyle.WOBBLE.toString())) {
            rettie = new WobbleStroke(width.value, secondWidth.value);
        } else { // basic
            rettie = new BasicStroke(width.value, lineCap.value, BasicStroke.JOIN_MITER);
        }

        return rettie;
    }

    /**
     * The width parameter receives the length of the line to dash. With dashPhaseAdjust the phase
     * centres the pattern on that length. Take dashOn 3, dashOff 2, dashed false and on true,
     * giving dash [2, 3]. For length 17, offsettable: the period is 5, 3 whole periods fit, 2 is
     * left. The inset becomes 3, and 2 is not above 3, so the period used is 3; (3 − 2) / 2 = 0.5,
     * plus dash[0] gives phase 2.5.
     */
    private Stroke createDashedStroke(float width, boolean on, boolean offsettable) {
        // First entry is the drawn length, second the gap: dashOn is drawn only when on and dashed
        // are both true, otherwise dashOff is drawn and dashOn is the gap.
        float[] dash = new float[]{
                (on && dashed.value) ? dashOn.value : dashOff.value,
                dashOn.value
        };
        float dashOffset = this.dashOffset.value;

        if (this.dashPhaseAdjust.value) {
            float dashDirectLen = dash[0] + dash[1];
            float dashInsetLen = dash[0];
            int visibleSections = (int) (width / (dashDirectLen));
            float leftOver = width - (dashDirectLen * visibleSections);
            if (offsettable) {
                dashInsetLen = dash[1];
            }
            if (leftOver > dashInsetLen) {
                leftOver -= dashInsetLen;
            } else {
                dashDirectLen = dashInsetLen;
            }
            leftOver = dashDirectLen - leftOver;
            leftOver = leftOver / 2;
            if (offsettable) {
                leftOver = leftOver + dash[0];
            }
            dashOffset = leftOver;
        }

        Stroke rettie;
        // 'on' strokes use the bond width and lineCap. The others, used for hashed wedges and
        // dashed bars, use wideWidth for RECESSED and thinWidth otherwise, with butt caps so the
        // hashes end square.
        if (on) {
            rettie = new BasicStroke(this.width.value, lineCap.value, BasicStroke.JOIN_BEVEL, 1f, dash, dashOffset);
        } else {
            rettie = new BasicStroke(order.equals(BondOrder.RECESSED) ? wideWidth.value : thinWidth.value, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1f, dash, dashOffset);
        }

        // Artistic styles are layered over the dash through CompositeStroke; the calligraphy
        // branch instead replaces the dashed stroke with a plain calligraphy stroke.
        if (style.value.equals(StrokeStyle.BRISTLE.toString())) {
            rettie = new CompositeStroke(rettie, new BristleStroke(this.width.value, secondWidth.value));
        } else if (style.value.equals(StrokeStyle.BRUSH.toString())) {
            rettie = new CompositeStroke(rettie, new BrushStroke(this.width.value, secondWidth.value, geometry.distance));
        } else if (style.value.equals(StrokeStyle.CALLIGRAPHY.toString())) {
            rettie = new CalligraphyStroke(this.width.value, secondWidth.value);
        } else if (style.value.equals(StrokeStyle.CHARCOAL.toString())) {
            rettie = new CompositeStroke(rettie, new CharcoalStroke(this.width.value, secondWidth.value));
        } else if (style.value.equals(StrokeStyle.SCRIBBLE.toString())) {
            rettie = new CompositeStroke(rettie, new ScribbleStroke(this.width.value, secondWidth.value));
        } else if (style.value.equals(StrokeStyle.WOBBLE.toString())) {
            rettie = new CompositeStroke(rettie, new WobbleStroke(this.width.value, secondWidth.value));
        }

        return rettie;
    }

    @Override
    public final void paintHighlight(Graphics2D g) {
        // Paints a shade-highlight-shade band under the bond from the geometry the last paint
        // left. The distance check keeps the gradient's start and end points apart, which
        // LinearGradientPaint requires.
        if (gradientVisible && geometry.distance > 0.001) {
            g.setPaint(
                    new LinearGradientPaint(geometry.x1, geometry.y1, geometry.x2, geometry.y2,
                            new float[]{0, 0.5f, 1.0f},
                            new Color[]{shadeColor, highlightColor, shadeColor}
                    )
            );
            // draw a rectangle under the bond
            float BOND_LENGTH4 = Constants.BOND_LENGTH.value / 4;
            // Corners of a band a quarter bond length wide centred on the bond, ordered start,
            // start, end, end so the four path steps trace its outline.
            Point2f[] tips = this.cornerPoints(BOND_LENGTH4, BOND_LENGTH4);
            GeneralPath shape = new GeneralPath();
            shape.moveTo(tips[0].x, tips[0].y);
            shape.lineTo(tips[1].x, tips[1].y);
            shape.lineTo(tips[2].x, tips[2].y);
            shape.lineTo(tips[3].x, tips[3].y);
            shape.closePath();
            g.fill(shape);
        }

        // The overlay background, then each child's highlight, are painted even when the gradient
        // band is not.
        if (overlay != null) {
            overlay.drawBackground(g);
        }

        for (AtomGlyph childGlyph : (ArrayList<AtomGlyph>) children) {
            childGlyph.paintHighlight(g);
        }
    }

    @Override
    public final void paint(Graphics2D g) {

        // Flags start false each paint so neighbours reading them through hasVisibleEnd see only
        // this drawing's outcome.
        specialDrawn = wedgeDrawn = false;
        // Only the caller's stroke is put back at the end; the paint and colour set below are left
        // in place.
        Stroke lastStroke = g.getStroke();
        // Must come before the trimming below, which moves geometry.x1..y2 in place on every
        // paint.
        geometry.compute();

        if (color.value != null) {
            // Untrimmed atom-to-atom line, used as the reference when measuring how far label
            // shapes reach along the bond.
            Line2D.Float baseline = this.getLine();

            // clip the bond for misc polygon
            Shape oldClip = null;
            // oldClip keeps a prior clip, and mayHaveClip marks that there was none, so the
            // restore step can set the clip back to null.
            boolean mayHaveClip = false;
            // Clipping against other bonds only happens when it is enabled, the margin is positive
            // and at least one clip bond is registered.
            if (clipEnabled.value && clipMargin.value > 0 && !clipBonds.isEmpty()) {
                if (g.getClip() != null) {
                    oldClip = g.getClip();
                } else {
                    mayHaveClip = true;
                }

                // This bond's own band is widened 20 units each side of its axis. Each clip bond's
                // band, widened by clipMargin, is subtracted, and g.clip intersects the result
                // with any clip already set.
                float extent = 20;
                Area a = new Area(this.createClipArea(extent));
                for (DrawableBond overClippee : (ArrayList<DrawableBond>) clipBonds) {
                    a.subtract(new Area(overClippee.createClipArea(clipMargin.value)));
                }
                g.clip(a);
            }

            // clip the bond to the atom outlines
            float l_len = 0, r_len = 0;
            // At a hidden start atom the line is pulled back by the largest extent of its label
            // shapes along the baseline, plus the atom's label padding. DRAW_MODE 0 measures
            // outlines and 1 measures fills; any other value measures nothing, so only the padding
            // applies.
            if (isHidden(geometry.start)) {
                ArrayList tmp = new ArrayList();
                GlyphShapes shapes = (geometry.start.getLabelView() == null ? geometry.start.getDefaultShapes() : geometry.start.getLabelView().getShapes());

                switch (Constants.DRAW_MODE.value) {
                    case 0:
                        tmp.addAll(shapes.getOutlines());
                        break;
                    case 1:
                        tmp.addAll(shapes.getFills());
                    default:
                        break;
                }

                for (Shape shape : (ArrayList<Shape>) tmp) {
                    l_len = Math.max(l_len, GeometryUtil.extentAlong(baseline, shape, !flipped.value));
                }
                l_len = l_len + geometry.start.getLabelPadding();
                // The trim is applied as a fraction of the full atom-to-atom vector: a distance of
                // 40 and l_len of 8 move x1, y1 a fifth of the way toward the end.
                double angled = l_len / geometry.distance;
                geometry.x1 += geometry.dx * angled;
                geometry.y1 += geometry.dy * angled;
            }
            // Same trimming at a hidden end atom, with the flipped flag passed unchanged and the
            // end point moved back toward the start.
            if (isHidden(geometry.end)) {
                ArrayList tmp = new ArrayList();
                GlyphShapes shapes = (geometry.end.getLabelView() == null ? geometry.end.getDefaultShapes() : geometry.end.getLabelView().getShapes());

                switch (Constants.DRAW_MODE.value) {
                    case 0:
                        tmp.addAll(shapes.getOutlines());
                        break;
                    case 1:
                        tmp.addAll(shapes.getFills());
                    default:
                        break;
                }

                for (Shape shape : (ArrayList<Shape>) tmp) {
                    r_len = Math.max(r_len, GeometryUtil.extentAlong(baseline, shape, flipped.value));
                }
                r_len = r_len + geometry.end.getLabelPadding();
                double angled = r_len / geometry.distance;
                geometry.x2 -= geometry.dx * angled;
                geometry.y2 -= geometry.dy * angled;
            }

            // When the two trims together reach the bond's length nothing of the body is drawn,
            // but the clip is still restored and the overlay and children still painted.
            if (l_len + r_len < geometry.distance) {  // don't try to draw if nothing's left

                Line2D.Float line = new Line2D.Float(geometry.x1, geometry.y1, geometry.x2, geometry.y2);
                // Length of the trimmed line, used to phase dashes over the part actually visible.
                float length = (float) line.getP1().distance(line.getP2());

                // choose one of the rings belonging to this bond to navigate the way
                ArrayList rings_of_appropriate_type = new ArrayList(this.rings.size());
                if (Constants.AROMATIC_ONLY.value) {
                    for (Ring ring : (ArrayList<Ring>) rings) {
                        if (ring.getAromaticity() == Aromaticity.AROMATIC) {
                            rings_of_appropriate_type.add(ring);
                        }
                    }
                    if (rings_of_appropriate_type.isEmpty()) {
                        rings_of_appropriate_type.addAll(rings);
                    }
                } else {
                    rings_of_appropriate_type.addAll(rings);
                }

                // target is null exactly when the bond has no rings; otherwise RING_ORDER_FIRST
                // picks the first qualifying ring and its absence the last.
                Ring target =
                        rings_of_appropriate_type.isEmpty() ?
                                null : Constants.RING_ORDER_FIRST.value ?
                                (Ring) rings_of_appropriate_type.get(0) :
                                (Ring) rings_of_appropriate_type.get(rings_of_appropriate_type.size() - 1);

                // gradientFill blends from the start atom's colour to the end atom's along the
                // trimmed line. linearGradient switches sharply at its middle, using stops 0.5 and
                // 0.500001 because LinearGradientPaint needs strictly increasing fractions.
                // Otherwise the bond colour is used.
                if (gradientFill.value) {
                    g.setPaint(
                            new GradientPaint(line.x1, line.y1, getStartAtom().getColor(), line.x2, line.y2, getEndAtom().getColor())
                    );
                } else if (linearGradient.value) {
                    g.setPaint(
                            new LinearGradientPaint(line.x1, line.y1, line.x2, line.y2,
                                    new float[]{0, 0.5f, 0.500001f, 1.0f},
                                    new Color[]{getStartAtom().getColor(), getStartAtom().getColor(), getEndAtom().getColor(), getEndAtom().getColor()}
                            )
                    );
                } else {
                    g.setColor(color.value);
                }
                g.setStroke(createStyleStroke());
                // An invalid bond overrides paint and stroke with SPECIAL_COLOR and a 1-unit
                // stroke dashed 2 on, 2 off. Branches below that set their own stroke replace it.
                if (invalid) {
                    g.setColor(Constants.SPECIAL_COLOR.value);
                    float dashOff = 2;
                    g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1f, new float[]{dashOff}, 0));
                }

                // A bond carrying an annotation is drawn as a single bond whatever its order.
                BondOrder bond_type = (annotation == null ? order : BondOrder.SINGLE);

                switch (bond_type) {
                    case ZERO: {
                        // ZERO draws a row of dots centred on the visible part. Take distance 30,
                        // no trims and dot 2: span is 28 (1 less per untrimmed end), round(14) / 2
                        // = 7 dots. The shift is 12, so dots sit at −12, −8, ..., +12 from the
                        // midpoint, two diameters apart. A span under one dot gives no dots.
                        float span = geometry.distance - l_len - r_len;
                        if (l_len == 0) {
                            span -= 1;
                        }
                        if (r_len == 0) {
                            span -= 1;
                        }
                        float dot = Constants.ZERO_DOT_SIZE.value;
                        int dots = (int) Math.floor(Math.round(span / dot) / 2);
                        float shift = (dots - 1) * dot;
                        // With unequal trims the added term reduces to (r_len − l_len) / 2; a
                        // positive value moves the first dot further toward the start, so a longer
                        // trim at the end shifts the row back.
                        if (l_len != r_len) {
                            shift = shift + (r_len - 3) / 2 - (l_len - 3) / 2;
                        }
                        // Positions step with +cos and −sin of the angle, the screen-y-down
                        // convention used throughout this class.
                        float dotX = geometry.midX - shift * (float) Math.cos(geometry.angle);
                        float dotY = geometry.midY + shift * (float) Math.sin(geometry.angle);
                        for (int i = 0; i < dots; i++) {
                            g.fill(new Ellipse2D.Float(dotX - dot / 2, dotY - dot / 2, dot, dot));
                            dotX = (float) (dotX + 2 * dot * Math.cos(geometry.angle));
                            dotY = (float) (dotY - 2 * dot * Math.sin(geometry.angle));
                        }
                        break;
                    }
                    // UNKNOWN and ANY draw the line plus a child label named *ICL_SPECIAL_BOND
                    // holding the marker text. addLabel creates it on the first paint, and its
                    // text is replaced when it differs; setBondType removes it when the order
                    // changes.
                    case UNKNOWN: {

                        g.draw(line);
                        String message = "?";
                        if (findLabel("*ICL_SPECIAL_BOND") == null) {
                            this.addLabel("*ICL_SPECIAL_BOND", message);
                        } else if (!findLabel("*ICL_SPECIAL_BOND").getText().equals(message))
                            findLabel("*ICL_SPECIAL_BOND").setText(message);
                        specialDrawn = true;
                        break;
                    }
                    // Same label handling as UNKNOWN, with the text ANY.
                    case ANY: {

                        g.draw(line);
                        String message = "ANY";
                        if (findLabel("*ICL_SPECIAL_BOND") == null) {
                            this.addLabel("*ICL_SPECIAL_BOND", message);
                        } else if (!findLabel("*ICL_SPECIAL_BOND").getText().equals(message))
                            findLabel("*ICL_SPECIAL_BOND").setText(message);
                        specialDrawn = true;
                        break;
                    }
                    // Two dots and no line, each a third of the full atom-to-atom vector in from
                    // its trimmed end.
                    case TWO_ELECTRON: {
                        Point2f first = new Point2f(geometry.x1 + geometry.dx / 3, geometry.y1 + geometry.dy / 3);
                        Point2f second = new Point2f(geometry.x2 - geometry.dx / 3, geometry.y2 - geometry.dy / 3);
                        g.fill(new Ellipse2D.Float(first.x - dotSize.value / 2, first.y - dotSize.value / 2, dotSize.value, dotSize.value));
                        g.fill(new Ellipse2D.Float(second.x - dotSize.value / 2, second.y - dotSize.value / 2, dotSize.value, dotSize.value));
                        break;
                    }
                    case SINGLE:

                        // multiLines turns a plain single bond into one dot pair at its midpoint
                        // through drawMultiLines; annotated bonds take the line path.
                        if (annotation == null && multiLines.value) {
                            drawMultiLines(g, 1, line);
                            break;
                        }

                        g.draw(line);
                        specialDrawn = true;
                        // Unless hideRingCenter is set, annotation boxes are outlined and filled
                        // with a 2-unit stroke in ANNOTATION_COLOR, then the annotation's shapes
                        // paint themselves.
                        if (annotation != null && !hideRingCenter) {
                            g.setStroke(new BasicStroke(2));
                            g.setColor(Constants.ANNOTATION_COLOR.value);
                            for (Rectangle2D oneRect : (ArrayList<Rectangle2D>) annotation.getShapes().getFills()) {
                                g.draw(oneRect);
                                g.fill(oneRect);
                            }
                            annotation.getShapes().paint(g);
                        }
                        break;
                    case COVALENT:


                        // The shaft stops half covalentWidth short of the trimmed end, where the
                        // arrow head begins.
                        float endPos = geometry.x2 - (float) (Math.cos(geometry.angle) * covalentWidth.value / 2);
                        float endVpos = geometry.y2 + (float) (Math.sin(geometry.angle) * covalentWidth.value / 2);
                        g.draw(new Line2D.Float(geometry.x1, geometry.y1, endPos, endVpos));
                        g.setStroke(new BasicStroke(width.value, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
                        // Optional crossbar a quarter of the way along, perpendicular to the bond,
                        // with half-length sin(covalentAngle) times covalentWidth / 2.
                        if (covalentShift.value) {
                            float halfani = (float) Math.sin(covalentAngle.value) * covalentWidth.value / 2;

                            float firstX = geometry.x1 + (float) (Math.cos(geometry.angle) * geometry.distance / 4);
                            float firstY = geometry.y1 - (float) (Math.sin(geometry.angle) * geometry.distance / 4);

                            float ax = firstX - (float) Math.cos(geometry.normalAngle) * halfani;
                            float ay = firstY + (float) Math.sin(geometry.normalAngle) * halfani;
                            float bx = firstX + (float) Math.cos(geometry.normalAngle) * halfani;
                            float by = firstY - (float) Math.sin(geometry.normalAngle) * halfani;

                            g.draw(new Line2D.Float(ax, ay, bx, by));
                        }
                        // Arrow head from start to end, filled and then outlined with the
                        // square-capped stroke. wedgeDrawn marks it so neighbours at this bond's
                        // start atom see a visible end.
                        GeneralPath arro = AppUtils.createArrowPath(
                                new Point2f(geometry.x1, geometry.y1),
                                new Point2f(geometry.x2, geometry.y2),
                                0,
                                covalentWidth.value, covalentAngle.value,
                                GeneralPath.WIND_EVEN_ODD,
                                covalentGlyph.value
                        );
                        g.fill(arro);
                        g.draw(arro);
                        wedgeDrawn = true;
                        break;
                    case DOUBLE:
                    case DOUBLE_RESONANCE:
                    case AMBIGUOUS_DOUBLE:

                        // multiLines shows the bond as two dot pairs, at a third and two thirds of
                        // its length, instead of lines.
                        if (multiLines.value) {
                            drawMultiLines(g, 2, line);
                            break;
                        }

                        // Layout choice below: a centred main line plus one offset inner line when
                        // the condition holds (see doubleStyle), otherwise two lines placed
                        // symmetrically about the axis. Whenever rings is not empty, target is not
                        // null there.
                        float thinLineLength = doubleOffset.value;
                        if (!scaledSpacing.value) {
                            thinLineLength = geometry.distance * doubleRatio.value;
                        }

                        // special drawing of double bonds in aromatic rings
                        if ((!rings.isEmpty() && (doubleStyle.value != 2 || (Constants.AROMATIC_DOUBLE_MODE.value == 2 && target.getAromaticity() == Aromaticity.AROMATIC))) ||
                                (doubleStyle.value == 3 && geometry.start.getName().equals(Element2.CARBON.getSymbol()) && geometry.end.getName().equals(Element2.CARBON.getSymbol())) ||
                                (doubleStyle.value == 0)
                                ) {

                            // AMBIGUOUS_DOUBLE crosses the two lines, each running from one end of
                            // the main line to the far end of the inner line. Nothing is drawn
                            // when no inner line fits.
                            if (order == BondOrder.AMBIGUOUS_DOUBLE) {
                                Line2D inline = this.computeInnerLine(geometry.start, geometry.end, thinLineLength, target);
                                if (inline != null) {
                                    g.draw(new Line2D.Float((float) line.getX1(), (float) line.getY1(), (float) inline.getX2(), (float) inline.getY2()));
                                    g.draw(new Line2D.Float((float) line.getX2(), (float) line.getY2(), (float) inline.getX1(), (float) inline.getY1()));
                                }

                            } else {
                                // Resonance doubles dash each line with a phase from that line's
                                // own length, so each pattern is centred separately.
                                if (order == BondOrder.DOUBLE_RESONANCE) {
                                    g.setStroke(this.createDashedStroke(length, true, true));
                                }
                                g.draw(line);

                                // In AROMATIC_DOUBLE_MODE 2 with an aromatic target ring only the
                                // main line is drawn.
                                if ((Constants.AROMATIC_DOUBLE_MODE.value != 2 || target == null || target.getAromaticity() != Aromaticity.AROMATIC)) {
                                    Line2D innerLine = this.computeInnerLine(geometry.start, geometry.end, thinLineLength, target);
                                    if (innerLine != null) {
                                        if (order == BondOrder.DOUBLE_RESONANCE) {
                                            g.setStroke(this.createDashedStroke((float) innerLine.getP1().distance(innerLine.getP2()), true, true));
                                        }
                                        g.draw(innerLine);
                                    }
                                }
                            }
                            specialDrawn = true;

                        } else { // ordinary double bond drawing
                            // Symmetric layout: cornerPoints with the gap at both ends puts
                            // corners 0 and 3 on one side and 1 and 2 on the other, each half the
                            // gap from the axis.
                            float half_length = thinLineLength / 2;

                            Point2f[] nodes = this.cornerPoints(thinLineLength, thinLineLength);
                            // With ALIGN_STEREO each line end slides along the bond to meet
                            // neighbours' edges at atoms that are not hidden and have more than
                            // one bond. Only neighbours with a visible end count, so the outcome
                            // depends on whether they were already painted.
                            if (Constants.ALIGN_STEREO.value) {
                                DrawableBond[] neis;
                                // The bond count check means findNeighborsAround returns an array
                                // here, though either entry may be null.
                                if (geometry.start.getBonds().size() > 1 && !geometry.start.isHidden()) {// only when the starting atom is not trivial
                                    if ((neis = this.findNeighborsAround(geometry.start))[0] != null) {
                                        if (hasVisibleEnd(neis[0], geometry.start)) {
                                            // The offset signs alternate between the two sides and
                                            // between the two atoms because the corners on each
                                            // side face opposite neighbours.
                                            adjustEndpoint(neis[0], half_length, geometry.start, nodes[0]);
                                        }
                                    }
                                    if (neis[1] != null) {
                                        if (hasVisibleEnd(neis[1], geometry.start)) {
                                            adjustEndpoint(neis[1], -half_length, geometry.start, nodes[1]);
                                        }
                                    }
                                }
                                if (geometry.end.getBonds().size() > 1 && !geometry.end.isHidden()) { // only when the last atom is not trivial
                                    if ((neis = this.findNeighborsAround(geometry.end))[0] != null) {
                                        if (hasVisibleEnd(neis[0], geometry.end)) {
                                            adjustEndpoint(neis[0], -half_length, geometry.end, nodes[2]);
                                        }
                                    }
                                    if (neis[1] != null) {
                                        if (hasVisibleEnd(neis[1], geometry.end)) {
                                            adjustEndpoint(neis[1], half_length, geometry.end, nodes[3]);
                                        }
                                    }
                                }
                            }
                            // AMBIGUOUS_DOUBLE draws the crossing diagonals 0–2 and 1–3; other
                            // orders draw the parallel sides 0–3 and 1–2.
                            if (order == BondOrder.AMBIGUOUS_DOUBLE) {
                                g.draw(new Line2D.Float(nodes[0].x, nodes[0].y, nodes[2].x, nodes[2].y));
                                g.draw(new Line2D.Float(nodes[1].x, nodes[1].y, nodes[3].x, nodes[3].y));
                            } else {
                                if (order == BondOrder.DOUBLE_RESONANCE)
                                    g.setStroke(this.createDashedStroke(nodes[0].distance(nodes[3]), true, true));
                                g.draw(new Line2D.Float(nodes[0].x, nodes[0].y, nodes[3].x, nodes[3].y));
                                if (order == BondOrder.DOUBLE_RESONANCE)
                                    g.setStroke(this.createDashedStroke(nodes[1].distance(nodes[2]), true, true));
                                g.draw(new Line2D.Float(nodes[1].x, nodes[1].y, nodes[2].x, nodes[2].y));
                            }
                        }
                        break;
                    case TRIPLE:
                    case QUADRUPLE:
                    case QUINTUPLE:
                    case SEXTUPLE:

                        // Line count is the order's value cast to int, e.g. 3 for TRIPLE.
                        int number_of_lays = (int) order.getValue();

                        if (multiLines.value) {
                            drawMultiLines(g, number_of_lays, line);
                            break;
                        }

                        float singleLineLength = doubleOffset.value;
                        if (!scaledSpacing.value) {
                            singleLineLength = geometry.distance * doubleRatio.value;
                        }

                        // Odd counts draw the centre line and pairs built at widths 2s, 4s, ...,
                        // so TRIPLE with gap s gets lines at 0 and ±s. Even counts use widths s,
                        // 3s, ..., so QUADRUPLE gets ±s/2 and ±3s/2, still s apart.
                        boolean odd = number_of_lays % 2 == 1;
                        if (odd) {
                            g.draw(line);
                            specialDrawn = true;
                        }

                        for (int i = 0; i < number_of_lays / 2; i++) {
                            float off = singleLineLength * (2 * i + (odd ? 2 : 1));
                            Point2f[] a = this.cornerPoints(off, off);

                            g.draw(new Line2D.Float(a[0].x, a[0].y, a[3].x, a[3].y));
                            g.draw(new Line2D.Float(a[1].x, a[1].y, a[2].x, a[2].y));
                        }
                        break;
                    case HALF_SINGLE:

                        // Half bond: the trimmed line dashed with offsettable false; dashOff is
                        // drawn and dashOn skipped unless dashed is set.
                        Stroke rre = this.createDashedStroke(length, true, false);
                        g.setStroke(rre);
                        g.draw(line);
                        specialDrawn = true;
                        break;
                    // Wedges and bold bars are filled outlines built from four corners, which may
                    // be bent to meet neighbours at shared atoms.
                    case RECESSED:
                    case PROTRUDING:
                    case AMBIGUOUS_STEREO:
                    case BOLD_SINGLE:
                    case BOLD_HOLLOW:
                    case BOLD_DASHED:
                    case BOLD_AND_THIN_DOUBLE:

                        //calculate in-line neighbors around the plain stereo bond
                        float buffEnd = stereoBondTypes.contains(order) ? wideWidth.value : thinWidth.value;
                        // Wedges run from width at the start to wideWidth at the end, bold bars
                        // use thinWidth at both. buffEnd holds the width at the aligned end and is
                        // negated when the start atom is handled.
                        Point2f[] corners = stereoBondTypes.contains(order) ? cornerPoints(width.value, wideWidth.value) : cornerPoints(thinWidth.value, thinWidth.value);
                        boolean startFixed = false, endFixed = false;
                        Point2f joinPoint = null;
                        Point2f endPoint = null;
                        boolean startExcess = false, endExcess = false;
                        float wedgeOffset1 = 0, wedgeOffset2 = 0;
                        float tOffset1X = 0;
                        float tOffset1Y = 0;

                        if (Constants.ALIGN_STEREO.value) {
                            // Pass 0 handles the end atom and pass 1 the start atom; wedges only
                            // get pass 0, their wide end.
                            int limit = stereoBondTypes.contains(this.order) ? 1 : 2; // stereo bonds are aligned at one atom only
                            for (int i = 0; i < limit; i++) {
                                Atom4 atom = i == 0 ? geometry.end : geometry.start;
                                if (atom.getBonds().size() > 1 && !atom.isHidden()) {
                                    //find whether the atom has multiple bonds and is crowded
                                    DrawableBond closestNeighbor = null;
                                    // crowd counts neighbours with a visible end or a wedge or
                                    // bold order. closestNeighbor ends as the last such neighbour
                                    // in the set's iteration order, or the first other bond when
                                    // none counts.
                                    int crowd = 0;
                                    for (Bond2 bend : (HashSet<Bond2>) atom.getBonds()) {
                                        if (bend == this) continue;
                                        DrawableBond bond = (DrawableBond) bend;
                                        boolean hasEnd = hasVisibleEnd(bond, atom);
                                        if (hasEnd || stereoBondTypes.contains(bond.order) || boldBondTypes.contains(bond.order)) {
                                            crowd++;
                                            closestNeighbor = bond;
                                        } else if (closestNeighbor == null) closestNeighbor = bond;
                                    }

                                    // imposedEnd and imposedEnd2 refer to entries of corners, so
                                    // adjusting them reshapes the outline: corners 2 and 3 sit at
                                    // the end atom, 0 and 1 at the start.
                                    Point2f imposedEnd = corners[2];
                                    Point2f imposedEnd2 = corners[3];
                                    if (atom == geometry.start) {
                                        imposedEnd = corners[0];
                                        imposedEnd2 = corners[1];
                                    }
                                    boolean doFix = false;
                                    // General case, reached with three or more bonds unless
                                    // exactly one neighbour crowds: the nearest neighbour on each
                                    // side is handled separately.
                                    if (atom.getBonds().size() != 2 && crowd != 1) {
                                        if (atom == geometry.start) {
                                            buffEnd = -buffEnd;
                                        }
                                        DrawableBond[] neighbors = findNeighborsAround(atom);
                                        boolean joined = false;
                                        if (neighbors[0] != null) {
                                            // A plain neighbour, or a wedge not ending here, is
                                            // met by moving this bond's own corner:
                                            // adjustNeighborPoint for wedges when wedgeSplit is
                                            // on, adjustEndpoint otherwise. A bold neighbour or a
                                            // wedge ending here yields a join point in the outline
                                            // and marks excess, so seam lines are drawn later.
                                            if (!boldBondTypes.contains(neighbors[0].order) && (!stereoBondTypes.contains(neighbors[0].order) || neighbors[0].getGeometry().end != atom)) {
                                                if (stereoBondTypes.contains(this.order) && wedgeSplit.value) {
                                                    adjustNeighborPoint(neighbors[0], atom, buffEnd, corners, false);
                                                } else {
                                                    adjustEndpoint(neighbors[0], -buffEnd / 2, atom, imposedEnd);
                                                }
                                            } else {
                                                if (i == 0) {
                                                    joinPoint = findOffsetPoint(neighbors[0], atom, corners, 0);
                                                    startExcess = true;
                                                } else {
                                                    endPoint = findOffsetPoint(neighbors[0], atom, corners, 0);
                                                    endExcess = true;
                                                }
                                                joined = true;
                                            }
                                        }
                                        if (neighbors[1] != null) {
                                            if (!boldBondTypes.contains(neighbors[1].order) && (!stereoBondTypes.contains(neighbors[1].order) || neighbors[1].getGeometry().end != atom)) {
                                                if (stereoBondTypes.contains(this.order) && wedgeSplit.value) {
                                                    adjustNeighborPoint(neighbors[1], atom, buffEnd, corners, false);
                                                } else {
                                                    adjustEndpoint(neighbors[1], buffEnd / 2, atom, imposedEnd2);
                                                }
                                            } else {
                                                if (i == 0) {
                                                    joinPoint = findOffsetPoint(neighbors[1], atom, corners, 0);
                                                    startExcess = true;
                                                } else {
                                                    endPoint = findOffsetPoint(neighbors[1], atom, corners, 0);
                                                    endExcess = true;
                                                }
                                                joined = true;
                                            }
                                        }
                                        // If one side has no neighbour, the neighbour at the
                                        // largest angle decides. A plain one requests the sideways
                                        // shift when no join was made; a bold one or an incoming
                                        // wedge gives a one-sided join point (type 1).
                                        if (neighbors[0] == null || neighbors[1] == null) {
                                            // With at least three bonds at this atom
                                            // findClosestNeighbor cannot return null here.
                                            DrawableBond farthest = findClosestNeighbor(atom);
                                            if (!boldBondTypes.contains(farthest.order) && (!stereoBondTypes.contains(farthest.order) || farthest.getGeometry().end != atom)) {
                                                if (!joined) {
                                                    doFix = true;
                                                }
                                            } else if (i == 0) {
                                                joinPoint = findOffsetPoint(farthest, atom, corners, 1);
                                                startExcess = true;
                                            } else {
                                                endPoint = findOffsetPoint(farthest, atom, corners, 1);
                                                endExcess = true;
                                            }
                                        }
                                        // startFixed records pass 0, the end atom, and endFixed
                                        // pass 1; the extendToRing outline later uses x2, y2 and
                                        // x1, y1 for them respectively.
                                        if (i == 0) {
                                            startFixed = true;
                                        } else {
                                            endFixed = true;
                                        }
                                    } else if (hasVisibleEnd(closestNeighbor, atom)) {
                                        //two neighbors only or crowded by a single neighbor
                                        if (this.order != BondOrder.RECESSED && this.order != BondOrder.BOLD_DASHED
                                                || angleBetween(closestNeighbor) < Math.PI / 2) {
                                            // Reached with exactly two bonds or one crowding
                                            // neighbour that has a visible end; recessed and
                                            // bold-dashed bonds get here only when the angle to it
                                            // is under π/2. Wedges move their wide corners with
                                            // adjustNeighborPoint, bars slide both corners.
                                            if (stereoBondTypes.contains(order)) {
                                                adjustNeighborPoint(closestNeighbor, atom, buffEnd, corners, true);
                                            } else {
                                                if (atom == geometry.start) {
                                                    // At the start atom the two corners swap roles so
                                                    // each is pushed toward its own side.
                                                    imposedEnd = corners[1];
                                                    imposedEnd2 = corners[0];
                                                }
                                                adjustEndpoint(closestNeighbor, -buffEnd / 2, atom, imposedEnd);
                                                adjustEndpoint(closestNeighbor, buffEnd / 2, atom, imposedEnd2);
                                            }
                                            doFix = true;
                                        }
                                    } else if (boldBondTypes.contains(closestNeighbor.order) || (stereoBondTypes.contains(closestNeighbor.order) && closestNeighbor.getGeometry().end == atom)) {
                                        // Here the neighbour is a bold bar or a wedge ending at
                                        // this atom, and both edges are joined (type 2).
                                        if (i == 0) {
                                            joinPoint = findOffsetPoint(closestNeighbor, atom, corners, 2);
                                            startExcess = true;
                                        } else {
                                            endPoint = findOffsetPoint(closestNeighbor, atom, corners, 2);
                                            endExcess = true;
                                        }
                                    }

                                    // shift the wide end sideways by half of the neighbor's width
                                    if (doFix && this.order != BondOrder.RECESSED && this.order != BondOrder.BOLD_DASHED) {
                                        // The shift runs perpendicular to the neighbour. If the
                                        // reference point is nearer probe1, the angle turns by π,
                                        // so the corners move away from that point. The offsets
                                        // are stored for the extendToRing outline point.
                                        float strokeLen = closestNeighbor.getWidth() / 2;
                                        double virtualAngle = GeometryUtil.angleBetweenPoints(atom.getPosition2D(),
                                                closestNeighbor.getPartner(atom).getPosition2D(), 0, false) + Math.PI / 2;
                                        Point2f probe1 = new Point2f(imposedEnd2.x + strokeLen * (float) Math.cos(virtualAngle),
                                                imposedEnd2.y - strokeLen * (float) Math.sin(virtualAngle));
                                        Point2f probe2 = new Point2f(imposedEnd2.x + strokeLen * (float) Math.cos(virtualAngle + Math.PI),
                                                imposedEnd2.y - strokeLen * (float) Math.sin(virtualAngle + Math.PI));

                                        Point2f reference = null;
                                        // The reference is the start point in pass 0 and the end
                                        // point in pass 1, the end of this bond away from the atom
                                        // being handled.
                                        if ((reference = (i == 0) ? new Point2f(geometry.x1, geometry.y1) :
                                                new Point2f(geometry.x2, geometry.y2)).distance(probe1) < reference.distance(probe2)) {
                                            virtualAngle = virtualAngle + Math.PI;
                                        }
                                        float xOff2 = strokeLen * (float) Math.cos(virtualAngle);
                                        float yOff2 = strokeLen * (float) Math.sin(virtualAngle);
                                        imposedEnd2.x = imposedEnd2.x + xOff2;
                                        imposedEnd2.y = imposedEnd2.y - yOff2;
                                        imposedEnd.x = imposedEnd.x + xOff2;
                                        imposedEnd.y = imposedEnd.y - yOff2;
                                        if (i == 0) {
                                            wedgeOffset1 = xOff2;
                                            wedgeOffset2 = yOff2;
                                        } else {
                                            tOffset1X = xOff2;
                                            tOffset1Y = yOff2;
                                        }
                                    }
                                }
                            }
                        }

                        // Outline order: corner 0, then an optional point at the start atom
                        // (endPoint, or the shifted start when endFixed and extendToRing), then
                        // corners 1 and 2. Next comes an optional point at the end atom (joinPoint
                        // or the shifted end), then corner 3.
                        GeneralPath tle = new GeneralPath();
                        tle.moveTo(corners[0].x, corners[0].y);
                        if (endPoint != null) tle.lineTo(endPoint.x, endPoint.y);
                        else if (endFixed && extendToRing.value) {
                            tle.lineTo(geometry.x1 + tOffset1X, geometry.y1 - tOffset1Y);
                        }
                        tle.lineTo(corners[1].x, corners[1].y);
                        tle.lineTo(corners[2].x, corners[2].y);
                        if (joinPoint != null) tle.lineTo(joinPoint.x, joinPoint.y);
                        else if (startFixed && extendToRing.value) {
                            tle.lineTo(geometry.x2 + wedgeOffset1, geometry.y2 - wedgeOffset2);
                        }
                        tle.lineTo(corners[3].x, corners[3].y);
                        tle.closePath();

                        // Hashed wedges and dashed bars: the dashed stroke of the line is cut to
                        // the outline, so each hash ends at the outline's edges.
                        if (order == BondOrder.RECESSED || order == BondOrder.BOLD_DASHED) {
                            Area a = new Area(this.createDashedStroke(length, false, true).createStrokedShape(line));
                            a.intersect(new Area(tle));
                            g.fill(a);
                        } else {
                            // bold bonds and protruding stereos
                            if (order == BondOrder.AMBIGUOUS_STEREO || order == BondOrder.BOLD_HOLLOW) {
                                // Hollow forms: a stroke twice the width along the outline,
                                // intersected with the outline, leaves an inner rim width units
                                // thick.
                                Area a = new Area(new BasicStroke(width.value * 2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER).createStrokedShape(tle));
                                a.intersect(new Area(tle));
                                g.fill(a);
                            } else {
                                g.fill(tle);
                            }
                        }

                        // BOLD_AND_THIN_DOUBLE adds an inner line spaced the double gap plus half
                        // the thin width from the axis, on the side computeInnerLine chooses. The
                        // AROMATIC_DOUBLE_MODE 2 rule for aromatic rings suppresses it.
                        if (order == BondOrder.BOLD_AND_THIN_DOUBLE) {
                            // draw a thin line beside the bold bond
                            float thinnerT = doubleOffset.value + thinWidth.value / 2;
                            if (!scaledSpacing.value) {
                                thinnerT = geometry.distance * doubleRatio.value + thinWidth.value / 2;
                            }
                            if (Constants.AROMATIC_DOUBLE_MODE.value != 2 || target == null || target.getAromaticity() != Aromaticity.AROMATIC) {
                                Line2D.Float slimdownMainCurve = this.computeInnerLine(geometry.start, geometry.end, thinnerT, target);
                                if (slimdownMainCurve != null) {
                                    g.draw(slimdownMainCurve);
                                }
                            }
                        }

                        // Where a join point was used, 0.2-unit hairlines trace the outline edges
                        // at that atom, covering the seam between this bar and its neighbour;
                        // hashed forms skip them.
                        if (order != BondOrder.RECESSED && order != BondOrder.BOLD_DASHED) {
                            if (startExcess) {
                                g.setStroke(new BasicStroke(0.2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
                                if (joinPoint != null) {
                                    g.draw(new Line2D.Float(corners[2].x, corners[2].y, joinPoint.x, joinPoint.y));
                                    g.draw(new Line2D.Float(joinPoint.x, joinPoint.y, corners[3].x, corners[3].y));
                                } else if (startFixed && extendToRing.value) {
                                    g.draw(new Line2D.Float(corners[2].x, corners[2].y, geometry.x2, geometry.y2));
                                    g.draw(new Line2D.Float(geometry.x2, geometry.y2, corners[3].x, corners[3].y));
                                } else
                                    g.draw(new Line2D.Float(corners[2].x, corners[2].y, corners[3].x, corners[3].y));
                            }
                            if (endExcess) {
                                g.setStroke(new BasicStroke(0.2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
                                if (endPoint != null) {
                                    g.draw(new Line2D.Float(corners[0].x, corners[0].y, endPoint.x, endPoint.y));
                                    g.draw(new Line2D.Float(endPoint.x, endPoint.y, corners[1].x, corners[1].y));

                                } else if (endFixed && extendToRing.value) {
                                    g.draw(new Line2D.Float(corners[0].x, corners[0].y, geometry.x1, geometry.y1));
                                    g.draw(new Line2D.Float(geometry.x1, geometry.y1, corners[1].x, corners[1].y));
                                } else
                                    g.draw(new Line2D.Float(corners[0].x, corners[0].y, corners[1].x, corners[1].y));
                            }
                        }
                        // Only wedge orders report wedgeDrawn; bold bars do not.
                        wedgeDrawn = stereoBondTypes.contains(order);
                        break;
                    case ZIGZAG:

                        GeneralPath trai = new GeneralPath();
                        float pointsX = this.geometry.x1, pointsY = this.geometry.y1;
                        // Each leg is zigzagLength long at 45° to the bond, so it advances
                        // zigzagLength·cos 45° along it. For length 40 and zigzagLength 5, 40 /
                        // 3.54 ≈ 11.3, rounded to 11 legs. The first leg is half length so the
                        // zigzag straddles the axis, and a last segment reaches the end point.
                        int numOfSegs = (int) Math.round(this.geometry.getLength() / (zigzagLength.value * Math.cos(Math.PI * 0.25f)));
                        trai.moveTo(pointsX, pointsY); // begin

                        for (int i = 0; i < numOfSegs; i++) {
                            double angle = Math.PI * 0.25f;
                            if ((i & 0x01) == 0x01)
                                angle = -angle;
                            float offset = zigzagLength.value * (i == 0 ? 0.5f : 1);
                            float xOffset = (float) (pointsX + offset * Math.cos(geometry.angle - angle));
                            float yOffset = (float) (pointsY - offset * Math.sin(geometry.angle - angle));

                            trai.lineTo(xOffset, yOffset);
                            pointsX = xOffset;
                            pointsY = yOffset;
                        }

                        // to end point
                        trai.lineTo(geometry.x2, geometry.y2);
                        // Only the basic style is replaced by a square-capped, mitred stroke;
                        // artistic styles keep the stroke set earlier.
                        if (style.value.equals(StrokeStyle.BASIC.toString())) {
                            g.setStroke(new BasicStroke(this.width.value, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
                        }
                        g.draw(trai);
                        break;
                    case WAVY:

                        GeneralPath frei = new GeneralPath();
                        frei.moveTo(this.geometry.x1, this.geometry.y1);
                        // One arc per waveLength along the bond. Each quadratic arc ends on the
                        // axis, and its control point sits half a wavelength back, pushed
                        // waveLength off the axis to alternating sides. The final arc reaches the
                        // exact end point and keeps the alternation.
                        int cusps = Math.round(this.geometry.getLength() / waveLength.value);
                        float unitVecX = geometry.dx / geometry.distance;
                        float unitVecY = geometry.dy / geometry.distance;
                        for (int i = 1; i < cusps; i++) {
                            float cx = geometry.x1 + i * waveLength.value * unitVecX;
                            float cy = geometry.y1 + i * waveLength.value * unitVecY;

                            float orthX = (i % 2 == 0) ? waveLength.value * unitVecY : -waveLength.value * unitVecY;
                            float orthY = (i % 2 == 0) ? -waveLength.value * unitVecX : waveLength.value * unitVecX;
                            frei.quadTo(cx - waveLength.value / 2 * unitVecX + orthX, cy - waveLength.value / 2 * unitVecY + orthY, cx, cy);
                        }
                        frei.quadTo(geometry.x2 - waveLength.value / 2 * unitVecX + ((cusps % 2 == 0) ? waveLength.value * unitVecY : -waveLength.value * unitVecY),
                                geometry.y2 - waveLength.value / 2 * unitVecY + ((cusps % 2 == 0) ? -waveLength.value * unitVecX : waveLength.value * unitVecX),
                                geometry.x2, geometry.y2);
                        g.draw(frei);
                        break;
                    case STEREO_ZIGZAG:

                        float xLen = this.geometry.x2 - this.geometry.x1;
                        float yLen = this.geometry.y2 - this.geometry.y1;

                        // Two segments per zigzagLength. The sideways amplitude grows with i /
                        // ziSegs up to wideWidth / 2, so the zigzag widens like a wedge from start
                        // to end. The first vertex lies on the start point because its ratio is 0.
                        int ziSegs = Math.round(2 * this.geometry.getLength() / zigzagLength.value);
                        GeneralPath vier = new GeneralPath();

                        vier.moveTo(this.geometry.x1, this.geometry.y1);

                        for (int i = 0; i < ziSegs; i++) {
                            float ratio = ((float) i) / ziSegs;
                            float pasX = this.geometry.x1 + xLen * ratio;
                            float pasY = this.geometry.y1 + yLen * ratio;

                            float fan1 = (float) (pasX + wideWidth.value / 2 * ratio * Math.cos(this.geometry.normalAngle) * ((i % 2 == 0) ? 1 : -1));
                            float fan2 = (float) (pasY - wideWidth.value / 2 * ratio * Math.sin(this.geometry.normalAngle) * ((i % 2 == 0) ? 1 : -1));
                            vier.lineTo(fan1, fan2);
                        }

                        vier.lineTo(this.geometry.x2, this.geometry.y2);
                        if (style.value.equals(StrokeStyle.BASIC.toString())) {
                            g.setStroke(new BasicStroke(this.width.value, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
                        }
                        g.draw(vier);
                        break;
                    case STEREO_WAVY:

                        GeneralPath zwei = new GeneralPath();
                        zwei.moveTo(this.geometry.x1, this.geometry.y1);
                        // Arcs every half wavelength, with control points pushed to alternating
                        // sides by wideWidth times i / domes, so the wave widens toward the end
                        // like a wedge.
                        float waveBase = waveLength.value / 2;
                        int domes = Math.round(this.geometry.getLength() / waveBase);

                        float vecX = this.geometry.dx / this.geometry.distance;
                        float vecY = this.geometry.dy / this.geometry.distance;

                        for (int i = 1; i < domes; i++) {
                            float sLen = ((float) i) / domes;
                            float basX = this.geometry.x1 + i * waveBase * vecX;
                            float basY = this.geometry.y1 + i * waveBase * vecY;

                            float fan1 = basX - waveBase / 2 * vecX + sLen * ((i % 2 == 0) ? 1 : -1) * wideWidth.value * vecY;
                            float fan2 = basY - waveBase / 2 * vecY + sLen * ((i % 2 == 0) ? -1 : 1) * wideWidth.value * vecX;

                            zwei.quadTo(fan1, fan2, basX, basY);
                        }

                        zwei.quadTo(this.geometry.x2 - waveBase / 2 * vecX + ((domes % 2 == 0) ? 1 : -1) * wideWidth.value * vecY,
                                this.geometry.y2 - waveBase / 2 * vecY + ((domes % 2 == 0) ? -1 : 1) * wideWidth.value * vecX,
                                this.geometry.x2, this.geometry.y2);
                        g.draw(zwei);
                        break;
                    case RESONANCE:

                        g.draw(line);
                        // The flag is set when any ring of this bond reports hasRadical, and then
                        // the dashed inner line is drawn only in AROMATIC_DOUBLE_MODE 0. Without
                        // it the line is skipped only for an aromatic target in mode 2.
                        boolean ringAromatic = false;
                        for (Ring ring : (ArrayList<Ring>) rings) {
                            if (ring.hasRadical()) {
                                ringAromatic = true;
                                break;
                            }
                        }
                        if (Constants.AROMATIC_DOUBLE_MODE.value == 0 || (!ringAromatic && (target == null || target.getAromaticity() != Aromaticity.AROMATIC || Constants.AROMATIC_DOUBLE_MODE.value != 2))) {
                            float off = doubleOffset.value;
                            if (!scaledSpacing.value)
                                off = geometry.distance * doubleRatio.value;

                            // The inner line is dashed with a phase from its own length; the main
                            // line stays solid.
                            Line2D.Float shadowLine = this.computeInnerLine(geometry.start, geometry.end, off, target);
                            if (shadowLine != null) {
                                Stroke rtt = this.createDashedStroke((float) shadowLine.getP1().distance(shadowLine.getP2()), true, true);
                                g.setStroke(rtt);
                                g.draw(shadowLine);
                            }
                        }
                        specialDrawn = true;
                        break;
                    default:
                        break;
                }
            }

            // restore to the incipient clipping area
            if (mayHaveClip || oldClip != null) {
                // Runs only when this paint narrowed the clip, restoring the prior clip or, when
                // there was none, clearing it.
                g.setClip(oldClip);
            }
        }
        // The overlay and children are painted after the body, even when the colour is null or the
        // body was trimmed away.
        if (overlay != null) {
            overlay.paint(g);
        }

        for (AtomGlyph child : (ArrayList<AtomGlyph>) this.children) {
            child.paint(g);
        }

        // Only the stroke is restored; the caller's paint and colour are left as this method set
        // them.
        g.setStroke(lastStroke);
    }

    /**
     * Absolute difference of the two bonds' angles reduced modulo π, so the result lies in [0, π)
     * and parallel and opposite bonds both give about 0. Angles 0.2 and 3.3 give 3.1; 0 and π give
     * 0.
     */
    private double angleBetween(DrawableBond closestNeighbor) {
        return Math.abs(closestNeighbor.geometry.angle - geometry.angle) % Math.PI > Math.PI ? 2 * Math.PI - Math.abs(closestNeighbor.geometry.angle - geometry.angle) % Math.PI : Math.abs(closestNeighbor.geometry.angle - geometry.angle) % Math.PI;
    }

    /**
     * Find the virtual point position for a neighboring bond according to
     * intersection rather than two endpoints
     *
     * @param closestNeighbor The Neighbor bond.
     * @param atom            In-line atom.
     * @param imposed         Original corner points.
     * @param type            2 adjusts both sides; 0 and 1 adjust a single side.
     * @return null: no fixation is found
     */
    private Point2f findOffsetPoint(DrawableBond closestNeighbor, Atom4 atom, Point2f[] imposed, int type) {
        // skip nearly parallel bonds
        double aingle = angleBetween(closestNeighbor);
        // Nearly parallel or opposite neighbours give no usable intersection; null leaves the
        // caller without a join point.
        if (aingle < 1e-3f) {
            return null;
        }

        // normalize the input values
        Point2f[] imposed2 = new Point2f[imposed.length];
        // imposed2 indexes the corners so entries 2 and 3 are the ones at the shared atom. The
        // entries are the caller's Point2f objects, so set() below moves the caller's outline.
        if (atom == geometry.start) {
            imposed2[0] = imposed[2];
            imposed2[1] = imposed[3];
            imposed2[2] = imposed[0];
            imposed2[3] = imposed[1];
        } else {
            imposed2[0] = imposed[0];
            imposed2[1] = imposed[1];
            imposed2[2] = imposed[2];
            imposed2[3] = imposed[3];
        }

        // Each edge of this bond is extended past its corner at the atom by its own length (2·p2 −
        // p1), so the intersection may lie beyond the corner.
        Line2D.Float line1 = new Line2D.Float(imposed2[1].x, imposed2[1].y,
                2 * imposed2[2].x - imposed2[1].x, 2 * imposed2[2].y - imposed2[1].y);
        Line2D.Float line2 = new Line2D.Float(imposed2[0].x, imposed2[0].y,
                2 * imposed2[3].x - imposed2[0].x, 2 * imposed2[3].y - imposed2[0].y);
        Point2f finallyFixated = null;

        // get the corner points of the other bond
        Point2f[] richEnds;
        // The neighbour's corners. For a plain or bold neighbour starting at this atom they are
        // reordered so entries 2 and 3 sit at the shared atom, as they do for a wedge ending here.
        if (stereoBondTypes.contains(closestNeighbor.order)) {
            richEnds = closestNeighbor.cornerPoints(closestNeighbor.width.value, closestNeighbor.wideWidth.value);
        } else {
            richEnds = closestNeighbor.cornerPoints(closestNeighbor.thinWidth.value, closestNeighbor.thinWidth.value);
            if (atom == closestNeighbor.geometry.start) {
                Point2f temp = richEnds[0];
                richEnds[0] = richEnds[2];
                richEnds[2] = temp;
                temp = richEnds[3];
                richEnds[3] = richEnds[1];
                richEnds[1] = temp;
            }
        }

        // calc the intercepts
        boolean sidePreferred = false;
        // Midpoints between matching corners of the two bonds: sPoint at the far corners, mPoint
        // and ePoint at the two pairs at the atom. sidePreferred is true when mPoint is farther
        // from sPoint than ePoint is.
        Point2f sPoint = new Point2f(imposed2[0]);
        sPoint.add(richEnds[0]);
        sPoint.scale(0.5f);
        Point2f mPoint = new Point2f(imposed2[2]);
        mPoint.add(richEnds[3]);
        mPoint.scale(0.5f);
        Point2f ePoint = new Point2f(imposed2[3]);
        ePoint.add(richEnds[2]);
        ePoint.scale(0.5f);

        if (mPoint.distance(sPoint) > ePoint.distance(sPoint)) sidePreferred = true;

        // type 2 adjusts both edges; otherwise xor picks one. Type 0 adjusts the first edge when
        // sidePreferred is false and the second when it is true; type 1 does the opposite.
        if (type == 2 || AppUtils.xor(!sidePreferred, type == 1)) {
            Point2f intercept = GeometryUtil.intersectLines(line1, new Line2D.Float(richEnds[0].x, richEnds[0].y,
                    2 * richEnds[3].x - richEnds[0].x, 2 * richEnds[3].y - richEnds[0].y));

            // With no intersection the midpoint of the two corners at the atom is returned as an
            // extra outline point.
            if (intercept == null) {
                finallyFixated = mPoint;
            } else {
                // On the preferred side, an intersection farther than MAX_OFFSET from mPoint falls
                // back to that midpoint; otherwise the corner itself moves to the intersection.
                if (sidePreferred && intercept.distance(mPoint) > Constants.MAX_OFFSET.value) {
                    finallyFixated = mPoint;
                } else {
                    imposed2[2].set(intercept);
                }
            }
        }

        if (type == 2 || AppUtils.xor(sidePreferred, type == 1)) {
            Point2f intercept = GeometryUtil.intersectLines(line2, new Line2D.Float(richEnds[1].x, richEnds[1].y,
                    2 * richEnds[2].x - richEnds[1].x, 2 * richEnds[2].y - richEnds[1].y));

            if (intercept == null) {
                finallyFixated = ePoint;
            } else {
                if (!sidePreferred && intercept.distance(ePoint) > Constants.MAX_OFFSET.value) {
                    finallyFixated = ePoint;
                } else {
                    imposed2[3].set(intercept);
                }
            }
        }

        // Null when every adjusted edge moved its corner in place, a point when a midpoint
        // fallback was taken; if both edges fall back, the second midpoint is the one returned.
        return finallyFixated;
    }

    /**
     * Determines whether a bond was drawn with a visible end at the given atom.
     *
     * @param bond The bond in question. Could be null.
     * @param atom The atom of the bond to be checked.
     * @return True if so.
     */
    private static boolean hasVisibleEnd(DrawableBond bond, Atom4 atom) {
        // A wedge counts only at its own start atom, its narrow end. The flags come from the
        // neighbour's most recent paint, so a neighbour not yet painted this round reports its
        // previous state.
        if (bond == null) {
            return false;
        } else if (bond.specialDrawn || (bond.wedgeDrawn && bond.geometry.start == atom)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Slides one corner along the bond so its end meets a neighbour's edge. delta is the
     * neighbour's direction minus this bond's normal, folded into [−π/2, π/2], and the shift is
     * adjustBase·tan(delta). With adjustBase 2 and delta π/4 the corner moves 2 units; delta 0
     * leaves it.
     */
    private void adjustEndpoint(DrawableBond closestNeighbor, float adjustBase, Atom4 atom, Point2f imposed1) {
        if (!Constants.ALIGN_STEREO.value) return;
        double delta;
        // angle of the neighbor bond relative to the normal of this bond
        delta = GeometryUtil.angleBetweenPoints(atom.getPosition2D(), closestNeighbor.getPartner(atom).getPosition2D(), 0, false) - geometry.normalAngle;
        while (delta < -Math.PI / 2f) {
            delta += Math.PI;
        }
        while (delta > Math.PI / 2f) {
            delta -= Math.PI;
        }

        // At or beyond this limit the corner stays put, which also keeps the tan(delta) shift
        // bounded as delta nears ±π/2.
        if (Math.abs(delta) < 1.427996660722633) {
            double boldInset = adjustBase * Math.tan(delta);
            imposed1.x += boldInset * Math.cos(geometry.angle);
            imposed1.y -= boldInset * Math.sin(geometry.angle);
        }

    }

    /**
     * Moves a wedge's wide-end corners onto points half buffEnd from the bond's end point along
     * the neighbour's direction. The angle window is (π/12, 11π/12) when one corner moves and
     * (π/6, 11π/6) when rev moves both.
     */
    private void adjustNeighborPoint(Bond2 closestNeighbor,
                                     Atom4 atom, float buffEnd, Point2f[] points, boolean rev) {
        if (!Constants.ALIGN_STEREO.value) return;
        double angle12 = GeometryUtil.angleBetweenPoints(atom.getPosition2D(), closestNeighbor.getPartner(atom).getPosition2D(), 0, false);
        double deltaangle = (angle12 - geometry.angle);
        // Differences beyond π are folded to 2π minus their size, leaving a non-negative value.
        if (Math.abs(deltaangle) > Math.PI) {
            deltaangle = 2 * Math.PI - Math.abs(deltaangle);
        }


        int divisor = rev ? 6 : 12;
        if (Math.abs(deltaangle) > (Math.PI / divisor) && Math.abs(deltaangle) < ((11 * Math.PI) / divisor)) {
            // only when the angle difference seems reasonable
            Point2f p1 = new Point2f(geometry.x2 + buffEnd / 2 * (float) Math.cos(angle12), geometry.y2 - buffEnd / 2 * (float) Math.sin(angle12));
            // Without rev, p2 equals p1; with rev it lies on the opposite side of the end point.
            Point2f p2 = new Point2f(geometry.x2 + buffEnd / 2 * (float) Math.cos(angle12 + ((rev) ? Math.PI : 0)), geometry.y2 - buffEnd / 2 * (float) Math.sin(angle12 + ((rev) ? Math.PI : 0)));

            float[] distance = new float[4];
            distance[0] = points[3].distance(p1);
            distance[1] = points[3].distance(p2);
            distance[2] = points[2].distance(p1);
            distance[3] = points[2].distance(p2);
            // index picks the smallest of the four corner-to-point distances, ties keeping the
            // earlier pairing.
            int index = 0;
            for (int i = 1; i < 4; i++) {
                if (distance[index] > distance[i]) {
                    index = i;
                }
            }

            // rev places both corners: index 0 or 3 puts p1 on corner 3 and p2 on corner 2, index
            // 1 or 2 the reverse. Without rev only one corner moves to p1.
            if (rev) {
                switch (index) {
                    case 0:
                    case 3:
                        points[3].x = p1.x;
                        points[3].y = p1.y;
                        points[2].x = p2.x;
                        points[2].y = p2.y;
                        break;
                    case 1:
                    case 2:
                        points[3].x = p2.x;
                        points[3].y = p2.y;
                        points[2].x = p1.x;
                        points[2].y = p1.y;
                        break;
                }
            } else {
                switch (index) {
                    case 0:
                    case 3:
                        points[3].x = p1.x;
                        points[3].y = p1.y;
                        break;
                    case 1:
                    case 2:
                        points[2].x = p1.x;
                        points[2].y = p1.y;
                        break;
                }
            }
        }

    }

    /**
     * Draws number dot pairs evenly spaced along the line, none at its ends: length 30 and number
     * 2 give pairs at 10 and 20 from the start. Each pair straddles the axis, dotOffset apart
     * along the normal. No line is drawn.
     */
    private void drawMultiLines(Graphics2D g, int number, Line2D.Float line) {
        float off = (float) line.getP1().distance(line.getP2()) / (number + 1);
        float x = off * (float) Math.cos(geometry.angle);
        float y = -off * (float) Math.sin(geometry.angle);
        float xPos = line.x1 + x;
        float yPos = line.y1 + y;
        for (int i = 0; i < number; i++) {
            float xDotPos1 = xPos - (float) Math.cos(geometry.normalAngle) * dotOffset.value / 2;
            float yDotPos1 = yPos + (float) Math.sin(geometry.normalAngle) * dotOffset.value / 2;
            float xDotPos2 = xPos + (float) Math.cos(geometry.normalAngle) * dotOffset.value / 2;
            float yDotPos2 = yPos - (float) Math.sin(geometry.normalAngle) * dotOffset.value / 2;

            g.fill(new Ellipse2D.Float(xDotPos1 - dotSize.value / 2, yDotPos1 - dotSize.value / 2, dotSize.value, dotSize.value));
            g.fill(new Ellipse2D.Float(xDotPos2 - dotSize.value / 2, yDotPos2 - dotSize.value / 2, dotSize.value, dotSize.value));

            xPos = xPos + x;
            yPos = yPos + y;
        }
    }

    /**
     * Returns start − a/2·n, start + a/2·n, end + b/2·n and end − b/2·n, with n the normal in
     * screen coordinates, in outline order. With normalAngle π/2 and a = 4 the start corners are
     * (x1, y1 + 2) and (x1, y1 − 2); corners 0 and 3 share one side of the axis.
     */
    private Point2f[] cornerPoints(float a, float b) {
        float cosk = (float) Math.cos(geometry.normalAngle);
        float sink = (float) Math.sin(geometry.normalAngle);
        float l1 = a / 2;
        float l2 = b / 2;
        float l1cosk = l1 * cosk;
        float l2cosk = l2 * cosk;
        float l1sink = l1 * sink;
        float l2sink = l2 * sink;
        Point2f stra = new Point2f(geometry.x1 - l1cosk, geometry.y1 + l1sink);
        Point2f straPair = new Point2f(geometry.x1 + l1cosk, geometry.y1 - l1sink);
        Point2f end = new Point2f(geometry.x2 + l2cosk, geometry.y2 - l2sink);
        Point2f endPair = new Point2f(geometry.x2 - l2cosk, geometry.y2 + l2sink);
        return new Point2f[]{stra, straPair, end, endPair};
    }

    /**
     * Builds the offset inner line of a double bond, off from the axis on the side chosen by ring
     * membership, flip or hover, or returns null when it does not fit.
     */
    private Line2D.Float computeInnerLine(Atom4 l, Atom4 m, float off, Ring target) {

        double horizon = 0;

        // horizon is the negative inset produced by angleLimit: off 6 and a limit of π/4 give −6,
        // so each inset end moves 6 units inward. At π/2 or more it stays 0.
        if (angleLimit.value < Math.PI / 2) {
            horizon = -(off / Math.tan(angleLimit.value));
        }

        // inset limit not reached
        if (Math.abs(horizon) < geometry.distance / 2) {
            // The two insets must not meet in the middle. parity true selects the x1/x3 side,
            // false the x2/x4 side; ringless bonds start false.
            boolean parity = false;
            if (rings.isEmpty()) {
                parity = false; // flip
            } else {
                // with several rings of the same kind on this bond, the side is only chosen
                // when the bond belongs to all of them
                boolean sameStyledRings = false;
                boolean belongsToThisRing = true;
                final Ring thisRing = target;

                // Other rings of the same size and aromaticity as target are compared, and the
                // bond must be contained (containsPoint) in all of them to take the flip-based
                // side.
                for (Ring ringi : (ArrayList<Ring>) rings) {
                    if (ringi == thisRing) continue;
                    if (ringi.getAtoms().size() != thisRing.getAtoms().size()) continue;
                    if (ringi.getAromaticity() != thisRing.getAromaticity()) continue;
                    sameStyledRings = true;
                    if (!((AromaticRing) ringi).containsPoint(this)) {
                        belongsToThisRing = false;
                        break;
                    }
                }

                // With no such ring the side is the one containsPoint reports for target, inverted
                // when flipped. With several, parity is !flipped only when every one contains the
                // bond, and false otherwise.
                if (!sameStyledRings) {
                    // choose the specified ring in preference
                    parity = ((AromaticRing) target).containsPoint(this);
                    if (flipped.value) parity = !parity;
                } else {
                    // there are multiple rings on this bond
                    if (belongsToThisRing) {
                        parity = !this.flipped.value;
                    }
                }
            }

            // An end is inset unless its atom is hidden and trimToLabels is off, or has at most
            // one bond and trimSingleEnds is off.
            boolean startInset = !(l.isHidden() && !trimToLabels.value || l.getBonds().size() <= 1 && !trimSingleEnds.value),
                    endInset = !(m.isHidden() && !trimToLabels.value || m.getBonds().size() <= 1 && !trimSingleEnds.value);

            float startX = geometry.x1 - (startInset ? (float) (Math.cos(geometry.angle) * horizon) : 0),
                    endX = geometry.x2 + (endInset ? (float) (Math.cos(geometry.angle) * horizon) : 0),
                    startY = geometry.y1 + (startInset ? (float) (Math.sin(geometry.angle) * horizon) : 0),
                    endY = geometry.y2 - (endInset ? (float) (Math.sin(geometry.angle) * horizon) : 0);
            // Candidate endpoints: x1/x3 on one side of the axis and x2/x4 on the other, each off
            // away from it.
            float x1 = startX - (float) Math.cos(geometry.normalAngle) * off,
                    y1 = startY + (float) Math.sin(geometry.normalAngle) * off,
                    x2 = startX + (float) Math.cos(geometry.normalAngle) * off,
                    y2 = startY - (float) Math.sin(geometry.normalAngle) * off,
                    x3 = endX - (float) Math.cos(geometry.normalAngle) * off,
                    y3 = endY + (float) Math.sin(geometry.normalAngle) * off,
                    x4 = endX + (float) Math.cos(geometry.normalAngle) * off,
                    y4 = endY - (float) Math.sin(geometry.normalAngle) * off;

            // Extra inset, a seventh of the bond length, added wherever a neighbour forms an acute
            // angle.
            float restrictedDelta = geometry.distance / 7.0f;

            // At a start atom with other bonds, the smallest angle from this bond to a neighbour
            // is found on each side. Under π/2 that side's point is rebuilt from geometry.x1, y1
            // and inset by off / tan(angle) + distance / 7. Off 6, angle π/3 and distance 40 give
            // 3.46 + 5.71 ≈ 9.2. This replaces the horizon inset on that side.
            if (geometry.start.getBonds().size() > 1) {
                double startAngleMin = Double.POSITIVE_INFINITY;
                double endAngleMin = Double.POSITIVE_INFINITY;

                for (Bond2 conb : (HashSet<Bond2>) geometry.start.getBonds()) {
                    if (conb == this) {
                        continue;
                    }
                    double conangle = GeometryUtil.angleBetweenPoints(geometry.start.getPosition2D(), conb.getPartner(geometry.start).getPosition2D(), 0, false);
                    for (int j = 0; j < 2; j++) {
                        double delta = j == 0 ? geometry.angle - conangle : conangle - geometry.angle;
                        while (delta < 0) delta += 2 * Math.PI;
                        while (delta > 2 * Math.PI) delta -= 2 * Math.PI;
                        if (j == 0) startAngleMin = Math.min(startAngleMin, delta);
                        else {
                            endAngleMin = Math.min(endAngleMin, delta);
                        }
                    }
                }


                if (startAngleMin < Math.PI / 2) {
                    x1 = geometry.x1 - (float) Math.cos(geometry.normalAngle) * off;
                    y1 = geometry.y1 + (float) Math.sin(geometry.normalAngle) * off;
                    float inset = off / (float) Math.tan(startAngleMin) + restrictedDelta;

                    x1 = (float) (x1 + inset * Math.cos(geometry.angle));
                    y1 = (float) (y1 - inset * Math.sin(geometry.angle));

                }
                if (endAngleMin < Math.PI / 2) {
                    x2 = geometry.x1 + (float) Math.cos(geometry.normalAngle) * off;
                    y2 = geometry.y1 - (float) Math.sin(geometry.normalAngle) * off;

                    float inset = off / (float) Math.tan(endAngleMin) + restrictedDelta;

                    x2 = (float) (x2 + inset * Math.cos(geometry.angle));
                    y2 = (float) (y2 - inset * Math.sin(geometry.angle));
                }
            }

            // Same at the end atom, with angles measured from the reversed bond direction and
            // insets applied back toward the start.
            if (geometry.end.getBonds().size() > 1) {
                double startAngleMin = Double.POSITIVE_INFINITY;
                double endAngleMin = Double.POSITIVE_INFINITY;

                for (Bond2 conb : (HashSet<Bond2>) geometry.end.getBonds()) {
                    if (conb == this) {
                        continue;
                    }
                    double conangle = GeometryUtil.angleBetweenPoints(geometry.end.getPosition2D(), conb.getPartner(geometry.end).getPosition2D(), 0, false);
                    for (int j = 0; j < 2; j++) {
                        double delta = j == 0 ? conangle - (geometry.angle + Math.PI) : geometry.angle + Math.PI - conangle;
                        while (delta < 0) delta += 2 * Math.PI;
                        while (delta > 2 * Math.PI) delta -= 2 * Math.PI;
                        if (j == 0) startAngleMin = Math.min(startAngleMin, delta);
                        else {
                            endAngleMin = Math.min(endAngleMin, delta);
                        }
                    }
                }


                if (startAngleMin < Math.PI / 2) {
                    x3 = geometry.x2 - (float) Math.cos(geometry.normalAngle) * off;
                    y3 = geometry.y2 + (float) Math.sin(geometry.normalAngle) * off;

                    float inset = off / (float) Math.tan(startAngleMin) + restrictedDelta;
                    x3 = (float) (x3 - inset * Math.cos(geometry.angle));
                    y3 = (float) (y3 + inset * Math.sin(geometry.angle));

                }
                if (endAngleMin < Math.PI / 2) {
                    x4 = geometry.x2 + (float) Math.cos(geometry.normalAngle) * off;
                    y4 = geometry.y2 - (float) Math.sin(geometry.normalAngle) * off;

                    float inset = off / (float) Math.tan(endAngleMin) + restrictedDelta;
                    x4 = (float) (x4 - inset * Math.cos(geometry.angle));
                    y4 = (float) (y4 + inset * Math.sin(geometry.angle));
                }
            }

            // For ringless bonds with CHOOSE_BY_HOVER and a known pointer, the side nearer the
            // pointer wins, inverted when flipped.
            if (hoverPoint != null && rings.isEmpty() && Constants.CHOOSE_BY_HOVER.value) {
                float dis1 = new Point2f(x1, y1).distance(hoverPoint);
                float dis2 = new Point2f(x2, y2).distance(hoverPoint);
                boolean flip = flipped.value;
                if (dis1 < dis2) return selectInnerLine(!flip, x1, y1, x2, y2, x3, y3, x4, y4);
                else return selectInnerLine(flip, x1, y1, x2, y2, x3, y3, x4, y4);
            } else
                return selectInnerLine(parity, x1, y1, x2, y2, x3, y3, x4, y4);
        }

        return null;
    }

    /**
     * Returns the chosen side's line only when its direction is within 0.09 rad of the bond's
     * angle. Unequal insets that tilt or reverse it give null, and the caller draws no inner line.
     */
    private Line2D.Float selectInnerLine(boolean parity, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        if (parity) {
            double offk = GeometryUtil.angleBetweenPoints(new Point2f(x1, y1), new Point2f(x3, y3), 0, false);
            if (Math.abs(offk - geometry.angle) < 0.09) {
                return new Line2D.Float(x1, y1, x3, y3);
            } else return null;
        } else {
            double offk = GeometryUtil.angleBetweenPoints(new Point2f(x2, y2), new Point2f(x4, y4), 0, false);
            if (Math.abs(offk - geometry.angle) < 0.09) {
                return new Line2D.Float(x2, y2, x4, y4);
            } else return null;
        }
    }

    // picks the neighbor bond with the largest angle to this bond
    private DrawableBond findClosestNeighbor(Atom4 atom4) {
        // Angle differences are folded into [0, π]. The bond with the largest difference wins, and
        // the first one found keeps a tie. Null only if the atom has no other bond.
        double angle = GeometryUtil.angleBetweenPoints(atom4.getPosition2D(), this.getPartner(atom4).getPosition2D(), 0, false);
        DrawableBond rettie = null;
        double deltaAngle = 0, delta;
        for (Bond2 bond : (HashSet<Bond2>) atom4.getBonds()) {
            if (bond == this) continue;
            if ((delta = Math.abs(angle - GeometryUtil.angleBetweenPoints(atom4.getPosition2D(),
                    bond.getPartner(atom4).getPosition2D(), 0, false))) > Math.PI)
                delta = 2 * Math.PI - delta;

            if (rettie == null || deltaAngle < delta) {
                rettie = (DrawableBond) bond;
                deltaAngle = delta;
            }
        }
        return rettie;
    }

    /**
     * Returns null for fewer than two bonds. Otherwise entry 0 is the nearest neighbour at a
     * smaller angle and entry 1 the nearest at a larger angle, each within π, and either may be
     * null. With this bond at 0 and neighbours at π/2 and −π/2, entry 1 is the π/2 bond and entry
     * 0 the −π/2 bond.
     */
    private DrawableBond[] findNeighborsAround(Atom4 atom4) {
        if (atom4.getBonds().size() < 2) {
            return null;
        } else {
            // find the two neighbor bonds on either side of this bond
            DrawableBond[] rettie = new DrawableBond[2];
            double deltaAngle[] = new double[2];
            double basicAngle = GeometryUtil.angleBetweenPoints(atom4.getPosition2D(), this.getPartner(atom4).getPosition2D(), 0, false);
            for (Bond2 bond : (HashSet<Bond2>) atom4.getBonds()) {
                if (bond == this) continue;
                double angleRaw = GeometryUtil.angleBetweenPoints(atom4.getPosition2D(),
                        bond.getPartner(atom4).getPosition2D(), 0, false), anglei = angleRaw;
                while (anglei > basicAngle) anglei -= 2 * Math.PI;
                while (angleRaw < basicAngle) angleRaw += 2 * Math.PI;
                double delta1 = basicAngle - anglei, delta2 = angleRaw - basicAngle;
                if (delta1 < Math.PI && (rettie[0] == null || deltaAngle[0] > delta1)) {
                    rettie[0] = (DrawableBond) bond;
                    deltaAngle[0] = delta1;
                }
                if (delta2 < Math.PI && (rettie[1] == null || deltaAngle[1] > delta2)) {
                    rettie[1] = (DrawableBond) bond;
                    deltaAngle[1] = delta2;
                }
            }
            return rettie;
        }
    }

    @Override
    public final void drawSelection(Graphics2D g) {
        // Pure stroke control while drawing the selection arcs; afterwards the hint is set to
        // normalize, not back to its previous value.
        g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
        if (selected || hovered) {
            g.setStroke(new BasicStroke(1.2f));
            float diam = Constants.SELECTION_SIZE.value;
            float radius = diam / 2;
            g.setColor(hovered ? Constants.HOVER_COLOR.value : Constants.SELECTION_COLOR.value);
            // Half-circle arcs around each atom, opening away from the bond: the start arc begins
            // at angle + 90 and the end arc at angle − 90, each spanning 180, which Arc2D reads in
            // degrees.
            float angle = (float) GeometryUtil.angleBetweenPoints(startAtom.getPosition2D(), endAtom.getPosition2D(), 0, true);
            g.draw(new Arc2D.Float(startAtom.getCoordinates().x - radius, startAtom.getCoordinates().y - radius, diam, diam, angle + 90, 180, Arc2D.OPEN));
            g.draw(new Arc2D.Float(endAtom.getCoordinates().x - radius, endAtom.getCoordinates().y - radius, diam, diam, angle - 90, 180, Arc2D.OPEN));
            if (selected) {
                // Selected bonds also mark each child label with a semi-transparent disc whose
                // diameter is half the selection size.
                g.setColor(new Color(136, 81, 16, 128));
                // draw selected child-bounding circles
                for (AtomGlyph childGlyph : (ArrayList<AtomGlyph>) children) {
                    g.fill(new Ellipse2D.Float(childGlyph.position.x - radius / 2, childGlyph.position.y - radius / 2, radius, radius));
                }
            }
        }
        g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
        // The overlay highlight and child selections are drawn whether or not this bond is
        // selected or hovered.
        if (overlay != null) {
            overlay.drawHighlight(g);
        }
        for (AtomGlyph childGlyph : (ArrayList<AtomGlyph>) children) {
            childGlyph.drawSelection(g);
        }
    }

    /* getters and setters */
    public final Atom4 getStartAtom() {
        return (Atom4) startAtom;
    }

    public final Atom4 getEndAtom() {
        return (Atom4) endAtom;
    }

    @Override
    public final Atom4 getFirstAtom() {
        return (Atom4) startAtom;
    }

    @Override
    public final Atom4 getSecondAtom() {
        return (Atom4) endAtom;
    }

    /**
     * Returns the partner of the given atom, or null when it is null or not on this bond; matching
     * uses equals.
     */
    public final Atom4 getOtherAtom(Atom4 lastAtom) {
        if (lastAtom == null) {
            return null;
        } else if (startAtom.equals(lastAtom)) {
            return (Atom4) endAtom;
        } else if (endAtom.equals(lastAtom)) {
            return (Atom4) startAtom;
        } else {
            return null;
        }
    }

    public final BracketAnnotation getOverlay() {
        return overlay;
    }

    /* methods of DrawableBond */

    private GeneralPath createClipArea(float extraClipMargin) {
        // Builds a band around the untrimmed atom-to-atom segment, extraClipMargin to each side,
        // reaching 1.5 steps of 2.5 units past each atom. dx 30, dy 40 and distance 50 give a step
        // of (1.5, 2), so the band starts 2.25 and 3 units before the start atom. Zero components
        // skip the division.
        float stepX = geometry.dx;
        if (stepX != 0) {
            stepX = stepX / Math.abs(geometry.distance) * 2.5f;
        }
        float stepY = geometry.dy;
        if (stepY != 0) {
            stepY = stepY / Math.abs(geometry.distance) * 2.5f;
        }
        float margin_x = (float) Math.cos(geometry.normalAngle) * extraClipMargin;
        float margin_y = (float) Math.sin(geometry.normalAngle) * extraClipMargin;
        float startX = startAtom.getCoordinates().x - stepX / 2;
        float endX = endAtom.getCoordinates().x + stepX / 2;
        float startY = startAtom.getCoordinates().y - stepY / 2;
        float endY = endAtom.getCoordinates().y + stepY / 2;

        GeneralPath clipArea = new GeneralPath();
        clipArea.moveTo(startX - stepX - margin_x, startY - stepY + margin_y);
        clipArea.lineTo(endX + stepX - margin_x, endY + stepY + margin_y);
        clipArea.lineTo(endX + stepX + margin_x, endY + stepY - margin_y);
        clipArea.lineTo(startX - stepX + margin_x, startY - stepY - margin_y);
        clipArea.closePath();
        return clipArea;
    }

    public final Color getColor() {
        return color.value;
    }

    @Override
    public final Point3f getPoint3d() {
        return getPosition3d();
    }

    /**
     * Side switch read by computeInnerLine and label trimming; a change shows on the next paint.
     */
    public final boolean isFlipped() {
        return flipped.value;
    }

    public final void flip(boolean flipped) {
        this.flipped.value = flipped;
    }

    /**
     * Static shorthand for the atom's own hidden flag, used by the label trimming in paint.
     */
    private static boolean isHidden(Atom4 atom4) {
        return atom4.isHidden();
    }

    /**
     * Changing the order drops the *ICL_SPECIAL_BOND label (the last match found), so only UNKNOWN
     * and ANY create it again on their next paint.
     */
    @Override
    public final void setBondType(BondOrder bondType) {
        super.setBondType(bondType);

        AtomGlyph black = null;

        for (AtomGlyph g : (ArrayList<AtomGlyph>) children) {
            if (g.getLabel().equals("*ICL_SPECIAL_BOND")) {
                black = g;
            }
        }

        if (black != null)
            children.remove(black);
    }

    public final void setOverlay(BracketAnnotation overlay) {
        this.overlay = overlay;
    }

    public final void setColor(Color color) {
        this.color.value = color;
    }

    @Override
    public final String toString() {
        return "DRAWABLE_BOND: " + startAtom + " " + endAtom + " " + order;
    }

    @Override
    public final String getDescription() {
        return "Drawable Bond";
    }

    public final void toggleFlip() {
        this.flipped.toggle();
    }

    public final void setDashed(boolean dashed) {
        this.dashed.value = dashed;
    }

    public final boolean isScaled() {
        return scaledSpacing.value;
    }

    public final void setScaled(boolean scaled) {
        this.scaledSpacing.value = scaled;
    }

    public final float getWidth() {
        return width.value;
    }

    public final void setWidth(float width) {
        this.width.value = width;
    }

    public final void setDashOffset(float dashOffset) {
        this.dashOffset.value = dashOffset;
    }

    public final float getDashOn() {
        return dashOn.value;
    }

    public final void setDashOn(float dashOn) {
        this.dashOn.value = dashOn;
    }

    public final void setDashOff(float dashOff) {
        this.dashOff.value = dashOff;
    }

    public final void setDotSize(float dotSize) {
        this.dotSize.value = dotSize;
    }

    public final float getThinWidth() {
        return thinWidth.value;
    }

    public final void setThinWidth(float thinWidth) {
        this.thinWidth.value = thinWidth;
    }

    public final float getWideWidth() {
        return wideWidth.value;
    }

    public final void setWideWidth(float wideWidth) {
        this.wideWidth.value = wideWidth;
    }

    public final void setWaveLength(float waveLength) {
        this.waveLength.value = waveLength;
    }

    public final float getWaveLength() {
        return waveLength.value;
    }

    public final float getDoubleOffset() {
        return doubleOffset.value;
    }

    public final void setDoubleOffset(float doubleOffset) {
        this.doubleOffset.value = doubleOffset;
    }

    public final float getDoubleRatio() {
        return doubleRatio.value;
    }

    public final void setDoubleRatio(float doubleRatio) {
        this.doubleRatio.value = doubleRatio;
    }

    public final void setAngleLimit(float angleLimit) {
        this.angleLimit.value = angleLimit;
    }

    public final int getLineCap() {
        return lineCap.value;
    }

    public final void setLineCap(int lineCap) {
        this.lineCap.value = lineCap;
    }

    public final void setDoubleStyle(int doubleStyle) {
        this.doubleStyle.value = doubleStyle;
    }

    /**
     * A new line from the atom coordinates on each call, unaffected by label trimming.
     */
    public final Line2D.Float getLine() {
        return new Line2D.Float(startAtom.getCoordinates().x, startAtom.getCoordinates().y,
                endAtom.getCoordinates().x, endAtom.getCoordinates().y);
    }

    /** The outline of the bond: its line. */
    public final java.awt.Shape getShape() {
        return getLine();
    }

    /**
     * The live list: bonds added here are cut out of this bond's drawing when clipping is enabled
     * with a positive margin.
     */
    public final ArrayList getClipBonds() {
        return clipBonds;
    }

    public final float getSecondWidth() {
        return secondWidth.value;
    }

    public final void setSecondWidth(float secondWidth) {
        this.secondWidth.value = secondWidth;
    }


    public final String getStyle() {
        return style.value;
    }

    public final void setStyle(String style) {
        this.style.value = style;
    }

    public final float getCovalentWidth() {
        return covalentWidth.value;
    }

    public final void setCovalentWidth(float covalentWidth) {
        this.covalentWidth.value = covalentWidth;
    }

    public final void setMultiLines(boolean multiLines) {
        this.multiLines.value = multiLines;
    }

    /**
     * Runs copyProperties with the given drawable first and this bond second, the same argument
     * order copy uses.
     */
    @Override
    public final void accept(Drawable drawable) {
        AppUtils.copyProperties(drawable, this);
    }

    @Override
    public final AtomGlyph findLabel(String name) {
        return AppUtils.findChildByName(name, this);
    }

    @Override
    public final ArrayList getChildren() {
        return children;
    }

    @Override
    public final Rectangle2D getBounds() {
        return AppUtils.getBounds(this);
    }

    @Override
    public final ArrayList getStyleProperties() {
        return properties;
    }

    @Override
    public final boolean isGradientVisible() {
        return gradientVisible;
    }

    @Override
    public final void removeLabel(String name) {
        AppUtils.removeByName(name, this);
    }

    @Override
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public final void setGradientVisible(boolean gradientVisible) {
        this.gradientVisible = gradientVisible;
    }

    @Override
    public final void setEnabled(boolean enabled) {
    }

    @Override
    public final void setHovered(boolean hovered) {
        this.hovered = hovered;
    }

    /**
     * Result of the most recent paint; neighbours read it through hasVisibleEnd.
     */
    public final boolean isSpecialDrawn() {
        return specialDrawn;
    }

    public final boolean isWedgeDrawn() {
        return wedgeDrawn;
    }

    public final BondGeometry getGeometry() {
        return geometry;
    }

    /**
     * Only affects ringless bonds with CHOOSE_BY_HOVER; see computeInnerLine.
     */
    public final void setHoverPoint(Point2f hoverPoint) {
        this.hoverPoint = hoverPoint;
    }

    public final void setHideRingCenter(boolean hideRingCenter) {
        this.hideRingCenter = hideRingCenter;
    }

    public final Font getFont() {
        return font.value;
    }

    /**
     * Returns the origin when either atom is missing.
     */
    public final Point2f getMidpoint() {
        if (startAtom == null || endAtom == null) return new Point2f();
        else return new Point2f(
                (startAtom.getCoordinates().x + endAtom.getCoordinates().x) / 2.0f,
                (startAtom.getCoordinates().y + endAtom.getCoordinates().y) / 2.0f);
    }

    @Override
    public final Atom3 getEnd() {
        return (Atom4) endAtom;
    }

    @Override
    public final Atom3 getStart() {
        return (Atom4) startAtom;
    }

    /**
     * Delegates to copy, so a duplicate carries copied children and a duplicated annotation.
     */
    @Override
    public final BaseSequence duplicate() {
        return copy();
    }


}
