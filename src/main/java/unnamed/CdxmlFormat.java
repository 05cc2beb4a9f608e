/*
 * Reading parses the whole text into a JDOM tree, takes one scale from the root's BondLength and
 * turns each fragment of each page into a molecule; writing builds a DOM tree through XmlBuilder,
 * which finish outputs. Node ids tie bonds to atoms: read maps the file's id strings per fragment,
 * write numbers fragments, nodes and bonds from 1 with one counter. Element numbers go through
 * CdxFormat's conversions, so unknown symbols travel as carbon.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import javax.vecmath.Point3f;

/**
 * Reads and writes ChemDraw XML: each fragment is a molecule of "n" nodes (atomic number, position
 * in points, charge) and "b" bonds (begin and end node ids, order, wedge display). Positions are
 * scaled so that the file's bond length becomes the document's.
 */
public final class CdxmlFormat extends DataParser {
	private static final float BOND_LENGTH = 14.4f;

	@Override
	public final void read(final DocumentReader reader, final boolean merge) throws MetadataParseException {
		reset();
		this.reader = reader;
		final org.jdom.Element root = XmlBuilder.parse(reader.readContent());
		if (root == null || !root.getName().equals("CDXML")) {
			throw new MetadataParseException("not a CDXML document", reader.getName());
		}
		// A missing BondLength means 14.4; BondLength 7.2 with a document bond length of 30 gives
		// a scale of 30 / 7.2 ≈ 4.17.
		final float scale = Constants.BOND_LENGTH.value / Float.parseFloat(root.getAttributeValue("BondLength", "14.4"));
		for (final Iterator pages = root.getChildren("page").iterator(); pages.hasNext();) {
			// Only fragments directly under a page are read; fragments nested deeper are ignored.
			for (final Iterator f = ((org.jdom.Element) pages.next()).getChildren("fragment").iterator(); f.hasNext();) {
				readFragment((org.jdom.Element) f.next(), scale);
			}
		}
		reader.close();
	}

	private void readFragment(final org.jdom.Element fragment, final float scale) throws MetadataParseException {
		final Context mol = factory.createMolecule(true);
		final HashMap<String, Atom3> nodes = new HashMap<>();
		try {
			for (final Iterator i = fragment.getChildren("n").iterator(); i.hasNext();) {
				final org.jdom.Element n = (org.jdom.Element) i.next();
				// p holds x then y separated by whitespace; a missing p puts the node at the
				// origin.
				final String[] p = n.getAttributeValue("p", "0 0").trim().split("\\s+");
				final int number = Integer.parseInt(n.getAttributeValue("Element", "6"));
				final Atom3 atom = factory.createAtom(CdxFormat.symbol(number),
						new Point3f(Float.parseFloat(p[0]) * scale, Float.parseFloat(p[1]) * scale, 0));
				// The charge is read as a float, so a fraction passes through; write later rounds
				// it.
				atom.setCharge(Float.parseFloat(n.getAttributeValue("Charge", "0")));
				mol.addAtom(atom);
				// The map is new for each fragment, so bonds can reach only nodes of their own
				// fragment.
				nodes.put(n.getAttributeValue("id"), atom);
			}
			for (final Iterator i = fragment.getChildren("b").iterator(); i.hasNext();) {
				final org.jdom.Element b = (org.jdom.Element) i.next();
				final Bond2 bond = factory.createBond(nodes.get(b.getAttributeValue("B")), nodes.get(b.getAttributeValue("E")));
				final String order = b.getAttributeValue("Order", "1");
				final String display = b.getAttributeValue("Display", "");
				// Order decides first; only an Order other than 2, 3 or 1.5 looks at Display,
				// where a WedgeBegin prefix gives protruding and a WedgedHash prefix recessed.
				bond.setOrder(order.equals("2") ? BondOrder.DOUBLE : order.equals("3") ? BondOrder.TRIPLE
						: order.equals("1.5") ? BondOrder.RESONANCE : display.startsWith("WedgeBegin") ? BondOrder.PROTRUDING
						: display.startsWith("WedgedHash") ? BondOrder.RECESSED : BondOrder.SINGLE);
				bond.refresh();
				mol.addBond(bond);
			}
		} catch (RuntimeException e) {
			throw new MetadataParseException("malformed CDXML fragment", e);
		}
		// The molecule is added only after all its nodes and bonds have parsed.
		addMolecule(mol);
	}

	@Override
	public final void write(final BufferedWriter writer, final String name, final ArrayList molecules, final ArrayList shapes,
			final ExportContext context) throws IOException {
		final XmlBuilder xml = new XmlBuilder(writer);
		final org.w3c.dom.Element root = xml.createRoot("CDXML");
		// Declaring 14.4 matches the scale below, so read brings the coordinates back at the
		// document's own bond length.
		root.setAttribute("BondLength", Float.toString(BOND_LENGTH));
		final org.w3c.dom.Element page = xml.createElement("page");
		root.appendChild(page);
		final float scale = BOND_LENGTH / Constants.BOND_LENGTH.value;
		// One counter for fragments, nodes and bonds keeps every id in the file unique.
		int id = 1;
		for (final Object m : molecules) {
			final org.w3c.dom.Element fragment = xml.createElement("fragment");
			fragment.setAttribute("id", Integer.toString(id++));
			final HashMap<Object, Integer> ids = new HashMap<>();
			for (final Object o : ((Context) m).getAtoms()) {
				final Atom3 atom = (Atom3) o;
				final org.w3c.dom.Element n = xml.createElement("n");
				ids.put(atom, id);
				n.setAttribute("id", Integer.toString(id++));
				// Locale.ROOT keeps the dot as decimal separator, which read's Float.parseFloat
				// needs.
				n.setAttribute("p", String.format(Locale.ROOT, "%.2f %.2f", atom.getCoordinates().x * scale,
						atom.getCoordinates().y * scale));
				n.setAttribute("Element", Integer.toString(CdxFormat.atomicNumber(atom.getName())));
				if (atom.getCharge() != 0) {
					n.setAttribute("Charge", Integer.toString(Math.round(atom.getCharge())));
				}
				fragment.appendChild(n);
			}
			for (final Object o : ((Context) m).getBonds()) {
				final Bond2 bond = (Bond2) o;
				final org.w3c.dom.Element b = xml.createElement("b");
				b.setAttribute("id", Integer.toString(id++));
				b.setAttribute("B", ids.get(bond.getFirstAtom()).toString());
				b.setAttribute("E", ids.get(bond.getSecondAtom()).toString());
				final BondOrder order = bond.getOrder();
				// The rounded order value is written with a floor of 1, and resonance as 1.5,
				// which read maps back.
				b.setAttribute("Order", order == BondOrder.RESONANCE ? "1.5" : Integer.toString(Math.max(1, Math.round(order.getValue()))));
				if (order == BondOrder.PROTRUDING || order == BondOrder.RECESSED) {
					// The Display value lets read restore the wedge by its prefix when the Order
					// is not 2, 3 or 1.5.
					b.setAttribute("Display", order == BondOrder.PROTRUDING ? "WedgeBegin" : "WedgedHashBegin");
				}
				fragment.appendChild(b);
			}
			page.appendChild(fragment);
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
