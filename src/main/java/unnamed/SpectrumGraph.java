/*
 * Plots a list of data points inside the annotation's frame as a spectrum chart, with an optional
 * title, unit labels, grid, tick marks and tick labels. paint first lays out the plot area by
 * shrinking the frame to leave room for labels. It writes the resulting edges, center and scales
 * into the shared PlotTransform, which toScreenX, toScreenY and toDataX then read, so those
 * mappings reflect the most recent paint. In continuous mode the points are drawn as a line
 * clipped to the visible x range, optionally with a normalized running-sum curve and a fit curve;
 * otherwise each point becomes a vertical stick. updateBounds derives the axis ranges from the
 * points and then picks tick spacing, and normalize rescales the y values so the peak is 1.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.vecmath.Point2f;

public class SpectrumGraph extends Annotation2
{
    /**
     * Data points in data units, as Point2f; updateBounds reorders them so the first x is not
     * above the last, and paint assumes that order when it searches for the visible run; getPoints
     * returns this live list, so changes made through it appear on the next paint.
     */
    private ArrayList points;
    /**
     * Optional fitted curve as rows of {x, y} in data units, drawn only in continuous mode; null
     * means no fit is drawn.
     */
    private float[][] fitCurve;
    /**
     * Axis limits in data units; they start as an empty range (min at +infinity, max at -infinity)
     * until updateBounds or the setters fill them.
     */
    private FloatParam xMin;
    private FloatParam xMax;
    private FloatParam yMin;
    private FloatParam yMax;
    private FloatParam dashOn;
    private FloatParam dashOff;
    private FloatParam dashPhase;
    private FloatParam strokeWidth;
    private FloatParam lineWidth;
    private FloatParam curveWidth;
    protected final FloatParam xMajorTickSpacing;
    protected final FloatParam xMinorTickSpacing;
    protected final FloatParam yTickSpacing;
    protected final Comment title;
    protected final Comment xUnit;
    protected final Comment yUnit;
    private BoolParam continuous;
    protected final BoolParam flipXAxis;
    protected final BoolParam showXAxis;
    protected final BoolParam showYAxis;
    protected final BoolParam baselineBump;
    private BoolParam dashed;
    protected final BoolParam showTicks;
    protected final BoolParam showBorder;
    private ColorParam lineColor;
    private ColorParam fillColor;
    /**
     * Layout shared between paint, which writes it, and the coordinate mapping methods, which read
     * it.
     */
    private final PlotTransform transform;
    /**
     * Divisor last applied by normalize, so multiplying a normalized y by it gives the original
     * value; stays 0 until normalize runs.
     */
    private float normalizedScale;
    
    /**
     * Range params begin empty, the toggles default to a continuous line with visible axes, an
     * unflipped x axis and no baseline bump, and the style params come from Constants; every param
     * is then appended to the inherited params list.
     */
    public SpectrumGraph(final Point2f start, final Point2f end) {
        super(start, end, LineStyle.SPECTRUM);
        this.points = new ArrayList();
        this.xMin = new FloatParam(Float.POSITIVE_INFINITY, "x_min", "sp1");
        this.xMax = new FloatParam(Float.NEGATIVE_INFINITY, "x_max", "sp2");
        this.yMin = new FloatParam(Float.POSITIVE_INFINITY, "y_min", "sp3");
        this.yMax = new FloatParam(Float.NEGATIVE_INFINITY, "y_max", "sp4");
        this.dashOn = Constants.SPECTRUM_DASH_ON.copy();
        this.dashOff = Constants.SPECTRUM_DASH_OFF.copy();
        this.dashPhase = Constants.SPECTRUM_DASH_PHASE.copy();
        this.strokeWidth = Constants.SPECTRUM_STROKE_WIDTH.copy();
        this.lineWidth = Constants.SPECTRUM_LINE_WIDTH.copy();
        this.curveWidth = Constants.SPECTRUM_CURVE_WIDTH.copy();
        this.xMajorTickSpacing = new FloatParam(1.0f, "x_major_tick_spacing", "sp5");
        this.xMinorTickSpacing = new FloatParam(1.0f, "x_minor_tick_spacing", "sp6");
        this.yTickSpacing = new FloatParam(1.0f, "y_tick_spacing", "sp7");
        this.title = new Comment("", "title", true, "sp8");
        this.xUnit = new Comment("", "x_unit", true, "sp9");
        this.yUnit = new Comment("", "y_unit", true, "sp10");
        this.continuous = new BoolParam(true, "continuous", "sp11");
        this.flipXAxis = new BoolParam(false, "flip_x_axis", "sp12");
        this.showXAxis = new BoolParam(true, "show_x_axis", "sp13");
        this.showYAxis = new BoolParam(true, "show_y_axis", "sp14");
        this.baselineBump = new BoolParam(false, "baseline_bump", "sp15");
        this.dashed = Constants.SPECTRUM_DASHED.copy();
        this.showTicks = Constants.SPECTRUM_SHOW_TICKS.copy();
        this.showBorder = Constants.SPECTRUM_SHOW_BORDER.copy();
        this.lineColor = Constants.SPECTRUM_LINE_COLOR.copy();
        this.fillColor = Constants.SPECTRUM_FILL_COLOR.copy();
        this.transform = new PlotTransform();
        this.normalizedScale = 0.0f;
        this.params.add(this.xMin);
        this.params.add(this.xMax);
        this.params.add(this.yMin);
        this.params.add(this.yMax);
        this.params.add(this.xMajorTickSpacing);
        this.params.add(this.xMinorTickSpacing);
        this.params.add(this.yTickSpacing);
        this.params.add(this.title);
        this.params.add(this.xUnit);
        this.params.add(this.yUnit);
        this.params.add(this.continuous);
        this.params.add(this.flipXAxis);
        this.params.add(this.showXAxis);
        this.params.add(this.showYAxis);
        this.params.add(this.baselineBump);
        this.params.add(this.dashed);
        this.params.add(this.dashOn);
        this.params.add(this.dashOff);
        this.params.add(this.dashPhase);
        this.params.add(this.strokeWidth);
        this.params.add(this.showTicks);
        this.params.add(this.lineWidth);
        this.params.add(this.lineColor);
        this.params.add(this.showBorder);
        this.params.add(this.curveWidth);
        this.params.add(this.fillColor);
    }
    
    @Override
    public final Annotation2 copy() {
        // Each point is rebuilt as a new Point2f so that later edits to one graph's points do not
        // reach the other.
        final SpectrumGraph spectrum = new SpectrumGraph(new Point2f(this.start), new Point2f(this.end));
        final Iterator iterator = this.points.iterator();
        while (iterator.hasNext()) {
            final Point2f point2f = (Point2f) iterator.next();
            spectrum.points.add(new Point2f(point2f));
        }
        super.copyInto(spectrum);
        return spectrum;
    }
    
    @Override
    public final String getName() {
        return "Spectrum";
    }
    
    @Override
    public final ArrayList getChildren() {
        return null;
    }
    
    @Override
    public final BaseSequence duplicate() {
        return this.copy();
    }
    
    @Override
    public final void paintForeground(final Graphics2D graphics2D) {
    }
    
    @Override
    public final void paint(final Graphics2D graphics2D) {
        // Whole-frame rectangle, used for the background fill or blurred backdrop here and again
        // for the drop shadow at the end.
        Rectangle2D.Float bounds = new Rectangle2D.Float(this.frame.left, this.frame.top, this.frame.width, this.frame.height);
        if (this.backgroundColor.value != null) {
            graphics2D.setColor(this.backgroundColor.value);
            if (this.blurBackground.value) {
                AppUtils.drawBlurredShadow(graphics2D, bounds, this.backgroundColor.value);
            }
            else {
                graphics2D.fill(bounds);
            }
        }
        // Tick labels use the same font family 4 points smaller but never below 6, e.g. size 12
        // gives 8 and size 9 gives 6.
        final Font tickFont = new Font(this.font.value.getFamily(), 0, Math.max(6, this.font.value.getSize() - 4));
        // Top of the plot area; it moves down below the title when one is drawn, while the frame
        // top itself stays fixed.
        float top = this.frame.top;
        // Reserves room below for a row of digits plus a 3 px gap and to the left for the width of
        // a short label plus 3 px, using fixed sample strings because the real labels are not
        // known yet.
        this.transform.bottom = this.frame.bottom - (this.showXAxis.value ? (FontUtil.TextMetrics.getTextBounds(graphics2D, "0123456789", tickFont).height + 3) : 0);
        this.transform.left = this.frame.left + (this.showYAxis.value ? (FontUtil.TextMetrics.getTextSize(graphics2D, "0.0", tickFont).width + 3) : 0);
        this.transform.right = this.frame.right;
        graphics2D.setFont(this.font.value);
        if (this.title.value.length() > 0) {
            final Dimension titleSize = FontUtil.TextMetrics.getTextBounds(graphics2D, this.title.value, graphics2D.getFont());
            if (this.textColor.value != null) {
                graphics2D.setColor(this.textColor.value);
                graphics2D.drawString(this.title.value, this.frame.left + this.frame.width / 2.0f - (float)titleSize.getWidth() / 2.0f, this.frame.top + 2.0f + (float)titleSize.getHeight());
            }
            // The title's height plus 4 px is reserved even when textColor is null and nothing is
            // drawn.
            top += (float)(titleSize.getHeight() + 4.0);
        }
        if (this.showXAxis.value && this.xUnit.value.length() > 0) {
            final Dimension xUnitSize = FontUtil.TextMetrics.getTextSize(graphics2D, this.xUnit.value, graphics2D.getFont());
            if (this.textColor.value != null) {
                graphics2D.setColor(this.textColor.value);
                graphics2D.drawString(this.xUnit.value, this.frame.left + this.frame.width / 2.0f - (float)xUnitSize.getWidth() / 2.0f, this.frame.bottom - 2.0f);
            }
            final PlotTransform transform = this.transform;
            // The plot bottom rises by twice the unit text height plus 6 px, e.g. a 14 px label
            // lifts it by 34 px.
            transform.bottom -= (float)xUnitSize.getHeight() * 2.0f + 4.0f + 2.0f;
        }
        if (this.showYAxis.value && this.yUnit.value.length() > 0) {
            final Dimension yUnitSize = FontUtil.TextMetrics.getTextBounds(graphics2D, this.yUnit.value, graphics2D.getFont());
            // The anchor sits just right of the frame's left edge and half the text width below
            // the vertical middle, so after the quarter turn the text reads bottom-to-top,
            // centered on the frame height.
            final float labelX = this.frame.left + 2.0f + (float)yUnitSize.getHeight();
            final float labelY = this.frame.top + this.frame.height / 2.0f + (float)yUnitSize.getWidth() / 2.0f;
            if (this.textColor.value != null) {
                final AffineTransform savedTransform = graphics2D.getTransform();
                // draw the y unit label rotated to run vertically
                graphics2D.rotate(-Math.PI / 2, labelX, labelY);
                graphics2D.setColor(this.textColor.value);
                graphics2D.drawString(this.yUnit.value, labelX, labelY);
                // Restoring the saved transform keeps the rotation from affecting everything drawn
                // afterwards.
                graphics2D.setTransform(savedTransform);
            }
            this.transform.left += (float)yUnitSize.getHeight() + 4.0f;
        }
        // Midpoint of the plot area; toScreenX mirrors positions around it when the x axis is
        // flipped.
        this.transform.center = (this.transform.right + this.transform.left) / 2.0f;
        // Pixels per data unit across the plot area, e.g. left 40, right 240 and x from 0 to 50
        // give 4 px per unit.
        this.transform.xScale = (this.transform.right - this.transform.left) / (this.xMax.value - this.xMin.value);
        // Pixels per data unit vertically, measured from the lowered top, e.g. top 50, bottom 300
        // and y from 0 to 100 give 2.5.
        this.transform.yScale = (this.transform.bottom - top) / (this.yMax.value - this.yMin.value);
        if (this.showTicks.value && this.lineColor.value != null) {
            graphics2D.setStroke(new BasicStroke(this.lineWidth.value));
            graphics2D.setColor(this.lineColor.value);
            graphics2D.draw(new Rectangle2D.Float(this.transform.left, top, this.transform.right - this.transform.left, this.transform.bottom - top));
            // First multiple of the major spacing at or above xMin, e.g. xMin 3.2 and spacing 0.5
            // give ceil(6.4) = 7, so the first line is at 3.5.
            float gridX = (int)Math.ceil(this.xMin.value / this.xMajorTickSpacing.value) * this.xMajorTickSpacing.value;
            while (gridX <= this.xMax.value) {
                final float screenX = this.toScreenX(gridX);
                graphics2D.draw(new Line2D.Float(screenX, this.transform.bottom, screenX, top));
                gridX += this.xMajorTickSpacing.value;
            }
            float gridY = 0.0f;
            float screenY;
            int lineCount = 0;
            // Horizontal lines start at data y 0 and step by a tenth of yMax, so at most 11 lines
            // (0 through yMax) are drawn; the loop also stops once a line would land above the
            // plot top.
            while (lineCount < 11 && !((screenY = this.toScreenY(gridY)) < top)) {
                graphics2D.draw(new Line2D.Float(this.transform.left, screenY, this.transform.right, screenY));
                gridY += this.yMax.value / 10.0f;
                ++lineCount;
            }
        }
        if (this.foregroundColor.value != null) {
            BasicStroke stroke;
            if (this.dashed.value) {
                float[] dashPattern = new float[] { this.dashOn.value, this.dashOff.value };
                // Dash pattern alternates dashOn drawn and dashOff blank units, starting dashPhase
                // into the pattern; cap 0 and join 1 are BasicStroke's butt cap and round join.
                stroke = new BasicStroke(this.strokeWidth.value, 0, 1, 0.0f, dashPattern, this.dashPhase.value);
            }else {
                stroke = new BasicStroke(this.strokeWidth.value, 0, 1);
            }
            graphics2D.setStroke(stroke);
            graphics2D.setColor(this.foregroundColor.value);
            final GeneralPath generalPath = new GeneralPath();
            if (this.continuous.value) {
                int i;
                // Finds the first point whose screen x lies within the plot area; if none does, i
                // ends equal to the size and no line is drawn.
                for (i = 0; i < this.points.size() && !RangeUtil.isBetween(this.toScreenX(((Point2f) this.points.get(i)).x), this.transform.left, this.transform.right); ++i) {}
                ArrayList list = null;
                // The collected screen points feed the running-sum curve below, so the list is
                // built only when showBorder is set.
                if (this.showBorder.value) {
                    list = new ArrayList(this.points.size());
                }
                if (i != this.points.size()) {
                    // When the visible run starts at index 0, the line starts at that point;
                    // otherwise it enters from the plot edge at the height of the point just
                    // before the run, e.g. i = 3 starts at the left edge (the right one when
                    // flipped) with the screen y of point 2.
                    final Point2f startPoint = new Point2f((i == 0) ? this.toScreenX(((Point2f) this.points.get(i)).x) : this.flipXAxis.value ? this.transform.right : this.transform.left, this.toScreenY(((Point2f) this.points.get((i == 0) ? 0 : (i - 1))).y));
                    if (list != null) {
                        list.add(startPoint);
                    }
                    // PDF output gets separate line segments instead of a single path
                    if (graphics2D instanceof RecordingGraphics && ((RecordingGraphics) graphics2D).getDelegate() instanceof PdfGraphics2D) {
                        Point2f previous = startPoint;
                        ++i;
                        // Continues while points stay within the plot area, drawing one segment at
                        // a time and advancing previous so the segments join.
                        while (i < this.points.size() && RangeUtil.isBetween(this.toScreenX(((Point2f) this.points.get(i)).x), this.transform.left, this.transform.right)) {
                            final Point2f current = new Point2f(this.toScreenX(((Point2f) this.points.get(i)).x), this.toScreenY(((Point2f) this.points.get(i)).y));
                            if (list != null) {
                                list.add(current);
                            }
                            graphics2D.draw(new Line2D.Float(previous.x, previous.y, current.x, current.y));
                            previous = current;
                            ++i;
                        }
                        // If the run reached the last point, the line ends on it; otherwise it
                        // exits at the opposite edge at the height of the first point past the
                        // run, e.g. size 10 and a stop at i = 7 end at the right edge (the left
                        // one when flipped) with the y of point 7.
                        final Point2f endPoint = new Point2f((i == this.points.size()) ? this.toScreenX(((Point2f) this.points.get(i - 1)).x) : (this.flipXAxis.value ? this.transform.left : this.transform.right), this.toScreenY(((Point2f) this.points.get((i == this.points.size()) ? (i - 1) : i)).y));
                        if (list != null) {
                            list.add(endPoint);
                        }
                        graphics2D.draw(new Line2D.Float(previous.x, previous.y, endPoint.x, endPoint.y));
                    }
                    else {
                        generalPath.moveTo(startPoint.x, startPoint.y);
                        ++i;
                        while (i < this.points.size() && RangeUtil.isBetween(this.toScreenX(((Point2f) this.points.get(i)).x), this.transform.left, this.transform.right)) {
                            final Point2f current = new Point2f(this.toScreenX(((Point2f) this.points.get(i)).x), this.toScreenY(((Point2f) this.points.get(i)).y));
                            if (list != null) {
                                list.add(current);
                            }
                            generalPath.lineTo(current.x, current.y);
                            ++i;
                        }
                        final Point2f endPoint = new Point2f((i == this.points.size()) ? this.toScreenX(((Point2f) this.points.get(i - 1)).x) : (this.flipXAxis.value ? this.transform.left : this.transform.right), this.toScreenY(((Point2f) this.points.get((i == this.points.size()) ? (i - 1) : i)).y));
                        if (list != null) {
                            list.add(endPoint);
                        }
                        generalPath.lineTo(endPoint.x, endPoint.y);
                        // On other targets the whole run is drawn as one path.
                        graphics2D.draw(generalPath);
                    }
                }
                if (list != null && list.size() > 1) {
                    // accumulate the heights above the baseline and normalize by the total
                    final float baseline = this.toScreenY(0.0f);
                    final Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        final Point2f point = (Point2f) iterator.next();
                        // Screen y grows downward, so baseline minus y turns each point into its
                        // pixel height above data zero.
                        point.y = baseline - point.y;
                    }
                    float total;
                    // The running sum always starts at the leftmost screen point, so the curve
                    // rises left to right even when the x axis is flipped; e.g. heights 2, 3, 5
                    // from left to right become 2, 5, 10 with a total of 10.
                    if (((Point2f)list.get(0)).x < ((Point2f)list.get(list.size() - 1)).x) {
                        for (int j = 1; j < list.size(); ++j) {
                            final Point2f point = (Point2f) list.get(j);
                            point.y += ((Point2f)list.get(j - 1)).y;
                        }
                        total = ((Point2f)list.get(list.size() - 1)).y;
                    }
                    else {
                        for (int k = list.size() - 2; k >= 0; --k) {
                            final Point2f point = (Point2f) list.get(k);
                            point.y += ((Point2f)list.get(k + 1)).y;
                        }
                        total = ((Point2f)list.get(0)).y;
                    }
                    final Iterator iterator2 = list.iterator();
                    while (iterator2.hasNext()) {
                        final Point2f point = (Point2f) iterator2.next();
                        // Dividing by the total, which sits at the rightmost end, turns the sums
                        // into fractions ending at 1, e.g. 0.2, 0.5, 1.0.
                        point.y /= total;
                    }
                    graphics2D.setStroke(new BasicStroke(this.curveWidth.value));
                    graphics2D.setColor(this.fillColor.value);
                    if (graphics2D instanceof RecordingGraphics && ((RecordingGraphics) graphics2D).getDelegate() instanceof PdfGraphics2D) {
                        // Each fraction f is plotted at bottom minus the bump minus f times the
                        // plot height, so the curve climbs from the baseline to the top edge; e.g.
                        // bottom 300, top 50 and no bump give height 250, and f = 0.5 lands at y
                        // 175.
                        final float height = this.transform.bottom - (this.baselineBump.value ? 5 : 0) - top;
                        Point2f previous = new Point2f(((Point2f)list.get(0)).x, this.transform.bottom - (this.baselineBump.value ? 5 : 0) - ((Point2f)list.get(0)).y * height);
                        for (int j = 1; j < list.size(); ++j) {
                            final Point2f current = new Point2f(((Point2f)list.get(j)).x, this.transform.bottom - (this.baselineBump.value ? 5 : 0) - ((Point2f)list.get(j)).y * height);
                            graphics2D.draw(new Line2D.Float(previous.x, previous.y, current.x, current.y));
                            previous = current;
                        }
                    }
                    else {
                        final GeneralPath integralPath = new GeneralPath();
                        final float height = this.transform.bottom - (this.baselineBump.value ? 5 : 0) - top;
                        integralPath.moveTo(((Point2f)list.get(0)).x, this.transform.bottom - (this.baselineBump.value ? 5 : 0) - ((Point2f)list.get(0)).y * height);
                        for (int j = 1; j < list.size(); ++j) {
                            integralPath.lineTo(((Point2f)list.get(j)).x, this.transform.bottom - (this.baselineBump.value ? 5 : 0) - ((Point2f)list.get(j)).y * height);
                        }
                        graphics2D.draw(integralPath);
                    }
                }
                // The data path has already been drawn, so it is reset and reused for the fit,
                // which gets a fixed 2 px stroke and the fit color.
                if (this.fitCurve != null) {
                    int index = 1;
                    generalPath.reset();
                    generalPath.moveTo(this.toScreenX(this.fitCurve[0][0]), this.toScreenY(this.fitCurve[0][1]));
                    while (index < this.fitCurve.length) {
                        generalPath.lineTo(this.toScreenX(this.fitCurve[index][0]), this.toScreenY(this.fitCurve[index][1]));
                        ++index;
                    }
                    graphics2D.setStroke(new BasicStroke(2.0f, 0, 1));
                    graphics2D.setColor(Constants.SPECTRUM_FIT_COLOR.value);
                    graphics2D.draw(generalPath);
                }
            }
            else {
                // In stick mode each point whose screen x falls in the plot area becomes a
                // vertical line from its height down to the plot bottom; points outside are
                // skipped.
                for (final Point2f point : (ArrayList<Point2f>)this.points) {
                    final float screenX = this.toScreenX(point.x);
                    if (!RangeUtil.isBetween(screenX, this.transform.left, this.transform.right)) {
                        continue;
                    }
                    graphics2D.draw(new Line2D.Float(screenX, this.toScreenY(point.y), screenX, this.transform.bottom));
                }
            }
        }
        if (this.outlineColor.value != null) {
            graphics2D.setStroke(this.getOutlineStroke());
            graphics2D.setColor(this.outlineColor.value);
            graphics2D.setFont(tickFont);
            if (this.showXAxis.value) {
                // Minor ticks are 1 px marks below the axis at each multiple of the minor spacing,
                // starting at the same kind of rounded-up multiple as the grid.
                float tickX = (int)Math.ceil(this.xMin.value / this.xMinorTickSpacing.value) * this.xMinorTickSpacing.value;
                while (tickX <= this.xMax.value) {
                    final float screenX = this.toScreenX(tickX);
                    graphics2D.draw(new Line2D.Float(screenX, this.transform.bottom, screenX, this.transform.bottom + 1.0f));
                    tickX += this.xMinorTickSpacing.value;
                }
                float majorTickX = (int)Math.ceil(this.xMin.value / this.xMajorTickSpacing.value) * this.xMajorTickSpacing.value;
                // edge of the last drawn label, used to skip overlapping labels
                float labelLimit = (this.flipXAxis.value ? Float.POSITIVE_INFINITY : Float.NEGATIVE_INFINITY);
                while (majorTickX <= this.xMax.value) {
                    final float screenX = this.toScreenX(majorTickX);
                    graphics2D.setColor(this.outlineColor.value);
                    graphics2D.draw(new Line2D.Float(screenX, this.transform.bottom, screenX, this.transform.bottom + 3.0f));
                    if (this.textColor.value != null) {
                        graphics2D.setColor(this.textColor.value);
                        final String label = formatNumber(majorTickX, 5);
                        final Dimension labelSize = FontUtil.TextMetrics.getTextBounds(graphics2D, label, graphics2D.getFont());
                        final float labelX = screenX - (float)labelSize.getWidth() / 2.0f;
                        // Labels advance rightward normally, so a new one is drawn only if its
                        // left edge is past the last label's right edge; when flipped they advance
                        // leftward, so its right edge must be left of the last label's left edge.
                        // E.g. a label spanning 100 to 130 sets the limit to 130, so a following
                        // label at 125 is skipped and one at 135 is drawn.
                        if (this.flipXAxis.value ? (labelX + labelSize.getWidth() < labelLimit) : (labelX > labelLimit)) {
                            graphics2D.drawString(label, labelX, this.transform.bottom + 3.0f + (float)labelSize.getHeight());
                            labelLimit = labelX + (this.flipXAxis.value ? 0.0f : ((float)labelSize.getWidth()));
                        }
                    }
                    majorTickX += this.xMajorTickSpacing.value;
                }
                graphics2D.setColor(this.outlineColor.value);
                graphics2D.draw(new Line2D.Float(this.transform.left, this.transform.bottom, this.transform.right, this.transform.bottom));
            }
            if (this.showYAxis.value) {
                float tickY = 0.0f;
                // Y ticks follow the grid's steps of a tenth of yMax from 0, up to 11 marks, each
                // a 3 px mark left of the axis with a label right-aligned beside it and vertically
                // centered.
                for (int tickIndex = 0; tickIndex < 11; ++tickIndex) {
                    graphics2D.setColor(this.outlineColor.value);
                    final float screenY = this.toScreenY(tickY);
                    if (screenY < top) {
                        break;
                    }
                    graphics2D.draw(new Line2D.Float(this.transform.left, screenY, this.transform.left - 3.0f, screenY));
                    if (this.textColor.value != null) {
                        graphics2D.setColor(this.textColor.value);
                        final String label = formatNumber(tickY, 3);
                        final Dimension labelSize = FontUtil.TextMetrics.getTextSize(graphics2D, label, graphics2D.getFont());
                        graphics2D.drawString(label, this.transform.left - 3.0f - (float)labelSize.getWidth(), screenY + (float)labelSize.getHeight() / 2.0f);
                    }
                    tickY += this.yMax.value / 10.0f;
                }
                graphics2D.setColor(this.outlineColor.value);
                graphics2D.draw(new Line2D.Float(this.transform.left, top, this.transform.left, this.transform.bottom));
            }
        }
        if (this.shadow.value) {
            // The softness value is converted from degrees to radians before it is passed on.
            AppUtils.drawShadow(graphics2D, bounds, this.shadowDepth.value, (float) Math.toRadians(this.shadowSoftness.value), this.shadowOpacity.value, this.shadowColor.value);
        }
    }
    
    /**
     * Zero gives "0"; otherwise the value is rounded to an integer, and if that string is shorter
     * than digits the remaining width becomes decimal places, taken from a preset format for that
     * count or built as the pattern "0." followed by that many zeros.
     */
    private static String formatNumber(final float value, final int digits) {
        if (value == 0.0f) {
            return "0";
        }
        String format = Integer.toString(Math.round(value));
        if (format.length() < digits) {
            final DecimalFormats decimalFormats = FontUtil.formats;
            final int decimals = digits - format.length();
            DecimalFormat decimalFormat;
            switch (decimals) {
                case 0: {
                    decimalFormat = decimalFormats.format0;
                    break;
                }
                case 1: {
                    decimalFormat = decimalFormats.format1;
                    break;
                }
                case 2: {
                    decimalFormat = decimalFormats.format2;
                    break;
                }
                case 3: {
                    decimalFormat = decimalFormats.format3;
                    break;
                }
                case 4: {
                    decimalFormat = decimalFormats.format4;
                    break;
                }
                case 5: {
                    decimalFormat = decimalFormats.format5;
                    break;
                }
                case 6: {
                    decimalFormat = decimalFormats.format6;
                    break;
                }
                default: {
                    final StringBuilder sb = new StringBuilder("0.");
                    for (int i = 0; i < decimals; ++i) {
                        sb.append('0');
                    }
                    decimalFormat = new DecimalFormat(sb.toString());
                    break;
                }
            }
            format = decimalFormat.format(value);
        }
        // Integers are returned as they are, so the zeros in a string like "100" are never
        // stripped.
        if (!format.contains(".")) {
            return format;
        }
        // strip trailing zeros and a dangling decimal point
        int length = format.length();
        // Scans from the end, keeping the first non-zero character or dropping the decimal point
        // itself, e.g. "2.5000" becomes "2.5" and "3.000" becomes "3".
        for (int j = format.length() - 1; j >= 0; --j) {
            final char c;
            if ((c = format.charAt(j)) == '.') {
                length = j;
                break;
            }
            if (c != '0') {
                length = j + 1;
                break;
            }
        }
        return format.substring(0, length);
    }
    
    /**
     * Maps data x to left + (x - xMin) * xScale and mirrors the result around center when flipped;
     * e.g. left 40, center 140, xMin 0 and xScale 4 map x = 10 to 80, or to 200 when flipped.
     */
    public final float toScreenX(final float x) {
        final float offset = this.transform.left + (x - this.xMin.value) * this.transform.xScale - this.transform.center;
        return this.transform.center + (this.flipXAxis.value ? -1 : 1) * offset;
    }
    
    /**
     * Subtracts the scaled height from the plot bottom, plus another 5 px when the baseline bump
     * is on, and clamps the result so it never lies above the frame top; e.g. bottom 300, yMin 0,
     * yScale 2.5 and y = 40 give 200, or 195 with the bump.
     */
    private float toScreenY(final float y) {
        return Math.max(this.transform.bottom - (y - this.yMin.value) * this.transform.yScale - (this.baselineBump.value ? 5 : 0), this.frame.top);
    }
    
    /**
     * Inverse of toScreenX: it undoes the mirror by dividing by plus or minus 1, then removes the
     * left offset and the scale; e.g. with the layout above, a flipped screen x of 200 maps back
     * to 10.
     */
    public final float toDataX(final float screenX) {
        return ((screenX - this.transform.center) / (this.flipXAxis.value ? -1 : 1) - this.transform.left + this.transform.center) / this.transform.xScale + this.xMin.value;
    }
    
    public final void setXUnit(final String unit) {
        this.xUnit.value = unit;
    }
    
    public final void setYUnit(final String unit) {
        this.yUnit.value = unit;
    }
    
    public final void setXMin(final float value) {
        this.xMin.value = value;
    }
    
    public final void setYMin(final float value) {
        this.yMin.value = value;
    }
    
    public final void setXMax(final float value) {
        this.xMax.value = value;
    }
    
    /**
     * Unlike the other range setters, this one clamps to the range 0.001 to 1000, e.g. 0 becomes
     * 0.001 and 5000 becomes 1000; updateBounds and normalize write yMax directly without this
     * clamp.
     */
    public final void setYMax(final float value) {
        this.yMax.value = Math.min(Math.max(value, 0.001f), 1000.0f);
    }
    
    public final float getXMin() {
        return this.xMin.value;
    }
    
    public final float getXMax() {
        return this.xMax.value;
    }
    
    public final float getYMin() {
        return this.yMin.value;
    }
    
    public final float getYMax() {
        return this.yMax.value;
    }
    
    public final ArrayList getPoints() {
        return this.points;
    }
    
    /**
     * Starts at 0.001 and multiplies by 10 until the spacing is at least a hundredth of the range
     * and yields at most 25 major intervals; e.g. a range of 400 skips 1 (below 4) and 10 (40
     * intervals) and settles on 100, with minor spacing 10. A zero or negative range exits at once
     * with 0.001.
     */
    public final void updateTickSpacing() {
        final float range = this.xMax.value - this.xMin.value;
        final float minSpacing = range / 100.0f;
        float spacing = 0.001f;
        while (spacing < minSpacing || range / spacing > 25.0f) {
            spacing *= 10.0f;
        }
        this.xMajorTickSpacing.value = spacing;
        this.xMinorTickSpacing.value = spacing / 10.0f;
    }
    
    public final void updateBounds() {
        // An empty list leaves the current bounds untouched.
        if (this.points.isEmpty()) {
            return;
        }
        // Only the end points are compared; if the first x exceeds the last, the whole list is
        // reversed into ascending order.
        if (((Point2f) this.points.get(0)).x > ((Point2f) this.points.get(this.points.size() - 1)).x) {
            Collections.reverse(this.points);
        }
        this.xMin.value = Float.POSITIVE_INFINITY;
        this.yMin.value = Float.POSITIVE_INFINITY;
        this.xMax.value = Float.NEGATIVE_INFINITY;
        this.yMax.value = Float.NEGATIVE_INFINITY;
        final Iterator iterator = this.points.iterator();
        while (iterator.hasNext()) {
            final Point2f point2f = (Point2f)iterator.next();
            this.xMin.value = Math.min(this.xMin.value, point2f.x);
            this.yMin.value = Math.min(this.yMin.value, point2f.y);
            this.xMax.value = Math.max(this.xMax.value, point2f.x);
            this.yMax.value = Math.max(this.yMax.value, point2f.y);
        }
        this.yMin.value = Math.max(0.0f, this.yMin.value);
        // yMin is floored at 0 and then forced to 0 when it is below 1, when it equals yMax, or in
        // stick mode, so the y axis usually starts at zero.
        if (this.yMin.value < 1.0f || this.yMin.value == this.yMax.value || !this.continuous.value) {
            this.yMin.value = 0.0f;
        }
        // Stick mode pads the x range by one data unit on each side, e.g. points from 10 to 20
        // give 9 to 21, and tick spacing 1 with minor spacing 0.1.
        if (!this.continuous.value) {
            final FloatParam xMin = this.xMin;
            --xMin.value;
            final FloatParam xMax = this.xMax;
            ++xMax.value;
        }
        this.updateTickSpacing();
    }
    
    /**
     * Divides every y by the largest one so the peak becomes 1, e.g. 2, 5, 10 become 0.2, 0.5, 1
     * with normalizedScale set to 10; yMax is left holding the old peak, not 1.
     */
    public final void normalize() {
        this.yMax.value = Float.NEGATIVE_INFINITY;
        final Iterator iterator = this.points.iterator();
        while (iterator.hasNext()) {
            final Point2f point2f = (Point2f)iterator.next();
            this.yMax.value = Math.max(this.yMax.value, point2f.y);
        }
        final Iterator iterator2 = this.points.iterator();
        while (iterator2.hasNext()) {
            final Point2f point2f = (Point2f) iterator2.next();
            point2f.y /= this.yMax.value;
        }
        this.normalizedScale = this.yMax.value;
    }
    
    public final void setTitle(final String text) {
        this.title.value = text;
    }
    
    public final void setContinuous(final boolean enabled) {
        this.continuous.value = enabled;
    }
    
    public final boolean isContinuous() {
        return this.continuous.value;
    }
    
    public final void setFlipXAxis(final boolean flip) {
        this.flipXAxis.value = flip;
    }
    
    public final void setShowYAxis(final boolean show) {
        this.showYAxis.value = show;
    }
    
    public final void setBaselineBump(final boolean bump) {
        this.baselineBump.value = bump;
    }
    
    public final void setXMajorTickSpacing(final float spacing) {
        this.xMajorTickSpacing.value = spacing;
    }
    
    public final void setXMinorTickSpacing(final float spacing) {
        this.xMinorTickSpacing.value = spacing;
    }
    
    public final float getXMajorTickSpacing() {
        return this.xMajorTickSpacing.value;
    }
    
    public final float getXMinorTickSpacing() {
        return this.xMinorTickSpacing.value;
    }
    
    /**
     * The array is stored as given and drawn on the next paint.
     */
    public final void setFitCurve(final float[][] fitCurve) {
        this.fitCurve = fitCurve;
    }
    
    public final float getYTickSpacing() {
        return this.yTickSpacing.value;
    }
    
    public final String getTitle() {
        return this.title.value;
    }
    
    public final void setYTickSpacing(final float spacing) {
        this.yTickSpacing.value = spacing;
    }
    
    public final String getXUnit() {
        return this.xUnit.value;
    }
    
    public final String getYUnit() {
        return this.yUnit.value;
    }
    
    public final FloatParam getDashOn() {
        return this.dashOn;
    }
    
    public final FloatParam getDashOff() {
        return this.dashOff;
    }
    
    public final FloatParam getDashPhase() {
        return this.dashPhase;
    }
    
    public final FloatParam getStrokeWidth() {
        return this.strokeWidth;
    }
    
    public final BoolParam getDashed() {
        return this.dashed;
    }
    
    public final float getNormalizedScale() {
        return this.normalizedScale;
    }
    
    public final boolean isFlipXAxis() {
        return this.flipXAxis.value;
    }
    
    public final boolean isShowYAxis() {
        return this.showYAxis.value;
    }
    
    public final FloatParam getLineWidth() {
        return this.lineWidth;
    }
    
    public final FloatParam getCurveWidth() {
        return this.curveWidth;
    }
    
    public final BoolParam getShowTicks() {
        return this.showTicks;
    }
    
    public final BoolParam getShowBorder() {
        return this.showBorder;
    }
    
    public final ColorParam getLineColor() {
        return this.lineColor;
    }
    
    public final ColorParam getFillColor() {
        return this.fillColor;
    }
}
