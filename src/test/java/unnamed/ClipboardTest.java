package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Test;

/**
 * Copy As, Paste Text As Chemical and Paste from the 2D editor's Edit menu, behind the licence
 * gate (unlicensed).
 */
public class ClipboardTest {

	private static final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

	private static Molecule2 ethanol() {
		return Mols.of("C C O", new int[] { 0, 1, 1 }, new int[] { 1, 2, 1 });
	}

	/** Clicks the Edit menu's item of the path, or the second item of the submenu when the name is null. */
	private static void click(final AppContext app, final String menu, final String name) throws Exception {
		final JMenuItem item = name == null ? (JMenuItem) ((JMenu) UiSteps.item(app, "Edit", menu)).getMenuComponent(1)
				: menu == null ? UiSteps.item(app, "Edit", name) : UiSteps.item(app, "Edit", menu, name);
		UiSteps.onEdt(() -> {
			// the Edit menu opens first, as a user opens it, and shows the item up to date
			final JMenu edit = (JMenu) UiSteps.item(app, "Edit");
			edit.setPopupMenuVisible(true);
			edit.setPopupMenuVisible(false);
			item.doClick();
			return null;
		});
	}

	/**
	 * Copy As is refused in the trial and leaves the clipboard as it was. The text that its
	 * writers give for each format pastes back through Paste Text As Chemical as the same atoms.
	 */
	@Test
	public void copyAsIsRefusedInTheTrialAndEachFormatPastesBackAsChemical() throws Exception {
		final AppContext app = EditorStart.start();
		UiSteps.onEdt(() -> {
			clipboard.setContents(new StringSelection("unchanged"), null);
			return null;
		});
		UiSteps.choose(app, "Edit", "Copy As", "SMILES");
		UiSteps.press(UiSteps.dialog("Trial Restriction"), "OK");
		UiSteps.closed("Trial Restriction");
		assertEquals("unchanged", clipboard.getData(DataFlavor.stringFlavor));

		final Molecule2 m = ethanol();
		final ArrayList molecules = new ArrayList();
		molecules.add(m);
		final FileFormat2[] formats = { FileFormat2.SMILES, FileFormat2.CWC_JS, FileFormat2.INCHI, FileFormat2.MOL, FileFormat2.SLN };
		final String[] pasteItems = { "SMILES", null, "IUPAC InChI", "Guess Chemical Format", "Sybyl Line Notation" };
		for (int i = 0; i < formats.length; i++) {
			final FileFormat2 format = formats[i];
			final StringWriter text = new StringWriter();
			if (format == FileFormat2.CWC_JS) {
				text.write(((JsonFormatIO) format.createParser()).buildJson(molecules, new ArrayList()).toString());
			} else {
				final BufferedWriter out = new BufferedWriter(text);
				format.createParser().write(out, "Copy As...", new ArrayList(m.getAtoms()), new ArrayList(m.getBonds()),
						new ArrayList(), new ExportContext());
			}
			UiSteps.onEdt(() -> {
				ActionRegistry.getInstance().copyText(app, text.toString(),
						format.getType() == FormatType.LINE_NOTATION ? format : null, m.getAtoms(), m.getBonds());
				return null;
			});
			final int atoms = app.getDocument().getAtoms().size();
			click(app, "Paste Text As Chemical", pasteItems[i]);
			assertEquals(format.name(), atoms + 3, app.getDocument().getAtoms().size());
		}
	}

	/** Paste takes a chemical format from the clipboard as atoms, and an image as an image on the page. */
	@Test
	public void pasteTakesChemicalDataAndImages() throws Exception {
		final AppContext app = EditorStart.start();
		UiSteps.onEdt(() -> {
			ActionRegistry.getInstance().copyText(app, "CCO", FileFormat2.SMILES, new ArrayList(), new ArrayList());
			return null;
		});
		int atoms = app.getDocument().getAtoms().size();
		click(app, null, "Paste and Match Style");
		assertEquals(atoms + 3, app.getDocument().getAtoms().size());

		final BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		UiSteps.onEdt(() -> {
			clipboard.setContents(new Transferable() {
				public DataFlavor[] getTransferDataFlavors() {
					return new DataFlavor[] { DataFlavor.imageFlavor };
				}

				public boolean isDataFlavorSupported(final DataFlavor flavor) {
					return DataFlavor.imageFlavor.equals(flavor);
				}

				public Object getTransferData(final DataFlavor flavor) {
					return image;
				}
			}, null);
			return null;
		});
		final int shapes = app.getDocument().getAnnotations().size();
		click(app, null, "Paste and Match Style");
		assertEquals(shapes + 1, app.getDocument().getAnnotations().size());
		final Object pasted = app.getDocument().getAnnotations().get(shapes);
		assertTrue(pasted instanceof ImageCanvas);
	}
}
