/*
 * Reads a small triclinic CIF with an inversion centre through CifFile and checks how the symmetry
 * copies are placed.
 */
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

	/**
	 * The inversion copy of Fe1, at the cell's centre, is Fe1 itself and is dropped; O1's copy at
	 * -0.1 is wrapped into the cell, at 0.9 of its 2.0(1) A.
	 */
	@Test
	public void symmetryCopiesAreWrappedIntoTheCellAndACopyOnAnAtomIsDropped() throws Exception {
		CifFile cif = new CifFile();
		cif.read(new DocumentReader(new BufferedReader(new StringReader(CIF)), "test.cif"), false);
		// Fe1, O1 and O1's inversion copy make three atoms; Fe1's copy at (0.5, 0.5, 0.5)
		// coincides with it.
		assertEquals(3, cif.getAtoms().size());
		Atom3 copy = (Atom3) cif.getAtoms().get(2);
		assertEquals("O", copy.getName());
		// (0.9, 0.8, 0.7) of the cell, before the display scale
		float scale = AppUtils.scaleFactor(false);
		// O1 at (0.1, 0.2, 0.3) inverts to (-0.1, -0.2, -0.3) and wraps to (0.9, 0.8, 0.7); with a
		// 2.0 edge that gives x = 1.8 and z = 1.4, the (1) uncertainty being ignored.
		assertEquals(1.8, copy.getCoordinates().x / scale, 1e-4);
		assertEquals(1.4, copy.getCoordinates().z / scale, 1e-4);
	}
}
