/*
 * Writes and reads the XML elements that hold a document's content; each constant stands for one
 * element tag, and BY_TAG maps a tag back to its part. write builds an org.w3c.dom element from a
 * DocumentBase, and read takes an org.jdom element and adds to the same DocumentBase lists, so the
 * attribute names on both sides must agree. DOCUMENT works on doc.molecules and annotations.
 * SCENE_3D works on doc.options and renderables, plus the camera, macromolecule and source of a
 * PdbImportDocument. BIOTUPLE works on the sequences of a SimpleDocument.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.vecmath.Point3f;

/**
 * The parts of the XML documents: the 2D document, the 3D scene and the sequence document. Each
 * writes its element from the document's lists, and reads one back into them. Molecules are "m"
 * elements of "a" atoms (symbol, position, charge, radicals) and "b" bonds (atom indices, order).
 */
public enum DocumentPart {
	DOCUMENT("d"),
	SCENE_3D("scene"),
	BIOTUPLE("biotuple");

	/**
	 * The part that reads each tag.
	 */
	public static final HashMap BY_TAG = new HashMap();

	static {
		// An enum's static block runs after all its constants exist, so values() already gives all
		// three; looking up an unknown tag gives null.
		for (final DocumentPart part : values()) {
			BY_TAG.put(part.tag, part);
		}
	}

	private final String tag;

	DocumentPart(final String tag) {
		this.tag = tag;
	}

	public final String getTag() {
		return tag;
	}

