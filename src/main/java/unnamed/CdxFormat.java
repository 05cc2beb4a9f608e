/*
 * Reading loads the whole stream, checks the signature, skips the header and walks the object tree
 * recursively, sharing one map from CDX ids to atoms across the walk; each object's properties are
 * gathered first and its atom or bond is made only at its end tag. Writing sizes one little-endian
 * buffer from the atom and bond counts, emits document, page, fragments, nodes and bonds with ids
 * counted up from 1, then copies the filled part to the stream. Any I/O or runtime error while
 * reading becomes a MetadataParseException.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Point3f;

/**
 * Reads and writes binary ChemDraw files (CDX), the same content as CdxmlFormat in the published
 * binary form: a 28-byte header, then objects (a tag with the high bit set, a 4-byte id, the
 * properties and child objects, a zero tag at the end) and properties (tag, 2-byte length, data),
 * all little-endian. Fragments hold nodes (position y then x in 1/65536 points, atomic number,
 * charge) and bonds (begin and end node ids, order). Positions are scaled so that a 14.4 point bond
 * becomes the document's bond length.
 */
public final class CdxFormat extends BinaryParser {
	/**
	 * Eight signature bytes and four more; writeStream adds 16 zeros to make up the 28 header
	 * bytes that read skips.
	 */
	private static final byte[] HEADER = { 'V', 'j', 'C', 'D', '0', '1', '0', '0', 4, 3, 2, 1 };
	/**
	 * Object tags have the high bit 0x8000 set, which is how readObject tells an object from a
	 * property.
	 */
	private static final int DOCUMENT = 0x8000, PAGE = 0x8001, FRAGMENT = 0x8003, NODE = 0x8004, BOND = 0x8005;
	private static final int POSITION = 0x0200, ELEMENT = 0x0402, CHARGE = 0x0421, ORDER = 0x0600, BEGIN = 0x0604,
			END = 0x0605;
	private static final float BOND_LENGTH = 14.4f;

	@Override
	public final void read(final DocumentReader reader, final boolean merge) throws MetadataParseException {
		reset();
		this.reader = reader;
		try {
			final InputStream in = reader.getStream();
			final byte[] all = in.readAllBytes();
			final ByteBuffer buffer = ByteBuffer.wrap(all).order(ByteOrder.LITTLE_ENDIAN);
			// Only the first eight bytes are compared; the rest of the header is skipped unread.
			if (all.length < 28 || !new String(all, 0, 8, "ISO-8859-1").equals("VjCD0100")) {
				throw new MetadataParseException("not a CDX file", reader.getName());
			}
			buffer.position(28);
			// The top level is read as type 0 with no fragment, so nodes and bonds outside any
			// fragment are dropped.
			readObject(buffer, 0, 0, null, new HashMap<Integer, Atom3>());
		} catch (IOException | RuntimeException e) {
			throw new MetadataParseException("malformed CDX file", reader.getName(), e);
		}
		reader.close();
	}

	/**
	 * Reads the contents of one object up to its end tag: a fragment becomes a molecule, the nodes
	 * and bonds in it its atoms and bonds.
	 */
	private void readObject(final ByteBuffer in, final int type, final int id, final Context fragment,
			final HashMap<Integer, Atom3> nodes) {
		// Defaults for properties an object lacks: carbon, no charge, single order, and end ids of
		// -1, which normally find no node so the bond is dropped.
		float x = 0, y = 0;
		int element = 6, charge = 0, order = 1, begin = -1, end = -1;
		// The loop ends at the zero end tag or when fewer than two bytes remain, so a file missing
		// end tags just stops.
		for (int tag; in.remaining() >= 2 && (tag = in.getShort() & 0xffff) != 0;) {
			if ((tag & 0x8000) != 0) {
				// A child inherits the current fragment, except a new fragment, which gets its own
				// molecule; the child's id follows its tag directly.
				Context child = fragment;
				if (tag == FRAGMENT) {
					child = factory.createMolecule(true);
					molecules.add(child);
				}
				readObject(in, tag, in.getInt(), child, nodes);
				continue;
			}
			int length = in.getShort() & 0xffff;
			// A length of 0xffff means a 4-byte length follows.
			if (length == 0xffff) {
				length = in.getInt();
			}
			// Seeking to next afterwards skips any unread part of a property, so unknown tags and
			// longer fields keep the reader in step.
			final int next = in.position() + length;
			switch (tag) {
			// 16.16 fixed point with y first: a raw 943718 / 65536 ≈ 14.4 points.
			case POSITION: y = in.getInt() / 65536f; x = in.getInt() / 65536f; break;
			case ELEMENT: element = in.getShort(); break;
			// A charge of four or more bytes is read as an int, anything shorter as one signed
			// byte.
			case CHARGE: charge = length >= 4 ? in.getInt() : in.get(); break;
			case ORDER: order = in.getShort(); break;
			case BEGIN: begin = in.getInt(); break;
			case END: end = in.getInt(); break;
			default: break;
			}
			in.position(next);
		}
		// With a document bond length of 30, scale is 30 / 14.4 ≈ 2.083 and every coordinate is
		// multiplied by it.
		final float scale = Constants.BOND_LENGTH.value / BOND_LENGTH;
		// The atom is made only now, after the end tag, because its properties may come in any
		// order.
		if (type == NODE && fragment != null) {
			final Atom3 atom = factory.createAtom(symbol(element), new Point3f(x * scale, y * scale, 0));
			atom.setCharge(charge);
			fragment.addAtom(atom);
			atoms.add(atom);
			nodes.put(id, atom);
		} else if (type == BOND && fragment != null && nodes.containsKey(begin) && nodes.containsKey(end)) {
			final Bond2 bond = factory.createBond(nodes.get(begin), nodes.get(end));
			// Codes 2, 4 and 0x80 give double, triple and resonance; any other code, wedges
			// included, gives single.
			bond.setOrder(order == 2 ? BondOrder.DOUBLE : order == 4 ? BondOrder.TRIPLE : order == 0x80 ? BondOrder.RESONANCE
					: BondOrder.SINGLE);
			bond.refresh();
			fragment.addBond(bond);
			bonds.add(bond);
		}
	}

