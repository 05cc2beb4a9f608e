/*
 * Undoable command that shifts chosen atoms and annotations in 2D by an offset built up through
 * translate. Execute adds the offset and undo subtracts it, so the offset must not change between
 * the two or undo lands elsewhere.
 */
package unnamed;

import java.util.ArrayList;

public final class TranslateCommand extends Command {
    private float offsetX;
    private float offsetY;
    private final ArrayList atoms = new ArrayList();
    private final ArrayList objects = new ArrayList();

    @SuppressWarnings("unchecked")
    public TranslateCommand(AppContext context, ArrayList atomList,
            ArrayList objectList) {
        super(context);
        // Both lists are copied and must not be null.
        this.atoms.addAll(atomList);
        this.objects.addAll(objectList);
    }

    /**
     * Calls add up: translate(2, 1) then translate(3, -1) gives an offset of (5, 0).
     */
    public final void translate(float dX, float dY) {
        this.offsetX += dX;
        this.offsetY += dY;
    }

    @Override
    public final void execute() {
        for (Atom4 atom : (ArrayList<Atom4>) this.atoms) {
            atom.setPosition2D(atom.getCoordinates().x + offsetX, atom
                    .getCoordinates().y
                    + offsetY);
        }
        for (Annotation2 annotation : (ArrayList<Annotation2>) this.objects) {
            annotation.translate(this.offsetX, this.offsetY, false);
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
        sb.append(this.offsetX).append(",").append(this.offsetY).append(")");
        return sb.toString();
    }

    @Override
    public final void undo() {
        // Mirrors execute with the offset negated, for atoms and annotations alike.
        for (Atom4 atom : (ArrayList<Atom4>) this.atoms) {
            atom.setPosition2D(atom.getCoordinates().x - offsetX, atom
                    .getCoordinates().y
                    - offsetY);
        }
        for (Annotation2 annotation : (ArrayList<Annotation2>) this.objects) {
            annotation.translate(-this.offsetX, -this.offsetY, false);
        }
    }
}
