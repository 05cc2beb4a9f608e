/*
 * Loads a drawing either from a legacy text format through LegacyDocument or from XML through
 * parseDocument, and rescales all coordinates when the inherited flagged switch is on. read picks
 * the path, initialize applies the result to the running application, and write computes a center
 * when flagged before serializing the DOCUMENT part. The legacy object is kept between read and
 * initialize, and its presence alone makes initialize take the legacy path.
 */
package unnamed;

import gui.twod.DrawingPanel;

import java.awt.geom.Rectangle2D;
import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JButton;
import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

public final class ImportDocument extends DocumentBase
{
    /**
     * Non-null only after read took the legacy path; read clears it first, so a later XML read
     * does not inherit it.
     */
    private LegacyDocument xmlDocument;
    private String sourceName;

    @Override
    public final void initialize(final AppContext m) throws MessageException {
        // Legacy documents skip the orientation, error dialog, source name and version check
        // below.
        if (this.xmlDocument != null) {
            this.xmlDocument.applyContext(m);
            return;
        }
        // Landscape is set to the inverse of the PORTRAIT setting.
        PagePrinter.setLandscape(!Constants.PORTRAIT.value);
        // Errors collected into settings are shown in a dialog with one extra button for the file
        // saving preferences.
        if (this.settings.getErrorCount() > 0) {
            this.settings.showErrors();
            final AlertDialog alertDialog = new AlertDialog(MessageType.ERROR, this.settings, m.getGui().getFrame(), new JButton[] { ComponentFactory.createButton(m, "File Preferences", FileFeature.SAVING) });
            alertDialog.show();
        }
        if (this.sourceName != null) {
            ((DrawingPanel) m.getGui().getCanvas()).setSourceName(this.sourceName);
        }
        // Runs last, so any version MessageException comes after the error dialog.
        this.checkVersion();
    }

    @Override
    public final void finish(final Application2 f) {
    }

