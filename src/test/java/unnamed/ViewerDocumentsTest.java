/*
 * Opens small PDB, CIF and JSON texts in the running program, saves them as scenes and in their
 * own formats, then opens the saved files to check that atoms, residues, ribbons, unit cells,
 * measurements and the camera come back. One program instance and one save folder are set up for
 * the class and shared by all tests. Each saveAndReopen makes the reopened file the scene the
 * following checks read, so later steps test the copy that was just saved.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JMenuItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The 3D program's documents: PDB, CIF and JSON files opened with File > Open... and saved as
 * scenes with File > Save As..., which the trial refuses, then through the writer behind that refusal.
 */
public class ViewerDocumentsTest {
	/**
	 * Four atoms with the ids a0 to a3 and three bonds; the s list names a distance, an angle and
	 * a torsion by those ids.
	 */
	private static final String BUTANE = "{\"m\":[{\"a\":[{\"x\":0,\"y\":0,\"z\":0,\"i\":\"a0\"},{\"x\":1.5,\"y\":0,\"z\":0,\"i\":\"a1\"},"
		+ "{\"x\":2,\"y\":1.4,\"z\":0,\"i\":\"a2\"},{\"x\":3.5,\"y\":1.4,\"z\":1,\"i\":\"a3\"}],\"b\":[{\"b\":0,\"e\":1},{\"b\":1,\"e\":2},{\"b\":2,\"e\":3}]}],"
		+ "\"s\":[{\"t\":\"Distance\",\"a1\":\"a0\",\"a2\":\"a1\"},{\"t\":\"Angle\",\"a1\":\"a0\",\"a2\":\"a1\",\"a3\":\"a2\"},"
		+ "{\"t\":\"Torsion\",\"a1\":\"a0\",\"a2\":\"a1\",\"a3\":\"a2\",\"a4\":\"a3\"}]}\n";
	private static Application2 app;
	/**
	 * All saves of the class share this folder, so file names must differ between tests.
	 */
	private static File dir;

	@BeforeClass
	public static void start() throws Exception {
		ProgramStarts.startViewer();
		app = Application2.getInstance();
		dir = Files.createTempDirectory("scenes").toFile();
	}

	/** Lifts the catch of the program's exit that the menus' file steps put in, so that the test's run can end. */
	@AfterClass
	public static void stop() {
		System.setSecurityManager(null);
	}

	/** Opens the text as a file of the name's format, in a folder of its own, with File > Open... */
	private static ProjectState open(String name, String text) throws Exception {
		// Unlike the saves, each open gets a folder of its own.
		return ProgramStarts.openInViewer(Files.createTempDirectory("scenes").toFile(), name, text);
	}

	/** Saves the document with File > Save As... in the format of the name's extension and opens that file with File > Open... */
	private static ProjectState saveAndReopen(String name) throws Exception {
		File file = new File(dir, name);
		ProgramStarts.saveInViewer(file);
		return ProgramStarts.openInViewer(file);
	}

	private static boolean hasRibbons(ProjectState scene) {
		// Ribbons are found as a RibbonRenderer among the scene's annotations.
		for (Object o : scene.getAnnotations())
			if (o instanceof RibbonRenderer)
				return true;
		return false;
	}

	@Test
	public void theFileMenuOffersOpenAndSaveAsOnceStarted() {
		FileMenu2 file = app.getMainMenu().getFileMenu2();
		ArrayList<Object> actions = new ArrayList<Object>();
		for (int i = 0; i < file.getItemCount(); i++)
			if (file.getItem(i) != null)
				actions.add(file.getItem(i).getAction());
		// Items are compared by their actions, so the check does not depend on their order or
		// text.
		assertTrue(actions.contains(file.getItemO()));
		assertTrue(actions.contains(file.getItemT()));
	}

