/*
 * Moves a document between the project state of Application2 and file formats. write serializes
 * the state lists through the format's parser; load fills them from a reader, builds ribbon, tube
 * and ladder renderers for PDB, reports progress on the molecule panel and keeps the source text
 * when asked. Both rely on the atom list holding options objects, each owning a molecule. After a
 * load, whether it succeeds or fails, progress is cleared and the view and menus are brought up to
 * date.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;

public final class DocumentIOMenu
	extends MenuBase
{
	private final Application2 app;


	public DocumentIOMenu(Application2 app) {
		super(app);

		this.app = app;
	}


	/**
	 * Lenient parsing is set first. IC3 gets the full scene: the camera, the kept source text and
	 * its format, layers, palettes, and the atom and bond lists. Any other format gets only the
	 * molecule of each options object, plus an empty second list. Metadata and parse failures are
	 * rethrown as IOException with the cause kept.
	 */
	public final void write(FileFormat2 format,
							BufferedWriter writer,
							String id,
							ExportContext context)
		throws IOException, ParseException
	{
		DataParser parser = format.createParser();
		parser.setLenient(true);

		try {
			if (format == FileFormat2.IC3) {
				PdbImportDocument pdb = ((PdbImportDocument)parser);
				pdb.setOptions(new MutableIC3Options());
				pdb.setScene(app.getMoleculePanel().getCamera());
				pdb.setPdbText(app.getDocumentState().getDocumentName());
				pdb.setPdbSourceName(app.getDocumentState().getFilePath());
				pdb.getExtraA().addAll(app.getDocumentState().getLayers());
				pdb.getExtraB().addAll(app.getDocumentState().getPalettes());
				pdb.writeScene(writer,
							id,
							app.getDocumentState().getAtoms(),
							app.getDocumentState().getBonds(),
							context);
			}
			else {
				ArrayList molecules = new ArrayList();
					for (Iterator j = app.getDocumentState().getAtoms().iterator(); j.hasNext();) {
						// This cast holds because load puts options objects into the atom list.
						MutableIC3Options options = (MutableIC3Options)j.next();
						molecules.add(options.getMolecule());
					}
					parser.write(writer,
								 id,
								 molecules,
								 new ArrayList(0),
								 context);
			}
		}
		catch (MetadataParseException e) {
			throw new IOException(e);
		}
		catch (ParseFailure e) {
			throw new IOException(e);
		}
	}


	/**
	 * Loads into the current state lists, which are appended to and not cleared here. Warnings
	 * from finish are shown in a dialog. Any other failure resets progress, refreshes and is
	 * rethrown.
	 */
	public final void load(FileFormat2 format,
						   DocumentReader reader,
						   boolean sourceText) throws IOException,
				ParseException, MetadataParseException
	{
		try {
			app.getMoleculePanel().setProgress(0, "Loading...");

			if (format == FileFormat2.PDB) {
				app.getMoleculePanel().setProgress(0.1f,
											 "Reading PDB File...");
				PdbStructure structure = new PdbStructure();
				structure.setProximityBonds(false);
				structure.parse(reader.getBufferedReader());

				// use lower quality for large structures
				int atomCount = 0;
				for (Iterator j = structure.getRibbons().iterator(); j.hasNext();) {
					atomCount += ((ArrayList)j.next()).size();
				}
				// The count sums the sizes of the ribbon lists. For example, three chains of 200
				// give 600, which is above 500, so low quality is applied, its menu item is ticked
				// and the renderers are marked dirty.
				if (atomCount > 500) {
					MenuOwner.WORSE.apply();
					app.getMainMenu().getDebugMenu().getLowResItem().setSelected(true);
					app.getMoleculePanel().getRenderers().setDirty(true);
				}

				app.getMoleculePanel().setProgress(0.5f,
											 "Generating Ribbons...");
				reader.close();

				// Each renderer is built from the parsed structure and is kept only if it found
				// chains.
				RibbonRenderer ribbonAnnotation = new RibbonRenderer(structure);
				if (!ribbonAnnotation.getChains().isEmpty()) {
					app.getDocumentState().getAnnotations().add(ribbonAnnotation);
				}

				app.getMoleculePanel().setProgress(0.6f,
											 "Generating Tubes...");
				TubeRenderer tubeAnnotation = new TubeRenderer(structure);
				if (!tubeAnnotation.getChains().isEmpty()) {
					app.getDocumentState().getAnnotations().add(tubeAnnotation);
				}

				app.getMoleculePanel().setProgress(0.7f,
											 "Generating Ladders...");
				RibbonChains ladderAnnotation = new RibbonChains(structure);
				if (!ladderAnnotation.getChains().isEmpty()) {
					app.getDocumentState().getAnnotations().add(ladderAnnotation);
				}

				app.getMoleculePanel().setProgress(0.8f,
											 "Finishing Models...");
				// teardown runs over every annotation in the state, including any that were there
				// before this load.
				for (Iterator j = app.getDocumentState().getAnnotations().iterator(); j.hasNext();) {
					Widget renderer = (Widget)j.next();
					renderer.teardown();
				}

				app.getMoleculePanel().setProgress(0.9f,
											 "Loading Atoms and Bonds...");
				structure.exportMolecule(app.getDocumentState().getMolecules(),
										 app.getDocumentState().getShapes(),
										 app.getDocumentState().getAtoms());
				structure.exportStructure(app.getDocumentState().getLayers(),
										  app.getDocumentState().getPalettes());
			}
			else {
				DataParser parser = format.createParser();
				// Only these three formats get options before reading. They are the ones whose
				// lists are mapped crosswise below.
				if (format == FileFormat2.IC3 || format == FileFormat2.CIF || format == FileFormat2.CWC_JS) {
					parser.setOptions(new MutableIC3Options());
				}
				parser.setLenient(true);

				parser.read(reader, true);

				// For IC3, CIF and JSON (read as 3D molecules) the parser's lists map crosswise:
				// atoms to molecules, bonds to shapes, options to atoms, rings to bonds. Write relies
				// on the atom list holding options objects.
				if (format == FileFormat2.IC3 || format == FileFormat2.CIF || format == FileFormat2.CWC_JS) {
					app.getDocumentState().getMolecules().addAll(parser.getAtoms());
					app.getDocumentState().getShapes().addAll(parser.getBonds());
					app.getDocumentState().getAtoms().addAll(parser.getOptionsList());
					app.getDocumentState().getBonds().addAll(parser.getRings());
				}
				else {
					// For the other formats, each molecule's options give its atoms and bonds to
					// the molecule and shape lists. The options object itself goes into the atom
					// list, which write later casts back.
					for (Iterator i = parser.getMolecules().iterator(); i.hasNext();) {
						MutableIC3Options options = ((Molecule2)i.next()).getOptions();
						app.getDocumentState().getMolecules()
							.addAll(options.getAtoms());
						app.getDocumentState().getShapes()
							.addAll(options.getBonds());
						app.getDocumentState().getAtoms().add(options);
					}
				}

				((ProjectDocument)app.getDocumentManager().getCurrentDocument()).setState(parser.getFormat());

				if (format == FileFormat2.IC3) {
					app.getDocumentState().setDocumentName(((PdbImportDocument)parser).getPdbText());
					// the format of the kept text, which a save writes back with it
					app.getDocumentState().setFilePath(((PdbImportDocument)parser).getPdbSourceName());
				}

				// A Message from finish is only a warning: it is shown and the load still
				// completes.
				try {
					parser.finish(app);
				}
				catch (Message e) {
					app.getWindowHost();
					MessageDialog dialog = new MessageDialog(MessageType.WARNING,
															 e,
															 null,
															 new JButton[0]);
					dialog.show();
				}
			}

			// Reads the whole source again line by line, ending each line with a newline. The text
			// becomes the document name and the format's descriptor name the file path; getCifText
			// of ProjectState compares against that pair.
			if (sourceText
				&& (format == FileFormat2.CIF || format == FileFormat2.PDB)) {
				reader.rewind();
				StringBuilder b = new StringBuilder();
				BufferedReader fin = reader.getBufferedReader();
				String next;
				while ((next = fin.readLine()) != null) {
					b.append(next).append('\n');
				}
				app.getDocumentState().setDocumentName(b.toString());
				app.getDocumentState().setFilePath(format.getDescriptor().getName());
				reader.close();
			}

			// IC3 skips fitting the camera; write stores the camera in IC3 files.
			if (format != FileFormat2.IC3) {
				app.getMoleculePanel().fitCamera();
			}

			// always clear progress
			app.getMoleculePanel().setProgress(-1, null);
			app.refresh();
			app.setUp();
		}
		catch (Exception ex) {
			app.getMoleculePanel().setProgress(-1, null);
			app.refresh();
			app.setUp();

			throw ex;
		}
	}
}
