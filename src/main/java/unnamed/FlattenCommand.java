/*
 * Undoable command that sets the z coordinate of the given atoms to zero. Each old z is kept by
 * list position so undo can put it back; for example, z 1.5 becomes 0 on redo and 1.5 again on
 * undo.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Flattens z-coordinates and restores on undo.
 */
public final class FlattenCommand
	extends Command
{
	private final ArrayList atoms = new ArrayList();
	private final float[] originalZ;


	public FlattenCommand(AppContext context, ArrayList atoms) {
		super(context);

		if (atoms != null) {
			this.atoms.addAll(atoms);
		}

		// A null list gives an empty command.
		originalZ = new float[atoms == null ? 0 : atoms.size()];
		for (int i = 0; i < originalZ.length; i++) {
			originalZ[i] = ((Atom3)atoms.get(i)).getCoordinates().z;
		}
	}


	@Override
	public final void redo() {
		for (Iterator i = atoms.iterator(); i.hasNext();) {
			((Atom3)i.next()).getCoordinates().z = 0;
		}
	}


	@Override
	public final String getDescription() {
		return "Flattened " + atoms.size() + " atoms";
	}


	@Override
	public final void undo() {
		for (int i = 0; i < atoms.size(); i++) {
			((Atom3)atoms.get(i)).getCoordinates().z = originalZ[i];
		}
	}
}
