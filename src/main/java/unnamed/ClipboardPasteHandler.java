package unnamed;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.JacobException;
import com.jacob.com.Variant;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.vecmath.Point2f;

/**
 * Holds only static members, so callers use the class directly and never need an instance.
 */
public class ClipboardPasteHandler {

	/**
	 * Entry point for all three targets; if any argument is null, nothing happens. Every call it
	 * makes passes mode 0, so chemical flavors are parsed and plain text becomes a text box rather
	 * than being interpreted as chemistry. Only the canvas path records undo and selection; the
	 * other two targets get their content with no follow-up here.
	 */
	public static void paste(ApplicationShell as, Transferable t, DataFlavor flavor) {
		if (as != null && t != null && flavor != null) {
			if (as instanceof AppContext) {
				final Scene drawing = ((AppContext) as).getDocument();
				// The copies freeze the pre-paste contents, so the removeAll calls below leave
				// only what the paste added, even if the drawing's own lists change during the
				// paste.
				final ArrayList<Molecule2> molecules = new ArrayList<Molecule2>(drawing.getMolecules());
				final ArrayList<Annotation2> shapes = new ArrayList<Annotation2>(drawing.getAnnotations());
				pasteIntoCanvas((AppContext) as, t, new PasteRequest(flavor, 0, ""));
				// what the paste added becomes the selection and one undoable step
				final ArrayList<Molecule2> pastedMolecules = new ArrayList<Molecule2>(drawing.getMolecules());
				// Example: the drawing held molecules A and B; after the paste it holds A, B and
				// C, so removing the snapshot leaves just C.
				pastedMolecules.removeAll(molecules);
				final ArrayList<Annotation2> pastedShapes = new ArrayList<Annotation2>(drawing.getAnnotations());
				pastedShapes.removeAll(shapes);
				// The selection works on atoms rather than whole molecules, so every atom of every
				// pasted molecule is gathered into one untyped list.
				final ArrayList atoms = new ArrayList();
				for (Molecule2 m : pastedMolecules)
					atoms.addAll(m.getAtoms());
				// When nothing was added, for example because the flavor matched no branch or
				// parsing failed, the selection and undo history stay unchanged.
				if (!pastedMolecules.isEmpty() || !pastedShapes.isEmpty()) {
					((AppContext) as).getSelection().select(atoms, pastedShapes);
					((AppContext) as).getUndoManager().push(new ToolManager.Edit((AppContext) as, "Pasted", new Runnable() {
						// Redo re-adds the same molecule and annotation objects to the drawing
						// captured when the paste happened.
						public void run() {
							for (Molecule2 m : pastedMolecules)
								drawing.add(m);
							for (Annotation2 a : pastedShapes)
								drawing.add(a);
						}
					}, new Runnable() {
						public void run() {
							// Undo removes exactly the objects found by the diff, so anything that
							// was already in the drawing before the paste is left alone.
							drawing.remove(pastedMolecules, pastedShapes);
						}
					}), true);
				}
			} else if (as instanceof Application2)
				pasteIntoPanel((Application2) as, t, new PasteRequest(flavor, 0, ""));
			else if (as instanceof BioDocument)
				pasteIntoSequencePanel((BioDocument) as, t, new PasteRequest(flavor, 0, ""));
		}
	}
	
	/**
	 * The flavor constants below are what the paste methods test against with DataFlavor.match.
	 * Most are built from the MIME info of the application's format enums, and the rest from
	 * literal MIME types.
	 */
	public static final DataFlavor imageFlavor = DataFlavor.imageFlavor;
	