	@Override
	public final void writeStream(final OutputStream out, final String name, final ArrayList molecules, final ArrayList shapes,
			final ArrayList annotations) throws IOException {
		// A charged node needs 34 bytes and a bond 30, both under the 64 allowed each; the header,
		// document, page and closing tags take 44 of the 64 fixed bytes, and 8 per fragment covers
		// its tag, id and end tag.
		final ByteBuffer b = ByteBuffer.allocate(64 + 8 * molecules.size() + 64 * (MdlctReader.allAtoms(molecules).size()
				+ MdlctReader.allBonds(molecules).size())).order(ByteOrder.LITTLE_ENDIAN);
		b.put(HEADER).put(new byte[16]);
		// The inverse of the read scale, so the document's bond length goes back to 14.4 points.
		final float scale = BOND_LENGTH / Constants.BOND_LENGTH.value;
		int id = 1;
		// Document and page are opened here and closed by the two zero tags after the loop.
		b.putShort((short) DOCUMENT).putInt(id++).putShort((short) PAGE).putInt(id++);
		for (final Object m : molecules) {
			b.putShort((short) FRAGMENT).putInt(id++);
			final HashMap<Object, Integer> ids = new HashMap<>();
			for (final Object o : ((Context) m).getAtoms()) {
				final Atom3 atom = (Atom3) o;
				// Recording the id lets bonds refer to the atom; one counter runs across all
				// objects, so every id in the file is unique.
				ids.put(atom, id);
				b.putShort((short) NODE).putInt(id++);
				b.putShort((short) POSITION).putShort((short) 8).putInt(Math.round(atom.getCoordinates().y * scale * 65536))
						.putInt(Math.round(atom.getCoordinates().x * scale * 65536));
				b.putShort((short) ELEMENT).putShort((short) 2).putShort((short) atomicNumber(atom.getName()));
				if (atom.getCharge() != 0) {
					// The charge is rounded to a whole number and written as 4 bytes, which read
					// takes as an int.
					b.putShort((short) CHARGE).putShort((short) 4).putInt(Math.round(atom.getCharge()));
				}
				b.putShort((short) 0);
			}
			for (final Object o : ((Context) m).getBonds()) {
				final Bond2 bond = (Bond2) o;
				final BondOrder order = bond.getOrder();
				final int value = Math.round(order.getValue());
				b.putShort((short) BOND).putInt(id++);
				// Rounded values 2 and 3 become codes 2 and 4, resonance becomes 0x80, and every
				// other value code 1.
				b.putShort((short) ORDER).putShort((short) 2).putShort((short) (order == BondOrder.RESONANCE ? 0x80
						: value == 2 ? 2 : value == 3 ? 4 : 1));
				// Both bond atoms must belong to this molecule, since only its atoms have ids in
				// this map.
				b.putShort((short) BEGIN).putShort((short) 4).putInt(ids.get(bond.getFirstAtom()));
				b.putShort((short) END).putShort((short) 4).putInt(ids.get(bond.getSecondAtom()));
				b.putShort((short) 0);
			}
			// Closes the fragment.
			b.putShort((short) 0);
		}
		b.putShort((short) 0).putShort((short) 0);
		// Only the filled part of the buffer, up to its position, is written.
		out.write(b.array(), 0, b.position());
		out.flush();
	}

	/**
	 * CDX is bytes and is written only through writeStream.
	 */
	@Override
	public final void write(final BufferedWriter writer, final String name, final ArrayList molecules, final ArrayList shapes,
			final ExportContext context) {
		throw new ParseFailure("CDX is a binary format");
	}

	/**
	 * The atomic number of a symbol; symbols that are not elements count as carbon.
	 */
	static int atomicNumber(final String symbol) {
		for (final Element2 e : Element2.values()) {
			if (e.getSymbol().equals(symbol)) {
				return e.getAtomicNumber();
			}
		}
		return 6;
	}

	/**
	 * The symbol of an atomic number; a number that is no element gives carbon.
	 */
	static String symbol(final int number) {
		// Starts from carbon and scans every element, so an unknown number keeps C; if two
		// elements shared a number the last would win.
		String symbol = "C";
		for (final Element2 e : Element2.values()) {
			if (e.getAtomicNumber() == number) {
				symbol = e.getSymbol();
			}
		}
		return symbol;
	}

	@Override
	public final void initialize(final AppContext app) {
	}

	@Override
	public final void finish(final Application2 app) {
	}
}
