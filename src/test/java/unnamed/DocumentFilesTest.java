/*
 * Builds a four-atom ethanoate and sends it through each saveable format's parser, through a
 * MOL-to-SDF chain, through a PubChem search answered by a local HTTP server, and through the PNG,
 * EMF and EPS exporters. The read and write helpers wrap a format's createParser in string readers
 * and writers, so every test runs in memory. What comes back is checked by counting atoms, bonds
 * and double bonds and by summing the charges.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.BufferedInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.vecmath.Point3f;

import org.junit.Test;

/**
 * Saving, opening, converting and exporting a document through the program's own readers and
 * writers.
 */
public class DocumentFilesTest {

	/**
	 * Two carbons, a carbonyl oxygen and a charged oxygen, spanning x 0 to 42 and y -24 to 24. All
	 * atoms are added before any bond, and the double bond is the second bond added, which
	 * molConvertsToSdf reads back at index 1.
	 */
	private static Molecule2 ethanoate() {
		final Molecule2 m = new Molecule2();
		final Atom3 c1 = m.createAtom("C", new Point3f(0, 0, 0));
		final Atom3 c2 = m.createAtom("C", new Point3f(28, 0, 0));
		final Atom3 o = m.createAtom("O", new Point3f(42, 24, 0));
		final Atom3 minus = m.createAtom("O", new Point3f(42, -24, 0));
		minus.setCharge(-1);
		for (final Atom3 a : new Atom3[] { c1, c2, o, minus }) {
			m.addAtom(a);
		}
		m.addBond(m.createBond(c1, c2));
		final Bond2 carbonyl = m.createBond(c2, o);
		carbonyl.setOrder(BondOrder.DOUBLE);
		m.addBond(carbonyl);
		m.addBond(m.createBond(c2, minus));
		return m;
	}

	/**
	 * Returns the parser itself, which holds what was read, so callers ask it for atoms, bonds and
	 * molecules.
	 */
	private static DataParser read(final FileFormat2 format, final String text) throws Exception {
		final DataParser parser = format.createParser();
		parser.read(new DocumentReader(new BufferedReader(new StringReader(text)), "test"), true);
		return parser;
	}

	/**
	 * The text is whatever the format's parser writes for the given molecules, with an empty
	 * second list and a fresh export context.
	 */
	private static String write(final FileFormat2 format, final ArrayList molecules) throws Exception {
		final StringWriter out = new StringWriter();
		format.createParser().write(new BufferedWriter(out), "test", molecules, new ArrayList(), new ExportContext());
		return out.toString();
	}

	/** Each format that can be saved opens again with the same atoms, bonds, orders and charges. */
	@Test
	public void savedFormatsOpenAgain() throws Exception {
		for (final FileFormat2 format : new FileFormat2[] { FileFormat2.ICL, FileFormat2.CWC_JS, FileFormat2.MOL,
				FileFormat2.SDF, FileFormat2.CDXML, FileFormat2.CML, FileFormat2.SMILES }) {
			final ArrayList molecules = new ArrayList();
			molecules.add(ethanoate());
			final String text = write(format, molecules);
			// Detection from the text alone must name the format that wrote it.
			assertEquals(format.name(), format, FileFormat2.detect(text));
			final DataParser doc = read(format, text);
			assertEquals(format.name(), 4, doc.getAtoms().size());
			assertEquals(format.name(), 3, doc.getBonds().size());
			int doubles = 0;
			float charge = 0;
			for (final Object b : doc.getBonds()) {
				doubles += ((Bond2) b).getOrder() == BondOrder.DOUBLE ? 1 : 0;
			}
			for (final Object a : doc.getAtoms()) {
				charge += ((Atom3) a).getCharge();
			}
			assertEquals(format.name(), 1, doubles);
			// The four charges must sum to exactly -1, the one charge set on the oxygen; a delta
			// of zero allows no rounding.
			assertEquals(format.name(), -1f, charge, 0f);
		}
	}

	/** Converting a MOLFile to an SDFile keeps the structure, as the converter does it. */
	@Test
	public void molConvertsToSdf() throws Exception {
		final ArrayList molecules = new ArrayList();
		molecules.add(ethanoate());
		final DataParser fromMol = read(FileFormat2.MOL, write(FileFormat2.MOL, molecules));
		// The SDF is written from the molecules the MOL read produced, not from the built
		// molecule, so anything lost in the MOL round trip shows up here.
		final DataParser back = read(FileFormat2.SDF, write(FileFormat2.SDF, fromMol.getMolecules()));
		assertEquals(4, back.getAtoms().size());
		assertEquals(BondOrder.DOUBLE, ((Bond2) back.getBonds().get(1)).getOrder());
	}