    @Override
    public final void read(final DocumentReader reader, final boolean b) throws MetadataParseException {
        if (reader == null) {
            throw new MetadataParseException();
        }
        this.xmlDocument = null;
        super.reset();
        // Any content that does not contain the XML declaration text anywhere is treated as
        // legacy.
        if (!reader.readContent().contains("<?xml")) {
            (this.xmlDocument = new LegacyDocument()).load(reader, !this.flagged);
            this.xmlDocument.copyContentsTo(this.atoms, this.bonds, null, this.annotations, this.context);
            if (this.flagged) {
                // Legacy coordinates are scaled by SCALE / 30. With SCALE at 28 that is about
                // 0.933, so x = 300 becomes 280. Only x and y are scaled, depth z is multiplied by
                // 0.001, and positions must be Point3f for the cast.
                final float n = Constants.SCALE.value / 30.0f;
                final Iterator<Atom2> iterator = this.atoms.iterator();
                while (iterator.hasNext()) {
                    final Atom2 atom = iterator.next();
                    atom.getPosition().x *= n;
                    atom.getPosition().y *= n;
                    final Point3f position = (Point3f)atom.getPosition();
                    position.z *= 0.001;
                    final Iterator<AtomGlyph> iterator2 = atom.getGlyphs().iterator();
                    while (iterator2.hasNext()) {
                        final AtomGlyph atomSymbol = iterator2.next();
                        atomSymbol.getPosition().x *= n;
                        atomSymbol.getPosition().y *= n;
                        final Point3f position2 = (Point3f)atomSymbol.getPosition();
                        position2.z *= 0.001;
                    }
                }
                // Glyphs attached to bonds get the same scaling as atom glyphs; annotations scale
                // position and size but have no z.
                for (final DrawableBond bond : (ArrayList<DrawableBond>) this.bonds) {
                    final Iterator<AtomGlyph> iterator3 = bond.getChildren().iterator();
                    while (iterator3.hasNext()) {
                        final AtomGlyph atomSymbol2 = iterator3.next();
                        atomSymbol2.getPosition().x *= n;
                        atomSymbol2.getPosition().y *= n;
                        final Point3f position3 = (Point3f)atomSymbol2.getPosition();
                        position3.z *= 0.001;
                    }
                }
                final Iterator<Annotation2> iterator4 = this.annotations.iterator();
                while (iterator4.hasNext()) {
                    final Annotation2 obj = iterator4.next();
                    obj.getPosition().x *= n;
                    obj.getPosition().y *= n;
                    obj.getSize().x *= n;
                    obj.getSize().y *= n;
                }
            }
            // The legacy path returns here, before the z-order sort and glyph refresh that the XML
            // path runs.
            return;
        }
        // On the XML path the name is cleared before parsing, and the reader is stored for
        // parseDocument.
        this.documentName = null;
        this.reader = reader;
        this.parseDocument();
        // XML coordinates are scaled by SCALE itself, not SCALE / 30: at 28, x = 10 becomes 280. z
        // is again multiplied by 0.001.
        if (this.flagged) {
            for (final Atom2 atom : (ArrayList<Atom2>) this.atoms) {
                atom.getPosition().x *= Constants.SCALE.value;
                atom.getPosition().y *= Constants.SCALE.value;
                final Point3f position4 = (Point3f)atom.getPosition();
                position4.z *= 0.001;
                for (final AtomGlyph glyph : (Iterable<AtomGlyph>) atom.getGlyphs()) {
                    glyph.getPosition().x *= Constants.SCALE.value;
                    glyph.getPosition().y *= Constants.SCALE.value;
                    final Point3f position5 = (Point3f)glyph.getPosition();
                    position5.z *= 0.001;
                }
            }
            for (final DrawableBond drawableBond : (ArrayList<DrawableBond>) this.bonds) {
                for (final AtomGlyph glyph : (ArrayList<AtomGlyph>) drawableBond.getChildren()) {
                    glyph.getPosition().x *= Constants.SCALE.value;
                    glyph.getPosition().y *= Constants.SCALE.value;
                    final Point3f position6 = (Point3f)glyph.getPosition();
                    position6.z *= 0.001;
                }
            }
            for (final Annotation2 annotation : (Iterable<Annotation2>) this.annotations) {
                annotation.getPosition().x *= Constants.SCALE.value;
                annotation.getPosition().y *= Constants.SCALE.value;
                annotation.getSize().x *= Constants.SCALE.value;
                annotation.getSize().y *= Constants.SCALE.value;
            }
        }
        // Only the first bond is checked for z_order; if it has one, all bonds are sorted with
        // ZOrderComparator.
        if (!this.bonds.isEmpty() && ((DrawableBond) this.bonds.get(0)).getPropertyMap().containsKey("z_order")) {
            Collections.sort(this.bonds, new ZOrderComparator());
        }
        // Bond glyphs are refreshed only after scaling and sorting have finished.
        final Iterator<DrawableBond> bondIterator = this.bonds.iterator();
        while (bondIterator.hasNext()) {
            for (final AtomGlyph j : (ArrayList<AtomGlyph>) bondIterator.next().getChildren()) {
                j.refresh();
            }
        }
        reader.close();
    }

    @Override
    public final void write(final BufferedWriter bufferedWriter, final String str, final ArrayList list, final ArrayList list2, final ExportContext exportContext) {
        try {
            // All five arguments are required; any null raises MetadataParseException, which the
            // catch below rethrows undeclared, together with any failure from writing.
            if (bufferedWriter == null || str == null || list == null || list2 == null || exportContext == null) {
                throw new MetadataParseException(bufferedWriter, str, list, list2, exportContext);
            }
            super.reset();
            // The center of the written items' bounds is stored only when flagged; otherwise
            // center keeps whatever value it had.
            if (this.flagged) {
                final Rectangle2D rectangle2D = (Rectangle2D)GeometryUtil.computeBounds(list, list2, false);
                this.center = new Point2f((float)rectangle2D.getCenterX(), (float)rectangle2D.getCenterY());
            }
            super.writeWith(DocumentPart.DOCUMENT, bufferedWriter, list, list2, exportContext);
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final void setSourceName(final String sourceName) {
        this.sourceName = sourceName;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
