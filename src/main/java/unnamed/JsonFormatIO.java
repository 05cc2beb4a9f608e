/*
 * Converts molecules and shape annotations to and from a compact JSON form. On the write side,
 * write emits a wrapped comment header and then calls buildJson. buildJson tags every atom, bond
 * and shape with a temporary "json_tmpid" property, serializes molecules through moleculeToJson
 * and shapes through measurementToJson, and finally strips the tags. On the read side, read passes
 * each line beginning with "{" to readJson. readJson builds molecules with jsonToMolecule before
 * shapes with jsonToMeasurement, because measurements find their atoms by matching those ids. Atom
 * and bond query annotations pass through labelsToJson and jsonToLabels in both directions.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

public final class JsonFormatIO extends DataParser
{
	/**
	 * Keys for the eight unit cell corners. Index i pairs with getCorners()[i] when writing
	 * and with list position i when reading, so the order must never change.
	 */
	private static final String[]cornerLabels;

	/**
	 * Both lifecycle hooks are empty, so all work happens in read, write and the helpers they
	 * call.
	 */
	@Override public final void initialize(AppContext context) {}
	@Override public final void finish(Application2 application) {}

	/**
	 * Scans the document line by line and sends each line starting with "{" to readJson; other
	 * lines, such as the "//" header that write produces, are skipped. The merge flag is not
	 * consulted.
	 */
	@Override public final void read(DocumentReader reader, boolean merge)
	throws MetadataParseException
	{
		if (reader == null) throw new MetadataParseException();
		// Parser state is reset before the reader is stored in the inherited field; readJson also
		// resets on every call.
		reset();
		this.reader = reader;

		// A JSON object must fit on one line, which holds for buildJson output because
		// JSONObject.toString() emits no line breaks.
		while (reader.peek() != null) {
			String line;
			if ((line = reader.readLine()).startsWith("{")) {
				readJson(line);
			}
		}

		reader.close();
	}

	/**
	 * Returns an object with an "m" molecule array and an "s" shape array; each key is left out
	 * when its list is null or empty. Ids must exist before the shapes are serialized, because
	 * measurementToJson reads them to write its atom references.
	 */
	public final JSONObject buildJson(ArrayList molecules, ArrayList shapes) throws JSONException
	{
		JSONObject json = new JSONObject();

		// temporary ids let measurements refer to atoms across molecules
		if (molecules != null && !molecules.isEmpty()) {
			// The counters run across molecules, so ids stay unique in the document: molecules of
			// 3 and 2 atoms get a0 to a2 and a3 to a4.
			int atomCount = 0,
				bondCount = 0;

			for (Context molecule : (ArrayList<Context>) molecules) {
				// A molecule without atoms is skipped here, so its bonds receive no id either.
				if (!molecule.getAtoms().isEmpty()) {
					for (Atom3 atom : (ArrayList<Atom3>) molecule.getAtoms()) {
						atom.getProperties().put("json_tmpid", new StringBuilder("a").append(atomCount++)
							.toString());
					}

					for (Bond2 bond : (ArrayList<Bond2>) molecule.getBonds()) {
						bond.getProperties().put("json_tmpid", new StringBuilder("b").append(bondCount++)
							.toString());
					}
				}
			}
		}

		if (shapes != null && !shapes.isEmpty()) {
			int shapeCount = 0;
			for (TextAnnotationBase shape : (ArrayList<TextAnnotationBase>) shapes) {
				// Shapes are numbered s0, s1 and so on in list order.
				shape.getProperties().put("json_tmpid", new StringBuilder().append('s').append(shapeCount++)
					.toString());
			}
		}

		if (molecules != null && !molecules.isEmpty()) {
			JSONArray array;
			json.put("m", array = new JSONArray());

			for (int i = 0; i < molecules.size(); ++i) {
				array.put(i, moleculeToJson((Context) molecules.get(i)));
			}
		}

		if (shapes != null && !shapes.isEmpty()) {
			JSONArray array;
			json.put("s", array = new JSONArray());

			int i = 0;
			for (TextAnnotationBase shape : (ArrayList<TextAnnotationBase>) shapes) {
				JSONObject object;
				// JSONObject.getNames returns null for an empty object, so shapes that
				// measurementToJson does not recognize are dropped. i advances only for kept
				// shapes, which keeps the array gap-free: [Distance, unknown, Angle] fills
				// positions 0 and 1.
				if (JSONObject.getNames(object = measurementToJson(shape)) != null) {
					if (shape.getProperties().containsKey("json_tmpid")) {
						object.put("i", shape.getProperties().get("json_tmpid"));
					}
					array.put(i++, object);
				}
			}
		}

		// Tags are removed from every molecule, including empty ones, so the caller's objects
		// carry no leftover ids.
		if (molecules != null && !molecules.isEmpty()) {
			for (Context molecule : (ArrayList<Context>) molecules) {
				for (Atom3 atom : (ArrayList<Atom3>) molecule.getAtoms()) {
					atom.getProperties().remove("json_tmpid");
				}

				for (Bond2 bond : (ArrayList<Bond2>) molecule.getBonds()) {
					bond.getProperties().remove("json_tmpid");
				}
			}
		}

		if (shapes != null && !shapes.isEmpty()) {
			for (TextAnnotationBase shape : (ArrayList<TextAnnotationBase>) shapes) {
				shape.getProperties().remove("json_tmpid");
			}
		}

		return json;
	}
	/**
	 * Writes a type tag "t" plus fields for each kind. Atom references are the temporary ids, so
	 * this method depends on buildJson tagging the atoms first. An untagged atom yields null, and
	 * org.json's put then leaves that key out.
	 */
	private static JSONObject measurementToJson(TextAnnotationBase measurement)
	throws JSONException
	{
		JSONObject json = new JSONObject();
		if (measurement instanceof DistanceMeasurement) {
			DistanceMeasurement distance = (DistanceMeasurement) measurement;
			json.put("t", "Distance");
			json.put("a1", distance.getPointA().getProperties().get("json_tmpid"));
			json.put("a2", distance.getPointB().getProperties().get("json_tmpid"));
		} else if (measurement instanceof AngleMeasurement) {
			AngleMeasurement angle = (AngleMeasurement) measurement;
			json.put("t", "Angle");
			json.put("a1", angle.getPointA().getProperties().get("json_tmpid"));
			json.put("a2", angle.getPointB().getProperties().get("json_tmpid"));
			json.put("a3", angle.getPointC().getProperties().get("json_tmpid"));
		} else if (measurement instanceof TorsionMeasurement) {
			TorsionMeasurement torsion = (TorsionMeasurement) measurement;
			json.put("t", "Torsion");
			json.put("a1", torsion.getFirstAtom().getProperties().get("json_tmpid"));
			json.put("a2", torsion.getSecondAtom().getProperties().get("json_tmpid"));
			json.put("a3", torsion.getThirdAtom().getProperties().get("json_tmpid"));
			json.put("a4", torsion.getFourthAtom().getProperties().get("json_tmpid"));
		} else if (measurement instanceof UnitCell) {
			UnitCell cell = (UnitCell) measurement;
			json.put("t", "UnitCell");
			// Each of the eight corners is written as [x, y, z] under the label at the same index.
			for (int i = 0; i < 8; i++) {
				JSONArray corner = new JSONArray();
				Point3f point = cell.getCorners()[i];
				corner.put(0, point.x);
				corner.put(1, point.y);
				corner.put(2, point.z);
				json.put(cornerLabels[i], corner);
			}
		} else if (measurement instanceof ArrowShape) {
			ArrowShape arrow = (ArrowShape) measurement;
			json.put("t", "Line");
			json.put("x1", arrow.getStart().x);
			json.put("y1", arrow.getStart().y);
			json.put("x2", arrow.getEnd().x);
			json.put("y2", arrow.getEnd().y);
			// A double arrow with a retrosynthetic head or tail maps to "retrosynthetic", and any
			// other double arrow to "equilibrium". A single arrow with both ends maps to
			// "resonance", and one with a single end to "synthetic". A plain line with no ends
			// gets no "a" key.
			if (arrow.isDouble()) {
				if ((arrow.getHead() != null && arrow.getHead().isRetrosynthetic())
						|| (arrow.getTail() != null && arrow.getTail().isRetrosynthetic())) {
					json.put("a", "retrosynthetic");
				} else {
					json.put("a", "equilibrium");
				}
			} else if (arrow.getHead() != null
					&& arrow.getTail() != null) {
				json.put("a", "resonance");
			} else if (arrow.getHead() != null
					|| arrow.getTail() != null) {
				json.put("a", "synthetic");
			}
		}

		// An unrecognized shape type returns an empty object, which buildJson then skips.
		return json;
	}
	/**
	 * Rebuilds a query annotation from labelsToJson output. A key other than "as" or "bs" selects
	 * a parser by its first character from TextParser's atom or bond table; that parser receives
	 * "#=" plus the value. A value of true becomes empty, so it parses "#=". The presence of "n"
	 * negates, so {"v":3,"n":true} parses "#=3" and is then negated.
	 */
	private static Annotation jsonToLabels(JSONObject json, boolean atomQuery)
	{
		QueryGroup queries = new QueryGroup();
		String[] keys = JSONObject.getNames(json);
		for (int i = 0, count = keys.length; i < count; ++i) {
			String key = keys[i];
			JSONObject entry = (JSONObject) json.get(key);
			if (!key.equals("as") && !key.equals("bs")) {
				String value;
				if ((value = entry.get("v").toString()).equals("true")) {
					value = "";
				}

				SymbolQuery query = ((SymbolQuery) (atomQuery ? TextParser.atomQueries : TextParser.bondQueries)
					.get(key.charAt(0))).parse(new StringBuilder("#=")
					.append(value)
					.toString());
				if (entry.has("n")) {
					query.setNegated(true);
				}
				queries.add(query);
			} else {
				// List items each get a trailing comma, e.g. ["a","C","N"] gives "a,C,N,", after
				// a "!" when the list is negated.
				StringBuilder builder = new StringBuilder();
				if (entry.has("n")) {
					builder.append('!');
				}
				JSONArray array = (JSONArray) entry.get("v");
				for (int j = 0; j < array.length(); ++j) {
					builder.append(array.get(j));
					builder.append(',');
				}

				if (atomQuery) {
					new AtomListQuery();
					queries.add(AtomListQuery.parseAtomList(builder.toString()));
				} else {
					new BondOrderListQuery();
					queries.add(BondOrderListQuery.parseOrderList(builder.toString()));
				}
			}
		}

		// compile runs once, after every query has been added.
		Annotation annotation;
		(annotation = new Annotation(queries)).compile();

		return annotation;
	}
	/**
	 * Each SymbolQuery becomes one entry, and negation is stored as "n":true. The key is "as" for
	 * atom lists, "bs" for bond-order lists, and otherwise the query's symbol character. Keys are
	 * fixed for each kind, so a later query with the same key replaces an earlier one.
	 */
	private static JSONObject labelsToJson(Annotation annotation)
	throws JSONException
	{
		JSONObject json = new JSONObject();

		for (Object object : annotation.getQueries()) {
			if (object instanceof SymbolQuery) {
				SymbolQuery symbol = (SymbolQuery) object;
				JSONObject atom = new JSONObject();
				if (symbol.isNegated2()) {
					atom.put("n", true);
				}

				if (symbol instanceof AtomListQuery) {
					AtomListQuery list = (AtomListQuery) symbol;
					JSONArray array = new JSONArray();

					// Flags come first as one-letter codes in this fixed order, then element
					// symbols: an "any" list holding C and N gives ["a","C","N"].
					if (list.isAny()) {
						array.put("a");
					}

					if (list.isHalogen()) {
						array.put("x");
					}

					if (list.isHetero()) {
						array.put("q");
					}

					if (list.isMetal()) {
						array.put("m");
					}

					if (list.isRing()) {
						array.put("r");
					}

					for (Element2 element : (ArrayList<Element2>) list.getAtomTypes()) {
						array.put(element.getSymbol());
					}

					atom.put("v", array);
					json.put("as", atom);
				} else if (symbol instanceof BondOrderListQuery) {
					BondOrderListQuery q;
					JSONArray array = new JSONArray();
					if ((q = (BondOrderListQuery) symbol).isAny()) {
						array.put("a");
					}

					// Each order is written as the character paired with it in bondOrderPairs; an
					// order with no pair is left out.
					for (BondOrder order : (ArrayList<BondOrder>) q.getOrders()) {
						for (HitResult pair : (ArrayList<HitResult>) BondOrderListQuery
							.bondOrderPairs) {
							if (pair.getFirst() == order) {
								array.put(Character
									.toString(((Character) pair.getSecond()).charValue()));
							}
						}
					}

					atom.put("v", array);
					json.put("bs", atom);
				} else {
					String s;
					// When the query text contains '=', the value is everything after its
					// two-character prefix: "#=3" stores "3". Otherwise true is stored, which
					// jsonToLabels reads back as an empty value.
					if ((s = symbol.toString()).indexOf('=') != -1) {
						atom.put("v", s.substring(2));
						json.put(Character.toString(symbol.getSymbol()), atom);
					} else {
						atom.put("v", true);
						json.put(Character.toString(symbol.getSymbol()), atom);
					}
				}
			}
		}

		return json;
	}

	/**
	 * Atoms go under "a" in list order, and bonds under "b" refer to them by that index, so atom
	 * order fixes the bond endpoints. Default values are omitted: carbon label, z of 0, zero
	 * charge, index -1, no radicals and no lone pairs.
	 */
	public final JSONObject moleculeToJson(Context mol)
	throws JSONException
	{
		JSONObject json = new JSONObject();

		JSONArray array;
		json.put("a", array = new JSONArray());
		for (int i = 0; i < mol.getAtoms().size(); ++i) {
			Atom3 atom = (Atom3) mol.getAtoms().get(i);
			JSONObject atomObj = new JSONObject();

			if (atom.getProperties().containsKey("json_tmpid")) {
				atomObj.put("i", atom.getProperties().get("json_tmpid"));
			}
			if (!atom.getName().equals(Element2.CARBON.getSymbol())) {
				atomObj.put("l", atom.getName());
			}

			atomObj.put("x", atom.getCoordinates().x);
			atomObj.put("y", atom.getCoordinates().y);
			if (atom.getCoordinates().z != 0.0F) {
				atomObj.put("z", atom.getCoordinates().z);
			}
			if (atom.getCharge() != 0.0F) {
				atomObj.put("c", atom.getCharge());
			}
			if (atom.getIndex() != -1) {
				atomObj.put("m", atom.getIndex());
			}
			if (atom.getRadicals() != 0) {
				atomObj.put("r", atom.getRadicals());
			}
			// Counts ChargeSymbol glyphs of type 1 into "p"; jsonToMolecule adds that many type-1
			// glyphs back.
			if (atom instanceof Atom4) {
				int lonePairs = 0;
				for (AtomGlyph object : (ArrayList<AtomGlyph>) ((Atom4) atom).getGlyphs()) {
					if (object instanceof ChargeSymbol) {
						switch (((ChargeSymbol) object).getType()) {
						case 1: ++lonePairs;
						}
					}
				}

				if (lonePairs != 0) {
					atomObj.put("p", lonePairs);
				}
			}

			// These properties are held as strings and written as a boolean or float. A
			// pdb_minDistance value that is not a number throws NumberFormatException.
			// jsonToMolecule does not read p_h, p_w or p_d back.
			if (atom.getProperties().containsKey("pdb_hetatm")) {
				atomObj.put("p_h", Boolean.parseBoolean((String) atom.getProperties().get("pdb_hetatm")));
			}

			if (atom.getProperties().containsKey("pdb_isWater")) {
				atomObj.put("p_w", Boolean.parseBoolean((String) atom.getProperties().get("pdb_isWater")));
			}

			if (atom.getProperties().containsKey("pdb_minDistance")) {
				atomObj.put("p_d", Float.parseFloat((String) atom.getProperties().get("pdb_minDistance")));
			}

			if (atom.getAnnotation() != null) {
				atomObj.put("q", labelsToJson(atom.getAnnotation()));
			}

			array.put(i, atomObj);
		}

		if (!mol.getBonds().isEmpty()) {
			json.put("b", array = new JSONArray());
			for (int i = 0; i < mol.getBonds().size(); ++i) {
				Bond2 bond = (Bond2) mol.getBonds().get(i);
				JSONObject bondObj = new JSONObject();

				if (bond.getProperties().containsKey("json_tmpid")) {
					bondObj.put("i", bond.getProperties().get("json_tmpid"));
				}

				Atom3 first = bond.getFirstAtom();
				Atom3 second = bond.getSecondAtom();
				// For a reversed OrientedBond the endpoints are swapped, so "b" and "e" record the
				// atoms in reversed order.
				if (bond instanceof OrientedBond && ((OrientedBond) bond).isReversed()) {
					first = bond.getSecondAtom();
					second = bond.getFirstAtom();
				}
				// indexOf gives -1 when the atom is not in this molecule's atom list.
				bondObj.put("b", mol.getAtoms().indexOf(first));
				bondObj.put("e", mol.getAtoms().indexOf(second));

				// Single bonds omit "o" and "s". A whole-number order is written as an int, so 2.0
				// becomes 2, while 1.5 stays 1.5.
				if (bond.getOrder() != BondOrder.SINGLE) {
					float order;
					if ((order = bond.getOrder().getValue()) % 1.0F == 0.0F) {
						bondObj.put("o", (int) order);
					} else {
						bondObj.put("o", order);
					}

					switch (bond.getOrder()) {
					case PROTRUDING: bondObj.put("s", "protruding"); break;
					case RECESSED: bondObj.put("s", "recessed"); break;
					case AMBIGUOUS_DOUBLE: bondObj.put("s", "ambiguous"); break;
					}
				}

				if (bond.getAnnotation() != null) {
					bondObj.put("q", labelsToJson(bond.getAnnotation()));
				}

				array.put(i, bondObj);
			}
		}

		return json;
	}
	/**
	 * Dispatches on "t". An unknown type returns null, and readJson drops it. Atom references are
	 * resolved by scanning every atom of every molecule for a matching id, and an unmatched id
	 * leaves its slot null. Because the branches are an else-if chain, one atom fills at most one
	 * slot.
	 */
	static TextAnnotationBase jsonToMeasurement(JSONObject json, ArrayList mols)
	{
		TextAnnotationBase measurement = null;
		String type;
		if ((type = json.getString("t")).equals("Line")) {
			ArrowShape arrow = new ArrowShape(new Point2f((float) json.getDouble("x1"), (float) json.getDouble("y1")), new Point2f(
				(float) json.getDouble("x2"), (float) json.getDouble("y2")));

			// Without "a" the arrow gets no head or tail. "retrosynthetic" rebuilds a double arrow
			// with a retrosynthetic head and no tail, which the writer maps back to the same
			// style.
			if (json.has("a")) {
				String style;
				if ((style = json.getString("a")).equals("synthetic")) {
					arrow.setHead(new ArrowStyle());
				} else if (style.equals("retrosynthetic")) {
					ArrowStyle head;
					(head = new ArrowStyle()).setRetrosynthetic(true);
					arrow.setDouble(true);
					arrow.setHead(head);
				} else if (style.equals("resonance")) {
					arrow.setHead(new ArrowStyle());
					arrow.setTail(new ArrowStyle());
				} else if (style.equals("equilibrium")) {
					arrow.setHead(new ArrowStyle());
					arrow.setTail(new ArrowStyle());
					arrow.setDouble(true);
				}
			}
			measurement = arrow;
		} else if (type.equals("Distance")) {
			DistanceMeasurement d = new DistanceMeasurement(null, null);
			for (Context molecule : (ArrayList<Context>) mols) {
				for (Atom3 atom : (ArrayList<Atom3>) molecule.getAtoms()) {
					if (atom.getProperties().containsKey("json_tmpid")
							&& ((String) atom.getProperties().get("json_tmpid")).equals(json.get("a1"))) {
						d.setPointA((Atom2) atom);
					} else if (atom.getProperties().containsKey("json_tmpid")
							&& ((String) atom.getProperties().get("json_tmpid")).equals(json.get("a2"))) {
						d.setPointB((Atom2) atom);
					}
				}
			}
			measurement = d;
		} else if (type.equals("Angle")) {
			AngleMeasurement a = new AngleMeasurement(null, null, null);
			for (Context molecule : (ArrayList<Context>) mols) {
				for (Atom3 atom : (ArrayList<Atom3>) molecule.getAtoms()) {
					if (atom.getProperties().containsKey("json_tmpid")
							&& ((String) atom.getProperties().get("json_tmpid")).equals(json.get("a1"))) {
						a.setPointA((Atom2) atom);
					} else if (atom.getProperties().containsKey("json_tmpid")
							&& ((String) atom.getProperties().get("json_tmpid")).equals(json.get("a2"))) {
						a.setPointB((Atom2) atom);
					} else if (atom.getProperties().containsKey("json_tmpid")
							&& ((String) atom.getProperties().get("json_tmpid")).equals(json.get("a3"))) {
						a.setPointC((Atom2) atom);
					}
				}
			}
			measurement = a;
		} else if (type.equals("Torsion")) {
			TorsionMeasurement t = new TorsionMeasurement(null, null, null, null);
			for (Context molecule : (ArrayList<Context>) mols) {
				for (Atom3 atom : (ArrayList<Atom3>) molecule.getAtoms()) {
					if (atom.getProperties().containsKey("json_tmpid")
							&& ((String) atom.getProperties().get("json_tmpid")).equals(json.get("a1"))) {
						t.setFirstAtom((Atom2) atom);
					} else if (atom.getProperties().containsKey("json_tmpid")
							&& ((String) atom.getProperties().get("json_tmpid")).equals(json.get("a2"))) {
						t.setSecondAtom((Atom2) atom);
					} else if (atom.getProperties().containsKey("json_tmpid")
							&& ((String) atom.getProperties().get("json_tmpid")).equals(json.get("a3"))) {
						t.setThirdAtom((Atom2) atom);
					} else if (atom.getProperties().containsKey("json_tmpid")
							&& ((String) atom.getProperties().get("json_tmpid")).equals(json.get("a4"))) {
						t.setFourthAtom((Atom2) atom);
					}
				}
			}
			measurement = t;
		} else if (type.equals("UnitCell")) {
			// Corners are read in cornerLabels order; a missing label makes json.get throw
			// JSONException.
			ArrayList corners = new ArrayList<>(8);
			String[] labels = cornerLabels;
			for (int i = 0; i < 8; ++i) {
				JSONArray array = (JSONArray) json.get(labels[i]);
				corners.add(new Point3f((float) array.getDouble(0), (float) array.getDouble(1), (float) array.getDouble(2)));
			}

			measurement = new UnitCell(corners);
		}

		// The shape's own id is restored as a property and left in place after reading.
		if (measurement != null && json.has("i")) {
			measurement.getProperties().put("json_tmpid", json.getString("i"));
		}

		return measurement;
	}
	/**
	 * Uses the inherited factory. Atoms are added in array order before any bond, so the "b" and
	 * "e" indices resolve against this molecule's list.
	 */
	private Context jsonToMolecule(JSONObject json)
	{
		Context mol = factory.createMolecule(true);

		JSONArray array = (JSONArray) json.get("a");

		for (int i = 0; i < array.length(); ++i) {
			JSONObject atomObj = array.getJSONObject(i);
			Atom3 atom = factory.createAtom(
				atomObj.has("l") ? atomObj.getString("l") : Element2.CARBON.getSymbol(),
				new Point3f((float) atomObj.getDouble("x"), (float) atomObj.getDouble("y"), atomObj.has("z") ? (float) atomObj
					.getDouble("z") : 0.0F));

			if (atomObj.has("i")) {
				atom.getProperties().put("json_tmpid", atomObj.getString("i"));
			}
			if (atomObj.has("c")) {
				atom.setCharge((float) atomObj.getDouble("c"));
			}
			if (atomObj.has("m")) {
				atom.setIndex(atomObj.getInt("m"));
			}
			// Lone pairs are restored only when the factory returns an Atom4.
			if (atomObj.has("p") && atom instanceof Atom4) {
				for (int j = 0; j < atomObj.getInt("p"); ++j) {
					((Atom4) atom).addGlyph(1);
				}
			}
			if (atomObj.has("r")) {
				atom.setRadicals(atomObj.getInt("r"));
			}
			if (atomObj.has("q")) {
				atom.setAnnotation(jsonToLabels((JSONObject) atomObj.get("q"), true));
			}

			mol.addAtom(atom);
		}

		if (json.has("b")) {
			array = (JSONArray) json.get("b");
			for (int i = 0; i < array.length(); ++i) {
				JSONObject bondObj = array.getJSONObject(i);

				Atom3 first = (Atom3) mol.getAtoms().get(bondObj.getInt("b"));
				Atom3 second = (Atom3) mol.getAtoms().get(bondObj.getInt("e"));
				Bond2 bond = factory.createBond(first, second);
				if (bondObj.has("i")) {
					bond.getProperties().put("json_tmpid", bondObj.getString("i"));
				}

				// A missing "o" means 1. Orders map as follows: 0 to ZERO, 0.5 to HALF_SINGLE, 1.5
				// to RESONANCE and 3 to TRIPLE. 1 gives SINGLE unless the style is protruding or
				// recessed, and 2 gives DOUBLE or, with "ambiguous", AMBIGUOUS_DOUBLE. Any other
				// value falls back to SINGLE. The 0.5 and 1.5 comparisons are exact because both
				// are exactly representable in float.
				float order = bondObj.has("o") ? (float) bondObj.getDouble("o") : 1.0F;
				String style = "none";
				if (bondObj.has("s")) {
					style = bondObj.getString("s");
				}
				BondOrder orderType = BondOrder.SINGLE;
				if (order == 0.0F) {
					orderType = BondOrder.ZERO;
				} else if (order == 0.5) {
					orderType = BondOrder.HALF_SINGLE;
				} else if (order == 1.0F) {
					if (style.equals("protruding")) {
						orderType = BondOrder.PROTRUDING;
					} else if (style.equals("recessed")) {
						orderType = BondOrder.RECESSED;
					}
				} else if (order == 1.5) {
					orderType = BondOrder.RESONANCE;
				} else if (order == 2.0F) {
					if (style.equals("ambiguous")) {
						orderType = BondOrder.AMBIGUOUS_DOUBLE;
					} else {
						orderType = BondOrder.DOUBLE;
					}
				} else if (order == 3.0F) {
					orderType = BondOrder.TRIPLE;
				}
				bond.setOrder(orderType);

				if (bondObj.has("q")) {
					bond.setAnnotation(jsonToLabels((JSONObject) bondObj.get("q"), false));
				}
				// refresh runs after the order and annotation are set and before the bond joins
				// the molecule.
				bond.refresh();

				mol.addBond(bond);
			}
		}

		return mol;
	}

	/**
	 * All five arguments must be non-null. A JSONException is only printed, so the output may end
	 * after the header, and the writer is closed in both cases.
	 */
	@Override public final void write(BufferedWriter writer, String name, ArrayList molecules, ArrayList shapes, ExportContext context) throws IOException, MetadataParseException {
		if (writer == null || name == null || molecules == null || shapes == null || context == null) throw new MetadataParseException(writer, name, molecules, shapes, context);

		reset();

		try {
			String header = "This data is a JSON object conforming to the Acme Molecule JSON form: https://docs.acme.example/json-format";
			StringBuilder builder = new StringBuilder("// ");
			StringTokenizer tokenizer = new StringTokenizer(header);
			String token;
			// wrap the header into comment lines of about 70 characters
			while (tokenizer.hasMoreTokens()) {
				// Starting from "// ", each token is appended with a leading space while the
				// running length plus the token stays within 70. The first line therefore begins
				// with two spaces after the slashes. A longer token flushes the line and starts a
				// new one at "// " plus that token.
				if (builder.length() + (token = tokenizer.nextToken()).length() > 70) {
					writer.append((CharSequence)builder.toString()).append('\n');
					builder.delete(0, builder.length());
					builder.append("// ").append(token);
				} else {
					builder.append(' ').append(token);
				}
			}

			// A blank line separates header and JSON; read skips both because neither starts with
			// "{".
			writer.append((CharSequence)builder.toString()).append('\n').append('\n');
			writer.write(buildJson(molecules, shapes).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		writer.close();
	}

	/**
	 * Accepts either a wrapper with "m" and/or "s" or a bare molecule object with "a"; any other
	 * object adds nothing. Molecules are built before shapes so that measurement ids resolve.
	 * Parse errors are printed rather than thrown.
	 */
	public final void readJson(String data) throws MetadataParseException
	{
		if (data == null) throw new MetadataParseException();
		reset();

		try {
			JSONObject json = new JSONObject(data);

			if (json.has("m") || json.has("s")) {
				// HitResult serves as a pair holder: first for molecules, second for shapes.
				HitResult content = new HitResult(new ArrayList(), new ArrayList());

				if (json.has("m")) {
					JSONArray array = (JSONArray) json.get("m");
					for (int i = 0; i < array.length(); ++i) {
						((ArrayList) content.getFirst()).add(jsonToMolecule(array.getJSONObject(i)));
					}
				}

				if (json.has("s")) {
					JSONArray array = (JSONArray) json.get("s");
					for (int i = 0; i < array.length(); ++i) {
						TextAnnotationBase measurement;
						if ((measurement = jsonToMeasurement(array.getJSONObject(i), (ArrayList) content.getFirst())) != null) {
							((ArrayList) content.getSecond()).add(measurement);
						}
					}
				}

				// Atoms and bonds are sorted into the inherited lists by the molecule's runtime
				// class; a context of any other class contributes nothing.
				for (Context molecule : (ArrayList<Context>) content.getFirst()) {
					if (molecule instanceof Molecule2) {
						moleculeAtoms.addAll(((Molecule2) molecule).getAtoms());
						moleculeBonds.addAll(((Molecule2) molecule).getBonds());
					} else if (molecule instanceof IC3Options) {
						ic3Atoms.addAll(((IC3Options) molecule).getAtoms());
						ic3Bonds.addAll(((IC3Options) molecule).getBonds());
					} else if (molecule instanceof Scene) {
						sceneAtoms.addAll(((Scene) molecule).getAtoms());
						sceneBonds.addAll(((Scene) molecule).getBonds());
					}
				}

				for (TextAnnotationBase obj : (ArrayList<TextAnnotationBase>) content.getSecond()) {
					// Annotation2 is checked first, so an object that is both types lands only in
					// annotations.
					if (obj instanceof Annotation2) {
						annotations.add((Annotation2) obj);
					} else if (obj instanceof RenderableObject) {
						renderables.add((RenderableObject) obj);
					}
				}
			} else if (json.has("a")) {
				Context molecule;
				if ((molecule = jsonToMolecule(json)) instanceof Molecule2) {
					moleculeAtoms.addAll(((Molecule2) molecule).getAtoms());
					moleculeBonds.addAll(((Molecule2) molecule).getBonds());
				} else if (molecule instanceof IC3Options) {
					ic3Atoms.addAll(((IC3Options) molecule).getAtoms());
					ic3Bonds.addAll(((IC3Options) molecule).getBonds());
				} else if (molecule instanceof Scene) {
					sceneAtoms.addAll(((Scene) molecule).getAtoms());
					sceneBonds.addAll(((Scene) molecule).getBonds());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	static {
		// The label at index i names corner i for both writing and reading.
		cornerLabels = new String[] { "o", "x", "y","z", "xy", "xz", "yz","xyz" };
	}
	
}