	@Test
	public void aPdbFileSavedAsASceneKeepsItsTextAndRibbons() throws Exception {
		ProjectState scene = open("peptide.pdb", ProgramStarts.helixPdb(1));
		assertTrue(hasRibbons(scene));
		assertEquals(1, scene.getMolecules().size());
		Camera camera = app.getMoleculePanel().getCamera();
		// A rotation of 0.5 rad about y puts cos 0.5 ≈ 0.8776 in the (0,0) entry, which is checked
		// after reopening.
		camera.setViewMatrix(Matrix.rotation(new javax.vecmath.Vector3f(0, 1, 0), 0.5));
		float distance = camera.getDistance();
		scene = saveAndReopen("peptide.ic3");
		// the view comes back with the scene
		assertEquals(distance, app.getMoleculePanel().getCamera().getDistance(), 1e-4);
		assertEquals(Math.cos(0.5), app.getMoleculePanel().getCamera().getViewMatrix().get(0, 0), 1e-6);
		assertEquals(1, scene.getMolecules().size());
		assertTrue(scene.getDocumentName().startsWith("HELIX"));
		assertTrue(hasRibbons(scene));
		// the peptide's atoms with their residues
		assertEquals(24, scene.getLayers().size());
		assertEquals(8, ((Atom2) scene.getLayers().get(23)).getResidueNumber());
		assertTrue(hasRibbons(saveAndReopen("peptide-again.ic3")));
		// saved back as PDB: the water molecule
		scene = saveAndReopen("ligand.pdb");
		assertEquals(1, scene.getMolecules().size());
		assertEquals("O", ((Atom3) scene.getMolecules().get(0)).getName());
	}

	@Test
	public void aCifFileSavedAsASceneKeepsItsAtomsAndUnitCell() throws Exception {
		ProjectState scene = open("cell.cif", "data_test\n_cell_length_a 2\n_cell_length_b 2\n_cell_length_c 2\n_cell_angle_alpha 90\n"
			+ "_cell_angle_beta 90\n_cell_angle_gamma 90\n\nloop_\n_atom_site_label\n_atom_site_type_symbol\n_atom_site_fract_x\n"
			+ "_atom_site_fract_y\n_atom_site_fract_z\nFe1 Fe 0.5 0.5 0.5\nO1 O 0.1 0.2 0.3\n\n");
		// the CIF text, which a supercell is built from again
		assertTrue(scene.getCifText().startsWith("data_test"));
		assertEquals(2, scene.getMolecules().size());
		assertTrue(scene.getBonds().get(0) instanceof UnitCell);
		scene = saveAndReopen("cell.ic3");
		assertEquals(2, scene.getMolecules().size());
		assertTrue(scene.getCifText().startsWith("data_test"));
		UnitCell cell = (UnitCell) scene.getBonds().get(0);
		// The first two corners lie one 2 Å edge apart, measured in scene units.
		assertEquals(2 * AppUtils.scaleFactor(false), cell.getCorners()[0].distance(cell.getCorners()[1]), 1e-3);
		// saved back as CIF: the atoms of the cell
		assertEquals(2, saveAndReopen("atoms.cif").getMolecules().size());
	}

	/**
	 * A distance from an atom that stands alone, a molecule of its own, to an atom of the next
	 * molecule is saved with the scene and comes back between the same two atoms.
	 */
	@Test
	public void aDistanceFromALoneAtomIsSavedBackInAScene() throws Exception {
		// Na stands alone in the first molecule; the distance runs from it to the O at a2, past
		// the bonded a1.
		ProjectState scene = open("ions.json", "{\"m\":[{\"a\":[{\"l\":\"Na\",\"x\":0,\"y\":0,\"z\":0,\"i\":\"a0\"}]},"
			+ "{\"a\":[{\"x\":3,\"y\":0,\"z\":0,\"i\":\"a1\"},{\"l\":\"O\",\"x\":4.5,\"y\":0,\"z\":0,\"i\":\"a2\"}],\"b\":[{\"b\":0,\"e\":1}]}],"
			+ "\"s\":[{\"t\":\"Distance\",\"a1\":\"a0\",\"a2\":\"a2\"}]}\n");
		assertEquals(1, scene.getBonds().size());
		scene = saveAndReopen("ions.ic3");
		assertEquals(1, scene.getBonds().size());
		DistanceMeasurement distance = (DistanceMeasurement) scene.getBonds().get(0);
		assertEquals("Na", distance.getPointA().getName());
		assertEquals("O", distance.getPointB().getName());
	}

