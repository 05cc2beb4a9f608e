package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.UiSteps.onEdt;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.MenuSelectionManager;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The 3D program's view actions: the spin animation, the graphics settings with undo, the debug
 * menu's views, the conversion that the Optimize PDB dialog writes, copy, cut, paste and delete of
 * the selection, the view's popup menu, File > New, the close box's question about unsaved edits,
 * File > Close kept open by a refused save, and the supercell of a CIF file with its saving.
 */
public class ViewerActionsTest {
	private static Application2 app;

	@BeforeClass
	public static void start() throws Exception {
		ProgramStarts.startViewer();
		app = Application2.getInstance();
	}

	/** Lifts the catch of the program's exit that the menus' file steps put in, so that the test's run can end. */
	@AfterClass
	public static void stop() {
		System.setSecurityManager(null);
	}

	/** Opens the text as a file of the name's format with File > Open... */
	private static ProjectState open(String name, String text) throws Exception {
		return ProgramStarts.openInViewer(Files.createTempDirectory("viewer").toFile(), name, text);
	}

	/** Waits for a shown dialog holding a component of the given kind (or text) and gives it. */
	private static JDialog dialogWith(final Class<?> kind, final String text) throws Exception {
		for (int i = 0; i < 100; i++) {
			JDialog found = onEdt(new Callable<JDialog>() {
				public JDialog call() {
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing() && find((Container) w, kind, text) != null)
							return (JDialog) w;
					return null;
				}
			});
			if (found != null)
				return found;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog with " + kind.getSimpleName() + " " + text);
	}

	private static Component find(Container c, Class<?> kind, String text) {
		for (Component child : c.getComponents()) {
			if (kind.isInstance(child) && (text == null || text.equals(child instanceof AbstractButton ? ((AbstractButton) child).getText() : null)
					|| child instanceof JEditorPane && ((JEditorPane) child).getText().contains(text)))
				return child;
			if (child instanceof Container && find((Container) child, kind, text) != null)
				return find((Container) child, kind, text);
		}
		return null;
	}