	/**
	 * doc supplies the molecules and scene data, and owner is used only by BIOTUPLE; both are cast
	 * without checks, so the document types must fit the part.
	 */
	public final org.w3c.dom.Element write(final XmlBuilder builder, final DocumentBase doc, final DocumentBase owner) {
		final org.w3c.dom.Element root = builder.createElement(tag);
		root.setAttribute("format", "s:icxml");
		// The version is written only when AppInfo.instance is set; read keeps it only when it
		// holds a dot, so a missing attribute is ignored.
		if (AppInfo.instance != null) {
			root.setAttribute("version", AppInfo.instance.getVersion());
		}
		// Sequences return here, so a BIOTUPLE element never carries molecules, shapes or a
		// camera; its 's' children are sequences, while in the other parts a single 's' holds the
		// shape JSON.
		if (this == BIOTUPLE) {
			for (final Object o : ((SimpleDocument) owner).getItems()) {
				final BioSequence seq = (BioSequence) o;
				final org.w3c.dom.Element s = builder.createElement("s");
				// The enum name is written so that read can turn it back with
				// SequenceType.valueOf.
				s.setAttribute("type", seq.getType().name());
				if (seq.getTitle() != null) {
					s.setAttribute("title", seq.getTitle());
				}
				final StringBuilder text = new StringBuilder();
				for (final Residue2 r : seq.getResidues()) {
					text.append(r.getSymbol());
				}
				s.setTextContent(text.toString());
				root.appendChild(s);
			}
			return root;
		}
		// Both lists are written as 'm' elements of the same shape.
		for (final Object o : this == DOCUMENT ? doc.molecules : doc.options) {
			final Context mol = (Context) o;
			final org.w3c.dom.Element m = builder.createElement("m");
			for (final Object a : mol.getAtoms()) {
				final Atom3 atom = (Atom3) a;
				final org.w3c.dom.Element e = atomElement(builder, atom);
				// Charge and radicals are written only when not zero, and the reader's defaults of
				// 0 restore them. Example: a neutral atom has no 'c' attribute.
				if (atom.getCharge() != 0) {
					e.setAttribute("c", Float.toString(atom.getCharge()));
				}
				if (atom.getRadicals() != 0) {
					e.setAttribute("r", Integer.toString(atom.getRadicals()));
				}
				m.appendChild(e);
			}
			for (final Object b : mol.getBonds()) {
				final Bond2 bond = (Bond2) b;
				// Bond ends are written as positions in mol.getAtoms(), so readMolecule must
				// rebuild the atoms in the same order for the indexes to match.
				final org.w3c.dom.Element e = bondElement(builder, mol.getAtoms(), bond);
				e.setAttribute("o", bond.getOrder().name());
				m.appendChild(e);
			}
			root.appendChild(m);
		}
		// Arrows and measurements are kept as the JSON that JsonFormatIO writes for them; the 3D
		// measurements name their atoms by the ids that it gives the scene's molecules.
		final ArrayList kept = this == DOCUMENT ? doc.annotations : doc.renderables;
		if (!kept.isEmpty()) {
			final org.w3c.dom.Element shapes = builder.createElement("s");
			// SCENE_3D passes its options here; readMeasurements later numbers the atoms of the
			// same options, in order, to resolve the measurements.
			final org.json.JSONObject json = new JsonFormatIO().buildJson(this == DOCUMENT ? new ArrayList() : doc.options, kept);
			// The stored text keeps no 'm' entry, because the molecules are already the 'm'
			// elements of this same element.
			json.remove("m");
			shapes.setTextContent(json.toString());
			root.appendChild(shapes);
		}
		// the view of a 3D scene: the camera's distances, field of view, view matrix and points
		if (doc instanceof PdbImportDocument && ((PdbImportDocument) doc).getScene() != null) {
			final Camera camera = ((PdbImportDocument) doc).getScene();
			final StringBuilder view = new StringBuilder();
			// The 16 values go row by row: i / 4 is the row and i % 4 the column, so i = 6 is row
			// 1, column 2. read rebuilds them with new Matrix(values, 4).
			for (int i = 0; i < 16; i++) {
				view.append(i == 0 ? "" : " ").append(camera.getViewMatrix().get(i / 4, i % 4));
			}
			final org.w3c.dom.Element e = builder.createElement("camera");
			e.setAttribute("distance", Float.toString(camera.getDistance()));
			e.setAttribute("near", Float.toString(camera.getNearPlane()));
			e.setAttribute("far", Float.toString(camera.getFarPlane()));
			e.setAttribute("fov", Float.toString(camera.getFieldOfView()));
			e.setAttribute("view", view.toString());
			// Points are three space-separated floats, the form that point() parses back.
			e.setAttribute("target", camera.getTarget().x + " " + camera.getTarget().y + " " + camera.getTarget().z);
			e.setAttribute("eye", camera.getEye().x + " " + camera.getEye().y + " " + camera.getEye().z);
			root.appendChild(e);
		}
		// the atoms of a scene's macromolecule, with their residues, and the bonds between them
		if (doc instanceof PdbImportDocument && !((PdbImportDocument) doc).getExtraA().isEmpty()) {
			final ArrayList atoms = ((PdbImportDocument) doc).getExtraA();
			final org.w3c.dom.Element macromolecule = builder.createElement("macromolecule");
			for (final Object o : atoms) {
				final Atom2 atom = (Atom2) o;
				final org.w3c.dom.Element e = atomElement(builder, atom);
				e.setAttribute("residue", String.valueOf(atom.getResidueName()));
				e.setAttribute("n", Integer.toString(atom.getResidueNumber()));
				e.setAttribute("chain", Integer.toString(atom.getChainIndex()));
				macromolecule.appendChild(e);
			}
			// Bonds carry only their two atom indexes as positions in getExtraA, with no order;
			// read makes them as plain Bond2 objects flagged as macromolecule.
			for (final Object o : ((PdbImportDocument) doc).getExtraB()) {
				macromolecule.appendChild(bondElement(builder, atoms, (Bond2) o));
			}
			root.appendChild(macromolecule);
		}
		// the PDB or CIF text that a 3D scene was read from, with the name of its format
		if (doc instanceof PdbImportDocument && ((PdbImportDocument) doc).getPdbText() != null) {
			final org.w3c.dom.Element source = builder.createElement("source");
			source.setAttribute("format", String.valueOf(((PdbImportDocument) doc).getPdbSourceName()));
			source.setTextContent(((PdbImportDocument) doc).getPdbText());
			root.appendChild(source);
		}
		return root;
	}