	private static String cell(double beta, String atoms) {
		// A cell with edges 5, 6 and 7 and right angles except beta.
		return "data_mono\n_cell_length_a 5\n_cell_length_b 6\n_cell_length_c 7\n_cell_angle_alpha 90\n_cell_angle_beta " + beta
			+ "\n_cell_angle_gamma 90\n\nloop_\n_atom_site_label\n_atom_site_type_symbol\n_atom_site_fract_x\n_atom_site_fract_y\n"
			+ "_atom_site_fract_z\n" + atoms + "\n";
	}

	@Test
	public void aMonoclinicCellPutsItsAtomsWhereTheirFractionalCoordinatesSay() throws Exception {
		ProjectState scene = open("mono.cif", cell(100, "Fe1 Fe 0.1 0.1 0.1\nO1 O 0.4 0.3 0.5\n"));
		// the cell's metric: d^2 = (a dx)^2 + (b dy)^2 + (c dz)^2 + 2 a c dx dz cos(beta)
		double expected = Math.sqrt(Math.pow(5 * 0.3, 2) + Math.pow(6 * 0.2, 2) + Math.pow(7 * 0.4, 2) + 2 * 5 * 7 * 0.3 * 0.4 * Math.cos(Math.toRadians(100)));
		Atom3 iron = (Atom3) scene.getMolecules().get(0), oxygen = (Atom3) scene.getMolecules().get(1);
		// Dividing by the scale factor turns scene units back into ångströms.
		assertEquals(expected, iron.getCoordinates().distance(oxygen.getCoordinates()) / AppUtils.scaleFactor(false), 1e-3);
	}

	@Test
	public void toolsSupercellFollowsTheDocumentThatIsOpened() throws Exception {
		// Read once; the same item's state is checked after each open.
		JMenuItem supercell = app.getMainMenu().getMenu(2).getItem(1);
		open("butane.json", BUTANE);
		assertFalse(supercell.isEnabled());
		open("next.cif", cell(90, "Fe1 Fe 0.5 0.5 0.5\n"));
		assertTrue(supercell.isEnabled());
	}

	@Test
	public void measurementsOfAJsonDocumentAreShownAndSavedBackInAScene() throws Exception {
		ProjectState scene = open("butane.json", BUTANE);
		// Pass 0 checks the opened JSON, and pass 1 checks the scene reopened from its first save.
		for (int pass = 0; pass < 2; pass++) {
			ArrayList shown = scene.getBonds();
			assertEquals(3, shown.size());
			DistanceMeasurement distance = (DistanceMeasurement) shown.get(0);
			assertSame(scene.getMolecules().get(1), distance.getPointB());
			// a0 at the origin and a1 at x = 1.5 are 1.50 Å apart.
			assertEquals("1.50" + Symbols.ANGSTROM_SIGN.getSymbol(), distance.getLabelText());
			// At a1, the arms (−1.5, 0, 0) and (0.5, 1.4, 0) give cos = −0.75 / 2.2299 ≈ −0.3363,
			// which is about 109.65°.
			assertTrue(((AngleMeasurement) shown.get(1)).getLabelText().startsWith("109.6"));
			assertSame(scene.getMolecules().get(3), ((TorsionMeasurement) shown.get(2)).getFourthAtom());
			// The pass number keeps the file names apart in the shared folder.
			scene = saveAndReopen("butane-" + pass + ".ic3");
		}
		// saved back as JSON: the molecule
		assertEquals(4, saveAndReopen("butane-out.json").getMolecules().size());
	}
}
