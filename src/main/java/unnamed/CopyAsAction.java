/*
 * Copies the current selection to the clipboard as text in one chemical file format. perform
 * refuses with a warning outside the default editor or when the heliumPresent flag is set.
 * Otherwise it writes the selection into a StringWriter: CWC_JS gets JSON built from molecules and
 * shapes, and every other format uses its parser's writer on atoms, bonds and shapes. The text
 * then goes to ActionRegistry.copyText. Failures during writing are only printed, so the clipboard
 * receives whatever text was written, which may be empty.
 */
package unnamed;

import java.awt.Toolkit;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.text.ParseException;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.json.JSONException;

public final class CopyAsAction extends MenuAction
{
    public CopyAsAction(AppContext m, FileFormat2 format)
    {
        // CWC_JS gets a fixed label, while other formats use the name from their format info.
        super(m, format == FileFormat2.CWC_JS ? "ChemDoodle JSON" : format.getInfo().getName());
        this.format = format;
    }

    public final void perform()
    {
        if (!EditState.isDefaultEditor())
        {
        	new MessageDialog(MessageType.WARNING, new TrialRestriction(), context.getGui().getFrame(), null).display();
            return;
        }
        if (License.heliumPresent)
        {
            (new MessageDialog(MessageType.WARNING, new StudentLicenseRestriction(), context.getGui().getFrame(), null)).display();
            return;
        }
        DataParser dataparser = format.createParser();
        StringWriter stringwriter = new StringWriter();
        // JSON export works on whole molecules rather than on atoms and bonds, so it takes a
        // separate path with a fresh parser cast to JsonFormatIO.
        if (format == FileFormat2.CWC_JS)
        {
            try {
				stringwriter.write(((JsonFormatIO)format.createParser()).buildJson(context.getSelection().getMolecules(), context.getSelection().getShapes()).toString());
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			}
        } else
        {
            try {
				if (false) {
					throw (ParseException) null;
				}
				dataparser.write(new BufferedWriter(stringwriter), "Copy As...", context.getSelection().getAtoms(), context.getSelection().getBonds(), context.getSelection().getShapes(), new ExportContext());
			} catch (MetadataParseException e) {
				e.printStackTrace();
			} catch (ParseFailure e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}
        }
        // The format itself is passed on only for line-notation formats; for the others null is
        // passed, along with the selected atoms and bonds.
        ActionRegistry.getInstance().copyText(context, stringwriter.toString(), format.getType() == FormatType.LINE_NOTATION ? format : null, context.getSelection().getAtoms(), context.getSelection().getBonds());
        context.refresh();
    }

    public final void configureItem(JMenuItem jmenuitem)
    {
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
        // Only the SMILES entry carries a shortcut, and every other format returns null.
        if (format == FileFormat2.SMILES)
        {
            return KeyStroke.getKeyStroke(88, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() + 512);
        } else
        {
            return null;
        }
    }

    private final FileFormat2 format;
}
