/*
 * Undoable command that scales chosen atoms and annotation points about a centre in x and y, and
 * scales atom z about zero. Execute multiplies by the factors and undo by their reciprocals, both
 * through scale. The atom and object lists are copied at construction, so later changes to the
 * caller's lists do not affect it.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point2f;

public final class ScaleCommand extends Command {
    private final ArrayList atoms = new ArrayList();
    private final ArrayList objects = new ArrayList();
    private final float scaleX;
    private final float scaleY;
    private final float scaleZ;
    private final Point2f center;

    public ScaleCommand(AppContext context, float scaleX, float scaleY,
            float scaleZ, Point2f center, ArrayList atomList,
            ArrayList objectList) {
        super(context);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaleZ = scaleZ;
        this.center = center;
        // A null list leaves that group empty.
        if (atomList != null) {
            this.atoms.addAll(atomList);
        }
        if (objectList != null) {
            this.objects.addAll(objectList);
        }
    }

    @Override
    public final void execute() {
        this.scale(false);
    }

    @Override
    public final String getDescription() {
        StringBuilder sb = new StringBuilder("Scaled ");
        sb.append(describeItems(this.atoms,
                                    null,
                                    this.objects,
                                    null,
                                    null)).append(" (");
        // Only the x and y factors appear; 1.5 is shown as the percent format of 150.
        sb.append(FontUtil.formats.percent.format(this.scaleX * 100.0F)).append(
                "%,");
        sb.append(FontUtil.formats.percent.format(this.scaleY * 100.0F)).append(
                "%)");
        return sb.toString();
    }

    @Override
    public final void undo() {
        this.scale(true);
    }

    /**
     * Example: with centre (10, 10), atom (14, 12), sx 2 and sy 0.5, the atom moves to (18, 11);
     * the inverse factors 0.5 and 2 bring it back to (14, 12).
     */
    private void scale(boolean inverse) {
        float sx = this.scaleX;
        float sy = this.scaleY;
        float sz = this.scaleZ;
        if (inverse) {
            sx = 1.0F / sx;
            sy = 1.0F / sy;
            sz = 1.0F / sz;
        }
        for (Atom4 atom : (ArrayList<Atom4>) this.atoms) {
            float x = (atom.getCoordinates().x - this.center.x) * sx;
            float y = (atom.getCoordinates().y - this.center.y) * sy;
            // z has no centre coordinate, so it is scaled about 0.
            float z = (atom.getCoordinates().z * sz);
            atom.setPosition(this.center.x + x, this.center.y + y, z);
        }
        for (Annotation2 annotation : (ArrayList<Annotation2>) this.objects) {
            ArrayList points = annotation.getPoints();
            // Falls back to getAllPoints when getPoints is null; the points are changed in place.
            if (points == null) {
                points = annotation.getAllPoints();
            }
            for (Point2f point : (ArrayList<Point2f>) points) {
                float x = (point.x - this.center.x) * sx;
                float y = (point.y - this.center.y) * sy;
                point.set(this.center.x + x, this.center.y + y);
            }
            // Text and HTML areas are refreshed after their points move.
            if (annotation.getStyle() == LineStyle.HTML_AREA
                    || annotation.getStyle() == LineStyle.TEXT_AREA) {
                annotation.refresh();
            }
        }
    }
}
