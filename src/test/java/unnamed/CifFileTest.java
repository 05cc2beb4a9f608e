package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.Test;

public class CifFileTest {

	private static final String CIF = "data_test\n_cell_length_a 2.0(1)\n_cell_length_b 2\n_cell_length_c 2\n"
		+ "_cell_angle_alpha 90\n_cell_angle_beta 90\n_cell_angle_gamma 90\n_symmetry_space_group_name_H-M 'P -1'\n\n"
		+ "loop_\n_symmetry_equiv_pos_as_xyz\n'x, y, z'\n'-x, -y, -z'\n\n"
		+ "loop_\n_atom_site_label\n_atom_site_type_symbol\n_atom_site_fract_x\n_atom_site_fract_y\n_atom_site_fract_z\n"
		+ "Fe1 Fe 0.5 0.5 0.5\nO1 O 0.1 0.2 0.3\n\n";

	private static CifFile read(int repeat) throws Exception {
		CifFile cif = new CifFile();
		cif.setRepeatA(repeat);
		cif.read(new DocumentReader(new BufferedReader(new StringReader(CIF)), "test.cif"), false);
		return cif;
	}

	@Test
	public void symmetryCopiesAndSupercellsAreBuilt() throws Exception {
		// The inversion copy of Fe1 at the cell centre coincides with it; O1's copy is new.
		assertEquals(3, read(1).getAtoms().size());
		// Two cells along a double every site.
		assertEquals(6, read(2).getAtoms().size());
		Atom3 iron = (Atom3) read(1).getAtoms().get(0);
		assertEquals("Fe", iron.getName());
		// Fractional (0.5, 0.5, 0.5) of a 2 A cube is (1, 1, 1) A before the display scale.
		float scale = AppUtils.scaleFactor(false);
		assertEquals(1, iron.getCoordinates().x / scale, 1e-4);
	}
}