	/** Presses the button later on the event thread, as a press may open a modal message. */
	private static void press(final JDialog dialog, final String button) throws Exception {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				((AbstractButton) find(dialog.getContentPane(), AbstractButton.class, button)).doClick();
			}
		});
		UiSteps.idle();
	}

	/** Clicks the component on the event thread, as the mouse does. */
	private static void click(final Component component) throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				EditorStart.click(component);
			}
		});
	}

	@Test
	public void aClickSpinsTheViewUntilTheNextClick() throws Exception {
		final MoleculePanel panel = app.getMoleculePanel();
		double before = panel.getCamera().getViewMatrix().get(0, 0);
		click(panel.getComponent(0));
		Thread.sleep(500);
		assertTrue(panel.getAnimation().getAnimator().isRunning());
		assertNotEquals(before, onEdt(new Callable<Double>() {
			public Double call() {
				return panel.getCamera().getViewMatrix().get(0, 0);
			}
		}), 1e-6);
		click(panel.getComponent(0));
		assertFalse(panel.getAnimation().getAnimator().isRunning());
	}

	@Test
	public void aGraphicsSettingIsUndoneAndRedoneFromTheEditMenu() throws Exception {
		final int before = SettingsRegistry.renderRibbonResidueColorset.value;
		click(app.getMainMenu().getFileMenu2(), "Preferences");
		final JDialog settings = dialogWith(JComboBox.class, null);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				ArrayList<JComboBox> pickers = new ArrayList<JComboBox>();
				for (JComboBox box = (JComboBox) find(settings, JComboBox.class, null); box != null; box = null)
					pickers.add(box);
				// the shader, ribbon colour, tube colour and font pickers, in that order
				collect(settings, pickers);
				pickers.get(1).setSelectedIndex(before == 2 ? 3 : 2);
			}
		});
		press(settings, "OK");
		press(dialogWith(AbstractButton.class, "No"), "No");
		int chosen = SettingsRegistry.renderRibbonResidueColorset.value;
		assertNotEquals(before, chosen);
		// Undo and Redo from the Edit menu, opened each time
		DisplayMenu edit = app.getMainMenu().getViewMenu();
		for (int item = 0; item < 2; item++) {
			click(edit, item == 0 ? "Undo" : "Redo");
			assertEquals(item == 0 ? before : chosen, SettingsRegistry.renderRibbonResidueColorset.value);
		}
	}

	@Test
	public void closingTheGraphicsSettingsKeepsTheSceneAndRebuildsTheView() throws Exception {
		ProjectState scene = open("helix.pdb", ProgramStarts.helixPdb(1));
		int groups = scene.getGroups().size();
		SceneRenderer renderers = app.getMoleculePanel().getRenderers();
		renderers.setDirty(false);
		ProceduralMesh sphere = renderers.getSphere();
		final int before = SettingsRegistry.renderTubesResidueColorset.value;
		click(app.getMainMenu().getFileMenu2(), "Preferences");
		final JDialog settings = dialogWith(JComboBox.class, null);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				ArrayList<JComboBox> pickers = new ArrayList<JComboBox>();
				collect(settings, pickers);
				pickers.get(2).setSelectedIndex(before == 2 ? 3 : 2);
			}
		});
		press(settings, "OK");
		press(dialogWith(AbstractButton.class, "No"), "No");
		// the settings close once OK's steps are done
		for (int i = 0; i < 50 && onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return settings.isDisplayable();
			}
		}); i++)
			Thread.sleep(100);
		assertNotEquals(before, SettingsRegistry.renderTubesResidueColorset.value);
		// the molecule, the chain's atoms and its ribbons stay; the view builds its meshes again
		assertEquals(1, scene.getMolecules().size());
		assertEquals(24, scene.getLayers().size());
		assertTrue(groups > 0);
		assertEquals(groups, scene.getGroups().size());
		assertTrue(renderers.isDirty() || renderers.getSphere() != sphere);
	}

	private static final String PROPANE = "{\"m\":[{\"a\":[{\"x\":0,\"y\":0,\"z\":0},{\"x\":1.5,\"y\":0,\"z\":0},"
		+ "{\"x\":2,\"y\":1.4,\"z\":1}],\"b\":[{\"b\":0,\"e\":1},{\"b\":1,\"e\":2}]}]}\n";

	@Test
	public void copyAndCutPutThePickedMoleculeOnTheClipboardAsAMolfileThatPastesBack() throws Exception {
		final ProjectState scene = open("propane.json", PROPANE);
		assertEquals(3, scene.getMolecules().size());
		// a picked atom enables Copy
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				scene.getSelection().add(scene.getMolecules().get(0));
				app.getMainMenu().updateItemStates();
			}
		});
		click(app.getMainMenu().getViewMenu(), "Copy");
		String mol;
		try (InputStream in = (InputStream) Toolkit.getDefaultToolkit().getSystemClipboard().getData(ClipboardPasteHandler.molFlavor)) {
			mol = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		String[] lines = mol.split("\\r?\\n");
		assertTrue(lines[3].startsWith("  3  2"));
		assertNotEquals(0, Double.parseDouble(lines[6].substring(20, 30)), 1e-6);
		click(app.getMainMenu().getViewMenu(), "Paste");
		assertEquals(6, scene.getMolecules().size());
		assertEquals(4, scene.getShapes().size());
		// Cut copies the picked atom's molecule and takes it away, which Undo brings back
		click(app.getMainMenu().getViewMenu(), "Cut");
		assertEquals(3, scene.getMolecules().size());
		assertEquals(2, scene.getShapes().size());
		try (InputStream in = (InputStream) Toolkit.getDefaultToolkit().getSystemClipboard().getData(ClipboardPasteHandler.molFlavor)) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\r?\\n")[3].startsWith("  3  2"));
		}
		click(app.getMainMenu().getViewMenu(), "Undo");
		assertEquals(6, scene.getMolecules().size());
	}

	/**
	 * Opens the menu, as a user does, and clicks its item with the text (an enabled one where two
	 * have it); the click runs later, as it may open a modal dialog.
	 */
	private static void click(final JMenu menu, final String text) throws Exception {
		final JMenuItem item = onEdt(new Callable<JMenuItem>() {
			public JMenuItem call() {
				menu.setSelected(true);
				JMenuItem found = null;
				for (int i = 0; i < menu.getItemCount(); i++)
					if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText()) && (found == null || !found.isEnabled()))
						found = menu.getItem(i);
				if (found == null)
					throw new AssertionError("no " + text);
				return found;
			}
		});
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				menu.setSelected(false);
				item.doClick();
			}
		});
		UiSteps.idle();
	}

	@Test
	public void deleteTakesThePickedAtomsChainWithItsResidueBondsAndUndoBringsThemBack() throws Exception {
		ProjectState scene = open("chains.pdb", ProgramStarts.helixPdb(2));
		assertEquals(48, scene.getLayers().size());
		int residueBonds = scene.getPalettes().size();
		assertTrue(residueBonds > 0);
		// with nothing picked, Delete takes nothing and leaves the document saved
		click(app.getMainMenu().getViewMenu(), "Delete");
		assertEquals(48, scene.getLayers().size());
		assertTrue(((Annotations) app.getDocumentManager().getCurrentDocument()).isSaved());
		// an atom of chain B, as the view's pick puts it in the selection
		scene.getSelection().add(scene.getLayers().get(24));
		click(app.getMainMenu().getViewMenu(), "Delete");
		assertEquals(24, scene.getLayers().size());
		for (Object atom : scene.getLayers())
			assertEquals(0, ((Atom2) atom).getChainIndex());
		assertEquals(residueBonds / 2, scene.getPalettes().size());
		// the water and the ribbons of chain A stay
		assertEquals(1, scene.getMolecules().size());
		assertFalse(scene.getGroups().isEmpty());
		click(app.getMainMenu().getViewMenu(), "Undo");
		assertEquals(48, scene.getLayers().size());
		assertEquals(residueBonds, scene.getPalettes().size());
	}

	@Test
	public void fileNewOpensAnEmptyDocumentBesideTheOpenOne() throws Exception {
		ProjectState scene = open("propane.json", PROPANE);
		ArrayList documents = app.getDocumentManager().getOpenDocuments();
		int before = documents.size();
		Object propane = app.getDocumentManager().getCurrentDocument();
		click(app.getMainMenu().getFileMenu2(), "New");
		assertEquals(before + 1, documents.size());
		assertTrue(documents.contains(propane));
		assertTrue(((Annotations) app.getDocumentManager().getCurrentDocument()).getTitle().startsWith("Untitled"));
		assertTrue(scene.getMolecules().isEmpty());
		assertTrue(scene.getAtoms().isEmpty());
	}

	@Test
	public void theViewsPopupTriggerShowsThePopupMenuWhoseCopyTakesTheSelection() throws Exception {
		ProjectState scene = open("propane.json", PROPANE);
		scene.getSelection().add(scene.getMolecules().get(0));
		final Component view = app.getMoleculePanel().getComponent(0);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, 120, 80, 1,
					true, MouseEvent.BUTTON3));
			}
		});
		final JPopupMenu popup = onEdt(new Callable<JPopupMenu>() {
			public JPopupMenu call() {
				return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			}
		});
		assertTrue(popup.isShowing());
		assertEquals("Shaders", ((JMenuItem) popup.getComponent(0)).getText());
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				UiSteps.find(popup, JMenuItem.class, "Copy").doClick();
			}
		});
		try (InputStream in = (InputStream) Toolkit.getDefaultToolkit().getSystemClipboard().getData(ClipboardPasteHandler.molFlavor)) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\r?\\n")[3].startsWith("  3  2"));
		}
	}

	@Test
	public void theCloseBoxAsksAboutAnEditedDocumentAndCancelKeepsItOpen() throws Exception {
		ProjectState scene = open("edited.json", PROPANE);
		scene.getSelection().add(scene.getMolecules().get(2));
		click(app.getMainMenu().getViewMenu(), "Delete");
		assertFalse(((Annotations) app.getDocumentManager().getCurrentDocument()).isSaved());
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				app.getMainWindow().dispatchEvent(new WindowEvent(app.getMainWindow(), WindowEvent.WINDOW_CLOSING));
			}
		});
		UiSteps.press(UiSteps.dialog("Unsaved Changes"), "Cancel");
		UiSteps.closed("Unsaved Changes");
		assertTrue(app.getMainWindow().isDisplayable());
		assertTrue(app.getDocumentManager().getOpenDocuments().contains(app.getDocumentManager().getCurrentDocument()));
		assertTrue(scene.getMolecules().isEmpty());
	}

	/**
	 * Yes to the question about an edited document, whose save the trial refuses, keeps the
	 * program open with each edited document, and asks about no other.
	 */
	@Test
	public void fileCloseKeepsTheProgramOpenWhenTheTrialRefusesTheSave() throws Exception {
		ProjectState scene = open("first.cif", SALT);
		supercellOfTwo();
		Annotations first = (Annotations) app.getDocumentManager().getCurrentDocument();
		scene = open("second.cif", SALT);
		supercellOfTwo();
		Annotations second = (Annotations) app.getDocumentManager().getCurrentDocument();
		assertEquals("[Unsaved Changes, Trial Restriction]", ProgramStarts.chooseInViewer("Close", null).toString());
		assertTrue(app.getMainWindow().isDisplayable());
		assertTrue(app.getDocumentManager().getOpenDocuments().contains(first));
		assertSame(second, app.getDocumentManager().getCurrentDocument());
		assertFalse(first.isSaved() || second.isSaved());
		assertEquals(4, scene.getMolecules().size());
	}

	private static final String SALT = "data_test\n_cell_length_a 2\n_cell_length_b 2\n_cell_length_c 2\n_cell_angle_alpha 90\n"
		+ "_cell_angle_beta 90\n_cell_angle_gamma 90\n\nloop_\n_atom_site_label\n_atom_site_type_symbol\n_atom_site_fract_x\n"
		+ "_atom_site_fract_y\n_atom_site_fract_z\nFe1 Fe 0.5 0.5 0.5\nO1 O 0.1 0.2 0.3\n\n";

	/** Tools > Supercell... of two cells along x. */
	private static void supercellOfTwo() throws Exception {
		JMenu tools = app.getMainMenu().getMenu(2);
		assertEquals("Tools", tools.getText());
		assertTrue(tools.getItem(1).isEnabled());
		click(tools, "Supercell...");
		final JDialog dialog = dialogWith(JSpinner.class, null);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				((JSpinner) find(dialog, JSpinner.class, null)).setValue(2);
			}
		});
		press(dialog, "Ok");
	}

	@Test
	public void theSupercellOfACifFileRepeatsItsAtoms() throws Exception {
		ProjectState scene = open("salt.cif", SALT);
		assertEquals(2, scene.getMolecules().size());
		supercellOfTwo();
		// two cells along x, drawn in place of the one cell, with the outline of the first cell
		assertEquals(4, scene.getMolecules().size());
		assertEquals(1, scene.getBonds().size());
		assertTrue(scene.getBonds().get(0) instanceof UnitCell);
		// saved as a scene and as CIF, the supercell's atoms come back
		scene = saveAndReopen("supercell.ic3");
		assertEquals(4, scene.getMolecules().size());
		assertTrue(scene.getBonds().get(0) instanceof UnitCell);
		assertEquals(4, saveAndReopen("supercell.cif").getMolecules().size());
	}

	/** Saves the document with File > Save As... and opens that file with File > Open... */
	private static ProjectState saveAndReopen(String name) throws Exception {
		File file = new File(Files.createTempDirectory("viewer").toFile(), name);
		ProgramStarts.saveInViewer(file);
		return ProgramStarts.openInViewer(file);
	}

	private static void collect(Container c, ArrayList<JComboBox> boxes) {
		boxes.clear();
		walk(c, boxes);
	}

	private static void walk(Container c, ArrayList<JComboBox> boxes) {
		for (Component child : c.getComponents()) {
			if (child instanceof JComboBox)
				boxes.add((JComboBox) child);
			else if (child instanceof Container)
				walk((Container) child, boxes);
		}
	}

	@Test
	public void theDebugMenuShowsTheTextTextureAndTheRenderStatsAndTogglesThePickerView() throws Exception {
		DebugMenu debug = app.getMainMenu().getDebugMenu();
		click(debug, "Render Picker");
		assertTrue(SettingsRegistry.renderPicker.value);
		click(debug, "Render Picker");
		assertFalse(SettingsRegistry.renderPicker.value);

		click(debug, "View Text Texture");
		final JDialog texture = dialogWith(TextTexturePanel.class, null);
		assertEquals(app.getMoleculePanel().getTextRenderer().getImage().getWidth(), find(texture, TextTexturePanel.class, null).getPreferredSize().width);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				texture.dispose();
			}
		});

		click(debug, "Render Stats");
		press(dialogWith(JEditorPane.class, "Surfaces: 0"), "OK");
	}

	@Test
	public void theOptimizedPdbHoldsTheLigandAndTheRibbons() throws Exception {
		// the dialog's defaults: HETATM atoms only, no residue distances
		PdbStructure structure = new PdbStructure();
		structure.setProximityBonds(true);
		structure.setComputeMinDistances(false);
		structure.parse(new BufferedReader(new StringReader(ProgramStarts.helixPdb(1))));
		JSONObject json = structure.toJsonObject();
		JSONObject water = json.getJSONObject("mol").getJSONArray("a").getJSONObject(0);
		assertEquals(1, json.getJSONObject("mol").getJSONArray("a").length());
		assertEquals("O", water.getString("l"));
		assertTrue(water.getBoolean("p_w"));
		assertEquals(1, json.getJSONObject("ribbons").getJSONArray("cs").length());
	}

	/** The private field of the object, read as the view left it. */
	private static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The opened structure shows in the view, drawn with its shader, on the background, and its ribbon stays clear of the view's edges. */
	@Test
	public void theViewDrawsTheOpenedStructure() throws Exception {
		open("drawn.pdb", ProgramStarts.helixPdb(1));
		final MoleculePanel panel = app.getMoleculePanel();
		display((com.jogamp.opengl.awt.GLJPanel) panel.getComponent(0), javax.swing.SwingUtilities.getWindowAncestor(panel), 0);
		java.awt.image.BufferedImage image = onEdt(new Callable<java.awt.image.BufferedImage>() {
			public java.awt.image.BufferedImage call() {
				return panel.renderToImage(panel.getWidth(), panel.getHeight(), true);
			}
		});
		int drawn = 0, edge = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) != SettingsRegistry.colorBackground.value.getRGB()) {
					drawn++;
					if (x == 0 || y == 0 || x == image.getWidth() - 1 || y == image.getHeight() - 1)
						edge++;
				}
		assertTrue(drawn > 100);
		assertEquals(0, edge);
	}

	@Test
	public void theViewDrawsTheCompassOfTheChosenTypeWhileItIsOn() throws Exception {
		open("compass.pdb", ProgramStarts.helixPdb(1));
		MoleculePanel panel = app.getMoleculePanel();
		final com.jogamp.opengl.awt.GLJPanel view = (com.jogamp.opengl.awt.GLJPanel) panel.getComponent(0);
		final Window frame = javax.swing.SwingUtilities.getWindowAncestor(panel);
		display(view, frame, 0);
		Object compass = field(panel, "compass");
		assertEquals(SettingsRegistry.compassType.value, field(compass, "mode"));
		assertEquals(axisLength(view), (Float) field(compass, "axisLength"), 1e-3f);

		float drawn = (Float) field(compass, "axisLength");
		SettingsRegistry.renderCompass.value = false;
		try {
			display(view, frame, 100);
			assertNotEquals(drawn, axisLength(view), 1);
			assertEquals(drawn, (Float) field(compass, "axisLength"), 1e-3f);
		} finally {
			SettingsRegistry.renderCompass.value = true;
		}
		display(view, frame, 0);
		assertEquals(axisLength(view), (Float) field(compass, "axisLength"), 1e-3f);
	}

	/** The axes stand at 3 / (50 / height) / tan(pi / 8) from the eye, built from the view's height. */
	private static float axisLength(com.jogamp.opengl.awt.GLJPanel view) {
		return 3 * view.getSurfaceHeight() / 50f / (float) Math.tan(Math.PI / 8);
	}

	/** Draws the view on the event thread, after its window lost the height given. */
	private static void display(final com.jogamp.opengl.awt.GLJPanel view, final Window frame, final int lower) throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				if (lower > 0) {
					frame.setSize(frame.getWidth(), frame.getHeight() - lower);
					frame.validate();
				}
				view.display();
			}
		});
	}
}