	/**
	 * Reads the element into the document's lists: molecules (or the 3D options), atoms and
	 * bonds, or the sequences.
	 */
	public final void read(final org.jdom.Element element, final DocumentBase doc, final Object parent) {
		// The default of "" saves a null check; only a value with a dot, such as 8.0.0, is stored.
		if (element.getAttributeValue("version", "").contains(".")) {
			doc.setSavedVersion(element.getAttributeValue("version"));
		}
		if (this == BIOTUPLE) {
			for (final Iterator i = element.getChildren("s").iterator(); i.hasNext();) {
				final org.jdom.Element s = (org.jdom.Element) i.next();
				// An unknown type name makes valueOf throw IllegalArgumentException, which is not
				// caught here.
				final BioSequence seq = new BioSequence(SequenceType.valueOf(s.getAttributeValue("type")), s.getTextTrim());
				seq.setTitle(s.getAttributeValue("title"));
				((SimpleDocument) doc).getItems().add(seq);
			}
			return;
		}
		// The camera is read into the existing scene of a PdbImportDocument; a missing attribute
		// or fewer than 16 view numbers throws out of read, because nothing in this part catches
		// it.
		final org.jdom.Element view = element.getChild("camera");
		if (view != null) {
			final Camera camera = ((PdbImportDocument) doc).getScene();
			camera.setDistance(Float.parseFloat(view.getAttributeValue("distance")));
			camera.setNearPlane(Float.parseFloat(view.getAttributeValue("near")));
			camera.setFarPlane(Float.parseFloat(view.getAttributeValue("far")));
			camera.setFieldOfView(Float.parseFloat(view.getAttributeValue("fov")));
			final double[] values = new double[16];
			final String[] numbers = view.getAttributeValue("view").split(" ");
			for (int i = 0; i < 16; i++) {
				values[i] = Double.parseDouble(numbers[i]);
			}
			camera.setViewMatrix(new Matrix(values, 4));
			camera.getTarget().set(point(view.getAttributeValue("target")));
			camera.getEye().set(point(view.getAttributeValue("eye")));
		}
		// Bond indexes are resolved against the whole getExtraA list, so they match the written
		// ones only when that list was empty before this read.
		if (element.getChild("macromolecule") != null) {
			final ArrayList atoms = ((PdbImportDocument) doc).getExtraA();
			for (final Object o : element.getChild("macromolecule").getChildren("a")) {
				final org.jdom.Element e = (org.jdom.Element) o;
				final Atom2 atom = new Atom2(e.getAttributeValue("l"), coordinates(e));
				atom.setInMacromolecule(true);
				atom.setResidueName(e.getAttributeValue("residue"));
				atom.setResidueNumber(Integer.parseInt(e.getAttributeValue("n")));
				atom.setChainIndex(Integer.parseInt(e.getAttributeValue("chain")));
				atoms.add(atom);
			}
			for (final Object o : element.getChild("macromolecule").getChildren("b")) {
				final org.jdom.Element e = (org.jdom.Element) o;
				final Bond2 bond = new Bond2((Atom2) atoms.get(Integer.parseInt(e.getAttributeValue("b"))),
						(Atom2) atoms.get(Integer.parseInt(e.getAttributeValue("e"))));
				bond.setInMacromolecule(true);
				((PdbImportDocument) doc).getExtraB().add(bond);
			}
		}
		if (element.getChild("source") != null) {
			((PdbImportDocument) doc).setPdbText(element.getChildText("source"));
			((PdbImportDocument) doc).setPdbSourceName(element.getChild("source").getAttributeValue("format"));
		}
		// For DOCUMENT a bad shape JSON is recorded as an error and the molecules are still read;
		// SCENE_3D shapes wait for readMeasurements.
		if (this == DOCUMENT && element.getChild("s") != null) {
			final JsonFormatIO shapes = new JsonFormatIO();
			try {
				shapes.readJson(element.getChildText("s"));
				doc.annotations.addAll(shapes.getAnnotations());
			} catch (MetadataParseException e) {
				doc.getSettings().addError("shapes: " + e.getMessage());
			}
		}
		// Each molecule is read on its own: a RuntimeException such as a bad number or index is
		// recorded and the next molecule is read. Example: when the third DOCUMENT molecule fails
		// after two were read, the error reads molecule 3.
		for (final Iterator i = element.getChildren("m").iterator(); i.hasNext();) {
			final org.jdom.Element m = (org.jdom.Element) i.next();
			try {
				readMolecule(m, doc);
			} catch (RuntimeException e) {
				doc.getSettings().addError("molecule " + (doc.molecules.size() + 1) + ": " + e);
			}
		}
		// Must follow the molecule loop, because measurements find their atoms among the molecules
		// just added to doc.options.
		readMeasurements(element, doc);
	}

	/**
	 * An atom's element with its label and coordinates, as the molecules and the macromolecule
	 * write them; a bond's with the indexes of its atoms in atoms.
	 */
	private static org.w3c.dom.Element atomElement(final XmlBuilder builder, final Atom3 atom) {
		final org.w3c.dom.Element e = builder.createElement("a");
		e.setAttribute("l", atom.getName());
		e.setAttribute("x", Float.toString(atom.getCoordinates().x));
		e.setAttribute("y", Float.toString(atom.getCoordinates().y));
		e.setAttribute("z", Float.toString(atom.getCoordinates().z));
		return e;
	}

