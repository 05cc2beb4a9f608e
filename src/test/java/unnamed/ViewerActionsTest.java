package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The 3D program's view actions: the spin animation, the graphics settings with undo, the debug
 * menu's views and the conversion that the Optimize PDB dialog writes.
 */
public class ViewerActionsTest {
	private static Application2 app;

	@BeforeClass
	public static void start() throws Exception {
		AppInfo.instance = new CwcApp();
		ViewerLauncher launcher = new ViewerLauncher();
		ApplicationBase.instance = launcher;
		EventQueue.invokeAndWait(() -> {
			launcher.startServices();
			launcher.initializeModules();
		});
		app = Application2.getInstance();
	}

	private static <T> T onEdt(Callable<T> step) throws Exception {
		FutureTask<T> task = new FutureTask<T>(step);
		EventQueue.invokeAndWait(task);
		return task.get();
	}

	/** Waits for a shown dialog holding a component of the given kind (or text) and gives it. */
	private static JDialog dialogWith(Class<?> kind, String text) throws Exception {
		for (int i = 0; i < 100; i++) {
			JDialog found = onEdt(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && find((Container) w, kind, text) != null)
						return (JDialog) w;
				return null;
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
	private static void press(JDialog dialog, String button) throws Exception {
		EventQueue.invokeLater(() -> ((AbstractButton) find(dialog.getContentPane(), AbstractButton.class, button)).doClick());
		onEdt(() -> null);
	}

	@Test
	public void aClickSpinsTheViewUntilTheNextClick() throws Exception {
		MoleculePanel panel = app.getMoleculePanel();
		MouseEvent click = new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, 50, 50, 1, false);
		double before = panel.getCamera().getViewMatrix().get(0, 0);
		EventQueue.invokeAndWait(() -> panel.getTools().mouseClicked(click));
		Thread.sleep(500);
		assertTrue(panel.getAnimation().getAnimator().isRunning());
		assertNotEquals(before, onEdt(() -> panel.getCamera().getViewMatrix().get(0, 0)), 1e-6);
		EventQueue.invokeAndWait(() -> panel.getTools().mouseClicked(click));
		assertFalse(panel.getAnimation().getAnimator().isRunning());
	}

	@Test
	public void aGraphicsSettingIsUndoneAndRedoneFromTheEditMenu() throws Exception {
		int before = SettingsRegistry.renderRibbonResidueColorset.value;
		EventQueue.invokeLater(() -> new PreferencesAction(app).perform());
		JDialog settings = dialogWith(JComboBox.class, null);
		EventQueue.invokeAndWait(() -> {
			ArrayList<JComboBox> pickers = new ArrayList<JComboBox>();
			for (JComboBox box = (JComboBox) find(settings, JComboBox.class, null); box != null; box = null)
				pickers.add(box);
			// the shader, ribbon colour, tube colour and font pickers, in that order
			collect(settings, pickers);
			pickers.get(1).setSelectedIndex(before == 2 ? 3 : 2);
		});
		press(settings, "OK");
		press(dialogWith(AbstractButton.class, "No"), "No");
		int chosen = SettingsRegistry.renderRibbonResidueColorset.value;
		assertNotEquals(before, chosen);
		// Undo and Redo from the Edit menu, opened each time
		DisplayMenu edit = app.getMainMenu().getViewMenu();
		for (int item = 0; item < 2; item++) {
			JMenuItem history = edit.getItem(item);
			EventQueue.invokeAndWait(() -> {
				edit.setSelected(true);
				history.doClick();
				edit.setSelected(false);
			});
			assertEquals(item == 0 ? before : chosen, SettingsRegistry.renderRibbonResidueColorset.value);
		}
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
		JMenuItem picker = null;
		for (int i = 0; i < debug.getItemCount(); i++)
			if (debug.getItem(i) != null && "Render Picker".equals(debug.getItem(i).getText()))
				picker = debug.getItem(i);
		JMenuItem item = picker;
		EventQueue.invokeAndWait(() -> item.doClick());
		assertTrue(SettingsRegistry.renderPicker.value);
		EventQueue.invokeAndWait(() -> item.doClick());
		assertFalse(SettingsRegistry.renderPicker.value);

		EventQueue.invokeLater(() -> debug.getItem(1).doClick());
		JDialog texture = dialogWith(TextTexturePanel.class, null);
		assertEquals(app.getMoleculePanel().getTextRenderer().getImage().getWidth(), find(texture, TextTexturePanel.class, null).getPreferredSize().width);
		EventQueue.invokeAndWait(() -> texture.dispose());

		EventQueue.invokeLater(() -> new RenderStatsAction(app).perform());
		press(dialogWith(JEditorPane.class, "Surfaces: 0"), "OK");
	}

	@Test
	public void theOptimizedPdbHoldsTheLigandAndTheRibbons() throws Exception {
		StringBuilder pdb = new StringBuilder("HELIX    1   1 ALA A    2  ALA A    5  1\n");
		for (int i = 1; i <= 8; i++) {
			float x = 3.8f * i, y = (float) Math.sin(i), z = (float) Math.cos(i);
			pdb.append(String.format("ATOM  %5d  CA  ALA A%4d    %8.3f%8.3f%8.3f  1.00  0.00           C\n", 3 * i, i, x, y, z));
			pdb.append(String.format("ATOM  %5d  C   ALA A%4d    %8.3f%8.3f%8.3f  1.00  0.00           C\n", 3 * i + 1, i, x + 1.5f, y + 0.5f, z));
			pdb.append(String.format("ATOM  %5d  O   ALA A%4d    %8.3f%8.3f%8.3f  1.00  0.00           O\n", 3 * i + 2, i, x + 1.5f, y + 1.7f, z + 0.3f));
		}
		pdb.append("HETATM  100  O   HOH A 101      10.000  10.000  10.000  1.00  0.00           O\nTER\nEND\n");
		// the dialog's defaults: HETATM atoms only, no residue distances
		PdbStructure structure = new PdbStructure();
		structure.setProximityBonds(true);
		structure.setComputeMinDistances(false);
		structure.parse(new BufferedReader(new StringReader(pdb.toString())));
		JSONObject json = structure.toJsonObject();
		JSONObject water = json.getJSONObject("mol").getJSONArray("a").getJSONObject(0);
		assertEquals(1, json.getJSONObject("mol").getJSONArray("a").length());
		assertEquals("O", water.getString("l"));
		assertTrue(water.getBoolean("p_w"));
		assertEquals(1, json.getJSONObject("ribbons").getJSONArray("cs").length());
	}
}
