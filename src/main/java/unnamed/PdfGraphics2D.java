/*
 * Translates Graphics2D drawing and clipping calls into records on the shared PdfWriter stream.
 * The constructor registers a clip-state object and a first color object, and announces both ids
 * with setRise. setColor swaps in a new color object, and dispose sends the ids still held through
 * setLeading. clip and fill both pass through appendShape, which writes a path as a 59 record,
 * then move, line and curve records, a 61 record per finished subpath, and a closing 60 record. On
 * Linux, clip keeps the writer's clip area in untransformed coordinates and appendShape intersects
 * each path with the current clip; on other platforms clip instead updates the context clip
 * through the current transform.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

public final class PdfGraphics2D extends PdfGraphicsBase {
    private final PdfWriter writer;
    /**
     * Id of the graphics-state object made in the constructor; it is set once, and only the
     * original's dispose passes it to setLeading.
     */
    private final int clipStateId;
    /**
     * Id of the color object currently in effect; setColor replaces it and, when ownColor is set,
     * first sends the old id through setLeading.
     */
    private int colorStateId;

    /**
     * Last color passed to setColor; on an instance made by the constructor it stays null until
     * the first call, so that call always registers a color object, even for black.
     */
    private Color color;

    // Set on a copy made by create: its dispose restores the parent's clip and objects, and it
    // deletes only the colors that it made itself.
    private boolean copy;
    /**
     * True while colorStateId names an object this instance registered; create clears it on the
     * copy, so the copy never sends the parent's color id.
     */
    private boolean ownColor = true;

    public PdfGraphics2D(final PdfWriter writer) {
        super(writer);
        this.writer = writer;

        final PdfGraphicsState state = new PdfGraphicsState(0, new PdfPoint(1, 1), new PdfColor(0, 0, 0));
        writer.beginRecord();
        writer.addHandle();

        // Takes the lowest id not yet in writer.objects, the same search
        // PdfObjectRegistry.addObject makes, but the record written is type 38 instead of 39; with
        // ids 1 and 3 taken it picks 2.
        int id = 1;
        while (writer.objects.containsKey(id)) {
            ++id;
        }
        writer.objects.put(id, state);

        // The length 28 counts the 8-byte header, the 4-byte id and the serialized state.
        writer.writeValue(38, 4, true);
        writer.writeValue(28, 4, true);
        writer.writeValue(id, 4, true); // id
        state.writeTo(writer.sink, true);
        clipStateId = id;

        // Starts with a black color object, so colorStateId is valid before any setColor call.
        final PdfObject color = new PdfObject(0, new PdfColor(0, 0, 0), 0);
        colorStateId = writer.getObjectRegistry().addObject(color);

        // setRise announces both ids in the order they were made.
        writer.getTextWriter().setRise(clipStateId);
        writer.getTextWriter().setRise(colorStateId);
    }

    @Override
    public Graphics create() {
        // type 33 record: saves the clip and the selected objects for the copy's dispose
        writer.beginRecord();
        writer.writeValue(33, 4, true);
        writer.writeValue(8, 4, true);

        final PdfGraphics2D graphics = (PdfGraphics2D) super.create();
        // copy makes dispose write the matching 34 record; clearing ownColor leaves the shared
        // color id to the parent.
        graphics.copy = true;
        graphics.ownColor = false;
        return graphics;
    }

    @Override
    public void clearRect(final int x, final int y, final int width, final int height) {

    }

    @Override
    public void clip(final Shape shape) {
        // On Linux the writer's clip area is kept in the shape's own coordinates, untransformed
        // and intersected with any earlier area, before appendShape writes the path.
        if (Platform.isLinux) {
            final Shape clip = writer.getClipArea();
            if (clip == null) {
                writer.setClipArea(new Area(shape));
            }
            else {
                Area area = new Area(clip);
                area.intersect(new Area(shape));

                writer.setClipArea(area);
            }
        }

        appendShape(shape);

        writer.getStateWriter().setStateFlag(0x01);

        // Off Linux the context clip is kept in transformed coordinates: the shape goes through
        // getTransform and is intersected with any clip already set.
        if (!Platform.isLinux) {
            final Shape clip = getClip();
            if (clip == null) {
                context.setClip(new Area(shape).createTransformedArea(getTransform()));
            }
            else {
                Area area = new Area(clip);
                area.intersect(new Area(shape).createTransformedArea(getTransform()));

                context.setClip(area);
            }
        }
    }

    @Override
    public void clipRect(final int x, final int y, final int width, final int height) {
        final Rectangle2D.Float rect = new Rectangle2D.Float(x, y, width, height);

        // Record 30 carries the rectangle untransformed; only the context clip below goes through
        // the transform.
        final PdfRectangle bounds = new PdfRectangle(rect);
        writer.beginRecord();
        writer.writeValue(30, 4, true);
        writer.writeValue(24, 4, true);
        bounds.writeTo(writer.sink, true);

        // Unlike clip, clipRect writes no path and updates the context clip on every platform,
        // Linux included.
        final Shape clip = getClip();
        if (clip == null) {
            context.setClip(new Area(rect).createTransformedArea(getTransform()));
        }
        else {
            Area area = new Area(clip);
            area.intersect(new Area(rect).createTransformedArea(getTransform()));

            context.setClip(area);
        }
    }

    @Override
    public void drawImage(final BufferedImage image, final BufferedImageOp op, final int x, final int y) {
    }

    @Override
    public void fill(final Shape shape) {
        appendShape(shape);

        // Record 62 follows the path that appendShape wrote; its bounds are a zero-size rectangle
        // at the origin.
        final PdfRectangle bounds = new PdfRectangle(new Rectangle2D.Double());
        writer.beginRecord();
        writer.writeValue(62, 4, true);
        writer.writeValue(24, 4, true);
        bounds.writeTo(writer.sink, true);
    }

    @Override
    public void setClip(final Shape shape) {
        // Record 75, length 16, carries 0 and 5 ahead of the new clip.
        writer.beginRecord();
        writer.writeValue(75, 4, true);
        writer.writeValue(16, 4, true);
        writer.writeValue(0, 4, true);
        writer.writeValue(5, 4, true);

        // On Linux both clips are emptied first, so clip(shape) starts from nothing, the result is
        // the shape alone, and it is also written as a path; elsewhere the shape becomes the
        // context clip as given, with no transform applied and no path written.
        if (Platform.isLinux) {
            context.setClip((Shape) null);
            writer.setClipArea((Area) null);
            clip(shape);
        }
        else {
            context.setClip(shape);
        }
    }

    @Override
    public void setColor(Color color) {
        // A null color is treated as white.
        if (color == null) {
            color = Color.WHITE;
        }

        // An equal color writes nothing, so repeating the same setColor adds no records.
        if (this.color == null || !color.equals(this.color)) {
            this.color = color;

            // The old id goes to setLeading only when this instance registered it, and ownColor
            // then becomes true for the new one. Example: a copy from create calls setColor(red)
            // without sending the parent's id, then setColor(blue) sends red's id.
            if (ownColor) {
                writer.getTextWriter().setLeading(colorStateId);
            }
            ownColor = true;

            final PdfObject colorState = new PdfObject(0, new PdfColor(color), 0);
            final int state = writer.getObjectRegistry().addObject(colorState);
            colorStateId = state;
            writer.getTextWriter().setRise(state);
        }
    }

    @Override
    public void dispose() {
        // A copy first writes the type 34 record that restores the state saved by create.
        if (copy) {
            writer.beginRecord();
            writer.writeValue(34, 4, true);
            writer.writeValue(12, 4, true);
            writer.writeValue(-1, 4, true);
        }
        // Sends both ids currently held through setLeading before the base class disposes; a copy
        // sends only the color that it made.
        if (!copy) {
            writer.getTextWriter().setLeading(clipStateId);
        }
        if (ownColor) {
            writer.getTextWriter().setLeading(colorStateId);
        }

        super.dispose();
    }

    /**
     * Writes a shape as a path: record 59, then per segment a moveTo, a 54 line record or a curve
     * record, a 61 record when a subpath closes or a new one starts after drawing, and a final 60
     * record.
     */
    private void appendShape(final Shape p) {
        Shape shape = p;
        // On Linux the shape is clipped here: the current clip is mapped back through the inverse
        // transform into the shape's coordinates and intersected, but only when their bounding
        // boxes overlap; with disjoint boxes the shape is left whole.
        if (Platform.isLinux) {
            final Area area = new Area(shape);

            final Shape clip = getClip();
            if (clip != null) {
                try {
                    Area clipArea = new Area(clip);
                    clipArea = clipArea.createTransformedArea(getTransform().createInverse());

                    if (clipArea.getBounds().intersects(area.getBounds())) {
                        area.intersect(clipArea);
                    }
                }
                catch (final NoninvertibleTransformException e) {
                    e.printStackTrace();
                }
            }

            shape = area;
        }
        // A null transform keeps the iterator in the shape's own coordinates; context.transform
        // maps each point as it is read.
        final PathIterator iterator = shape.getPathIterator(null);

        writer.getPaintWriter().beginClipping();

        // prev tracks the current point that quadratic conversion starts from; move keeps the
        // subpath start so that SEG_CLOSE can restore it.
        Point2D prev = new Point2D.Double(0, 0);
        Point2D move = new Point2D.Double(0, 0);
        // inPath is set only by drawing segments, so a moveTo right after another moveTo or a
        // close writes no 61 record.
        boolean inPath = false;

        double[] points = new double[6];

        while (!iterator.isDone()) {
            final int segment = iterator.currentSegment(points);

            switch (segment) {
                case PathIterator.SEG_MOVETO:
                    if (inPath) {
                        writer.getPaintWriter().endClipping();
                    }
                    inPath = false;

                    prev = context.transform(points[0], points[1]);
                    move = prev;
                    writer.getResourceWriter().moveTo(new PdfPoint(move));

                    break;
                case PathIterator.SEG_LINETO: {
                    prev = context.transform(points[0], points[1]);

                    final PdfPoint point = new PdfPoint(prev);
                    writer.beginRecord();
                    writer.writeValue(54, 4, true);
                    writer.writeValue(16, 4, true);
                    point.writeTo(writer.sink, true);

                    inPath = true;
                    break;
                }
                case PathIterator.SEG_QUADTO: {
                    final Point2D control = context.transform(points[0], points[1]);
                    final Point2D end = context.transform(points[2], points[3]);

                    // convert the quadratic segment into cubic control points
                    final Point2D qs1 = new Point2D.Double(prev.getX() + 2 * (control.getX() - prev.getX()) / 3, prev.getY() + 2 * (control.getY() - prev.getY()) / 3);
                    // Each inner point lies two thirds of the way from an endpoint toward the
                    // control point: with prev (0, 0), control (3, 6) and end (6, 0), qs1 is (2,
                    // 4) and qs2 is (4, 4).
                    final Point2D qs2 = new Point2D.Double(end.getX() + 2 * (control.getX() - end.getX()) / 3, end.getY() + 2 * (control.getY() - end.getY()) / 3);

                    final PdfPoint[] q = new PdfPoint[3];
                    q[0] = new PdfPoint(qs1);
                    q[1] = new PdfPoint(qs2);
                    q[2] = new PdfPoint(end);

                    // prev must move to the end point so the next segment starts there.
                    prev = end;

                    // The bounds cover the two inner points and the end point, but not prev.
                    final Rectangle2D bnds = BlockSink.getBounds(new Point2D[] { qs1, qs2, end });
                    writer.getPathWriter().writeCurvePath(new PdfRectangle(bnds), q);

                    inPath = true;
                    break;
                }
                case PathIterator.SEG_CUBICTO: {
                    final Point2D s1 = context.transform(points[0], points[1]);
                    final Point2D s2 = context.transform(points[2], points[3]);
                    final Point2D s3 = context.transform(points[4], points[5]);

                    final PdfPoint[] c = new PdfPoint[3];
                    c[0] = new PdfPoint(s1);
                    c[1] = new PdfPoint(s2);
                    c[2] = new PdfPoint(s3);

                    final Rectangle2D bnds = BlockSink.getBounds(new Point2D[] { s1, s2, s3 });
                    writer.getPathWriter().writeCurvePath(new PdfRectangle(bnds), c);

                    prev = s3;
                    inPath = true;
                    break;
                }
                case PathIterator.SEG_CLOSE:
                    writer.getPaintWriter().endClipping();

                    inPath = false;
                    // After a close the current point returns to the subpath start, so a following
                    // curve converts from there.
                    prev = move;
                    break;
                default:
                    // Any other segment type stops the write with an unchecked exception, after
                    // earlier records are already out.
                    throw new RuntimeException("unexpected constant in path iterator");
            }

            iterator.next();
        }

        // The 60 record ends the whole shape; an empty path still gets it, right after the 59.
        writer.getPaintWriter().strokePath();
    }

}
