/*
 * Subclasses implement read, write, initialize and finish, and the helpers here fill shared lists
 * that the getters then expose to the program. Every list belongs to the parser and is cleared by
 * reset when a read starts, so the results of one read last only until the next. The loose-atom
 * write regroups the atoms into their containers and then calls the molecule write.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * Base of every chemical format reader and writer. A read fills the lists below from a
 * DocumentReader; a write takes molecules and shapes. The factory makes the molecules, atoms and
 * bonds that a read creates: 2D ones by default, 3D ones once setOptions hands in 3D options.
 */
public abstract class DataParser {
	protected DocumentReader reader;
	protected Context factory;
	/**
	 * The molecule that addAtom creates for the current read; reset sets it back to null so that
	 * each read gets a new one.
	 */
	private Context built;
	protected FileFormat2 format;
	protected boolean lenient;
	protected boolean quiet;
	protected final ExportContext context = new ExportContext();
	protected final ArrayList molecules = new ArrayList();
	protected final ArrayList shapes = new ArrayList();
	protected final ArrayList atoms = new ArrayList();
	protected final ArrayList bonds = new ArrayList();
	protected final ArrayList annotations = new ArrayList();
	protected final ArrayList renderables = new ArrayList();
	protected final ArrayList options = new ArrayList();
	protected final ArrayList sceneAtoms = new ArrayList();
	protected final ArrayList sceneBonds = new ArrayList();
	// the same lists under the names that the single-molecule readers use
	protected final ArrayList moleculeAtoms = atoms;
	/**
	 * These names are the same objects as atoms and bonds, so they see every add and clear, which
	 * is why reset clears only atoms and bonds.
	 */
	protected final ArrayList moleculeBonds = bonds;
	protected final ArrayList atomList = atoms;
	protected final ArrayList bondList = bonds;
	// and under the names that a read of 3D molecules uses
	protected final ArrayList ic3Atoms = atoms;
	protected final ArrayList ic3Bonds = bonds;

	public abstract void read(DocumentReader reader, boolean merge) throws MetadataParseException;

	public abstract void write(BufferedWriter writer, String name, ArrayList molecules, ArrayList shapes,
			ExportContext context) throws IOException, ParseFailure;

	/**
	 * Called with the 2D program once a read is done, to apply what the document carries.
	 */
	public abstract void initialize(AppContext app) throws MessageException;

	/**
	 * Called with the 3D program once a read is done.
	 */
	public abstract void finish(Application2 app) throws MessageException;

	/**
	 * Writes loose atoms, bonds and shapes: the atoms are grouped by the molecule that holds
	 * them, in the order in which they come.
	 */
	public void write(BufferedWriter writer, String name, ArrayList atoms, ArrayList bonds, ArrayList shapes,
			ExportContext context) throws IOException, ParseFailure, ParseException {
		// Atoms whose getContainer() is null are left out, and each molecule appears once, at the
		// place of its first atom. Example: atoms of molecules M, N, M give [M, N].
		ArrayList molecules = new ArrayList();
		for (Object atom : atoms) {
			Context molecule = ((Atom3) atom).getContainer();
			if (molecule != null && !molecules.contains(molecule)) {
				molecules.add(molecule);
			}
		}
		write(writer, name, molecules, shapes, context);
	}

	/**
	 * Adds a read atom to the molecule that the read builds, made on the first atom.
	 */
	protected final void addAtom(Atom3 atom) {
		if (built == null) {
			// Made with the current factory, so a read after setOptions builds molecules of that
			// kind.
			built = factory.createMolecule(true);
			molecules.add(built);
		}
		built.addAtom(atom);
		atoms.add(atom);
	}

	protected final void addBond(Bond2 bond) {
		// Needs addAtom to have run since reset, because built is null before the first atom.
		built.addBond(bond);
		bonds.add(bond);
	}

	/**
	 * Whether read coordinates are used as they are: in 3D documents they stay in Angstroms, in
	 * 2D ones they are scaled to the drawing.
	 */
	protected final boolean isScaled() {
		// True whenever setOptions handed in anything other than a Molecule2; the default factory
		// from reset gives false.
		return !(factory instanceof Molecule2);
	}

	/**
	 * Takes the atoms and bonds of molecules, or loose atoms with the bonds between them, as the
	 * content to write.
	 */
	protected final void loadAtoms(ArrayList items) {
		// Molecules bring all their atoms and bonds; loose atoms bring none, which the second loop
		// makes up for.
		for (Object o : items) {
			if (o instanceof Context) {
				atoms.addAll(((Context) o).getAtoms());
				bonds.addAll(((Context) o).getBonds());
			} else {
				atoms.add(o);
			}
		}
		for (Object a : atoms) {
			for (Object b : ((Atom3) a).getBonds()) {
				// A bond is taken once, and only if its other atom is also among the atoms, so
				// bonds leading out of the selection are dropped. Example: two bonded atoms of a
				// larger molecule keep just the bond between them.
				if (!bonds.contains(b) && atoms.contains(((Bond2) b).getOtherAtom((Atom3) a))) {
					bonds.add(b);
				}
			}
		}
	}

