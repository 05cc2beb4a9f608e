/*
 * Converts between CML XML and the program's molecule objects. Reading parses the whole content
 * and gathers every molecule element in document order. Each one is built through the parser's
 * factory and added only after all its atoms and bonds were read. Writing turns each given
 * molecule into a molecule element, holding an atomArray and a bondArray, under one cml root.
 * Scaling and the flip of y are chosen per molecule when reading, by the factory's kind, and per
 * atom when writing, by the atom's container. Both directions divide or multiply by the same
 * drawing scale, so a 2D drawing comes back where it was.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.vecmath.Point3f;

/**
 * Reads and writes Chemical Markup Language: "molecule" elements with an "atomArray" of atoms
 * (elementType, x2/y2 or x3/y3/z3 in Angstroms, formalCharge) and a "bondArray" of bonds
 * (atomRefs2, order 1, 2, 3 or A). In 2D documents coordinates are scaled to the drawing and y
 * points down.
 */
public final class CmlFormat extends DataParser {

	@Override
	public final void read(final DocumentReader reader, final boolean merge) throws MetadataParseException {
		// Clears what an earlier read gathered before the new reader is kept for this one.
		reset();
		this.reader = reader;
		final org.jdom.Element root = XmlBuilder.parse(reader.readContent());
		// A null root means the content could not be parsed as XML; the reader's name goes into
		// the message.
		if (root == null) {
			throw new MetadataParseException("not a CML document", reader.getName());
		}
		final ArrayList<org.jdom.Element> found = new ArrayList<>();
		collect(root, found);
		for (final org.jdom.Element molecule : found) {
			readMolecule(molecule);
		}
		reader.close();
	}

	/**
	 * Searches depth-first and stops at a molecule element, so a molecule nested inside another is
	 * not gathered a second time.
	 */
	private static void collect(final org.jdom.Element e, final ArrayList<org.jdom.Element> found) {
		if (e.getName().equals("molecule")) {
			found.add(e);
			return;
		}
		for (final Object child : e.getChildren()) {
			collect((org.jdom.Element) child, found);
		}
	}

	/**
	 * Looks the array and its items up in the molecule's own namespace. A missing array gives an
	 * empty list, so a molecule without bonds or atoms still reads.
	 */
	private static List children(final org.jdom.Element e, final String array, final String item) {
		final org.jdom.Element a = e.getChild(array, e.getNamespace());
		return a == null ? new ArrayList() : a.getChildren(item, e.getNamespace());
	}

	private void readMolecule(final org.jdom.Element molecule) throws MetadataParseException {
		// A Molecule2 factory means a 2D drawing: coordinates are multiplied by the drawing scale
		// and y is negated, because CML y points up and the drawing's y points down.
		final boolean flat = factory instanceof Molecule2;
		final float scale = flat ? MdlctReader.drawingScale() : 1f;
		final Context mol = factory.createMolecule(true);
		final HashMap<String, Atom3> byId = new HashMap<>();
		try {
			for (final Iterator i = children(molecule, "atomArray", "atom").iterator(); i.hasNext();) {
				final org.jdom.Element a = (org.jdom.Element) i.next();
				// Each atom picks its own coordinate set: x3 present means x3/y3/z3, otherwise
				// x2/y2 with z taken as 0; a missing coordinate reads as 0.
				final boolean has3d = a.getAttribute("x3") != null;
				final float x = Float.parseFloat(a.getAttributeValue(has3d ? "x3" : "x2", "0"));
				final float y = Float.parseFloat(a.getAttributeValue(has3d ? "y3" : "y2", "0"));
				final float z = Float.parseFloat(a.getAttributeValue("z3", "0"));
				final Atom3 atom = factory.createAtom(a.getAttributeValue("elementType", "C"),
						new Point3f(x * scale, (flat ? -y : y) * scale, z * scale));
				atom.setCharge(Float.parseFloat(a.getAttributeValue("formalCharge", "0")));
				mol.addAtom(atom);
				// Bonds refer to atoms by this id, so all atoms are read before any bond.
				byId.put(a.getAttributeValue("id"), atom);
			}
			for (final Iterator i = children(molecule, "bondArray", "bond").iterator(); i.hasNext();) {
				final org.jdom.Element b = (org.jdom.Element) i.next();
				// atomRefs2 holds two ids separated by whitespace; surrounding spaces are trimmed
				// first.
				final String[] refs = b.getAttributeValue("atomRefs2").trim().split("\\s+");
				final Bond2 bond = factory.createBond(byId.get(refs[0]), byId.get(refs[1]));
				final String order = b.getAttributeValue("order", "1");
				// "2" or "D" gives double, "3" or "T" triple, "A" resonance; every other value,
				// including "1" and a missing order, gives single.
				bond.setOrder(order.equals("2") || order.equals("D") ? BondOrder.DOUBLE
						: order.equals("3") || order.equals("T") ? BondOrder.TRIPLE
						: order.equals("A") ? BondOrder.RESONANCE : BondOrder.SINGLE);
				bond.refresh();
				mol.addBond(bond);
			}
		} catch (RuntimeException e) {
			throw new MetadataParseException("malformed CML molecule", e);
		}
		addMolecule(mol);
	}

