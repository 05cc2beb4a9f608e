package unnamed;

import java.util.ArrayList;

/**
 * Holds the document's lists, name and path. Setters replace the list objects, so references taken
 * earlier from getters still point at the old lists.
 */
public final class ProjectState
	extends Condition
{
	private String documentName;
	private String filePath;
	private final ProjectFlag dirtyFlag;
	private ArrayList atoms = new ArrayList();
	private ArrayList bonds = new ArrayList();
	private ArrayList molecules = new ArrayList();
	private ArrayList shapes = new ArrayList();
	private ArrayList layers = new ArrayList();
	private ArrayList palettes = new ArrayList();
	private ArrayList annotations = new ArrayList();
	private ArrayList surfaces = new ArrayList();
	private final ArrayList selection = new ArrayList();


	public ProjectState() {
		this.dirtyFlag = new ProjectFlag(this);
	}


	public final ArrayList getAtoms() { return atoms; }


	public final ArrayList getMolecules() { return molecules; }


	public final ArrayList getShapes() { return shapes; }


	public final ArrayList getBonds() { return bonds; }


	public final void setAtoms(ArrayList atoms) { this.atoms = atoms; }


	public final void setBonds(ArrayList bonds) { this.bonds = bonds; }


	public final void setMolecules(ArrayList molecules) {
		this.molecules = molecules;
	}


	public final void setShapes(ArrayList shapes) { this.shapes = shapes; }


	public final ProjectFlag getDirtyFlag() { return dirtyFlag; }


	/**
	 * True only when molecules and bonds are both empty. Atoms, shapes, annotations, layers and
	 * palettes are not checked.
	 */
	@Override
	public final boolean test() {
		if (this.molecules.isEmpty() && this.bonds.isEmpty()) {
			return true;
		}

		return false;
	}


	public final String getDocumentName() { return documentName; }


	public final void setDocumentName(String documentName) {
		this.documentName = documentName;
	}


	public final ArrayList getAnnotations() { return annotations; }


	public final void setAnnotations(ArrayList annotations) {
		this.annotations = annotations;
	}


	public final ArrayList getLayers() { return layers; }


	public final void setLayers(ArrayList layers) { this.layers = layers; }


	public final ArrayList getPalettes() { return palettes; }


	public final void setPalettes(ArrayList palettes) {
		this.palettes = palettes;
	}


	public final String getFilePath() { return filePath; }


	public final void setFilePath(String filePath) { this.filePath = filePath; }

	/**
	 * The renderables of the document (ribbons, tubes, ladders, measurements), which the erase,
	 * refresh and supercell actions call its groups.
	 */
	public final ArrayList getGroups() { return annotations; }

	public final void setGroups(ArrayList groups) { this.annotations = groups; }


	/**
	 * The function surfaces shown with the document.
	 */
	public final ArrayList getSurfaces() { return surfaces; }


	/**
	 * The objects picked in the view.
	 */
	public final ArrayList getSelection() { return selection; }


	/**
	 * The CIF text the document was read from, which a supercell is built from again: the kept
	 * source text when the kept format is CIF, else null.
	 */
	public final String getCifText() {
		return FileFormat2.CIF.getDescriptor().getName().equals(filePath) ? documentName : null;
	}


	public final boolean hasObjects() { return !test(); }
}