	private static org.w3c.dom.Element bondElement(final XmlBuilder builder, final List atoms, final Bond2 bond) {
		final org.w3c.dom.Element e = builder.createElement("b");
		e.setAttribute("b", Integer.toString(atoms.indexOf(bond.getFirstAtom())));
		// indexOf gives -1 for an atom that is not in the list.
		e.setAttribute("e", Integer.toString(atoms.indexOf(bond.getSecondAtom())));
		return e;
	}

	private static Point3f coordinates(final org.jdom.Element e) {
		// A missing z reads as 0, so atoms without a 'z' attribute still load.
		return new Point3f(Float.parseFloat(e.getAttributeValue("x")), Float.parseFloat(e.getAttributeValue("y")),
				Float.parseFloat(e.getAttributeValue("z", "0")));
	}

	private static Point3f point(final String xyz) {
		// Fewer than three parts throws ArrayIndexOutOfBoundsException.
		final String[] v = xyz.split(" ");
		return new Point3f(Float.parseFloat(v[0]), Float.parseFloat(v[1]), Float.parseFloat(v[2]));
	}

	/**
	 * Reads the scene's measurements once its molecules are read: their atoms are found by the ids
	 * that JsonFormatIO gave the atoms of the molecules with bonds, in order.
	 */
	private void readMeasurements(final org.jdom.Element element, final DocumentBase doc) {
		if (this != SCENE_3D || element.getChild("s") == null) {
			return;
		}
		// Ids run across all option molecules in list order: molecules of 3 and 2 atoms get a0 to
		// a2 and a3 to a4.
		int id = 0;
		for (final Object mol : doc.options) {
			for (final Object atom : ((Context) mol).getAtoms()) {
				((Atom3) atom).getProperties().put("json_tmpid", "a" + id++);
			}
		}
		// A missing 's' array makes org.json throw JSONException, which is not caught here.
		final org.json.JSONArray shapes = new org.json.JSONObject(element.getChildText("s")).getJSONArray("s");
		for (int i = 0; i < shapes.length(); i++) {
			final Object shape = JsonFormatIO.jsonToMeasurement(shapes.getJSONObject(i), doc.options);
			// Anything jsonToMeasurement returns that is not a RenderableObject, null included, is
			// dropped.
			if (shape instanceof RenderableObject) {
				doc.renderables.add(shape);
			}
		}
		// The temporary ids are removed through doc.atoms, which readMolecule filled with the
		// atoms of each molecule it read.
		for (final Object atom : doc.atoms) {
			((Atom3) atom).getProperties().remove("json_tmpid");
		}
	}

	private void readMolecule(final org.jdom.Element m, final DocumentBase doc) {
		// doc.factory decides the kinds of molecule, atoms and bonds made, so a 2D or a 3D
		// document gets its own kind.
		final Context mol = doc.factory.createMolecule(true);
		for (final Iterator j = m.getChildren("a").iterator(); j.hasNext();) {
			final org.jdom.Element e = (org.jdom.Element) j.next();
			final Atom3 atom = doc.factory.createAtom(e.getAttributeValue("l"), coordinates(e));
			// Missing 'c' or 'r' attributes default to 0, which matches write leaving them out
			// when they are zero.
			atom.setCharge(Float.parseFloat(e.getAttributeValue("c", "0")));
			atom.setRadicals(Integer.parseInt(e.getAttributeValue("r", "0")));
			mol.addAtom(atom);
		}
		final List atomList = mol.getAtoms();
		for (final Iterator j = m.getChildren("b").iterator(); j.hasNext();) {
			final org.jdom.Element e = (org.jdom.Element) j.next();
			final Bond2 bond = doc.factory.createBond((Atom3) atomList.get(Integer.parseInt(e.getAttributeValue("b"))),
					(Atom3) atomList.get(Integer.parseInt(e.getAttributeValue("e"))));
			// BondOrder.valueOf takes the enum name that write stored; an unknown name throws, and
			// the caller records the molecule as failed.
			bond.setOrder(BondOrder.valueOf(e.getAttributeValue("o")));
			bond.refresh();
			mol.addBond(bond);
		}
		(this == DOCUMENT ? doc.molecules : doc.options).add(mol);
		// The molecule reaches doc's lists only after all its atoms and bonds have parsed, so a
		// failed molecule leaves nothing behind.
		doc.atoms.addAll(mol.getAtoms());
		doc.bonds.addAll(mol.getBonds());
	}
}
