/*
 * Parses the text with SmilesReader and keeps the first molecule. Bonds the reader flagged
 * aromatic are turned into resonance bonds and get Kekule orders, and StructureDepictor then gives
 * the molecule 2D coordinates.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.StringReader;

/**
 * Reads a molecule written in a line notation into a drawable molecule with 2D coordinates.
 */
public final class MoleculeIO {
	private MoleculeIO() {
	}

	/**
	 * @param text the structure in the given notation (SMILES is what this reads)
	 * @param format the notation of the text
	 */
	public static Molecule2 read(String text, FileFormat2 format) throws MetadataParseException {
		SmilesReader reader = new SmilesReader();
		// The format contributes only its name string to the DocumentReader; the parser used is
		// SmilesReader whatever format is passed.
		reader.read(new DocumentReader(new BufferedReader(new StringReader(text)), format.toString()), false);
		reader.process();
		// Only the first molecule is returned; any further molecules in the text are dropped.
		Molecule2 molecule = (Molecule2) reader.getMolecules().get(0);
		boolean aromatic = false;
		for (Object o : molecule.getBonds()) {
			Bond2 bond = (Bond2) o;
			// remove both tests the flag and deletes it, so the returned bonds no longer carry
			// smiles_aromatic.
			if (bond.getProperties().remove("smiles_aromatic") != null) {
				bond.setOrder(BondOrder.RESONANCE);
				aromatic = true;
			}
			// Runs for every bond, aromatic or not.
			bond.registerWithAtoms();
		}
		molecule.update();
		// Kekule orders are assigned only when at least one bond was aromatic, and only after
		// update has run.
		if (aromatic)
			new KekuleStructureAssigner(molecule).assignKekule();
		new StructureDepictor(molecule).computeLayout();
		return molecule;
	}
}