	@Override
	public final void write(final BufferedWriter writer, final String name, final ArrayList molecules, final ArrayList shapes,
			final ExportContext context) throws IOException {
		final XmlBuilder xml = new XmlBuilder(writer);
		final org.w3c.dom.Element root = xml.createRoot("cml");
		root.setAttribute("xmlns", "http://www.xml-cml.org/schema");
		// Atom ids count across all molecules, so they are unique in the document: a first
		// molecule of three atoms uses a1 to a3 and the next starts at a4.
		int atomId = 1;
		int moleculeId = 1;
		for (final Object m : molecules) {
			final org.w3c.dom.Element molecule = xml.createElement("molecule");
			molecule.setAttribute("id", "m" + moleculeId++);
			final org.w3c.dom.Element atomArray = xml.createElement("atomArray");
			final org.w3c.dom.Element bondArray = xml.createElement("bondArray");
			final HashMap<Object, String> ids = new HashMap<>();
			for (final Object o : ((Context) m).getAtoms()) {
				final Atom3 atom = (Atom3) o;
				// The scale and the flip follow the atom's container, the reverse of reading: a
				// drawing y of 20 at scale 10 is written as y2 "-2.0000".
				final boolean flat = atom.getContainer() instanceof Molecule2;
				final float scale = flat ? MdlctReader.drawingScale() : 1f;
				final org.w3c.dom.Element a = xml.createElement("atom");
				ids.put(atom, "a" + atomId);
				a.setAttribute("id", "a" + atomId++);
				a.setAttribute("elementType", atom.getName());
				// Locale.ROOT keeps the decimal point a '.' whatever the user's locale, and four
				// decimals are written.
				a.setAttribute(flat ? "x2" : "x3", String.format(Locale.ROOT, "%.4f", atom.getCoordinates().x / scale));
				a.setAttribute(flat ? "y2" : "y3", String.format(Locale.ROOT, "%.4f", (flat ? -1 : 1) * atom.getCoordinates().y / scale));
				if (!flat) {
					a.setAttribute("z3", String.format(Locale.ROOT, "%.4f", atom.getCoordinates().z));
				}
				// A zero charge is left out; any other charge is rounded to a whole number, so 0.6
				// is written as 1.
				if (atom.getCharge() != 0) {
					a.setAttribute("formalCharge", Integer.toString(Math.round(atom.getCharge())));
				}
				atomArray.appendChild(a);
			}
			for (final Object o : ((Context) m).getBonds()) {
				final Bond2 bond = (Bond2) o;
				final org.w3c.dom.Element b = xml.createElement("bond");
				// Bonds use the ids just given to their atoms in this molecule.
				b.setAttribute("atomRefs2", ids.get(bond.getFirstAtom()) + " " + ids.get(bond.getSecondAtom()));
				// Resonance bonds are written as "A"; other orders are rounded and at least 1, so
				// a value of 0 is written as "1".
				b.setAttribute("order", bond.getOrder() == BondOrder.RESONANCE ? "A"
						: Integer.toString(Math.max(1, Math.round(bond.getOrder().getValue()))));
				bondArray.appendChild(b);
			}
			// Both arrays are appended even when empty.
			molecule.appendChild(atomArray);
			molecule.appendChild(bondArray);
			root.appendChild(molecule);
		}
		xml.finish();
	}

	@Override
	public final void initialize(final AppContext app) {
	}

	@Override
	public final void finish(final Application2 app) {
	}
}
