/*
 * Removes a fixed set of objects from the 3D model on redo and adds them back on undo, one copied
 * list per model collection. The constructor copies every list it is given. For each IC3Options
 * entry among the atoms, it also collects that entry's atoms and bonds, and redo takes them out of
 * the model's molecule and shape lists. redo and undo work on the same eight lists in matching
 * pairs, so each undo restores what the last redo removed.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Undo step of the 3D viewer that removes bonds, groups, atoms and surfaces from the model, and
 * macromolecule atoms with their residue bonds. The atoms are the document's molecules, whose drawn
 * atoms and bonds go with them. The lists are copied, so undo puts back exactly what redo took away.
 */
public final class MoleculeAction extends Command
{
	private final ArrayList bonds;
	private final ArrayList groups;
	private final ArrayList atoms;
	private final ArrayList surfaces;
	/**
	 * Filled only in the constructor, from the IC3Options entries of the atoms argument; the other
	 * argument lists are simply copied.
	 */
	private final ArrayList drawnAtoms = new ArrayList();
	private final ArrayList drawnBonds = new ArrayList();
	private final ArrayList layers;
	private final ArrayList palettes;

	public MoleculeAction(final Application2 app, final ArrayList bonds, final ArrayList groups, final ArrayList atoms, final ArrayList surfaces)
	{
		// Short form with empty layer and palette lists, so redo and undo leave the model's layers
		// and palettes as they are.
		this(app, bonds, groups, atoms, surfaces, new ArrayList(), new ArrayList());
	}

	public MoleculeAction(final Application2 app, final ArrayList bonds, final ArrayList groups, final ArrayList atoms, final ArrayList surfaces,
			final ArrayList layers, final ArrayList palettes)
	{
		super(app);
		this.layers = new ArrayList(layers);
		this.palettes = new ArrayList(palettes);
		this.bonds = new ArrayList(bonds);
		this.groups = new ArrayList(groups);
		this.atoms = new ArrayList(atoms);
		this.surfaces = new ArrayList(surfaces);
		// Reads each option's atoms and bonds once, at construction, so atoms added to an option
		// later are not part of this step; entries that are not IC3Options add nothing here.
		for (Object o : atoms)
			if (o instanceof IC3Options) {
				drawnAtoms.addAll(((IC3Options) o).getAtoms());
				drawnBonds.addAll(((IC3Options) o).getBonds());
			}
	}

	@Override
	public final void redo()
	{
		this.application.getModel().getBonds().removeAll(this.bonds);
		this.application.getModel().getGroups().removeAll(this.groups);
		this.application.getModel().getAtoms().removeAll(this.atoms);
		this.application.getModel().getSurfaces().removeAll(this.surfaces);
		this.application.getModel().getMolecules().removeAll(this.drawnAtoms);
		this.application.getModel().getShapes().removeAll(this.drawnBonds);
		this.application.getModel().getLayers().removeAll(this.layers);
		this.application.getModel().getPalettes().removeAll(this.palettes);
	}

	@Override
	public final void undo()
	{
		// Every list is restored from the copy taken at construction, whatever has changed in the
		// caller's lists since.
		this.application.getModel().getAtoms().addAll(this.atoms);
		this.application.getModel().getBonds().addAll(this.bonds);
		this.application.getModel().getGroups().addAll(this.groups);
		this.application.getModel().getSurfaces().addAll(this.surfaces);
		this.application.getModel().getMolecules().addAll(this.drawnAtoms);
		this.application.getModel().getShapes().addAll(this.drawnBonds);
		this.application.getModel().getLayers().addAll(this.layers);
		this.application.getModel().getPalettes().addAll(this.palettes);
	}

	@Override
	public final String getDescription()
	{
		// Counts the entries of the atoms argument, not the drawn atoms collected from them.
		return "Deleted " + this.atoms.size() + " atoms";
	}
}