	/** A PubChem search through a server at the search setting finds a compound and its structure. */
	@Test
	public void searchFindsACompoundAndItsStructure() throws Exception {
		final ArrayList molecules = new ArrayList();
		molecules.add(ethanoate());
		// A PUBCHEM_COMPOUND_CID data item is placed before the $$$$ record terminator, so the
		// served SDF carries compound id 176.
		final String sdf = write(FileFormat2.SDF, molecules).replace("$$$$", "> <PUBCHEM_COMPOUND_CID>\n176\n\n$$$$");
		final com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
				new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
			public void handle(final com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
				final String path = exchange.getRequestURI().getPath();
				// Paths ending in esearch.fcgi get an id list holding one id, 176, and paths
				// ending in esummary.fcgi get a formula and a synonym. Any other path gets the
				// SDF. Port 0 above lets the system pick a free port, read back through
				// getAddress.
				final byte[] body = (path.endsWith("esearch.fcgi")
						? "<eSearchResult><Count>1</Count><RetMax>1</RetMax><RetStart>0</RetStart><IdList><Id>176</Id></IdList></eSearchResult>"
						: path.endsWith("esummary.fcgi")
								? "<eSummaryResult><DocSum><Item Name=\"MolecularFormula\">C2H3O2</Item><Item Name=\"SynonymList\"><Item Name=\"string\">acetate</Item></Item></DocSum></eSummaryResult>"
								: sdf).getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		try {
			// The provider takes its server from this property. The finally block clears it and
			// stops the server, so later tests see neither.
			System.setProperty(SearchProvider.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
			final PubChemProvider provider = new PubChemProvider();
			final SearchPage hits = provider.search("acetate", "ALL", 0, 20);
			assertEquals(1, hits.getTotal());
			assertEquals(176, hits.get(0).getCid());
			final CompoundResult result = provider.getCompoundDetails(hits.get(0));
			assertEquals(4, ((Context) result.getStructures().get(0)).getAtoms().size());
		} finally {
			System.clearProperty(SearchProvider.SERVER_PROPERTY);
			server.stop(0);
		}
	}

	/** A malformed MOLFile is refused with a read error, not taken half way. */
	@Test(expected = MetadataParseException.class)
	public void malformedMolIsRefused() throws Exception {
		// The counts line promises two atoms and one bond, but only one short atom line follows,
		// so the parser must throw rather than return part of a document.
		read(FileFormat2.MOL, "name\n\n\n  2  1  0  0  0  0  0  0  0  0999 V2000\n    0.0000    0.0000\n");
	}

	/** A PNG export is an image of the drawing's size, padded by the border. */
	@Test
	public void pngExportWritesTheDrawing() throws Exception {
		final Molecule2 m = ethanoate();
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new PngExporter().writeTo(new BufferedOutputStream(bytes), m.getAtoms(), m.getBonds(), new ArrayList());
		final java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new ByteArrayInputStream(bytes.toByteArray()));
		assertNotNull(image);
		// The atoms span 42 by 48 units, so an image larger than both shows that the border was
		// added to the drawing's size.
		assertEquals(true, image.getWidth() > 42 && image.getHeight() > 48);
	}

	/** An EMF export carries the document, which opening the image brings back. */
	@Test
	public void emfExportCarriesTheDocument() throws Exception {
		final Molecule2 m = ethanoate();
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final EmfFileFormat emf = new EmfFileFormat();
		emf.write(new BufferedOutputStream(bytes), m.getAtoms(), m.getBonds(), new ArrayList());
		final byte[] data = bytes.toByteArray();
		// An EMF file begins with its header record, whose type 1 is stored little-endian, so the
		// first byte is 1.
		assertEquals(1, data[0]);
		final EmfFileFormat reader = new EmfFileFormat();
		// A fresh instance reads the bytes, so the document can come only from the file.
		reader.read(new BufferedInputStream(new ByteArrayInputStream(data)), null, "test.emf");
		assertNotNull(reader.getMetadataWriter());
		assertEquals(4, reader.getMetadataWriter().getAtoms().size());
	}

	/** An EMF file cut short before its end record still gives back the document that it carries. */
	@Test(timeout = 10000)
	public void emfCutShortStillGivesBackTheDocument() throws Exception {
		// The ten-second timeout fails the test, rather than hanging the run, if reading a file
		// without its end record never finishes.
		final Molecule2 m = ethanoate();
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new EmfFileFormat().write(new BufferedOutputStream(bytes), m.getAtoms(), m.getBonds(), new ArrayList());
		final byte[] data = bytes.toByteArray();
		// The EMF end record is 20 bytes long, so cutting 20 bytes leaves every earlier record
		// whole.
		final EmfFileFormat reader = new EmfFileFormat();
		// without the last record, the 20 bytes of the end of file
		reader.read(new BufferedInputStream(new ByteArrayInputStream(data, 0, data.length - 20)), null, "cut.emf");
		assertEquals(4, reader.getMetadataWriter().getAtoms().size());
	}

	/** An EPS export carries the document in its header. */
	@Test
	public void epsExportCarriesTheDocument() throws Exception {
		final Molecule2 m = ethanoate();
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new EpsFileFormat().write(new BufferedOutputStream(bytes), m.getAtoms(), m.getBonds(), new ArrayList());
		final EpsFileFormat reader = new EpsFileFormat();
		reader.read(new BufferedInputStream(new ByteArrayInputStream(bytes.toByteArray())), null, "test.eps");
		// Three bonds read back show that the EPS header held the structure and not just the
		// picture.
		assertEquals(3, reader.getMetadataWriter().getBonds().size());
	}
}
