/*
 * Maps each CIF data name to a constant that parses one value into a target object chosen by the
 * reader, and writes one value back for atoms and bonds. Atoms are linked to bond rows through a
 * cif_id property, set when their label or number is read. Bond rows therefore resolve only atoms
 * parsed before them. write uses the same bond-order words and the same id property that parse
 * reads, so a written chemical_conn loop reads back in.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashMap;

/**
 * The CIF data names that the CIF reader understands. parse stores a value into its target: the
 * UnitCell2 for cell tags, an Atom3 for atom tags, a Bond2 for chemical_conn_bond tags and a
 * HitResult (the pair of atom labels) for geom_bond tags. Symmetry tags are read by CifFile
 * itself. Angles are stored in radians; a trailing standard uncertainty such as "(3)" is dropped.
 */
public enum CifTag {
	CELL_LENGTH_A("_cell_length_a"),
	CELL_LENGTH_B("_cell_length_b"),
	CELL_LENGTH_C("_cell_length_c"),
	CELL_ANGLE_ALPHA("_cell_angle_alpha"),
	CELL_ANGLE_BETA("_cell_angle_beta"),
	CELL_ANGLE_GAMMA("_cell_angle_gamma"),
	SYMMETRY_SPACE_GROUP_NAME_H_M("_symmetry_space_group_name_H-M"),
	SPACE_GROUP_NAME_H_M_ALT("_space_group_name_H-M_alt"),
	SYMMETRY_EQUIV_POS_AS_XYZ("_symmetry_equiv_pos_as_xyz"),
	SYMMETRY_GROUP_SYMOP_OPERATION_XYZ("_space_group_symop_operation_xyz"),
	ATOM_SITE_LABEL("_atom_site_label"),
	ATOM_SITE_TYPE_SYMBOL("_atom_site_type_symbol"),
	ATOM_SITE_FRACT_X("_atom_site_fract_x"),
	ATOM_SITE_FRACT_Y("_atom_site_fract_y"),
	ATOM_SITE_FRACT_Z("_atom_site_fract_z"),
	GEOM_BOND_ATOM_SITE_LABEL_1("_geom_bond_atom_site_label_1"),
	GEOM_BOND_ATOM_SITE_LABEL_2("_geom_bond_atom_site_label_2"),
	CHEMICAL_CONN_ATOM_NUMBER("_chemical_conn_atom_number"),
	CHEMICAL_CONN_ATOM_TYPE_SYMBOL("_chemical_conn_atom_type_symbol"),
	CHEMICAL_CONN_ATOM_DISPLAY_X("_chemical_conn_atom_display_x"),
	CHEMICAL_CONN_ATOM_DISPLAY_Y("_chemical_conn_atom_display_y"),
	CHEMICAL_CONN_ATOM_DISPLAY_Z("_chemical_conn_atom_display_z"),
	CHEMICAL_CONN_ATOM_CHARGE("_chemical_conn_atom_charge"),
	CHEMICAL_CONN_BOND_ATOM_1("_chemical_conn_bond_atom_1"),
	CHEMICAL_CONN_BOND_ATOM_2("_chemical_conn_bond_atom_2"),
	CHEMICAL_CONN_BOND_TYPE("_chemical_conn_bond_type");

	/**
	 * The tags by their data name.
	 */
	public static final HashMap byTag = new HashMap();

	static {
		for (CifTag tag : values())
			byTag.put(tag.name, tag);
	}

	private final String name;

