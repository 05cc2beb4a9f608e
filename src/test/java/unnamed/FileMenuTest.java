package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.vecmath.Point2f;

import org.apache.sanselan.Sanselan;
import org.junit.Test;

/**
 * The 2D editor's File menu as a user takes it behind the licence gate (unlicensed): open,
 * open recent and clear, save as, export and convert.
 */
public class FileMenuTest {

	private static File dir() throws Exception {
		return Files.createTempDirectory("files").toFile();
	}

	/** Puts an ethanol drawing on the page and returns its molecules. */
	private static ArrayList ethanol(final AppContext app) throws Exception {
		final ArrayList molecules = new ArrayList();
		molecules.add(Mols.of("C C O", new int[] { 0, 1, 1 }, new int[] { 1, 2, 1 }));
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() {
				app.getGui().getWorkspace().setContent(molecules, new ArrayList());
				return null;
			}
		});
		return molecules;
	}

	/** A MOLFile of a chain of the elements, single bonds, in the folder. */
	private static File mol(final File dir, final String name, final String... elements) throws Exception {
		final StringBuilder text = new StringBuilder(name + "\n  test\n\n");
		text.append(String.format("%3d%3d  0  0  0  0  0  0  0  0999 V2000%n", elements.length, elements.length - 1));
		for (int i = 0; i < elements.length; i++)
			text.append(String.format("%10.4f    0.0000    0.0000 %-3s 0  0  0  0  0  0  0  0  0  0  0  0%n", 1.5 * i, elements[i]));
		for (int i = 1; i < elements.length; i++)
			text.append(String.format("%3d%3d  1  0  0  0  0%n", i, i + 1));
		final File file = new File(dir, name);
		Files.writeString(file.toPath(), text + "M  END\n");
		return file;
	}

	/** Opens the file with File > Open..., under the chooser's filter of its extension. */
	private static void open(final AppContext app, final File file) throws Exception {
		UiSteps.choose(app, "File", "Open...");
		UiSteps.pick(app.getFileChoosers().getOpenChooser(), file, AppUtils.getExtension(file.getName()));
		UiSteps.idle();
	}

	/**
	 * Open and New give each document its own drawing, which the canvas shows while it is current;
	 * opening is no change; opening an open file shows its document again; Close takes the
	 * current one away. A file that is not there is refused.
	 */
	@Test
	public void eachDocumentHoldsItsOwnDrawing() throws Exception {
		final AppContext app = EditorStart.start();
		final File dir = dir();
		final File ethane = mol(dir, "ethane.mol", "C", "C");
		open(app, ethane);
		assertEquals(2, app.getDocument().getAtoms().size());
		assertEquals(AppInfo.instance.getProductName() + " - ethane.mol", app.getGui().getFrame().getTitle());
		open(app, mol(dir, "nos.mol", "O", "N", "S"));
		assertEquals(3, app.getDocument().getAtoms().size());
		UiSteps.pressButton(app, "New Document");
		assertEquals(0, app.getDocument().getAtoms().size());
		final int pages = app.getGui().getWorkspace().getPages().size();

		open(app, new File(dir, "missing.mol"));
		UiSteps.press(UiSteps.dialog("File Not Found"), "OK");
		UiSteps.closed("File Not Found");
		open(app, ethane);
		assertEquals(pages, app.getGui().getWorkspace().getPages().size());
		assertEquals(ethane.getPath(), app.getGui().getWorkspace().getCurrentPage().getLocation());
		assertEquals(2, app.getDocument().getAtoms().size());

		UiSteps.choose(app, "File", "Close");
		UiSteps.idle();
		assertEquals(pages - 1, app.getGui().getWorkspace().getPages().size());
		assertFalse(ethane.getPath().equals(app.getGui().getWorkspace().getCurrentPage().getLocation()));
	}

	/**
	 * Close and Exit ask about a document's unsaved changes, as the window's close box does:
	 * Cancel and No keep it open, No on Close drops it.
	 */
	@Test
	public void closeAndExitAskAboutUnsavedChanges() throws Exception {
		final AppContext app = EditorStart.start();
		UiSteps.pressButton(app, "New Document");
		UiSteps.pressButton(app, "Benzene");
		EditorStart.onEdt(new EditorStart.ThrowingRunnable() {
			public void run() {
				EditorStart.drag(300, 300, 300, 300);
			}
		});
		assertEquals(6, app.getDocument().getAtoms().size());
		assertTrue(app.getGui().getFrame().getTitle().endsWith(" *"));
		final int pages = app.getGui().getWorkspace().getPages().size();

		UiSteps.choose(app, "File", "Close");
		UiSteps.press(UiSteps.dialog("Unsaved Changes"), "Cancel");
		UiSteps.closed("Unsaved Changes");
		UiSteps.choose(app, "File", "Exit");
		UiSteps.press(UiSteps.dialog("Unsaved Changes"), "No");
		UiSteps.closed("Unsaved Changes");
		assertTrue(app.getGui().getFrame().isDisplayable());
		assertEquals(6, app.getDocument().getAtoms().size());

		UiSteps.choose(app, "File", "Close");
		UiSteps.press(UiSteps.dialog("Unsaved Changes"), "No");
		UiSteps.closed("Unsaved Changes");
		assertEquals(pages - 1, app.getGui().getWorkspace().getPages().size());
	}

	/**
	 * Open lists the file under Open Recent and the list is written at once, so that the next
	 * start, which reads it before it builds the menus, offers it; Clear Menu empties it.
	 */
	@Test
	public void openRecentIsKeptForTheNextStartAndClearEmptiesIt() throws Exception {
		final AppContext app = EditorStart.start();
		final File icl = new File(dir(), "ethanol.icl");
		final ArrayList molecules = new ArrayList();
		molecules.add(Mols.of("C C O", new int[] { 0, 1, 1 }, new int[] { 1, 2, 1 }));
		try (BufferedWriter out = new BufferedWriter(new FileWriter(icl))) {
			FileFormat2.ICL.createParser().write(out, icl.getName(), molecules, new ArrayList(), new ExportContext());
		}
		UiSteps.choose(app, "File", "Open...");
		UiSteps.pick(app.getFileChoosers().getOpenChooser(), icl, "icl");
		UiSteps.idle();
		assertEquals(3, app.getDocument().getAtoms().size());
		UiSteps.choose(app, "File", "Close");
		UiSteps.idle();
		assertTrue(Files.readString(AppFiles.recentFilesFile.toPath()).contains(icl.getPath() + "\n"));

		UiSteps.onEdt(new Callable<Object>() {
			public Object call() {
				Constants.recentEntries.clear();
				new StateFile(app).loadState();
				app.getGui().getMainMenuBar().getFileMenu().rebuild();
				return null;
			}
		});
		final JMenu recent = (JMenu) UiSteps.item(app, "File", "Open Recent");
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() {
				for (final java.awt.Component item : recent.getMenuComponents())
					if (item instanceof JMenuItem && icl.getPath().equals(((JMenuItem) item).getToolTipText()))
						((JMenuItem) item).doClick();
				return null;
			}
		});
		assertEquals(icl.getPath(), app.getGui().getWorkspace().getCurrentPage().getLocation());
		assertEquals(3, app.getDocument().getAtoms().size());

		UiSteps.onEdt(new Callable<Object>() {
			public Object call() throws Exception {
				UiSteps.item(app, "File", "Open Recent", "Clear Menu").doClick();
				return null;
			}
		});
		assertFalse(UiSteps.item(app, "File", "Open Recent").isEnabled());
		assertTrue(Constants.recentFiles.isEmpty());
		assertEquals("COMPLETE", new String(Files.readAllBytes(AppFiles.recentFilesFile.toPath())));
	}

	/**
	 * A document saved by a newer version opens with a warning. The versions are compared part by
	 * part as numbers, so one saved as 8.00 is of this version, 8.0.0, and opens without it.
	 */
	@Test
	public void aDocumentOfANewerVersionOpensWithAWarning() throws Exception {
		final AppContext app = EditorStart.start();
		final File dir = dir();
		final ArrayList molecules = new ArrayList();
		molecules.add(Mols.of("C C O", new int[] { 0, 1, 1 }, new int[] { 1, 2, 1 }));
		for (final String version : new String[] { "8.00", "8.1" }) {
			final File icl = new File(dir, version + ".icl");
			try (BufferedWriter out = new BufferedWriter(new FileWriter(icl))) {
				FileFormat2.ICL.createParser().write(out, icl.getName(), molecules, new ArrayList(), new ExportContext());
			}
			Files.writeString(icl.toPath(), Files.readString(icl.toPath()).replace("version=\"" + AppInfo.instance.getVersion() + "\"",
					"version=\"" + version + "\""));
			open(app, icl);
			if (version.equals("8.1"))
				UiSteps.press(UiSteps.dialog("Version Incompatibility"), "OK");
			UiSteps.closed("Version Incompatibility");
			assertEquals(icl.getPath(), app.getGui().getWorkspace().getCurrentPage().getLocation());
		}
	}

	/**
	 * A JSON file brings back its molecule's charge, double bond, atom and bond queries and its arrow;
	 * a binary ChemDraw (CDX) file its atoms, double bond and charge.
	 */
	@Test
	public void jsonAndCdxFilesOpenWithTheirDrawings() throws Exception {
		final AppContext app = EditorStart.start();
		final Molecule2 m = Mols.of("C O N", new int[] { 0, 1, 2 }, new int[] { 0, 2, 1 });
		Mols.atom(m, 2).setCharge(1);
		final QueryGroup query = new QueryGroup();
		query.add(new ChargeQuery().parse("C=1"));
		query.add(new AromaticQuery().parse("A"));
		query.add(AtomListQuery.parseAtomList("![O,S]"));
		Mols.atom(m, 2).setAnnotation(new Annotation(query));
		final QueryGroup bondQuery = new QueryGroup();
		bondQuery.add(new RingCountQuery().parse("R=1"));
		m.getBonds().get(0).setAnnotation(new Annotation(bondQuery));
		final ArrowShape arrow = new ArrowShape(new Point2f(1, 2), new Point2f(30, 2));
		arrow.setHead(new ArrowStyle());
		final ArrayList molecules = new ArrayList();
		molecules.add(m);
		final ArrayList shapes = new ArrayList();
		shapes.add(arrow);
		final File json = new File(dir(), "drawing.json");
		Files.writeString(json.toPath(), new JsonFormatIO().buildJson(molecules, shapes).toString());
		final File cdx = new File(json.getParent(), "molecule.cdx");
		try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(cdx))) {
			((CdxFormat) FileFormat2.CDX.createParser()).writeStream(out, cdx.getName(), molecules, new ArrayList(), new ArrayList());
		}
		for (final File file : new File[] { json, cdx }) {
			open(app, file);
			assertEquals(file.getName(), 3, app.getDocument().getAtoms().size());
			assertEquals(file.getName(), 1, Mols.count(app.getDocument(), BondOrder.DOUBLE));
			assertEquals(file.getName(), 1f, app.getDocument().getAtoms().get(2).getCharge(), 0f);
			if (file == json) {
				assertTrue(app.getDocument().getAtoms().get(2).getAnnotation().getQueries().toString().contains("C=1"));
				assertEquals(3, app.getDocument().getAtoms().get(2).getAnnotation().getQueries().size());
				assertTrue(app.getDocument().getAtoms().get(2).getAnnotation().getQueries().toString().contains("![O,S]"));
				assertTrue(app.getDocument().getBonds().get(0).getAnnotation().getQueries().get(0) instanceof RingCountQuery);
				final ArrowShape read = (ArrowShape) app.getDocument().getAnnotations().get(0);
				// placed on the page as drawn, 29 long to the right
				assertEquals(29, read.getEnd().x - read.getStart().x, 1e-3);
				assertEquals(read.getStart().y, read.getEnd().y, 1e-3);
				assertTrue(read.getHead() != null && read.getTail() == null);
			}
		}
	}

	/**
	 * Opening an exported image brings back the document that it carries (EMF, of a drawing that
	 * outgrows the writer's first half megabyte), or else the image (PNG).
	 */
	@Test
	public void openingAnImageBringsBackItsDocumentOrTheImage() throws Exception {
		final AppContext app = EditorStart.start();
		final Molecule2 m = MoleculeIO.read("O" + "C(O)".repeat(300), FileFormat2.SMILES);
		final File emf = new File(dir(), "page.emf");
		try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(emf))) {
			new EmfFileFormat().writeTo(out, new ArrayList(m.getAtoms()), new ArrayList(m.getBonds()), new ArrayList());
		}
		final File png = new File(emf.getParent(), "plain.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		UiSteps.choose(app, "File", "Open...");
		UiSteps.pick(app.getFileChoosers().getOpenChooser(), emf, null);
		UiSteps.idle();
		assertTrue(emf.length() > 524288);
		assertEquals(601, app.getDocument().getAtoms().size());
		UiSteps.choose(app, "File", "Open...");
		UiSteps.pick(app.getFileChoosers().getOpenChooser(), png, null);
		UiSteps.idle();
		assertEquals(0, app.getDocument().getAtoms().size());
		assertEquals(1, app.getDocument().getAnnotations().size());
		assertTrue(app.getDocument().getAnnotations().get(0) instanceof ImageCanvas);
	}

	/**
	 * Save As and Convert are trial restrictions: the restriction shows and no file is written.
	 * The convert dialog takes the input's format from its extension.
	 */
	@Test
	public void saveAsAndConvertAreRefusedInTheTrial() throws Exception {
		final AppContext app = EditorStart.start();
		ethanol(app);
		final File mol = new File(dir(), "saved.mol");
		UiSteps.choose(app, "File", "Save As...");
		UiSteps.pick(app.getFileChoosers().getSaveChooser(), mol, "mol");
		UiSteps.press(UiSteps.dialog("Trial Restriction"), "OK");
		UiSteps.closed("Trial Restriction");
		assertFalse(mol.exists());

		final File in = new File(dir(), "in.mol");
		Files.writeString(in.toPath(), "x\n\n\n  1  0  0  0  0  0  0  0  0  0999 V2000\n"
				+ "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\nM  END\n");
		UiSteps.choose(app, "File", "Convert...");
		final ConvertDialog convert = (ConvertDialog) UiSteps.dialog("Convert");
		UiSteps.press(convert, "Choose Input");
		UiSteps.pick(app.getFileChoosers().getOpenChooser(), in, "mol");
		UiSteps.idle();
		assertEquals(FileFormat2.MOL.getInfo().getDisplayName(), convert.inputFormatBox.getSelectedItem());
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() {
				convert.outputFormatBox.setSelectedItem(FileFormat2.SDF.getInfo().getDisplayName());
				return null;
			}
		});
		final File out = new File(in.getParent(), "in.sdf");
		UiSteps.press(convert, "Convert");
		UiSteps.press(UiSteps.dialog("Trial Restriction"), "OK");
		UiSteps.closed("Trial Restriction");
		UiSteps.press(convert, "Close");
		UiSteps.closed("Convert");
		assertFalse(out.exists());
	}

	/**
	 * Export is a trial restriction too; after it, each bitmap format that the JDK or Sanselan
	 * writes is written through the output settings dialog and reads back as the drawing.
	 */
	@Test
	public void exportIsRefusedInTheTrialAndEachBitmapFormatWritesTheDrawing() throws Exception {
		final AppContext app = EditorStart.start();
		final ArrayList molecules = ethanol(app);
		final File png = new File(dir(), "page.png");
		UiSteps.choose(app, "File", "Export...");
		UiSteps.pick(app.getFileChoosers().getExportChooser(), png, "png");
		UiSteps.press(UiSteps.dialog("Trial Restriction"), "OK");
		UiSteps.closed("Trial Restriction");
		assertFalse(png.exists());

		final Molecule2 m = (Molecule2) molecules.get(0);
		for (final FileFormatType type : new FileFormatType[] { FileFormatType.JPG, FileFormatType.GIF,
				FileFormatType.BMP, FileFormatType.TIFF, FileFormatType.PPM, FileFormatType.WBMP }) {
			final File file = new File(png.getParent(), "page." + type.getInfo().getExtension());
			final ImageExporter exporter = type.getExporter();
			java.awt.EventQueue.invokeLater(new Runnable() {
				public void run() {
					try {
						exporter.saveToFile(file, new ArrayList(m.getAtoms()), new ArrayList(m.getBonds()), new ArrayList());
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
			final Dialog settings = UiSteps.dialog(type.getInfo() + " Output Settings");
			UiSteps.press(settings, "Save Image");
			UiSteps.closed("Output Settings");
			final BufferedImage image = type == FileFormatType.PPM ? Sanselan.getBufferedImage(file) : ImageIO.read(file);
			assertNotNull(type.name(), image);
			assertTrue(type.name(), image.getWidth() > 30 && image.getHeight() > 20);
			boolean drawn = false;
			for (int x = 0; x < image.getWidth(); x++)
				for (int y = 0; y < image.getHeight(); y++)
					drawn |= (image.getRGB(x, y) & 0xff) < 100;
			assertTrue(type.name(), drawn);
		}
	}

	/**
	 * A disk that fills while the image is written fails the save: the caller gets the error to
	 * show, as for other failures, instead of a return as if the file were written.
	 */
	@Test
	public void anImageThatCannotBeWrittenFailsItsSave() throws Exception {
		EditorStart.start();
		final File file = new File(dir(), "page.gif");
		Files.createSymbolicLink(file.toPath(), new File("/dev/full").toPath());
		final Molecule2 m = Mols.of("C C O", new int[] { 0, 1, 1 }, new int[] { 1, 2, 1 });
		final Exception[] failure = new Exception[1];
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					FileFormatType.GIF.getExporter().saveToFile(file, new ArrayList(m.getAtoms()), new ArrayList(m.getBonds()), new ArrayList());
				} catch (Exception e) {
					failure[0] = e;
				}
			}
		});
		UiSteps.press(UiSteps.dialog(FileFormatType.GIF.getInfo() + " Output Settings"), "Save Image");
		UiSteps.closed("Output Settings");
		UiSteps.idle();
		assertTrue(String.valueOf(failure[0]), failure[0] instanceof java.io.IOException);
	}
}
