/*
 * Reads plain text from the clipboard and turns it into chemical structures, using one fixed
 * format, the XYZ-like reader, or a guessed format. perform picks a parser and reads the text. If
 * atoms, shapes or (with IC3Options) molecules came out, it puts the molecules in the workspace
 * when a context exists, or imports them through the application otherwise. When guessing with a
 * context and nothing was read, the text is tried as a chemical name, and if that also fails a
 * warning is shown. configureItem supplies the menu text, because the constructor passes an empty
 * label.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class PasteTextAsChemicalAction extends MenuAction
{

    /**
     * flag becomes guess and flag1 becomes xyz. The format may be null, which perform treats as a
     * request to detect the format from the text.
     */
    public PasteTextAsChemicalAction(AppContext d, FileFormat2 fileformat, boolean flag, boolean flag1)
    {
        super(d, "");
        format = fileformat;
        guess = flag;
        xyz = flag1;
    }

    public final void configureItem(JMenuItem jmenuitem)
    {
        // The XYZ label takes priority over the guess label, which takes priority over the JSON
        // label; otherwise the format's own name is used.
        String s = format == null ? "" : format.getInfo().getName();
        if (xyz)
        {
            s = "XYZ-Like Data";
        } else
        if (guess)
        {
            s = "Guess Chemical Format";
        } else
        if (format == FileFormat2.CWC_JS)
        {
            s = "ChemDoodle JSON";
        }
        jmenuitem.setText(s);
    }

    public final void perform()
    {
        // When context is null, the application field supplies the shell for the clipboard lookup.
        ActionState actionstate = ActionRegistry.getInstance().getClipboardState(context != null ? (ApplicationShell)context : (ApplicationShell)application);
        // Only plain-text content is handled; anything else makes perform return with no message.
        if (actionstate.hasContent() && actionstate.getContents().isDataFlavorSupported(ClipboardPasteHandler.plainTextFlavor))
        {
            try {
				String s = (String)actionstate.getContents().getTransferData(ClipboardPasteHandler.plainTextFlavor);
				StringReader stringreader = new StringReader(s);
				FileFormat2 fileformat;
				// A null format means the format is guessed from the text. If the guess is also
				// null, no format is parsed: the text is tried as a name, else the warning is shown.
				if ((fileformat = format) == null)
				{
				    fileformat = FileFormat2.detect(s);
				}
				boolean flag1 = false;
				if (fileformat != null)
				{
				    DataParser dataparser = fileformat.createParser();
				    if (fileformat == FileFormat2.CWC_JS)
				    {
				        // IC3Options are set before the JSON is read only when the shell is an
				        // Application2. Those options also let a result that has only molecules
				        // count as data below.
				        if (getShell() instanceof Application2)
				        {
				        	dataparser.setOptions(new IC3Options());
				        }
				        ((JsonFormatIO)dataparser).readJson(s);
				    } else
				    if (xyz)
				    {
				        ((XyzLikeParser)dataparser).readXyzLike(new DocumentReader(new BufferedReader(stringreader), "from paste xyz-like"));
				    } else
				    {
				        // A MetadataParseException is swallowed only when guessing. For a chosen
				        // format it reaches the outer handler, which prints it and shows no
				        // dialog.
				        try
				        {
				            dataparser.read(new DocumentReader(new BufferedReader(stringreader), "from paste as chemical"), false);
				        }
				        catch (MetadataParseException e)
				        {
				            // a wrong guess leaves no data, and the text is tried as a name below
				            if (!guess)
				            {
				                throw e;
				            }
				        }
				    }
				    stringreader.close();
				    // Data counts as found if the parser holds any atoms or shapes, or, with
				    // IC3Options, any molecules.
				    if (!dataparser.getAtoms().isEmpty() || !dataparser.getShapes().isEmpty() || dataparser.getOptions() instanceof IC3Options && !dataparser.getMolecules().isEmpty())
				    {
				        flag1 = true;
				        if (context != null)
				        {
				            // With a context, only molecules are placed and an empty shape list is
				            // passed, so shapes read from the text are not pasted.
				            context.getGui().getWorkspace().setContent(dataparser.getMolecules(), new ArrayList(0));
				        } else
				        if (fileformat == FileFormat2.CWC_JS)
				        {
				            // Without a context, JSON imports carry their shapes, while other
				            // formats import molecules with an empty shape list.
				            Application2 application = this.application;
				            application.getImporter().importMolecules(dataparser.getMolecules(), dataparser.getShapes());
				        } else
				        {
				            Application2 application = this.application;
				            application.getImporter().importMolecules(dataparser.getMolecules(), new ArrayList(0));
				        }
				    }
				}
				// When guessing, text in none of the formats is read as a chemical name
				Exception notNamed = null;
				// The name fallback needs both guessing and a context; without a context, a failed
				// guess goes straight to the warning.
				if (!flag1 && guess && context != null)
				{
				    try
				    {
				        // The text is trimmed first, so leading or trailing whitespace does not
				        // block a name match.
				        Molecule2 named = MoleculeNamer.parseName(s.trim());
				        if (named != null)
				        {
				            ArrayList molecules = new ArrayList();
				            molecules.add(named);
				            context.getGui().getWorkspace().setContent(molecules, new ArrayList(0));
				            flag1 = true;
				        }
				    }
				    catch (Exception e)
				    {
				        // a NameParseException, which tells why the text is no name
				        notNamed = e;
				    }
				}
				if (!flag1)
				{
				    JFrame jframe = getShell().getWindow().getFrame();
				    // When guessing, the warning carries the name parser's reason if there was
				    // one, or else the raw text through ErrorMessageDetail; a fixed format gets a
				    // generic No Data message.
				    if (guess)
				    {
				        (new MessageDialog(MessageType.WARNING, notNamed == null ? new ErrorMessageDetail(s)
				                : new Message("Unrecognized Data", ErrorMessageDetail.escape(notNamed.getMessage())), jframe, null)).display();
				    } else
				    {
				        (new MessageDialog(MessageType.WARNING, new Message("No Data", "No chemical data was discovered in the pasted content."), jframe, null)).display();
				    }
				}
			} catch (UnsupportedFlavorException e) {
				// Every failure in reading is only printed to standard error, and no dialog
				// appears.
				e.printStackTrace();
			} catch (MetadataParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
            return;
        }
    }

    public final void updateItem(JMenuItem jmenuitem, int i)
    {
    }

    public final String getDescription()
    {
        return null;
    }

    public final KeyStroke getAccelerator()
    {
        // Only the SMILES entry has a shortcut; the other formats return null.
        if (format == FileFormat2.SMILES)
        {
            return KeyStroke.getKeyStroke(88, (Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() + 64) | 0x200);
        } else
        {
            return null;
        }
    }

    private FileFormat2 format;
    private boolean guess;
    private boolean xyz;
}
