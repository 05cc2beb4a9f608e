/*
 * Settings for one document file format. A static reference holds the format's descriptive source
 * details, and the constructor sets format version 2. Units are converted by a linear factor, and
 * read changes global drawing constants before it reads.
 */
package unnamed;

import java.time.Month;

import java.awt.Font;
import java.io.BufferedWriter;
import java.util.ArrayList;

public final class MarvinDocumentSettings extends FileFormatBase
{
    public static final Reference REFERENCE;

    static {
        (REFERENCE = new Reference(ReferenceType.WEBSITE)).setTitle("Marvin Documents");
        REFERENCE.setSeries("http://www.chemaxon.com/marvin/help/formats/mrv-doc.html");
        REFERENCE.setIssue(11);
        REFERENCE.setMonth(Month.NOVEMBER);
        REFERENCE.setYear(2009);
    }

    public MarvinDocumentSettings() {
        super();
        this.setFormatVersion(2);
    }

    @Override
    public final void initialize(final AppContext m) {
        m.refresh();
    }

    @Override
    public final float toUnits(final float scale, final boolean b) {
        // toUnits and fromUnits are inverses, and b flips the sign. Example: toUnits(100, false) =
        // 5.5, fromUnits(5.5, false) = 100, and toUnits(100, true) = -5.5.
        return (b ? -1 : 1) * scale * 0.055f;
    }

    @Override
    public final float fromUnits(final float scale, final boolean b) {
        return (b ? -1 : 1) * scale / 0.055f;
    }

    @Override
    public final void write(final BufferedWriter bufferedWriter, final String s, final ArrayList list, final ArrayList list2, final ExportContext exportContext) throws MetadataParseException {
        if (bufferedWriter == null || s == null || list == null || list2 == null || exportContext == null) {
            throw new MetadataParseException(bufferedWriter, s, list, list2, exportContext);
        }
        super.write(bufferedWriter, s, list, list2, exportContext);
    }

    @Override
    public final void read(final DocumentReader reader, final boolean b) {
        // These global settings are changed before super.read runs and stay changed after it
        // returns.
        Constants.SCALE.value = 28.0f;
        Constants.LINE_SPACING.value = 1.3f;
        Constants.ANTIALIAS.value = true;
        Constants.MARGIN.value = 5.04f;
        Constants.DEFAULT_FONT.value = new Font("SansSerif", 0, 12);
        super.read(reader, b);
    }
}