	/**
	 * Takes a molecule that was read, with its atoms and bonds.
	 */
	protected final void addMolecule(Context molecule) {
		molecules.add(molecule);
		atoms.addAll(molecule.getAtoms());
		bonds.addAll(molecule.getBonds());
	}

	/**
	 * Reads a format of one structure a line: each line that is not blank, trimmed, gives one
	 * molecule through readLine.
	 */
	protected final void readLines(DocumentReader reader) throws MetadataParseException {
		// reset runs first, so anything read earlier is discarded before the first line.
		reset();
		this.reader = reader;
		for (String line; (line = reader.readLine()) != null;) {
			// Blank lines are skipped, and readLine gets the trimmed line.
			if (!line.trim().isEmpty()) {
				addMolecule(readLine(line.trim()));
			}
		}
		reader.close();
	}

	/**
	 * The molecule of one line of a format that readLines reads.
	 */
	protected Molecule2 readLine(String line) throws MetadataParseException {
		// Formats without one structure a line fail here, so only readers that override this may
		// call readLines.
		throw new MetadataParseException("no structure a line in this format", line);
	}

	protected void reset() {
		built = null;
		molecules.clear();
		shapes.clear();
		atoms.clear();
		bonds.clear();
		annotations.clear();
		renderables.clear();
		options.clear();
		sceneAtoms.clear();
		sceneBonds.clear();
		// The factory survives reset: one set by setOptions is kept, and the 2D default is made
		// only when none is set.
		if (factory == null) {
			factory = new Molecule2();
		}
	}

	public final void setOptions(Context options) {
		this.factory = options;
	}

	public final Context getOptions() {
		return factory;
	}

	public final void setLenient(boolean lenient) {
		this.lenient = lenient;
	}

	public final void setQuiet(boolean quiet) {
		this.quiet = quiet;
	}

	public final FileFormat2 getFormat() {
		return format;
	}

	final void setFormat(FileFormat2 format) {
		this.format = format;
	}

	/**
	 * The molecules read; readers that keep only atoms give the molecules that hold them.
	 */
	public final ArrayList<Molecule2> getMolecules() {
		// Filled lazily from the atoms' containers and then kept, so later calls return the same
		// list even if the atoms change.
		if (molecules.isEmpty()) {
			for (Object atom : atoms) {
				Context molecule = ((Atom3) atom).getContainer();
				if (molecule != null && !molecules.contains(molecule)) {
					molecules.add(molecule);
				}
			}
		}
		return molecules;
	}

	/**
	 * Annotations and other drawn objects read beside the molecules.
	 */
	public final ArrayList getShapes() {
		// Filled only while empty, so annotations or renderables added after the first call are
		// not included.
		if (shapes.isEmpty()) {
			shapes.addAll(annotations);
			shapes.addAll(renderables);
		}
		return shapes;
	}

	/**
	 * Adds the atoms and bonds read to the lists.
	 */
	public final void copyTo(ArrayList atoms, ArrayList bonds) {
		atoms.addAll(this.atoms);
		bonds.addAll(this.bonds);
	}

	public final ArrayList getAtoms() {
		return atoms;
	}

	public final ArrayList getBonds() {
		return bonds;
	}

	public final ArrayList getAnnotations() {
		return annotations;
	}

	/**
	 * The 3D molecules read: the scene's options, or the molecules that a 3D read built.
	 */
	public final ArrayList getOptionsList() {
		// Options filled by a 3D read come first; otherwise this falls back to getMolecules, which
		// may fill molecules from the atoms.
		return options.isEmpty() ? getMolecules() : options;
	}

	/**
	 * The shapes read (unit cells, measurements), which the 3D program keeps beside the atoms.
	 */
	public final ArrayList getRings() {
		return getShapes();
	}

	/**
	 * Refuses a write that misses its writer, name, molecules, shapes or context.
	 */
	protected static void checkWrite(BufferedWriter writer, String name, ArrayList molecules, ArrayList shapes, ExportContext context)
			throws MetadataParseException {
		// Any null argument throws, so a subclass calls this before it writes.
		if (writer == null || name == null || molecules == null || shapes == null || context == null) {
			throw new MetadataParseException(writer, name, molecules, shapes, context);
		}
	}
}
