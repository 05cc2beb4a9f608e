/*
 * Reads the first model of a PDB-format text stream into atom, bond and ribbon lists and turns
 * them into JSON or into Atom2/Bond2 lists for the rest of the program. parse must run first: it
 * fills the ATOM and HETATM lists, builds one residue list per chain from backbone and base atoms,
 * links het atoms from CONECT records or by distance, and can record each macromolecule atom's
 * distance to the nearest ligand. centerAtoms then shifts every parsed atom in place, which also
 * moves ribbon control points because they refer to the same Atom objects. toJsonObject serializes
 * het atoms, their bonds and the ribbons, while exportMolecule and exportStructure copy het and
 * macromolecule atoms into new objects.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.vecmath.Point3f;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PdbStructure {
	/**
	 * Only HETATM records are keyed here by serial number, so CONECT lines can link het atoms to
	 * each other but never to ATOM records.
	 */
	private final HashMap atomsBySerial = new HashMap();
	/**
	 * ATOM records in file order; parse relies on this order when it takes the previous atom by
	 * position and when it limits neighbour checks to the next 19 entries.
	 */
	private final ArrayList atoms = new ArrayList();
	private final ArrayList hetAtoms = new ArrayList();
	/**
	 * Filled only when proximityBonds is false, with close pairs among ATOM records;
	 * exportStructure turns these into macromolecule bonds.
	 */
	private final ArrayList disulfideBonds = new ArrayList();
	/**
	 * Bonds between het atoms, from CONECT records or, when none were stored, by distance; both
	 * ends always come from hetAtoms, which toJsonObject and exportMolecule rely on for their
	 * index lookups.
	 */
	private final ArrayList bonds = new ArrayList();
	private final ArrayList secondaryStructures = new ArrayList();
	/**
	 * One list of Residue objects per chain, each padded with three leading and four trailing
	 * placeholder residues numbered -1.
	 */
	private final ArrayList ribbons = new ArrayList();
	/**
	 * Residues of the chain being read; null before the first ATOM and after each TER, so the next
	 * ATOM starts a new chain.
	 */
	private ArrayList currentChain = null;
	/**
	 * Last atom named C, or the C6/N9 atom that set a residue's second control point; never reset
	 * between chains, so a chain holding no such atom pads its end with one from an earlier chain.
	 */
	private Atom ribbonAnchor = null;
	/**
	 * Both flags are read only inside parse, so they must be set before it is called.
	 */
	private boolean proximityBonds = true;
	private boolean computeMinDistances = false;

	/**
	 * Radius per element symbol; parse uses membership as the test for a known element and the sum
	 * of two radii, scaled by Constants.bondTolerance.value, as the bonding distance.
	 */
	private static final HashMap vanDerWaalsRadii;

	/**
	 * Reads lines until end of stream or the first ENDMDL, dispatching on the record name at the
	 * start of each line, then closes the reader and adds distance-based bonds. Fields are cut at
	 * fixed zero-based column ranges, so a line shorter than a field's end makes substring throw.
	 */
	public final void parse(BufferedReader reader) throws IOException {

		String line;
		// Counts TER records; every ATOM gets the count current when it is read, so the first
		// chain is 0.
		int chainIndex = 0;
		
		while((line = reader.readLine()) != null) {
			if (line.startsWith("HELIX")) {
				// Chain id at column 19 and start/end residue numbers from columns 21-24 and
				// 33-36; each new residue is matched against these ranges below.
				this.secondaryStructures.add(new SecondaryStructure(SecondaryStructureType.HELIX, line.charAt(19), Integer.parseInt(line.substring(21, 25).trim()), Integer.parseInt(line.substring(33, 37).trim())));
			}
			else if (line.startsWith("SHEET")) {
				// SHEET records read the chain id from column 21 and the start from columns 22-25,
				// unlike HELIX.
				this.secondaryStructures.add(new SecondaryStructure(SecondaryStructureType.SHEET, line.charAt(21), Integer.parseInt(line.substring(22, 26).trim()), Integer.parseInt(line.substring(33, 37).trim())));
			}
			else if (line.startsWith("ATOM")) {
				char altLoc;

				// Atoms with an alternate-location code other than blank or A are skipped.
				if ((altLoc = line.charAt(16)) != ' ' && altLoc != 'A') {
					continue;
				}

				String element;

				// Element comes from columns 76-77 with digits removed; when that is empty or not
				// a key of ElementMap.elements, it is rebuilt from the first two characters of the
				// atom name, e.g. FE becomes Fe and HD becomes D.
				if ((element = line.substring(76, 78).trim().replaceAll("[0-9]", "")) == null || element.length() == 0 || !ElementMap.elements.containsKey(element)) {
					String name;

					if ((name = line.substring(12, 14).trim()).equals("HD")) {
						element = "D";
					}
					else if (name.length() > 0) {
						if (name.length() > 1) {
							element = name.substring(0, 1) + name.substring(1).toLowerCase();
						}
						else {
							element = name;
						}
					}
				}

				// Any symbol still missing from the radii table, including an empty one, falls
				// back to carbon, so every later radii lookup finds a value.
				if (!PdbStructure.vanDerWaalsRadii.containsKey(element)) {
					element = "C";
				}
				
				Atom atom;
				
				(atom = new Atom(element, Float.parseFloat(line.substring(30, 38).trim()), Float.parseFloat(line.substring(38, 46).trim()), Float.parseFloat(line.substring(46, 54).trim()))).getProperties().put("pdb_hetatm", Boolean.FALSE.toString());
				// Added before residue handling, so within this branch the current atom is last in
				// atoms and the previous atom sits at size() - 2.
				this.atoms.add(atom);

				String atomname = line.substring(12, 16).trim();
				int index = Integer.parseInt(line.substring(22, 26).trim());
				
				atom.setResidueNumber(index);
				atom.setChainIndex(chainIndex);

				// A new chain starts with three placeholder residues whose two control points are
				// this first atom.
				if (this.currentChain == null) {
					this.currentChain = new ArrayList();
					
					Residue residue;

					for (int i = 0; i < 3; ++i) {
						(residue = new Residue(-1)).setControlPoint1(atom);
						residue.setControlPoint2(atom);
						this.currentChain.add(residue);
					}
				}

				// The label lets the secondary-structure search leave early when no HELIX or SHEET
				// range matches.
				residueLookup: {
					Residue res;

					// A residue number differing from the last residue's starts a new residue;
					// consecutive atoms with the same number share one Residue.
					if ((res = (Residue)this.currentChain.get(this.currentChain.size() - 1)).getResidueNumber() != index) {
						// The previous residue is dropped when it never received a CA, P or O5'
						// atom, so residues without a first control point do not enter the ribbon.
						if (res.getControlPoint1() == null) {
							this.currentChain.remove(this.currentChain.size() - 1);
						}

						if (res.getControlPoint2() == null) {
							// Fills a missing second control point with the atom read just before
							// the current one, the last atom of that residue.
							res.setControlPoint2((Atom)this.atoms.get(this.atoms.size() - 2));
						}

						res = new Residue(index);

						String name;

						// Three-letter names are recased, e.g. ALA to Ala; two-letter names
						// starting with D lose the D, e.g. DA to A; others stay as read.
						if ((name = line.substring(17, 20).trim()).length() == 3) {
							res.setName(name.charAt(0) + name.substring(1).toLowerCase());
						}
						else if (name.length() == 2 && name.charAt(0) == 'D') {
							res.setName(name.substring(1));
						}
						else {
							res.setName(name);
						}

						this.currentChain.add(res);

						char chain;

						// Residues with a blank chain id never get helix, sheet or arrow flags.
						if ((chain = line.charAt(21)) != ' ') {
							Iterator iterator = this.secondaryStructures.iterator();
							SecondaryStructure ss;

							// Stops at the first HELIX or SHEET entry, in record order, whose
							// chain matches and whose inclusive start-end range contains the
							// residue number.
							do {
								if (!iterator.hasNext()) {
									break residueLookup;
								}
							}
							while ((ss = (SecondaryStructure)iterator.next()).getChainId() != chain || index < ss.getStart() || index > ss.getEnd());

							if (ss.getType() == SecondaryStructureType.HELIX) {
								res.setHelix(true);
							}
							else {
								res.setSheet(true);
							}

							// Arrow marks the residue one before the range end, e.g. a range
							// ending at 20 flags residue 19.
							if (index + 1 == ss.getEnd()) {
								res.setArrow(true);
							}
						}
					}
				}

				Residue res;

				res = (Residue)this.currentChain.get(this.currentChain.size() - 1);
				// Takes the name of the residue this atom belongs to, which is the last in
				// currentChain after the step above.
				atom.setResidueName(res.getName());

				// CA, P or O5' gives the first control point, only the first such atom per
				// residue; other names fill the remaining points or the ribbon anchor.
				if (!atomname.equals("CA") && !atomname.equals("P") && !atomname.equals("O5'")) {
					// N3 of C, U or T and N1 of A or G set the third point.
					if ((atomname.equals("N3") && (res.getName().equals("C") || res.getName().equals("U") || res.getName().equals("T"))) || (atomname.equals("N1") && (res.getName().equals("A") || res.getName().equals("G")))) {
						res.setControlPoint3(atom);
					}
					else if (atomname.equals("C2")) {
						// Any atom named C2 sets the fourth point regardless of residue name.
						res.setControlPoint4(atom);
					}
					else if ((atomname.equals("C4") && (res.getName().equals("C") || res.getName().equals("U") || res.getName().equals("T"))) || (atomname.equals("C6") && (res.getName().equals("A") || res.getName().equals("G")))) {
						// C4 of C, U or T and C6 of A or G set the fifth point.
						res.setControlPoint5(atom);
					}
					else if (atomname.equals("O") || (atomname.equals("C6") && (res.getName().equals("C") || res.getName().equals("U") || res.getName().equals("T"))) || atomname.equals("N9")) {
						// Only the first O, pyrimidine C6 or N9 in a residue sets the second
						// point; a C6 or N9 there also becomes the ribbon anchor.
						if (res.getControlPoint2() == null) {
							if (atomname.equals("C6") || atomname.equals("N9")) {
								this.ribbonAnchor = atom;
							}

							res.setControlPoint2(atom);
						}
					}
					else if (atomname.equals("C")) {
						// An atom named C only moves the ribbon anchor.
						this.ribbonAnchor = atom;
					}
				}
				else if (res.getControlPoint1() == null) {
					res.setControlPoint1(atom);
				}
			}
			else if (line.startsWith("HETATM")) {
				String symbol;

				// Het symbols are recased, e.g. FE to Fe, before the table lookup.
				if ((symbol = line.substring(76, 78).trim().replaceAll("[0-9]", "")) != null && symbol.length() > 1) {
					symbol = symbol.substring(0, 1) + symbol.substring(1).toLowerCase();
				}

				// Fallback order is the full trimmed atom name, then its first character, then
				// carbon; e.g. a name CL1 not in the table becomes C.
				if (symbol == null || symbol.length() == 0 || !PdbStructure.vanDerWaalsRadii.containsKey(symbol)) {
					symbol = line.substring(12, 16).trim();

					if (!PdbStructure.vanDerWaalsRadii.containsKey(symbol)) {
						symbol = symbol.substring(0, 1);
					}
				}

				if (!PdbStructure.vanDerWaalsRadii.containsKey(symbol)) {
					symbol = "C";
				}

				Atom atom;

				(atom = new Atom(symbol, Float.parseFloat(line.substring(30, 38).trim()), Float.parseFloat(line.substring(38, 46).trim()), Float.parseFloat(line.substring(46, 54).trim()))).getProperties().put("pdb_hetatm", Boolean.TRUE.toString());

				// Residue name HOH marks water, which computeMinDistances skips and exportMolecule
				// flags.
				if (line.substring(17, 20).trim().equals("HOH")) {
					atom.getProperties().put("pdb_isWater", Boolean.TRUE.toString());
				}

				this.hetAtoms.add(atom);
				// A repeated serial replaces the earlier atom in the map, but both stay in
				// hetAtoms.
				this.atomsBySerial.put(Integer.parseInt(line.substring(6, 11).trim()), atom);
			}
			else if (line.startsWith("CONECT")) {
				int index;

				// Lines whose first serial is not a het atom are skipped entirely.
				if (!this.atomsBySerial.containsKey(index = Integer.parseInt(line.substring(6, 11).trim()))) {
					continue;
				}

				Atom atom = (Atom)this.atomsBySerial.get(index);

				Atom atom2;
				String serial;

				// Up to four partner serials in five-column fields starting at column 11; blank
				// fields and unknown serials are ignored.
				for (int i = 0; i < 4; ++i) {
					// trimmed lines may list fewer than four bonded atoms
					if (line.length() < 16 + i * 5) {
						break;
					}

					if ((serial = line.substring(11 + i * 5, 16 + i * 5).trim()).length() != 0) {
						if (this.atomsBySerial.containsKey(index = Integer.parseInt(serial))) {
							atom2 = (Atom)this.atomsBySerial.get(index);
							boolean contains = false;
							
							Bond b;

							// Linear scan so a bond listed from both ends, in either direction, is
							// stored once.
							for (Iterator iterator = this.bonds.iterator(); iterator.hasNext();) {
								if ((b = (Bond)iterator.next()).getStart() == atom && b.getEnd() == atom2 || b.getStart() == atom2 && b.getEnd() == atom) {
									contains = true;
									break;
								}
							}

							if (!contains) {
								this.bonds.add(new Bond(atom, atom2));
							}
						}
					}
				}
			}
			else if (line.startsWith("TER")) {
				// Closes the chain so the next ATOM starts a new residue list with the next chain
				// index.
				this.finishChain();
				++chainIndex;
				currentChain = null;
			}
			else if (line.startsWith("ENDMDL")) {
				// Only the first model is read.
				break;
			}
		}

		// Closes a chain not ended by TER; after a TER currentChain is null and this does nothing.
		this.finishChain();
		reader.close();

		// With the flag false, ATOM pairs are tested only within a window of the next 19 list
		// entries, plus all pairs of sulfur atoms; a pair bonds when its distance is below the
		// radii sum times the tolerance, e.g. two carbons need less than 1.52 times the tolerance.
		if (!this.proximityBonds) {
			final ArrayList sulph = new ArrayList();

			Atom atom;
			Atom atom2;

			for (int i = 0; i < this.atoms.size(); ++i) {
				if ((atom = (Atom)this.atoms.get(i)).getSymbol().equals(Element2.SULFUR.getSymbol())) {
					sulph.add(atom);
				}

				// The window keeps this linear in the atom count; pairs further apart in file
				// order are never compared here.
				for (int j = i + 1; j < Math.min(this.atoms.size(), i + 20); ++j) {
					atom2 = (Atom)this.atoms.get(j);

					if (atom.distance(atom2) < ((Float)PdbStructure.vanDerWaalsRadii.get(atom.getSymbol()) + (Float)PdbStructure.vanDerWaalsRadii.get(atom2.getSymbol())) * Constants.bondTolerance.value) {
						this.disulfideBonds.add(new Bond(atom, atom2));
					}
				}
			}

			// Sulfur pairs are compared regardless of their distance in the list, which the window
			// above would miss.
			for (int i = 0; i < sulph.size(); ++i) {
				atom = (Atom)sulph.get(i);

				for (int j = i + 1; j < sulph.size(); ++j) {
					atom2 = (Atom)sulph.get(j);

					if (atom.distance(atom2) < ((Float)PdbStructure.vanDerWaalsRadii.get(atom.getSymbol()) + (Float)PdbStructure.vanDerWaalsRadii.get(atom2.getSymbol())) * Constants.bondTolerance.value) {
						this.disulfideBonds.add(new Bond(atom, atom2));
					}
				}
			}
		}

		// Distance bonding among het atoms runs only when no CONECT bond was stored, and then over
		// every pair, quadratic in the het atom count; water atoms are included.
		if (this.bonds.isEmpty()) {
			Atom atom;
			Atom atom2;

			for (int i = 0; i < this.hetAtoms.size(); ++i) {
				atom = (Atom)this.hetAtoms.get(i);

				for (int j = i + 1; j < this.hetAtoms.size(); ++j) {
					atom2 = (Atom)this.hetAtoms.get(j);

					if (atom.distance(atom2) < ((Float)PdbStructure.vanDerWaalsRadii.get(atom.getSymbol()) + (Float)PdbStructure.vanDerWaalsRadii.get(atom2.getSymbol())) * Constants.bondTolerance.value) {
						this.bonds.add(new Bond(atom, atom2));
					}
				}
			}
		}

		if (this.computeMinDistances) {
			this.computeMinDistances();
		}
	}

	/**
	 * Splits atoms into macromolecule atoms (pdb_hetatm false) and ligand atoms (het, not water)
	 * and stores on each macromolecule atom, as a string, its smallest distance to any ligand
	 * atom; ligand atoms get no value, and with no ligands every value is 0.
	 */
	private void computeMinDistances() {
		final ArrayList macroAtoms = new ArrayList();
		final ArrayList ligandAtoms = new ArrayList();
		Atom atom;
		final ArrayList allAtoms = new ArrayList(this.atoms);
		allAtoms.addAll(this.hetAtoms);
		Iterator iterator = allAtoms.iterator();

		while (iterator.hasNext()) {
			if (((String)(atom = (Atom)iterator.next()).getProperties().get("pdb_hetatm")).equals("true")) {
				// Presence of the key, not its value, marks water.
				if (atom.getProperties().containsKey("pdb_isWater")) {
					continue;
				}

				ligandAtoms.add(atom);
			}
			else {
				macroAtoms.add(atom);
			}
		}

		iterator = macroAtoms.iterator();

		while (iterator.hasNext()) {
			atom = (Atom)iterator.next();
			float mindist = Float.POSITIVE_INFINITY;
			final Iterator iterator2;

			if (ligandAtoms.isEmpty()) {
				mindist = 0.0F;
			}
			else {
				iterator2 = ligandAtoms.iterator();

				while (iterator2.hasNext()) {
					final float dist;

					if ((dist = atom.distance((Atom)iterator2.next())) < mindist) {
						mindist = dist;
					}
				}
			}

			atom.getProperties().put("pdb_minDistance", Float.toString(mindist));
		}
	}

	/**
	 * Completes the last residue and pads the chain before adding it to ribbons: a missing first
	 * point takes the second-to-last parsed atom and a missing second point the last one, then
	 * four placeholders get the ribbon anchor as first point and the last residue's second point.
	 */
	private void finishChain() {
		if (this.currentChain != null && !this.currentChain.isEmpty()) {
			if (((Residue)this.currentChain.get(this.currentChain.size() - 1)).getControlPoint1() == null) {
				((Residue)this.currentChain
						.get(this.currentChain.size() - 1))
						.setControlPoint1((Atom)this.atoms.get(this.atoms.size() - 2));
			}

			if (((Residue)this.currentChain.get(this.currentChain.size() - 1)).getControlPoint2() == null) {
				((Residue)this.currentChain
						.get(this.currentChain.size() - 1))
						.setControlPoint2((Atom)this.atoms.get(this.atoms.size() - 1));
			}

			Residue res;

			// After the first placeholder, get(size - 1) is a placeholder holding the copied
			// point, so all four share the same second point.
			for (int i = 0; i < 4; ++i) {
				(res = new Residue(-1)).setControlPoint1(this.ribbonAnchor);
				res.setControlPoint2(((Residue)this.currentChain.get(this.currentChain.size() - 1)).getControlPoint2());
				this.currentChain.add(res);
			}

			this.ribbons.add(this.currentChain);
		}
	}

	/**
	 * Builds {mol:{a,b}, ribbons:{cs}}: a holds het atoms only, b their bonds as index pairs into
	 * a, and cs one array of residue nodes per chain.
	 */
	public final JSONObject toJsonObject() throws JSONException {
		final JSONObject structure = new JSONObject();
		final JSONObject molecule = new JSONObject();
		final JSONArray atomList = new JSONArray();

		molecule.put("a", atomList);

		// The local shadows the field: only het atoms are written, and bond indices are looked up
		// in this same list.
		final ArrayList atoms = this.hetAtoms;
		Atom atom;
		JSONObject node;

		for (int i = 0; i < atoms.size(); ++i) {
			atom = (Atom)atoms.get(i);
			node = new JSONObject();
			// Symbol is omitted for carbon and z for exactly 0, so readers must default both.
			if (!atom.getSymbol().equals(Element2.CARBON.getSymbol())) {
				node.put("l", atom.getSymbol());
			}
			node.put("x", atom.getX());
			node.put("y", atom.getY());
			if (atom.getZ() != 0.0f) {
				node.put("z", atom.getZ());
			}

			if (atom.getProperties().containsKey("pdb_hetatm")) {
				node.put("p_h", Boolean.parseBoolean((String)atom.getProperties().get("pdb_hetatm")));
			}

			if (atom.getProperties().containsKey("pdb_isWater")) {
				node.put("p_w", Boolean.parseBoolean((String)atom.getProperties().get("pdb_isWater")));
			}

			if (atom.getProperties().containsKey("pdb_minDistance")) {
				node.put("p_d", Float.parseFloat((String)atom.getProperties().get("pdb_minDistance")));
			}

			atomList.put(i, node);
		}

		final JSONArray bondsList = new JSONArray();
		molecule.put("b", bondsList);

		Bond bond;

		for (int i = 0; i < this.bonds.size(); ++i) {
			bond = (Bond)this.bonds.get(i);
			final JSONObject bondItem = new JSONObject();

			// indexOf is a linear search, making this loop proportional to bonds times het atoms.
			bondItem.put("b", atoms.indexOf(bond.getStart()));
			bondItem.put("e", atoms.indexOf(bond.getEnd()));
			bondsList.put(i, bondItem);
		}

		structure.put("mol", molecule);

		final ArrayList ribbons = this.ribbons;
		final JSONObject ribbonsContainer = new JSONObject();
		final JSONArray ribbonsList = new JSONArray();

		ribbonsContainer.put("cs", ribbonsList);

		JSONArray residueList;

		Residue residue;

		for (int i = 0; i < ribbons.size(); ++i) {
			final ArrayList ribbon = (ArrayList)ribbons.get(i);
			residueList = new JSONArray();

			for (int j = 0; j < ribbon.size(); ++j) {
				residue = (Residue)ribbon.get(j);
				(node = new JSONObject()).put("n", residue.getName());
				node.put("a", residue.isArrow());
				node.put("h", residue.isHelix());
				node.put("s", residue.isSheet());
				// Every residue, placeholders included, must hold points 1 and 2 here.
				node.put("x1", residue.getControlPoint1().getX());
				node.put("y1", residue.getControlPoint1().getY());
				node.put("z1", residue.getControlPoint1().getZ());
				node.put("x2", residue.getControlPoint2().getX());
				node.put("y2", residue.getControlPoint2().getY());
				node.put("z2", residue.getControlPoint2().getZ());

				// Points 3 to 5 are written together whenever point 3 is set, so any residue with
				// point 3 must also have points 4 and 5.
				if (residue.getControlPoint3() != null) {
					node.put("x3", residue.getControlPoint3().getX());
					node.put("y3", residue.getControlPoint3().getY());
					node.put("z3", residue.getControlPoint3().getZ());
					node.put("x4", residue.getControlPoint4().getX());
					node.put("y4", residue.getControlPoint4().getY());
					node.put("z4", residue.getControlPoint4().getZ());
					node.put("x5", residue.getControlPoint5().getX());
					node.put("y5", residue.getControlPoint5().getY());
					node.put("z5", residue.getControlPoint5().getZ());
				}

				residueList.put(j, node);
			}

			ribbonsList.put(i, residueList);
		}

		structure.put("ribbons", ribbonsContainer);

		return structure;
	}

	/**
	 * Moves all ATOM and HETATM atoms so the midpoint of their bounding box lands at the origin,
	 * e.g. x spanning -4 to 10 gives offset 3 and a new span of -7 to 7. Ribbon and bond entries
	 * refer to the same atoms and move with them; with no atoms the offset is NaN but nothing is
	 * shifted.
	 */
	public final void centerAtoms() {
		float minX = Float.POSITIVE_INFINITY;
		float maxX = Float.NEGATIVE_INFINITY;
		float minY = Float.POSITIVE_INFINITY;
		float maxY = Float.NEGATIVE_INFINITY;
		float minZ = Float.POSITIVE_INFINITY;
		float maxZ = Float.NEGATIVE_INFINITY;
		Atom atom;
		Iterator iterator = this.atoms.iterator();

		while (iterator.hasNext()) {
			minX = Math.min((atom = (Atom)iterator.next()).getX(), minX);
			maxX = Math.max(atom.getX(), maxX);
			minY = Math.min(atom.getY(), minY);
			maxY = Math.max(atom.getY(), maxY);
			minZ = Math.min(atom.getZ(), minZ);
			maxZ = Math.max(atom.getZ(), maxZ);
		}

		iterator = this.hetAtoms.iterator();

		while (iterator.hasNext()) {
			minX = Math.min((atom = (Atom)iterator.next()).getX(), minX);
			maxX = Math.max(atom.getX(), maxX);
			minY = Math.min(atom.getY(), minY);
			maxY = Math.max(atom.getY(), maxY);
			minZ = Math.min(atom.getZ(), minZ);
			maxZ = Math.max(atom.getZ(), maxZ);
		}

		final Point3f offset = new Point3f((maxX + minX) / 2.0F, (maxY + minY) / 2.0F, (maxZ + minZ) / 2.0F);
		iterator = this.atoms.iterator();

		while (iterator.hasNext()) {
			(atom = (Atom)iterator.next()).setX(atom.getX() - offset.x);
			atom.setY(atom.getY() - offset.y);
			atom.setZ(atom.getZ() - offset.z);
		}

		iterator = this.hetAtoms.iterator();

		while (iterator.hasNext()) {
			(atom = (Atom)iterator.next()).setX(atom.getX() - offset.x);
			atom.setY(atom.getY() - offset.y);
			atom.setZ(atom.getZ() - offset.z);
		}
	}

	/**
	 * Copies each het atom's coordinates by value into a new Atom2, recording its list position
	 * with setIndex so bonds can be mapped by index; BondDetector then groups the copies into
	 * molecules, and all three results are appended to the caller's lists.
	 */
	public final void exportMolecule(ArrayList atoms, ArrayList bonds, ArrayList molecularGraphs) {
		final ArrayList atoms2 = new ArrayList();
		Atom atom;

		for (int i = 0; i < this.hetAtoms.size(); ++i) {
			atom = (Atom)this.hetAtoms.get(i);
			// Overwrites any index left by exportStructure; the bond loop below depends on the
			// value set here.
			atom.setIndex(i);

			final Atom2 atom2 = new Atom2(atom.getSymbol(), new Point3f(atom.getX(), atom.getY(), atom.getZ()));

			if (atom.getProperties().containsKey("pdb_isWater") && Boolean.parseBoolean((String)atom.getProperties().get("pdb_isWater"))) {
				atom2.setWater(true);
			}

			atoms2.add(atom2);
		}

		final ArrayList bonds2 = new ArrayList();
		Bond bond;

		// Each bond end maps through its atom index to the matching copy, and update() runs once
		// both ends are set.
		for (Iterator it = this.bonds.iterator(); it.hasNext();) {
			bond = (Bond)it.next();
			final Bond2 bond2;

			(bond2 = new Bond2((Atom2)atoms2.get(bond.getStart().getIndex()), (Atom2)atoms2.get(bond.getEnd().getIndex()))).update();
			bonds2.add(bond2);
		}

		final BondDetector detector;

		detector = new BondDetector(atoms2, true);
		final ArrayList molecules = detector.getMolecules();

		atoms.addAll(atoms2);
		bonds.addAll(bonds2);
		molecularGraphs.addAll(molecules);
	}

	/**
	 * Copies each ATOM atom into a new Atom2 marked as macromolecule and not hetero, with residue
	 * and chain data, then maps disulfideBonds to new Bond2 objects by index. That bond list is
	 * filled only when parse ran with proximityBonds false, so otherwise no bonds are exported.
	 */
	public final void exportStructure(ArrayList atoms, ArrayList bonds) {
		final ArrayList atoms2 = new ArrayList();
		Atom atom;

		for (int i = 0; i < this.atoms.size(); ++i) {
			atom = (Atom)this.atoms.get(i);
			atom.setIndex(i);

			final Atom2 atom2;

			(atom2 = new Atom2(atom.getSymbol(), new Point3f(atom.getX(), atom.getY(), atom.getZ()))).setInMacromolecule(true);
			atom2.setHetero(false);
			atom2.setResidueName(atom.getResidueName());
			atom2.setResidueNumber(atom.getResidueNumber());
			atom2.setChainIndex(atom.getChainIndex());
			atoms2.add(atom2);
			atoms.add(atom2);
		}

		Bond bond;

		for (Iterator it = this.disulfideBonds.iterator(); it.hasNext();) {
			bond = (Bond)it.next();
			final Bond2 bond2;

			(bond2 = new Bond2((Atom2)atoms2.get(bond.getStart().getIndex()), (Atom2)atoms2.get(bond.getEnd().getIndex()))).update();
			bond2.setInMacromolecule(true);
			bond2.setHetero(false);
			bonds.add(bond2);
		}
	}

	/**
	 * Returns the live list, so changes by the caller alter this structure's ribbons.
	 */
	public final ArrayList getRibbons() {
		return this.ribbons;
	}

	public final void setProximityBonds(boolean b) {
		this.proximityBonds = b;
	}

	public final void setComputeMinDistances(boolean b) {
		this.computeMinDistances = b;
	}

	static {
		// Symbols here decide which element names parse accepts; a pair of two zero-radius entries
		// never bonds, since a distance is never below 0.
		vanDerWaalsRadii = new HashMap(200);
		PdbStructure.vanDerWaalsRadii.put("H", 0.31F);
		PdbStructure.vanDerWaalsRadii.put("He", 0.28F);
		PdbStructure.vanDerWaalsRadii.put("Li", 1.28F);
		PdbStructure.vanDerWaalsRadii.put("Be", 0.96F);
		PdbStructure.vanDerWaalsRadii.put("B", 0.84F);
		PdbStructure.vanDerWaalsRadii.put("C", 0.76F);
		PdbStructure.vanDerWaalsRadii.put("N", 0.71F);
		PdbStructure.vanDerWaalsRadii.put("O", 0.66F);
		PdbStructure.vanDerWaalsRadii.put("F", 0.57F);
		PdbStructure.vanDerWaalsRadii.put("Ne", 0.58F);
		PdbStructure.vanDerWaalsRadii.put("Na", 1.66F);
		PdbStructure.vanDerWaalsRadii.put("Mg", 1.41F);
		PdbStructure.vanDerWaalsRadii.put("Al", 1.21F);
		PdbStructure.vanDerWaalsRadii.put("Si", 1.11F);
		PdbStructure.vanDerWaalsRadii.put("P", 1.07F);
		PdbStructure.vanDerWaalsRadii.put("S", 1.05F);
		PdbStructure.vanDerWaalsRadii.put("Cl", 1.02F);
		PdbStructure.vanDerWaalsRadii.put("Ar", 1.06F);
		PdbStructure.vanDerWaalsRadii.put("K", 2.03F);
		PdbStructure.vanDerWaalsRadii.put("Ca", 1.76F);
		PdbStructure.vanDerWaalsRadii.put("Sc", 1.7F);
		PdbStructure.vanDerWaalsRadii.put("Ti", 1.6F);
		PdbStructure.vanDerWaalsRadii.put("V", 1.53F);
		PdbStructure.vanDerWaalsRadii.put("Cr", 1.39F);
		PdbStructure.vanDerWaalsRadii.put("Mn", 1.39F);
		PdbStructure.vanDerWaalsRadii.put("Fe", 1.32F);
		PdbStructure.vanDerWaalsRadii.put("Co", 1.26F);
		PdbStructure.vanDerWaalsRadii.put("Ni", 1.24F);
		PdbStructure.vanDerWaalsRadii.put("Cu", 1.32F);
		PdbStructure.vanDerWaalsRadii.put("Zn", 1.22F);
		PdbStructure.vanDerWaalsRadii.put("Ga", 1.22F);
		PdbStructure.vanDerWaalsRadii.put("Ge", 1.2F);
		PdbStructure.vanDerWaalsRadii.put("As", 1.19F);
		PdbStructure.vanDerWaalsRadii.put("Se", 1.2F);
		PdbStructure.vanDerWaalsRadii.put("Br", 1.2F);
		PdbStructure.vanDerWaalsRadii.put("Kr", 1.16F);
		PdbStructure.vanDerWaalsRadii.put("Rb", 2.2F);
		PdbStructure.vanDerWaalsRadii.put("Sr", 1.95F);
		PdbStructure.vanDerWaalsRadii.put("Y", 1.9F);
		PdbStructure.vanDerWaalsRadii.put("Zr", 1.75F);
		PdbStructure.vanDerWaalsRadii.put("Nb", 1.64F);
		PdbStructure.vanDerWaalsRadii.put("Mo", 1.54F);
		PdbStructure.vanDerWaalsRadii.put("Tc", 1.47F);
		PdbStructure.vanDerWaalsRadii.put("Ru", 1.46F);
		PdbStructure.vanDerWaalsRadii.put("Rh", 1.42F);
		PdbStructure.vanDerWaalsRadii.put("Pd", 1.39F);
		PdbStructure.vanDerWaalsRadii.put("Ag", 1.45F);
		PdbStructure.vanDerWaalsRadii.put("Cd", 1.44F);
		PdbStructure.vanDerWaalsRadii.put("In", 1.42F);
		PdbStructure.vanDerWaalsRadii.put("Sn", 1.39F);
		PdbStructure.vanDerWaalsRadii.put("Sb", 1.39F);
		PdbStructure.vanDerWaalsRadii.put("Te", 1.38F);
		PdbStructure.vanDerWaalsRadii.put("I", 1.39F);
		PdbStructure.vanDerWaalsRadii.put("Xe", 1.4F);
		PdbStructure.vanDerWaalsRadii.put("Cs", 2.44F);
		PdbStructure.vanDerWaalsRadii.put("Ba", 2.15F);
		PdbStructure.vanDerWaalsRadii.put("La", 2.07F);
		PdbStructure.vanDerWaalsRadii.put("Ce", 2.04F);
		PdbStructure.vanDerWaalsRadii.put("Pr", 2.03F);
		PdbStructure.vanDerWaalsRadii.put("Nd", 2.01F);
		PdbStructure.vanDerWaalsRadii.put("Pm", 1.99F);
		PdbStructure.vanDerWaalsRadii.put("Sm", 1.98F);
		PdbStructure.vanDerWaalsRadii.put("Eu", 1.98F);
		PdbStructure.vanDerWaalsRadii.put("Gd", 1.96F);
		PdbStructure.vanDerWaalsRadii.put("Tb", 1.94F);
		PdbStructure.vanDerWaalsRadii.put("Dy", 1.92F);
		PdbStructure.vanDerWaalsRadii.put("Ho", 1.92F);
		PdbStructure.vanDerWaalsRadii.put("Er", 1.89F);
		PdbStructure.vanDerWaalsRadii.put("Tm", 1.9F);
		PdbStructure.vanDerWaalsRadii.put("Yb", 1.87F);
		PdbStructure.vanDerWaalsRadii.put("Lu", 1.87F);
		PdbStructure.vanDerWaalsRadii.put("Hf", 1.75F);
		PdbStructure.vanDerWaalsRadii.put("Ta", 1.7F);
		PdbStructure.vanDerWaalsRadii.put("W", 1.62F);
		PdbStructure.vanDerWaalsRadii.put("Re", 1.51F);
		PdbStructure.vanDerWaalsRadii.put("Os", 1.44F);
		PdbStructure.vanDerWaalsRadii.put("Ir", 1.41F);
		PdbStructure.vanDerWaalsRadii.put("Pt", 1.36F);
		PdbStructure.vanDerWaalsRadii.put("Au", 1.36F);
		PdbStructure.vanDerWaalsRadii.put("Hg", 1.32F);
		PdbStructure.vanDerWaalsRadii.put("Tl", 1.45F);
		PdbStructure.vanDerWaalsRadii.put("Pb", 1.46F);
		PdbStructure.vanDerWaalsRadii.put("Bi", 1.48F);
		PdbStructure.vanDerWaalsRadii.put("Po", 1.4F);
		PdbStructure.vanDerWaalsRadii.put("At", 1.5F);
		PdbStructure.vanDerWaalsRadii.put("Rn", 1.5F);
		PdbStructure.vanDerWaalsRadii.put("Fr", 2.6F);
		PdbStructure.vanDerWaalsRadii.put("Ra", 2.21F);
		PdbStructure.vanDerWaalsRadii.put("Ac", 2.15F);
		PdbStructure.vanDerWaalsRadii.put("Th", 2.06F);
		PdbStructure.vanDerWaalsRadii.put("Pa", 2.0F);
		PdbStructure.vanDerWaalsRadii.put("U", 1.96F);
		PdbStructure.vanDerWaalsRadii.put("Np", 1.9F);
		PdbStructure.vanDerWaalsRadii.put("Pu", 1.87F);
		PdbStructure.vanDerWaalsRadii.put("Am", 1.8F);
		PdbStructure.vanDerWaalsRadii.put("Cm", 1.69F);
		PdbStructure.vanDerWaalsRadii.put("Bk", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Cf", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Es", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Fm", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Md", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("No", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Lr", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Rf", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Db", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Sg", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Bh", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Hs", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Mt", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Ds", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Rg", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Cn", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Uut", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Uuq", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Uup", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Uuh", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Uus", 0.0F);
		PdbStructure.vanDerWaalsRadii.put("Uuo", 0.0F);
	}
}
