/*
 * Parent "Paste Text As Chemical" menu, whose own perform does nothing. It holds one
 * PasteTextAsChemicalAction per fixed format, then a separator, then a guessing entry.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class PasteTextAsChemicalMenuAction extends MenuAction
{
    public PasteTextAsChemicalMenuAction(AppContext m)
    {
    	super(m, "Paste Text As Chemical");
        addSubAction(new PasteTextAsChemicalAction(m, (FileFormat2)FileFormat2.ROSDAL, false, false));
        addSubAction(new PasteTextAsChemicalAction(m, FileFormat2.CWC_JS, false, false));
        addSubAction(new PasteTextAsChemicalAction(m, (FileFormat2)FileFormat2.SMILES, false, false));
        addSubAction(new PasteTextAsChemicalAction(m, (FileFormat2)FileFormat2.INCHI, false, false));
        addSubAction(new PasteTextAsChemicalAction(m, (FileFormat2)FileFormat2.SLN, false, false));
        // The XYZ entry sets xyz, so it is labelled XYZ-Like Data and is read through the XYZ-like
        // parser rather than the normal read.
        addSubAction(new PasteTextAsChemicalAction(m, (FileFormat2)FileFormat2.XYZ, false, true));
        addSeparator();
        // A null format with guess set makes perform detect the format from the text and fall back
        // to name parsing.
        addSubAction(new PasteTextAsChemicalAction(m, null, true, false));
    }

    public final void perform()
    {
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
        return null;
    }
}