	public static final DataFlavor pngFormatFlavor = FileFormatType.PNG.getMimeInfo().toDataFlavor();
	/**
	 * Two PNG flavors exist: one built from the format's MIME info and one from the literal
	 * image/png type. Only pngFormatFlavor is tested by the canvas image branch.
	 */
	public static final DataFlavor pngImageFlavor = new DataFlavor("image/png", "PNG Image, 720 DPI");
	public static final DataFlavor jpgFlavor = FileFormatType.JPG.getMimeInfo().toDataFlavor();
	public static final DataFlavor gifFlavor = FileFormatType.GIF.getMimeInfo().toDataFlavor();
	public static final DataFlavor bmpFormatFlavor = FileFormatType.BMP.getMimeInfo().toDataFlavor();
	public static final DataFlavor bmpImageFlavor = new DataFlavor("image/bmp", "OpenOffice Compatible Bitmap Image");
	public static final DataFlavor ppmFlavor = FileFormatType.PPM.getMimeInfo().toDataFlavor();
	public static final DataFlavor tiffFlavor = FileFormatType.TIFF.getMimeInfo().toDataFlavor();
	public static final DataFlavor fileListFlavor = DataFlavor.javaFileListFlavor;
	public static final DataFlavor uriListFlavor = new DataFlavor("text/uri-list; class=java.lang.String", "uri-list");
	public static final DataFlavor pictFlavor = FileFormatType.PICT.getMimeInfo().toDataFlavor();
    public static final DataFlavor emfFlavor = FileFormatType.EMF.getMimeInfo().toDataFlavor();
    public static final DataFlavor pdfFlavor = FileFormatType.PDF.getMimeInfo().toDataFlavor();
	public static final DataFlavor pdfXFlavor = new DataFlavor("application/x-pdf", FileFormatType.PDF.getMimeInfo().getDescription() + " (x-pdf)");
	public static final DataFlavor postScriptFlavor = FileFormatType.PS.getMimeInfo().toDataFlavor();
	public static final DataFlavor odgFlavor = FileFormatType.ODG.getMimeInfo().toDataFlavor();
	
	/**
	 * StringSelection lists its flavors as DataFlavor.stringFlavor and then
	 * DataFlavor.plainTextFlavor. So plainTextFlavor here carries a String, while
	 * unicodeTextFlavor carries a stream, which is why the text branches cast the first and read
	 * the second with readAsString.
	 */
	public static final DataFlavor plainTextFlavor = new StringSelection("").getTransferDataFlavors()[0];
	public static final DataFlavor unicodeTextFlavor = new StringSelection("").getTransferDataFlavors()[1];
	
	/**
	 * The URL branch of pasteIntoCanvas tests for this flavor but reads the text through
	 * plainTextFlavor, so the Transferable must also offer that String flavor.
	 */
	public static final DataFlavor urlFlavor = new DataFlavor("application/x-java-url;class=java.net.URL", "Java URL");
	
	public static final DataFlavor molFlavor = FileFormat2.MOL.getMimeInfo().toDataFlavor();
	public static final DataFlavor iclFlavor = FileFormat2.ICL.getMimeInfo().toDataFlavor();
	public static final DataFlavor iclInternalFlavor = new DataFlavor("chemical/x-ichemlabs-icl-internal", "Internal ChemDoodle Document");
	public static final DataFlavor ic3Flavor = FileFormat2.IC3.getMimeInfo().toDataFlavor();
	public static final DataFlavor btpFlavor = FileFormat.BTP.getMimeInfo().toDataFlavor();
	public static final DataFlavor fastaFlavor = FileFormat.FASTA.getMimeInfo().toDataFlavor();
	public static final DataFlavor smilesFlavor = FileFormat2.SMILES.getMimeInfo().toDataFlavor();
	public static final DataFlavor slnFlavor = FileFormat2.SLN.getMimeInfo().toDataFlavor();
	public static final DataFlavor inchiFlavor = FileFormat2.INCHI.getMimeInfo().toDataFlavor();
	public static final DataFlavor rosdalFlavor = FileFormat2.ROSDAL.getMimeInfo().toDataFlavor();
	
	public static final DataFlavor rtfFlavor = new DataFlavor("text/rtf", "Rich Text Format");
	
	public static final DataFlavor htmlFlavor = new DataFlavor("text/html", "HTML");
	
	public static final DataFlavor oleFlavor = new DataFlavor("application/x-oleobject", "Embedded Object");
	public static final DataFlavor oleDescriptorFlavor = new DataFlavor("application/x-oleobject-descriptor", "Object Descriptor");
	
	public static final DataFlavor mdlctFlavor = new DataFlavor("chemical/x-mdl-mdlct", "Windows Native MDLCT");
	public static final DataFlavor mdlskFlavor = new DataFlavor("chemical/x-mdl-mdlsk", "Windows Native MDLSK");
	
