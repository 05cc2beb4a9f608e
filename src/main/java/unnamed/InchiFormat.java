/*
 * Converts between InChI strings and molecules with the JNA InChI library: readLines hands each
 * line to readLine, which rebuilds atoms and bonds from the library's structure and lays them out,
 * while write emits every molecule through MdlctReader as one MOLFile and sends it to the library
 * for a single InChI line.
 */
package unnamed;

import io.github.dan2097.jnainchi.InchiAtom;
import io.github.dan2097.jnainchi.InchiBond;
import io.github.dan2097.jnainchi.InchiInput;
import io.github.dan2097.jnainchi.InchiInputFromInchiOutput;
import io.github.dan2097.jnainchi.InchiOutput;
import io.github.dan2097.jnainchi.InchiStatus;
import io.github.dan2097.jnainchi.JnaInchi;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Point3f;

/**
 * IUPAC InChI, one structure a line, through the InChI library: writing hands it the molecules
 * as a MOLFile, reading takes the connection table that it rebuilds from the InChI and lays the
 * molecule out in 2D.
 */
public final class InchiFormat extends DataParser {

	@Override
	public final void read(final DocumentReader reader, final boolean merge) throws MetadataParseException {
		readLines(reader);
	}

	@Override
	protected final Molecule2 readLine(final String inchi) throws MetadataParseException {
		final InchiInputFromInchiOutput out = JnaInchi.getInchiInputFromInchi(inchi);
		if (out.getStatus() == InchiStatus.ERROR) {
			// Only ERROR aborts the line; any other status still yields a molecule.
			throw new MetadataParseException(out.getMessage(), inchi);
		}
		final InchiInput input = out.getInchiInput();
		final Molecule2 mol = new Molecule2();
		// Maps each library atom to the atom made for it, so each bond can find its two ends.
		final HashMap<InchiAtom, Atom3> made = new HashMap<>();
		for (final InchiAtom a : input.getAtoms()) {
			// Atoms start at the origin; StructureDepictor gives them 2D places once all bonds
			// exist.
			final Atom3 atom = mol.createAtom(a.getElName(), new Point3f());
			atom.setCharge(a.getCharge());
			mol.addAtom(atom);
			made.put(a, atom);
		}
		for (final InchiBond b : input.getBonds()) {
			final Bond2 bond = mol.createBond(made.get(b.getStart()), made.get(b.getEnd()));
			switch (b.getType()) {
			case DOUBLE: bond.setOrder(BondOrder.DOUBLE); break;
			case TRIPLE: bond.setOrder(BondOrder.TRIPLE); break;
			case ALTERN: bond.setOrder(BondOrder.RESONANCE); break;
			// Every other library bond type is stored as single.
			default: bond.setOrder(BondOrder.SINGLE); break;
			}
			mol.addBond(bond);
		}
		mol.update();
		new StructureDepictor(mol).computeLayout();
		return mol;
	}

	@Override
	public final void write(final BufferedWriter writer, final String name, final ArrayList molecules, final ArrayList shapes,
			final ExportContext context) throws IOException {
		final StringWriter molfile = new StringWriter();
		final BufferedWriter w = new BufferedWriter(molfile);
		new MdlctReader().writeMolecule(w, name, MdlctReader.allAtoms(molecules), MdlctReader.allBonds(molecules));
		// The BufferedWriter must be flushed before toString, or the StringWriter would lack the
		// buffered MOLFile text.
		w.flush();
		final InchiOutput out = JnaInchi.molToInchi(molfile.toString());
		if (out.getStatus() == InchiStatus.ERROR) {
			throw new ParseFailure(out.getMessage());
		}
		writer.write(out.getInchi() + "\n");
		writer.flush();
	}

	@Override
	public final void initialize(final AppContext app) {
	}

	@Override
	public final void finish(final Application2 app) {
	}
}
