/*
 * Reads every molecule element anywhere in an XML structure document into molecules built by the
 * parser's factory. It writes molecules back under a cml root that holds MDocument and
 * MChemicalStruct. Bonds find their atoms through the atoms' id strings, kept in one map per
 * molecule. Coordinates pass through fromUnits on reading and toUnits on writing, with flip set
 * only for y. Bond orders map both ways between "1", "2", "3" and "A" and four BondOrder values,
 * and read resets the parser before filling it, so each call starts empty.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Point3f;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Base of the XML structure formats that keep their coordinates in their own length unit
 * (Marvin documents): molecules with an atomArray of atoms (id, elementType, x2, y2) and a
 * bondArray of bonds (atomRefs2, order). Subclasses convert between the file's unit and the
 * program's with toUnits and fromUnits; the y axis points up in the file (flip set).
 */
public abstract class FileFormatBase extends DataParser {
	/**
	 * Written as the version attribute of the cml root; read never looks at it.
	 */
	private int formatVersion = 1;

	public final void setFormatVersion(int formatVersion) {
		this.formatVersion = formatVersion;
	}

	/**
	 * A program length in the file's unit; flip turns the sign (for y).
	 */
	public abstract float toUnits(float value, boolean flip);

	/**
	 * Turns a number read from the file into program units; read passes flip only for y2.
	 */
	public abstract float fromUnits(float value, boolean flip);

	@Override
	public void read(DocumentReader reader, boolean merge) {
		reset();
		this.reader = reader;
		Document document;
		try {
			SAXBuilder builder = new SAXBuilder();
			// These three features stop the parser from fetching external entities and external
			// DTDs while it builds the document.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			document = builder.build(reader.getBufferedReader());
		} catch (JDOMException | IOException e) {
			throw new IllegalArgumentException("Not a readable structure document", e);
		}
		ArrayList found = new ArrayList();
		// Searches depth-first from the root, so molecule elements nested at any depth are found,
		// in document order.
		collect(document.getRootElement(), "molecule", found);
		for (Object o : found) {
			Element m = (Element) o;
			Context molecule = factory.createMolecule(false);
			HashMap<String, Atom3> byId = new HashMap<String, Atom3>();
			// Children are looked up in the molecule's own namespace; a molecule with no atomArray
			// or bondArray gets an empty list and so yields no atoms or bonds.
			Element atomArray = m.getChild("atomArray", m.getNamespace());
			for (Object a : atomArray == null ? new ArrayList() : atomArray.getChildren()) {
				Element e = (Element) a;
				// A missing coordinate counts as 0 and a missing elementType as carbon; coordinate
				// text that is not a number throws NumberFormatException out of read.
				float x = fromUnits(Float.parseFloat(e.getAttributeValue("x2", "0")), false);
				float y = fromUnits(Float.parseFloat(e.getAttributeValue("y2", "0")), true);
				Atom3 atom = factory.createAtom(e.getAttributeValue("elementType", "C"), new Point3f(x, y, 0));
				molecule.addAtom(atom);
				// An atom with a repeated id replaces the earlier one in the map, so bonds that
				// name that id reach the later atom.
				byId.put(e.getAttributeValue("id"), atom);
			}
			Element bondArray = m.getChild("bondArray", m.getNamespace());
			for (Object b : bondArray == null ? new ArrayList() : bondArray.getChildren()) {
				Element e = (Element) b;
				// "a1 a2" splits into two ids; a missing attribute, one id, three ids or an id
				// with no atom skips the bond.
				String[] refs = e.getAttributeValue("atomRefs2", "").trim().split("\\s+");
				if (refs.length != 2 || byId.get(refs[0]) == null || byId.get(refs[1]) == null)
					continue;
				Bond2 bond = molecule.createBond(byId.get(refs[0]), byId.get(refs[1]));
				String order = e.getAttributeValue("order", "1");
				// Any order text other than "2", "3" or "A" (in either case) becomes SINGLE, so
				// "1" and a missing order both do.
				bond.setOrder(order.equals("2") ? BondOrder.DOUBLE : order.equals("3") ? BondOrder.TRIPLE : order.equalsIgnoreCase("A") ? BondOrder.RESONANCE : BondOrder.SINGLE);
				molecule.addBond(bond);
			}
			addMolecule(molecule);
		}
	}

	/**
	 * Adds e itself before visiting its children, so parents come before the molecules inside
	 * them.
	 */
	private static void collect(Element e, String name, ArrayList found) {
		if (e.getName().equals(name))
			found.add(e);
		for (Object child : e.getChildren())
			collect((Element) child, name, found);
	}

	@Override
	public void write(BufferedWriter writer, String name, ArrayList molecules, ArrayList shapes, ExportContext context)
		throws MetadataParseException {
		Element root = new Element("cml");
		root.setAttribute("version", Integer.toString(formatVersion));
		Element struct = new Element("MChemicalStruct");
		root.addContent(new Element("MDocument").addContent(struct));
		int m = 0;
		for (Object o : molecules) {
			Context molecule = (Context) o;
			// molID counts from m1 across the molecules in list order.
			Element me = new Element("molecule").setAttribute("molID", "m" + ++m);
			Element atoms = new Element("atomArray"), bonds = new Element("bondArray");
			HashMap<Object, String> ids = new HashMap<Object, String>();
			for (Object a : molecule.getAtoms()) {
				Atom3 atom = (Atom3) a;
				// Ids a1, a2, ... follow the atom order, and the bonds below look up their two
				// ends in this map.
				ids.put(atom, "a" + (ids.size() + 1));
				atoms.addContent(new Element("atom").setAttribute("id", ids.get(atom)).setAttribute("elementType", atom.getName())
					.setAttribute("x2", Float.toString(toUnits(atom.getCoordinates().x, false)))
					.setAttribute("y2", Float.toString(toUnits(atom.getCoordinates().y, true))));
			}
			for (Object b : molecule.getBonds()) {
				Bond2 bond = (Bond2) b;
				BondOrder order = bond.getOrder();
				bonds.addContent(new Element("bond").setAttribute("atomRefs2", ids.get(bond.getStart()) + " " + ids.get(bond.getEnd()))
					.setAttribute("order", order == BondOrder.DOUBLE ? "2" : order == BondOrder.TRIPLE ? "3" : order == BondOrder.RESONANCE ? "A" : "1"));
			}
			struct.addContent(me.addContent(atoms).addContent(bonds));
		}
		try {
			new XMLOutputter(Format.getPrettyFormat()).output(new Document(root), writer);
			// The writer is closed here, so the caller cannot write more to it; an IOException
			// from output or close becomes a MetadataParseException.
			writer.close();
		} catch (IOException e) {
			throw new MetadataParseException(writer, name, e);
		}
	}

	@Override
	public void finish(Application2 app) throws MessageException {
	}
}
