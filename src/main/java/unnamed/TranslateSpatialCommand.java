/*
 * Undoable command that moves chosen atoms in 3D by adding a fixed offset to their coordinate
 * points in place and subtracting it on undo; the description lists both atoms and objects.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;

public final class TranslateSpatialCommand extends Command {
    private final Point3f offset;
    private final ArrayList atoms = new ArrayList();
    private final ArrayList objects = new ArrayList();

    public TranslateSpatialCommand(Application2 app, final Point3f offset,
            ArrayList atomList, ArrayList objectList) {
        super(app);
        // The caller's Point3f is kept as is, so changing it later changes what execute and undo
        // apply.
        this.offset = offset;
        // Both lists are copied and must not be null.
        this.atoms.addAll(atomList);
        this.objects.addAll(objectList);
    }

    @Override
    public final void execute() {
        for (Atom2 atom : (ArrayList<Atom2>) this.atoms) {
            atom.getCoordinates().add(this.offset);
        }
    }

    @Override
    public final String getDescription() {
        StringBuilder sb = new StringBuilder("Translated ");
        sb.append(describeItems(this.atoms,
                                    null,
                                    this.objects,
                                    null,
                                    null)).append(" (");
        sb.append(this.offset.x).append(",").append(this.offset.y).append(",")
                .append(this.offset.z).append(")");
        return sb.toString();
    }

    @Override
    public final void undo() {
        for (Atom2 atom : (ArrayList<Atom2>) this.atoms) {
            atom.getCoordinates().sub(this.offset);
        }
    }
}
