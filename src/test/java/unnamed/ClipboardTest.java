/*
 * Starts the 2D editor for each test and drives Edit menu items, tool bar buttons and the system
 * clipboard on the event thread. Each test checks the document's atoms, bonds, charges or
 * annotations as deltas from the state just before each paste. Text is produced by the format
 * writers and pasted back through Paste Text As Chemical, while images and URI lists go through
 * plain Paste. The last test uses a Robot to drag a lasso selection into a separate window.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.vecmath.Point2f;

import org.junit.Test;

/**
 * Copy As, Paste Text As Chemical, Copy, Cut and Paste from the 2D editor's Edit menu and tool
 * bar, and dragging a selection out of the page, behind the licence gate (unlicensed).
 */
public class ClipboardTest {

	/**
	 * This is the real system clipboard, so the tests need a desktop session and share it with
	 * other programs.
	 */
	private static final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

	private static Molecule2 ethanol() {
		return Mols.of("C C O", new int[] { 0, 1, 1 }, new int[] { 1, 2, 1 });
	}

	/** Clicks the Edit menu's item of the path, or the second item of the submenu when the name is null. */
	private static void click(final AppContext app, final String menu, final String name) throws Exception {
		// With name null, the submenu entry at index 1 is used (where pasteItems holds null); with
		// menu null, the item is a top-level Edit item.
		final JMenuItem item = name == null ? (JMenuItem) ((JMenu) UiSteps.item(app, "Edit", menu)).getMenuComponent(1)
				: menu == null ? UiSteps.item(app, "Edit", name) : UiSteps.item(app, "Edit", menu, name);
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() throws Exception {
				// the Edit menu opens first, as a user opens it, and shows the item up to date
				final JMenu edit = (JMenu) UiSteps.item(app, "Edit");
				edit.setPopupMenuVisible(true);
				edit.setPopupMenuVisible(false);
				item.doClick();
				return null;
			}
		});
	}

	/** The sum of the charges of the atoms. */
	private static float charge(final Molecule2 m) {
		float sum = 0;
		for (final Atom4 a : m.getAtoms())
			sum += a.getCharge();
		return sum;
	}

	/**
	 * Copy As is refused in the trial and leaves the clipboard as it was. The text that its
	 * writers give for each format pastes back through Paste Text As Chemical as the same atoms,
	 * double bond and charge.
	 */
	@Test
	public void copyAsIsRefusedInTheTrialAndEachFormatPastesBackAsChemical() throws Exception {
		final AppContext app = EditorStart.start();
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() {
				// A known string goes on the clipboard first, so the refused Copy As can be shown
				// to leave it untouched.
				clipboard.setContents(new StringSelection("unchanged"), null);
				return null;
			}
		});
		UiSteps.choose(app, "Edit", "Copy As", "SMILES");
		// The trial dialog is dismissed and the test waits until it has closed before reading the
		// clipboard.
		UiSteps.press(UiSteps.dialog("Trial Restriction"), "OK");
		UiSteps.closed("Trial Restriction");
		assertEquals("unchanged", clipboard.getData(DataFlavor.stringFlavor));

		// C–C(=O)–O with -1 on the last oxygen: four atoms, one double bond and a total charge of
		// -1, which every pasted format must reproduce.
		final Molecule2 m = Mols.of("C C O O", new int[] { 0, 1, 1 }, new int[] { 1, 2, 2 }, new int[] { 1, 3, 1 });
		Mols.atom(m, 3).setCharge(-1);
		final ArrayList molecules = new ArrayList();
		molecules.add(m);
		// formats and pasteItems run in parallel: format i is pasted with submenu item i, and MOL
		// goes through Guess Chemical Format.
		final FileFormat2[] formats = { FileFormat2.SMILES, FileFormat2.CWC_JS, FileFormat2.INCHI, FileFormat2.MOL, FileFormat2.SLN };
		final String[] pasteItems = { "SMILES", null, "IUPAC InChI", "Guess Chemical Format", "Sybyl Line Notation" };
		for (int i = 0; i < formats.length; i++) {
			final FileFormat2 format = formats[i];
			final StringWriter text = new StringWriter();
			// CWC_JS text is built with buildJson instead of going through write.
			if (format == FileFormat2.CWC_JS) {
				text.write(((JsonFormatIO) format.createParser()).buildJson(molecules, new ArrayList()).toString());
			} else {
				final BufferedWriter out = new BufferedWriter(text);
				format.createParser().write(out, "Copy As...", new ArrayList(m.getAtoms()), new ArrayList(m.getBonds()),
						new ArrayList(), new ExportContext());
			}
			UiSteps.onEdt(new Callable<Object>() {
				public Object call() {
					// The writer's text goes to copyText with the format only for line notations,
					// otherwise null, plus the molecule's atoms and bonds.
					ActionRegistry.getInstance().copyText(app, text.toString(),
							format.getType() == FormatType.LINE_NOTATION ? format : null, m.getAtoms(), m.getBonds());
					return null;
				}
			});
			// Baselines are taken before each paste because every paste stays in the document;
			// after all five formats it holds 20 more atoms.
			final int atoms = app.getDocument().getAtoms().size(), doubles = Mols.count(app.getDocument(), BondOrder.DOUBLE);
			final float charge = charge(app.getDocument());
			click(app, "Paste Text As Chemical", pasteItems[i]);
			assertEquals(format.name(), atoms + 4, app.getDocument().getAtoms().size());
			assertEquals(format.name(), doubles + 1, Mols.count(app.getDocument(), BondOrder.DOUBLE));
			// The charge is compared with zero tolerance, since it is a sum of whole numbers held
			// as floats.
			assertEquals(format.name(), charge - 1, charge(app.getDocument()), 0f);
		}
	}

	/**
	 * The Sybyl Line Notation that Copy As writes for a ring whose first atom is charged gives that
	 * atom its ring label and its charge in one bracket, and Paste Text As Chemical reads both back.
	 */
	@Test
	public void slnOfAChargedRingAtomPastesBackWithItsRingAndCharge() throws Exception {
		final AppContext app = EditorStart.start();
		final Molecule2 m = Mols.of("N C C C C", new int[] { 0, 1, 1 }, new int[] { 1, 2, 1 }, new int[] { 2, 3, 1 },
				new int[] { 3, 4, 1 }, new int[] { 4, 0, 1 });
		Mols.atom(m, 0).setCharge(1);
		final StringWriter text = new StringWriter();
		FileFormat2.SLN.createParser().write(new BufferedWriter(text), "Copy As...", new ArrayList(m.getAtoms()),
				new ArrayList(m.getBonds()), new ArrayList(), new ExportContext());
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() {
				clipboard.setContents(new StringSelection(text.toString()), null);
				return null;
			}
		});
		final int atoms = app.getDocument().getAtoms().size(), bonds = app.getDocument().getBonds().size();
		final float charge = charge(app.getDocument());
		click(app, "Paste Text As Chemical", "Sybyl Line Notation");
		// The SLN text is the failure message, so a bad notation shows in the report; expected
		// deltas are 5 atoms, 5 bonds including the ring closure, and +1 charge.
		assertEquals(text.toString(), atoms + 5, app.getDocument().getAtoms().size());
		assertEquals(text.toString(), bonds + 5, app.getDocument().getBonds().size());
		assertEquals(text.toString(), charge + 1, charge(app.getDocument()), 0f);
	}

	/**
	 * Paste Text As Chemical > ROSDAL of text that another program copied: a range with an
	 * alternating bond pattern closes benzene, and the ring and branches of what Copy As ROSDAL
	 * writes behind its trial restriction come back.
	 */
	@Test
	public void pasteTextAsRosdalReadsARangeAndTheRingsAndBranchesThatCopyAsWrites() throws Exception {
		final AppContext app = EditorStart.start();
		// OC(=O)c1ccccc1N has 10 heavy atoms and, once kekulized, one C=O plus three ring double
		// bonds, giving the expected 10 and 4.
		final Molecule2 acid = MoleculeIO.read("OC(=O)c1ccccc1N", FileFormat2.SMILES);
		final StringWriter copied = new StringWriter();
		FileFormat2.ROSDAL.createParser().write(new BufferedWriter(copied), "Copy As...", new ArrayList(acid.getAtoms()),
				new ArrayList(acid.getBonds()), new ArrayList(), new ExportContext());
		final String[] texts = { "1=-6-1", copied.toString() };
		// These run in parallel with texts: "1=-6-1" must add 6 atoms and 3 double bonds, and the
		// ROSDAL written for the acid must add 10 and 4.
		final int[] atoms = { 6, 10 }, doubles = { 3, 4 };
		for (int i = 0; i < texts.length; i++) {
			final String text = texts[i];
			UiSteps.onEdt(new Callable<Object>() {
				public Object call() {
					clipboard.setContents(new StringSelection(text), null);
					return null;
				}
			});
			final int atomsBefore = app.getDocument().getAtoms().size();
			final int doublesBefore = Mols.count(app.getDocument(), BondOrder.DOUBLE);
			click(app, "Paste Text As Chemical", "ROSDAL");
			assertEquals(text, atomsBefore + atoms[i], app.getDocument().getAtoms().size());
			assertEquals(text, doublesBefore + doubles[i], Mols.count(app.getDocument(), BondOrder.DOUBLE));
		}
	}

	/** A press, a drag to the second point and a release of the mouse on the component, through its own listeners. */
	private static void drag(final Component c, final int x1, final int y1, final int x2, final int y2) {
		// Events go straight to the component's own listeners through dispatchEvent, synchronously
		// and without the real pointer; the release carries no button mask.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x1, y1, 1, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x2, y2, 0, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, x2, y2, 1, false, MouseEvent.BUTTON1));
	}

	/** Picks the lasso (the tool bar's selection tool) and drags it on the page over the box from a to b (a click where they are one). */
	private static void select(final AppContext app, final Point2f a, final Point2f b) throws Exception {
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() {
				UiSteps.find(app.getWindow().getFrame().getContentPane(), LassoTool.class, null).doClick();
				// Page points become pixels by multiplying by Constants.SCALE and rounding; e.g.
				// at a SCALE of 1.5, x = 500 becomes 750.
				final float scale = Constants.SCALE.value;
				drag(app.getGui().getCanvas(), Math.round(a.x * scale), Math.round(a.y * scale), Math.round(b.x * scale), Math.round(b.y * scale));
				return null;
			}
		});
	}

	/**
	 * Copy of an image that the lasso selected puts the image on the clipboard; Cut takes it off
	 * the page and Paste brings the same picture back.
	 */
	@Test
	public void aSelectedImageCopiesAndPastesBack() throws Exception {
		final AppContext app = EditorStart.start();
		final BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		final Graphics g = picture.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(10, 5, 20, 10);
		g.dispose();
		// The image spans 480 to 520 by 60 to 90, the same 40 by 30 as the picture, so the click
		// at (500, 75) lands on its centre.
		final ImageCanvas image = new ImageCanvas(new Point2f(480, 60), new Point2f(520, 90));
		// A new TYPE_INT_RGB picture starts black, so (0, 0) stays black and (20, 10) is inside
		// the red rectangle; both pixels are compared after the paste.
		image.setImage(picture, "null");
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() {
				final ArrayList shapes = new ArrayList();
				shapes.add(image);
				app.getGui().getWorkspace().setContent(new ArrayList(), shapes);
				return null;
			}
		});
		// Equal corners make the lasso drag a click on the image.
		select(app, new Point2f(500, 75), new Point2f(500, 75));
		click(app, null, "Copy");
		final BufferedImage copied = (BufferedImage) clipboard.getData(DataFlavor.imageFlavor);
		assertEquals(picture.getRGB(20, 10), copied.getRGB(20, 10));

		click(app, null, "Cut");
		assertFalse(app.getDocument().getAnnotations().contains(image));
		// The count is taken after Cut, so the paste must append exactly one annotation, at index
		// shapes.
		final int shapes = app.getDocument().getAnnotations().size();
		click(app, null, "Paste and Match Style");
		assertEquals(shapes + 1, app.getDocument().getAnnotations().size());
		final ImageCanvas pasted = (ImageCanvas) app.getDocument().getAnnotations().get(shapes);
		assertEquals(picture.getRGB(20, 10), ((BufferedImage) pasted.toImage()).getRGB(20, 10));
		assertEquals(picture.getRGB(0, 0), ((BufferedImage) pasted.toImage()).getRGB(0, 0));
	}

	/**
	 * With the clipboard empty, opening the Edit menu disables the tool bar's Paste button; the
	 * tool bar's Copy of a selected atom enables it, and a press on it pastes the copy.
	 */
	@Test
	public void copyEnablesTheToolbarPasteButton() throws Exception {
		final AppContext app = EditorStart.start();
		final Molecule2 m = ethanol();
		m.translate(new Point2f(400, 650), true);
		final ArrayList molecules = new ArrayList();
		molecules.add(m);
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() {
				// A Transferable with no flavors leaves the clipboard with nothing Paste can take.
				clipboard.setContents(new Transferable() {
					public DataFlavor[] getTransferDataFlavors() {
						return new DataFlavor[0];
					}

					public boolean isDataFlavorSupported(final DataFlavor flavor) {
						return false;
					}

					public Object getTransferData(final DataFlavor flavor) {
						return null;
					}
				}, null);
				app.getGui().getWorkspace().setContent(molecules, new ArrayList());
				return null;
			}
		});
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() throws Exception {
				final JMenu edit = (JMenu) UiSteps.item(app, "Edit");
				edit.setPopupMenuVisible(true);
				edit.setPopupMenuVisible(false);
				return null;
			}
		});
		final Component paste = app.getToolBars().getEditToolBar().getPasteButton();
		// After the Edit menu has been opened over the empty clipboard, the tool bar's Paste
		// button is disabled.
		assertFalse(paste.isEnabled());
		// The box around (400, 650) must take in all three atoms, as the next assertion checks.
		select(app, new Point2f(350, 600), new Point2f(450, 700));
		final int atoms = app.getDocument().getAtoms().size();
		assertEquals(3, app.getSelection().getAtoms().size());
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() {
				final Component copy = UiSteps.find(app.getToolBars().getEditToolBar(), CopyButton.class, null);
				// A press and release at (5, 5) with no movement is a click through the button's
				// own mouse listeners rather than doClick.
				drag(copy, 5, 5, 5, 5);
				// This is checked inside the same event-thread task, straight after Copy.
				assertTrue(paste.isEnabled());
				drag(paste, 5, 5, 5, 5);
				return null;
			}
		});
		assertEquals(atoms + 3, app.getDocument().getAtoms().size());
	}

	/** Paste of a file that a file manager copied as a list of URIs opens the file. */
	@Test
	public void aFileCopiedAsAUriListPastesAsItsDrawing() throws Exception {
		final AppContext app = EditorStart.start();
		final Molecule2 m = ethanol();
		final File file = new File(Files.createTempDirectory("paste").toFile(), "ethanol.mol");
		final BufferedWriter out = Files.newBufferedWriter(file.toPath());
		FileFormat2.MOL.createParser().write(out, file.getName(), new ArrayList(m.getAtoms()), new ArrayList(m.getBonds()),
				new ArrayList(), new ExportContext());
		out.close();
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() {
				clipboard.setContents(new Transferable() {
					public DataFlavor[] getTransferDataFlavors() {
						// Only the URI-list flavor is offered, so Paste has to take the file
						// route.
						return new DataFlavor[] { ClipboardPasteHandler.uriListFlavor };
					}

					public boolean isDataFlavorSupported(final DataFlavor flavor) {
						return ClipboardPasteHandler.uriListFlavor.equals(flavor);
					}

					public Object getTransferData(final DataFlavor flavor) {
						return "file://" + file.getAbsolutePath() + "\r\n";
					}
				}, null);
				return null;
			}
		});
		click(app, null, "Paste and Match Style");
		// The test waits for the event queue to go idle before it checks the title and atoms.
		UiSteps.idle();
		// The title naming ethanol.mol shows that the paste opened the file and that its three
		// atoms became the document.
		assertEquals(AppInfo.instance.getProductName() + " - ethanol.mol", app.getGui().getFrame().getTitle());
		assertEquals(3, app.getDocument().getAtoms().size());
	}

	/**
	 * A drag that starts on the lasso's selection and leaves the page drops the selection's
	 * molfile into another program's text field; the page keeps its atoms where they were.
	 * Driven with the real pointer (Robot), as the drag and drop needs it.
	 */
	@Test
	public void aDragOutOfThePageCarriesTheSelection() throws Exception {
		final AppContext app = EditorStart.start();
		final Molecule2 m = ethanol();
		m.translate(new Point2f(150, 150), true);
		final ArrayList molecules = new ArrayList();
		molecules.add(m);
		final JTextArea field = new JTextArea();
		// The other window sits at the bottom left of the screen, 300 by 60 and always on top, so
		// the drop point is known.
		final Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		final Point[] canvas = new Point[2];
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() {
				app.getGui().getWorkspace().setContent(molecules, new ArrayList());
				final JFrame other = new JFrame("Other program");
				other.add(field);
				other.setAlwaysOnTop(true);
				other.setBounds(0, screen.height - 60, 300, 60);
				other.setVisible(true);
				// Screen positions of the canvas and of the lasso button's centre are read on the
				// event thread for the Robot to use outside it.
				canvas[0] = app.getGui().getCanvas().getLocationOnScreen();
				final Component lasso = UiSteps.find(app.getWindow().getFrame().getContentPane(), LassoTool.class, null);
				canvas[1] = lasso.getLocationOnScreen();
				canvas[1].translate(lasso.getWidth() / 2, lasso.getHeight() / 2);
				return null;
			}
		});
		final Robot robot = new Robot();
		robot.setAutoDelay(20);
		robot.waitForIdle();
		// A real press and release on the lasso button picks the tool.
		robot.mouseMove(canvas[1].x, canvas[1].y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// a box around the molecule selects it
		final float scale = Constants.SCALE.value;
		final Point2f at = new Point2f(Mols.atom(m, 0).getCoordinates().x, Mols.atom(m, 0).getCoordinates().y);
		// Atom 0's page point becomes a screen point: the canvas origin plus the page coordinates
		// times SCALE.
		final Point atom = new Point(canvas[0].x + Math.round(at.x * scale), canvas[0].y + Math.round(at.y * scale));
		// The drag starts 10 units right of and 40 above the atom, then ten steps of (-6, +8) end
		// it 50 left and 40 below, a diagonal whose box covers the molecule.
		robot.mouseMove(atom.x + Math.round(10 * scale), atom.y - Math.round(40 * scale));
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		for (int i = 1; i <= 10; i++)
			robot.mouseMove(atom.x + Math.round((10 - 6 * i) * scale), atom.y + Math.round((8 * i - 40) * scale));
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		assertTrue(app.getSelection().getAtoms().containsAll(m.getAtoms()));
		// the selection is copied as the molecules that its atoms belong to
		int selected = 0;
		// The dropped molfile's atom count must equal the atom total of the molecules the
		// selection belongs to.
		for (final Object molecule : app.getSelection().getMolecules())
			selected += ((Molecule2) molecule).getAtoms().size();
		// then a drag from one of its atoms into the other program's field
		robot.mouseMove(atom.x, atom.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		for (int i = 1; i <= 20; i++)
			robot.mouseMove(atom.x + (150 - atom.x) * i / 20, atom.y + (screen.height - 30 - atom.y) * i / 20);
		// The pauses and the final small move let drag and drop register the pointer over the
		// target before the release.
		Thread.sleep(300);
		robot.mouseMove(152, screen.height - 28);
		Thread.sleep(300);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// The drop may arrive later, so the field is polled for up to 5 seconds.
		for (int i = 0; i < 50 && field.getText().isEmpty(); i++)
			Thread.sleep(100);
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() {
				// The other window is disposed before the assertions, so a failure does not leave
				// it on screen.
				SwingUtilities.getWindowAncestor(field).dispose();
				return null;
			}
		});
		assertFalse("nothing was dropped", field.getText().isEmpty());
		final String[] lines = field.getText().split("\n");
		// The fourth molfile line, at index 3, is the counts line, and its first three columns
		// hold the atom count.
		assertEquals(field.getText(), selected, Integer.parseInt(lines[3].substring(0, 3).trim()));
		assertTrue(field.getText().contains("M  END"));
		// Atom 0 stays within 0.01 of where it was, so the drag copied the selection out rather
		// than moving it on the page.
		assertEquals(at.x, Mols.atom(m, 0).getCoordinates().x, 0.01);
		assertEquals(at.y, Mols.atom(m, 0).getCoordinates().y, 0.01);
	}
}