	CifTag(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	private static float number(String value) {
		// Cuts at the first parenthesis, so 5.4321(12) reads as 5.4321; a value that is not a
		// number after the cut throws NumberFormatException.
		int p = value.indexOf('(');
		return Float.parseFloat(p < 0 ? value : value.substring(0, p));
	}

	private static String unquote(String value) {
		// Removes every quote, not only the outer ones, then trims: 'P 21/c' becomes P 21/c.
		return value.replace("'", "").replace("\"", "").trim();
	}

	private static Atom3 atomWithId(CifFile parser, String id) {
		// A linear search over the atoms read so far, returning the first whose cif_id equals the
		// value, or null if none does.
		for (Object o : parser.getAtoms())
			if (id.equals(((Atom3) o).getProperties().get("cif_id")))
				return (Atom3) o;
		return null;
	}

	/**
	 * Stores value into target; "?" and "." (unknown or not applicable) are skipped.
	 */
	public void parse(CifFile parser, String value, Object target) {
		// Checked first, so the target keeps whatever it held before.
		if (value.equals("?") || value.equals("."))
			return;
		switch (this) {
			case CELL_LENGTH_A: ((UnitCell2) target).a = number(value); break;
			case CELL_LENGTH_B: ((UnitCell2) target).b = number(value); break;
			case CELL_LENGTH_C: ((UnitCell2) target).c = number(value); break;
			// Degrees are converted, so 90 is stored as about 1.5708.
			case CELL_ANGLE_ALPHA: ((UnitCell2) target).alpha = (float) Math.toRadians(number(value)); break;
			case CELL_ANGLE_BETA: ((UnitCell2) target).beta = (float) Math.toRadians(number(value)); break;
			case CELL_ANGLE_GAMMA: ((UnitCell2) target).gamma = (float) Math.toRadians(number(value)); break;
			case SYMMETRY_SPACE_GROUP_NAME_H_M:
			// Both space-group names write the same field, and whichever is read later wins.
			case SPACE_GROUP_NAME_H_M_ALT: ((UnitCell2) target).spaceGroup = unquote(value); break;
			case ATOM_SITE_LABEL:
			case CHEMICAL_CONN_ATOM_NUMBER:
				((Atom3) target).getProperties().put("cif_id", value);
				((Atom3) target).getProperties().put("cif_part", "0");
				break;
			case ATOM_SITE_TYPE_SYMBOL:
			case CHEMICAL_CONN_ATOM_TYPE_SYMBOL: {
				// "Fe2+" or "O1-" name the element by their leading letters.
				int end = 1;
				// end starts at 1, so the first letter is kept whatever its case; for Fe2+ it
				// stops at the 2, and the name is Fe.
				while (end < value.length() && Character.isLowerCase(value.charAt(end)))
					end++;
				((Atom3) target).setName(value.substring(0, end));
				break;
			}
			case ATOM_SITE_FRACT_X:
			// Fractional site coordinates and display coordinates go into the same fields, so the
			// stored values do not record which kind they were.
			case CHEMICAL_CONN_ATOM_DISPLAY_X: ((Atom3) target).getCoordinates().x = number(value); break;
			case ATOM_SITE_FRACT_Y:
			case CHEMICAL_CONN_ATOM_DISPLAY_Y: ((Atom3) target).getCoordinates().y = number(value); break;
			case ATOM_SITE_FRACT_Z:
			case CHEMICAL_CONN_ATOM_DISPLAY_Z: ((Atom3) target).getCoordinates().z = number(value); break;
			case CHEMICAL_CONN_ATOM_CHARGE: ((Atom3) target).setCharge(number(value)); break;
			// geom_bond rows keep only the two labels here; they are not resolved to atoms.
			case GEOM_BOND_ATOM_SITE_LABEL_1: ((HitResult) target).setFirst(value); break;
			case GEOM_BOND_ATOM_SITE_LABEL_2: ((HitResult) target).setSecond(value); break;
			case CHEMICAL_CONN_BOND_ATOM_1: ((Bond2) target).setStartAtom(atomWithId(parser, value)); break;
			case CHEMICAL_CONN_BOND_ATOM_2: ((Bond2) target).setEndAtom(atomWithId(parser, value)); break;
			case CHEMICAL_CONN_BOND_TYPE:
				((Bond2) target).setOrder(value.equals("doub") ? BondOrder.DOUBLE : value.equals("trip") ? BondOrder.TRIPLE
					: value.equals("arom") ? BondOrder.RESONANCE : BondOrder.SINGLE);
				break;
			default:
				break;
		}
	}

	/**
	 * Writes the value of this tag for an atom or bond of a chemical_conn loop.
	 */
	public void write(BufferedWriter out, Object item) throws IOException {
		switch (this) {
			// String.valueOf writes null for an atom that has no cif_id.
			case CHEMICAL_CONN_ATOM_NUMBER: out.write(String.valueOf(((Atom3) item).getProperties().get("cif_id"))); break;
			case CHEMICAL_CONN_ATOM_TYPE_SYMBOL: out.write(((Atom3) item).getName()); break;
			case CHEMICAL_CONN_ATOM_DISPLAY_X: out.write(Float.toString(((Atom3) item).getCoordinates().x)); break;
			case CHEMICAL_CONN_ATOM_DISPLAY_Y: out.write(Float.toString(((Atom3) item).getCoordinates().y)); break;
			case CHEMICAL_CONN_ATOM_DISPLAY_Z: out.write(Float.toString(((Atom3) item).getCoordinates().z)); break;
			// The float charge is rounded, so 1.6 is written as 2.
			case CHEMICAL_CONN_ATOM_CHARGE: out.write(Integer.toString(Math.round(((Atom3) item).getCharge()))); break;
			case CHEMICAL_CONN_BOND_ATOM_1: out.write(String.valueOf(((Bond2) item).getStart().getProperties().get("cif_id"))); break;
			case CHEMICAL_CONN_BOND_ATOM_2: out.write(String.valueOf(((Bond2) item).getEnd().getProperties().get("cif_id"))); break;
			case CHEMICAL_CONN_BOND_TYPE: {
				BondOrder order = ((Bond2) item).getOrder();
				// Uses the same words that parse reads; any order other than double, triple or
				// resonance is written as sing.
				out.write(order == BondOrder.DOUBLE ? "doub" : order == BondOrder.TRIPLE ? "trip" : order == BondOrder.RESONANCE ? "arom" : "sing");
				break;
			}
			default:
				// Tags with no chemical_conn value write ?, which parse skips when reading.
				out.write('?');
		}
	}
}