	/**
	 * Tests the flavor against each branch in order, and the first match wins. Every accepted
	 * branch ends in a single setContent call on the workspace with the parsed molecules and
	 * shapes, or with one annotation such as a text box or image. UnsupportedFlavorException and
	 * IOException from getTransferData are only printed. Parse failures inside a branch show an
	 * error dialog built from the reader's message.
	 */
	public static void pasteIntoCanvas(AppContext ac, Transferable t, PasteRequest pr) {
		if (ac != null && t != null && pr != null) {
			try {
				if (pr.getFlavor().match(iclFlavor) || pr.getFlavor().match(molFlavor) || pr.getFlavor().match(smilesFlavor) || pr.getFlavor().match(slnFlavor) || pr.getFlavor().match(inchiFlavor) || pr.getFlavor().match(rosdalFlavor)) {
					// Mode 0 parses the stream as chemistry. Mode 1 puts the raw text into a text
					// box. Any other mode does nothing.
					switch (pr.getMode()) {
						case 0:
							InputStream is = (InputStream) t.getTransferData(pr.getFlavor());
							BufferedInputStream bis = new BufferedInputStream(is);
							InputStreamReader isr = new InputStreamReader(bis, "UTF-8");
							DocumentReader dr = new DocumentReader(new BufferedReader(isr), "Paste");
							try {
								// check all file types
								FileFormat2 parser = FileFormat2.ICL;
								// Scans every FileFormat2 and keeps the last format whose MIME
								// type is a prefix of the flavor's MIME type, so parameters
								// appended to the flavor type still match. ICL is used if none
								// matches.
								for (FileFormat2 ff : FileFormat2.getFormats())
									if (pr.getFlavor().getMimeType().startsWith(ff.getMimeInfo().getMimeType()))
										parser = ff;
								DataParser dp = parser.createParser();
								// The global hooks are notified before and after loading only for
								// ICL documents, and the two notifications bracket the read.
								if (parser == FileFormat2.ICL)
									for (CommandEvent ce : Constants.hooks)
										ce.beforeLoad();
								dp.read(dr, true);
								if (parser == FileFormat2.ICL)
									for (CommandEvent ce : Constants.hooks)
										ce.afterLoad();
								isr.close();
								bis.close();
								is.close();
								ac.getGui().getWorkspace().setContent(dp.getMolecules(), dp.getShapes());
							} catch (Exception ioe) {
								ioe.printStackTrace();
								new MessageDialog(MessageType.ERROR, dr.getErrorMessage(ioe), ac.getWindow().getFrame(), null).show();
							}
							break;
						case 1:
							// Mode 1 places the raw pasted text in a 200 by 100 text area at the
							// origin, with no molecules.
							String content = AppUtils.readAsString(t.getTransferData(pr.getFlavor()));
							TextArea ta = new TextArea(new Point2f(0, 0), new Point2f(200, 100));
							ta.setText(content, false);
							ArrayList<Annotation2> pages = new ArrayList<Annotation2>(1);
							pages.add(ta);
							ac.getGui().getWorkspace().setContent(new ArrayList<Context>(0), pages);
							break;
					}
				} else if (pr.getFlavor().match(mdlctFlavor)) {
					InputStream is = (InputStream) t.getTransferData(pr.getFlavor());
					String content = MdlctReader.readString(is);
					StringReader tar = new StringReader(content);
					DocumentReader dr = new DocumentReader(new BufferedReader(tar), "Paste Windows Native MDLCT");
					try {
						// The native MDLCT text is treated as a reaction when it contains $RXN. In
						// that case the first parsed shape must be an ArrowShape for the reaction
						// layout to run; any other case throws, which the catch turns into the
						// error dialog.
						boolean isRxn = content.contains("$RXN");
						DataParser dp = isRxn ? (DataParser) new RxnReader() : new MdlctReader();
						dp.read(dr, true);
						if (isRxn) {
							dp.getShapes();
							new ReactionDiagramLayout((ArrowShape) dp.getShapes().get(0)).clean();
						}
						is.close();
						tar.close();
						ac.getGui().getWorkspace().setContent(dp.getMolecules(), dp.getShapes());
					} catch (Exception ioe) {
						ioe.printStackTrace();
						new MessageDialog(MessageType.ERROR, dr.getErrorMessage(ioe), ac.getWindow().getFrame(), null).show();
					}
				} else if (pr.getFlavor().match(mdlskFlavor)) {
					InputStream is = (InputStream) t.getTransferData(pr.getFlavor());
					BufferedInputStream bis = new BufferedInputStream(is);
					// MDLSK data is binary, so the reader wraps the byte stream directly instead
					// of a UTF-8 text reader.
					DocumentReader dr = new DocumentReader(bis, "Paste Windows Native MDLSK");
					try {
						MdlskReader mdlskReader = new MdlskReader();
						mdlskReader.read(dr, true);
						bis.close();
						is.close();
						ac.getGui().getWorkspace().setContent(mdlskReader.getMolecules(), mdlskReader.getShapes());
					} catch (Exception ioe) {
						ioe.printStackTrace();
						new MessageDialog(MessageType.ERROR, dr.getErrorMessage(ioe), ac.getWindow().getFrame(), null).show();
					}
				} else if (pr.getFlavor().match(imageFlavor)) {
					// The image is pasted as one annotation sized to its pixel width and height,
					// anchored at the origin.
					BufferedImage bi = (BufferedImage) t.getTransferData(imageFlavor);
					ImageCanvas icanvas = new ImageCanvas(new Point2f(0, 0), new Point2f(bi.getWidth(), bi.getHeight()));
					icanvas.setImage(bi, "null");
					ArrayList<Annotation2> pages = new ArrayList<Annotation2>(1);
					pages.add(icanvas);
					ac.getGui().getWorkspace().setContent(new ArrayList<Context>(0), pages);
				} else if (pr.getFlavor().match(pngFormatFlavor) || pr.getFlavor().match(jpgFlavor) || pr.getFlavor().match(gifFlavor) || pr.getFlavor().match(tiffFlavor) || pr.getFlavor().match(ppmFlavor) || pr.getFlavor().match(bmpFormatFlavor) || pr.getFlavor().match(pictFlavor) || pr.getFlavor().match(pdfFlavor) || pr.getFlavor().match(pdfXFlavor) || pr.getFlavor().match(odgFlavor) || pr.getFlavor().match(emfFlavor)) {
					InputStream is = (InputStream) t.getTransferData(pr.getFlavor());
					BufferedInputStream bis = new BufferedInputStream(is);
					// Maps the matched flavor to an image format. ODG and EMF flavors enter this
					// branch but map to nothing, so format stays null and that branch adds
					// nothing.
					FileFormatType format = null;
					if (pr.getFlavor().match(pngFormatFlavor))
						format = FileFormatType.PNG;
					else if (pr.getFlavor().match(jpgFlavor))
						format = FileFormatType.JPG;
					else if (pr.getFlavor().match(gifFlavor))
						format = FileFormatType.GIF;
					else if (pr.getFlavor().match(tiffFlavor))
						format = FileFormatType.TIFF;
					else if (pr.getFlavor().match(ppmFlavor))
						format = FileFormatType.PPM;
					else if (pr.getFlavor().match(bmpFormatFlavor))
						format = FileFormatType.BMP;
					else if (pr.getFlavor().match(pictFlavor))
						format = FileFormatType.PICT;
					else if (pr.getFlavor().match(pdfFlavor) || pr.getFlavor().match(pdfXFlavor))
						format = FileFormatType.PDF;
					if (format != null) {
						ImageExporter ie = format.getExporter();
						try {
							// Unrecognized or oversized images are only printed. The code then
							// still goes on to check the metadata writer and image canvas of the
							// exporter.
							ie.read(bis, null, "from paste");
						} catch (UnrecognizedImageError e) {
							e.printStackTrace();
						} catch (ImageTooLargeError e) {
							e.printStackTrace();
						}
						// If reading leaves the exporter with a metadata writer, that writer's
						// molecules and shapes are pasted as editable content. Otherwise the
						// picture itself is pasted as a single image annotation.
						if (ie.getMetadataWriter() != null)
							ac.getGui().getWorkspace().setContent(ie.getMetadataWriter().getMolecules(), ie.getMetadataWriter().getShapes());
						else {
							ArrayList<Annotation2> pages = new ArrayList<Annotation2>(1);
							pages.add(ie.getImageCanvas());
							ac.getGui().getWorkspace().setContent(new ArrayList<Context>(0), pages);
						}
						bis.close();
						is.close();
					}
				} else if (pr.getFlavor().match(oleFlavor)) {
					try {
						ActiveXComponent ax = new ActiveXComponent("clsid:CA510A3B-AE52-4D29-AACB-AFE5C6049034");

						// The OLE object is reached through JACOB: the ActiveX component is
						// created from its class id, and its TripBack method returns the document
						// as a Variant.
						Variant safearray = ax.invoke("TripBack");
						// 8209 = VT_ARRAY | VT_UI1, a byte safe array
						if (safearray.getvt() == 8209) {
							// The byte array holds a UTF-8 document read by ImportDocument, and
							// the result is placed on the canvas like any other parsed document.
							ByteArrayInputStream bais = new ByteArrayInputStream(safearray.toSafeArray().toByteArray());
							BufferedInputStream bis = new BufferedInputStream(bais);
							InputStreamReader isr = new InputStreamReader(bis, "UTF-8");
							DocumentReader dr = new DocumentReader(new BufferedReader(isr), "Paste");
							try {
								ImportDocument id = new ImportDocument();
								id.read(dr, true);
								isr.close();
								bis.close();
								bais.close();
								ac.getGui().getWorkspace().setContent(id.getMolecules(), id.getShapes());
							} catch (Exception e) {
								e.printStackTrace();
								new MessageDialog(MessageType.ERROR, dr.getErrorMessage(e), ac.getWindow().getFrame(), null).show();
							}
							ax.safeRelease();
						} else
							new MessageDialog(MessageType.WARNING, new Message("Unkown OLE Object", "ChemDoodle does not recognize this OLE object as one of its own and cannot paste anything from it."), ac.getWindow().getFrame(), null).show();
					} catch (JacobException ex) {
						// JACOB failures such as a component that cannot be created show the
						// exception details.
						new MessageDialog(MessageType.ERROR, new ErrorMessageDetail(ex), null, null).show();
					} catch (NoClassDefFoundError ex) {
						// A NoClassDefFoundError, meaning the JACOB classes could not be loaded,
						// shows an ExpirationNotice dialog instead.
						new MessageDialog(MessageType.ERROR, new ExpirationNotice(), null, null).show();
					}
				} else if (pr.getFlavor().match(fileListFlavor)) {
					// Each dropped file that exists is opened in turn through openFileIntoCanvas;
					// missing files are skipped with no message.
					List<?> list = (List<?>) t.getTransferData(fileListFlavor);
					for (Object o : list) {
						File f = (File) o;
						if (f.exists())
							openFileIntoCanvas(ac, f);
					}
				} else if (pr.getFlavor().match(uriListFlavor)) {
					// each line is treated as a file URI
					String url = (String) t.getTransferData(uriListFlavor);
					// The split accepts LF, CRLF or bare CR line ends, for example "a\r\nb" gives
					// "a" and "b". Each line goes through uriToFile, so plain paths as well as
					// file URIs are opened.
					String[] parts = url.split("\n|\r\n?");
					for (String u : parts) {
						File f = uriToFile(u);
						if (f.exists())
							openFileIntoCanvas(ac, f);
					}
				} else if (pr.getFlavor().match(urlFlavor)) {
					// The link text and target are both the pasted string, wrapped in an anchor
					// inside a 200 by 30 HTML area.
					String url = (String) t.getTransferData(plainTextFlavor);

					HtmlArea ha = new HtmlArea(new Point2f(0, 0), new Point2f(200, 30));
					ha.getEditor().setText("<a href=\"" + url + "\">" + url + "</a>");
					ArrayList<Annotation2> pages = new ArrayList<Annotation2>(1);
					pages.add(ha);
					ac.getGui().getWorkspace().setContent(new ArrayList<Context>(0), pages);
				} else if (pr.getFlavor().match(plainTextFlavor) || pr.getFlavor().match(unicodeTextFlavor)) {
					// String flavor data is cast directly, while the unicode flavor yields a
					// stream that readAsString turns into text.
					String content = pr.getFlavor().match(plainTextFlavor) ? (String) t.getTransferData(plainTextFlavor) : AppUtils.readAsString(t.getTransferData(unicodeTextFlavor));
					if (Platform.isLinux && content.startsWith("file://")) {
						// a file URI pasted as text opens that file
						String url = content.substring("file://".length()).replaceAll("\n|\r\n?", "");
						openFileIntoCanvas(ac, new File(url));
					} else
						switch (pr.getMode()) {
							case 1:
								// detect returns null when the text matches no known format. The
								// warning dialog then offers a Paste as Text button, whose
								// listener keeps the content and the context.
								FileFormat2 format = FileFormat2.detect(content);
								if (format == null) {
									JButton button = new JButton("Paste as Text");
									button.addActionListener(new ActionListenerPaste(content, ac));
									new MessageDialog(MessageType.WARNING, new ErrorMessageDetail(content), ac.getWindow().getFrame(), new Component[] { button }).show();
								} else {
									DataParser dp = format.createParser();
									StringReader tar = new StringReader(content);
									try {
										// Parse errors are only printed, and whatever the parser
										// had collected is still placed on the canvas.
										dp.read(new DocumentReader(new BufferedReader(tar), "chemically interpreting pasted input text"), true);
									} catch (Exception ioe) {
										ioe.printStackTrace();
									}
									tar.close();
									ac.getGui().getWorkspace().setContent(dp.getMolecules(), dp.getShapes());
								}
								break;
							case 0:
								TextArea ta = new TextArea(new Point2f(0, 0), new Point2f(200, 100));
								ta.setText(content, false);
								ArrayList<Annotation2> pages = new ArrayList<Annotation2>(1);
								pages.add(ta);
								ac.getGui().getWorkspace().setContent(new ArrayList<Context>(0), pages);
								break;
						}
				}
			} catch (UnsupportedFlavorException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Mirrors pasteIntoCanvas for an Application2 target, with fewer branches (no image, OLE or
	 * URL flavors). Results go to the panel's importer rather than a workspace. Text is always
	 * chemically detected, with no mode switch, and only mode 0 of the chemical branch does
	 * anything.
	 */
	public static void pasteIntoPanel(Application2 ac, Transferable t, PasteRequest pr) {
		if (ac != null && t != null && pr != null) {
			try {
				if (pr.getFlavor().match(ic3Flavor) || pr.getFlavor().match(iclFlavor) || pr.getFlavor().match(molFlavor) || pr.getFlavor().match(smilesFlavor) || pr.getFlavor().match(slnFlavor) || pr.getFlavor().match(inchiFlavor) || pr.getFlavor().match(rosdalFlavor)) {
					switch (pr.getMode()) {
						case 0:
							InputStream is = (InputStream) t.getTransferData(pr.getFlavor());
							BufferedInputStream bis = new BufferedInputStream(is);
							InputStreamReader isr = new InputStreamReader(bis, "UTF-8");
							DocumentReader dr = new DocumentReader(new BufferedReader(isr), "Paste");
							try {
								// check all file types, 3D content needs to be added separately
								FileFormat2 parser = FileFormat2.IC3;
								for (FileFormat2 ff : FileFormat2.getFormats())
									if (pr.getFlavor().getMimeType().startsWith(ff.getMimeInfo().getMimeType()))
										parser = ff;
								DataParser dp = parser.createParser();
								if (parser == FileFormat2.IC3) {
									dp.setOptions(new IC3Options());
									// renderSettings is cast unchecked to a list of CommandEvent;
									// each entry is notified before and after an IC3 read.
									for (CommandEvent ce : (ArrayList<CommandEvent>) SettingsRegistry.renderSettings)
										ce.beforeLoad();
								} else if (parser == FileFormat2.ICL)
									for (CommandEvent ce : Constants.hooks)
										ce.beforeLoad();
								dp.read(dr, true);
								// Both arms import the parsed content the same way and differ only
								// in which hooks receive afterLoad.
								if (parser == FileFormat2.IC3) {
									for (CommandEvent ce : (ArrayList<CommandEvent>) SettingsRegistry.renderSettings)
										ce.afterLoad();
									ac.getImporter().importMolecules(dp.getMolecules(), dp.getShapes());
								} else {
									if (parser == FileFormat2.ICL)
										for (CommandEvent ce : Constants.hooks)
											ce.afterLoad();
									ac.getImporter().importMolecules(dp.getMolecules(), dp.getShapes());
								}
								isr.close();
								bis.close();
								is.close();
							} catch (Exception ioe) {
								ioe.printStackTrace();
								new MessageDialog(MessageType.ERROR, dr.getErrorMessage(ioe), ac.getFrame(), null).show();
							}
							break;
					}
				} else if (pr.getFlavor().match(mdlctFlavor)) {
					InputStream is = (InputStream) t.getTransferData(pr.getFlavor());
					String content = MdlctReader.readString(is);
					StringReader tar = new StringReader(content);
					DocumentReader dr = new DocumentReader(new BufferedReader(tar), "Paste Windows Native MDLCT");
					try {
						boolean isRxn = content.contains("$RXN");
						DataParser dp = isRxn ? (DataParser) new RxnReader() : new MdlctReader();
						dp.read(dr, true);
						if (isRxn) {
							dp.getShapes();
							new ReactionDiagramLayout((ArrowShape) dp.getShapes().get(0)).clean();
						}
						is.close();
						tar.close();
						ac.getImporter().importMolecules(dp.getMolecules(), dp.getShapes());
					} catch (Exception ioe) {
						ioe.printStackTrace();
						new MessageDialog(MessageType.ERROR, dr.getErrorMessage(ioe), ac.getFrame(), null).show();
					}
				} else if (pr.getFlavor().match(fileListFlavor)) {
					List<?> list = (List<?>) t.getTransferData(fileListFlavor);
					for (Object o : list) {
						File f = (File) o;
						if (f.exists())
							openFileIntoPanel(ac, f);
					}
				} else if (pr.getFlavor().match(uriListFlavor)) {
					// each line is treated as a file URI
					String url = (String) t.getTransferData(uriListFlavor);
					String[] parts = url.split("\n|\r\n?");
					for (String u : parts) {
						File f = uriToFile(u);
						if (f.exists())
							openFileIntoPanel(ac, f);
					}
				} else if (pr.getFlavor().match(plainTextFlavor) || pr.getFlavor().match(unicodeTextFlavor)) {
					String content = pr.getFlavor().match(plainTextFlavor) ? (String) t.getTransferData(plainTextFlavor) : AppUtils.readAsString(t.getTransferData(unicodeTextFlavor));
					if (Platform.isLinux && content.startsWith("file://")) {
						// a file URI pasted as text opens that file
						String url = content.substring("file://".length()).replaceAll("\n|\r\n?", "");
						openFileIntoPanel(ac, new File(url));
					} else {
						FileFormat2 format = FileFormat2.detect(content);
						if (format == null) {
							// Unlike the canvas, unrecognized text only raises a warning, with no
							// extra buttons offered.
							new MessageDialog(MessageType.WARNING, new ErrorMessageDetail(content), ac.getFrame(), new Component[0]).show();
						} else {
							DataParser dp = format.createParser();
							StringReader tar = new StringReader(content);
							try {
								dp.read(new DocumentReader(new BufferedReader(tar), "chemically interpreting pasted input text"), true);
							} catch (Exception ioe) {
								ioe.printStackTrace();
							}
							tar.close();
							ac.getImporter().importMolecules(dp.getMolecules(), dp.getShapes());
						}
					}
				}
			} catch (UnsupportedFlavorException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * The sequence-panel counterpart: it uses the FileFormat enum and its handlers, which return
	 * sequences rather than molecules. Parsed sequences are appended to the model's items, and
	 * only mode 0 of the BTP/FASTA branch does anything.
	 */
	public static void pasteIntoSequencePanel(BioDocument bp, Transferable t, PasteRequest pr) {
		if (bp != null && t != null && pr != null) {
			try {
				if (pr.getFlavor().match(btpFlavor) || pr.getFlavor().match(fastaFlavor)) {
					switch (pr.getMode()) {
						case 0:
							InputStream is = (InputStream) t.getTransferData(pr.getFlavor());
							BufferedInputStream bis = new BufferedInputStream(is);
							InputStreamReader isr = new InputStreamReader(bis, "UTF-8");
							DocumentReader dr = new DocumentReader(new BufferedReader(isr), "Paste");
							try {
								// check all file types
								FileFormat parser = FileFormat.BTP;
								for (FileFormat ff : FileFormat.getFormats())
									if (pr.getFlavor().getMimeType().startsWith(ff.getMimeInfo().getMimeType()))
										parser = ff;
								FormatHandler dp = parser.getHandler();
								dp.read(dr, true);
								bp.getModel().getItems().addAll(dp.getSequences());
								isr.close();
								bis.close();
								is.close();
							} catch (Exception ioe) {
								ioe.printStackTrace();
								new MessageDialog(MessageType.ERROR, dr.getErrorMessage(ioe), bp.getView().getFrame(), null).show();
							}
							break;
					}
				} else if (pr.getFlavor().match(fileListFlavor)) {
					List<?> list = (List<?>) t.getTransferData(fileListFlavor);
					for (Object o : list) {
						File f = (File) o;
						if (f.exists())
							openFileIntoSequencePanel(bp, f);
					}
				} else if (pr.getFlavor().match(uriListFlavor)) {
					// each line is treated as a file URI
					String url = (String) t.getTransferData(uriListFlavor);
					String[] parts = url.split("\n|\r\n?");
					for (String u : parts) {
						File f = uriToFile(u);
						if (f.exists())
							openFileIntoSequencePanel(bp, f);
					}
				} else if (pr.getFlavor().match(plainTextFlavor) || pr.getFlavor().match(unicodeTextFlavor)) {
					String content = pr.getFlavor().match(plainTextFlavor) ? (String) t.getTransferData(plainTextFlavor) : AppUtils.readAsString(t.getTransferData(unicodeTextFlavor));
					if (Platform.isLinux && content.startsWith("file://")) {
						// a file URI pasted as text opens that file
						String url = content.substring("file://".length()).replaceAll("\n|\r\n?", "");
						openFileIntoSequencePanel(bp, new File(url));
					} else {
						FileFormat format = FileFormat.detect(content);
						if (format == null) {
							// Unrecognized sequence text shows a warning dialog built from the
							// pasted content, and nothing is added.
							new MessageDialog(MessageType.WARNING, new ExpirationNotice(content), bp.getView().getFrame(), new Component[0]).show();
						} else {
							FormatHandler dp = format.getHandler();
							StringReader tar = new StringReader(content);
							try {
								// number the title until it is unique among the open sequences
								StringBuilder sb = new StringBuilder("pasted input");
								int count = 0;
								boolean counted = false;
								while (!counted) {
									counted = true;
									for (BioSequence bs : bp.getSequences().getItems())
										if (bs.getTitle().equals(sb.toString())) {
											count++;
											sb = new StringBuilder(sb.substring(0, "pasted input".length()));
											sb.append(" (" + count + ")");
											counted = false;
											break;
										}
								}
								// The unique title is passed as the reader's name, so the parsed
								// sequences take it from there.
								dp.read(new DocumentReader(new BufferedReader(tar), sb.toString()), true);
							} catch (Exception ioe) {
								ioe.printStackTrace();
							}
							tar.close();
							bp.getModel().getItems().addAll(dp.getSequences());
						}
					}
				}
			} catch (UnsupportedFlavorException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Decides from the extension whether the file is a chemical format or an image format, and
	 * sniffs the file contents only when the extension matches neither. Both recognized cases use
	 * the same file-menu open; anything else gets a file-not-found error dialog.
	 */
	private static void openFileIntoCanvas(AppContext ac, File f) {
		String extension = AppUtils.getExtension(f.getName());
		FileFormat2 format2 = FileFormat2.fromExtension(extension);
		FileFormatType ft = FileFormatType.fromExtension(extension);
		if (format2 == null && ft == null)
			format2 = FileFormat2.fromFile(f);
		if (format2 != null)
			ac.getGui().getMainMenuBar().getFileMenu().openFile(f.getPath(), false);
		else if (ft != null)
			ac.getGui().getMainMenuBar().getFileMenu().openFile(f.getPath(), false);
		else {
			FileNotFoundMessage m = new FileNotFoundMessage(f.getAbsolutePath());
			m.prepare();
			new MessageDialog(MessageType.ERROR, m, ac.getWindow().getFrame(), null).show();
		}
	}
	
	/**
	 * Only chemical FileFormat2 formats are accepted here; image extensions are sniffed by content
	 * like any other unknown extension.
	 */
	private static void openFileIntoPanel(Application2 ac, File f) {
		String extension = AppUtils.getExtension(f.getName());
		FileFormat2 format2 = FileFormat2.fromExtension(extension);
		if (format2 == null)
			format2 = FileFormat2.fromFile(f);
		if (format2 != null) {
			ac.getMainMenu().getFileMenu2().getItemO().loadFile(f.getPath(), f, false, true);
		} else {
			FileNotFoundMessage m = new FileNotFoundMessage(f.getAbsolutePath());
			m.prepare();
			new MessageDialog(MessageType.ERROR, m, ac.getFrame(), null).show();
		}
	}
	
	/**
	 * Resolves a sequence format by extension first and then by content. Recognized files open
	 * through a new OpenAction for this document.
	 */
	private static void openFileIntoSequencePanel(BioDocument bp, File f) {
		String extension = AppUtils.getExtension(f.getName());
		FileFormat format = FileFormat.fromExtension(extension);
		if (format == null)
			format = FileFormat.fromFile(f);
		if (format != null)
			new OpenAction(bp).openFile(
					f.getPath(), f, false, true);
		else {
			FileNotFoundMessage m = new FileNotFoundMessage(f.getAbsolutePath());
			m.prepare();
			new MessageDialog(MessageType.ERROR, m, bp.getView().getFrame(), null).show();
		}
	}

	private static File uriToFile(String u) {
		try {
			return new File(new URI(u));
		} catch (URISyntaxException | IllegalArgumentException e) {
			return new File(u);
		}
	}

	/**
	 * Protected rather than private, so the class can still be subclassed, although nothing in it
	 * needs an instance.
	 */
	protected ClipboardPasteHandler() {
	}

}
