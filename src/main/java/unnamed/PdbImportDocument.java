/*
 * Reads a 3D scene document, and finish applies it to the application: optional ribbon, tube and
 * ladder models built from stored PDB text, extra layers and palettes, and the camera. The
 * override of reset, which read and write call, clears the extras and PDB fields and creates a new
 * camera; writeScene calls the base reset instead, so those values stay. initialize scales atom
 * positions, and finish ends with the version check.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

public final class PdbImportDocument extends DocumentBase
{
    /**
     * Camera read from the document; finish copies it into the panel unless it has near plane -5
     * and distance 10, in which case the panel camera is fitted instead.
     */
    private Camera scene;
    private String pdbText;
    private String pdbSourceName;
    private final ArrayList extraA;
    private final ArrayList extraB;

    public PdbImportDocument() {
        super();
        this.extraA = new ArrayList();
        this.extraB = new ArrayList();
    }

    @Override
    protected final void reset() {
        super.reset();
        this.extraA.clear();
        this.extraB.clear();
        this.scene = new Camera();
        this.pdbText = null;
        this.pdbSourceName = null;
    }

    @Override
    public final void initialize(final AppContext m) {
        // Every atom position is multiplied by the same factor from AppUtils.scaleFactor(false)
        // before the refresh.
        final float scaleFactor = AppUtils.scaleFactor(false);
        for (final Atom2 atom : (ArrayList<Atom2>) this.atoms) {
            atom.getPosition().scale(scaleFactor);
        }
        m.refresh();
    }

    @Override
    public final void finish(final Application2 f) throws MessageException {
        pdbImport: {
            if (this.pdbText != null) {
                // pdbSourceName must be set whenever pdbText is. A source other than the PDB
                // format skips model building but still runs the steps after the labeled block.
                if (!this.pdbSourceName.equals(FileFormat2.PDB.getDescriptor().getName())) {
                    break pdbImport;
                }
                f.getMoleculePanel().setProgress(0.1f, "Reading PDB File...");
                final PdbStructure structure = new PdbStructure();
                structure.setProximityBonds(false);
                final StringReader in = new StringReader(this.pdbText);
                try {
                    structure.parse(new BufferedReader(in));
                }
                catch (IOException e) {
                     // A read failure is only printed; model building goes on with whatever the
                     // structure holds.
                     e.printStackTrace();
                }
                // n sums the sizes of all ribbon lists. Above 500, the lower-resolution mode is
                // switched on, its menu item is checked and the renderers are marked dirty.
                // Example: lists of 300 and 250 give 550, so the switch happens.
                int n = 0;
                final Iterator<ArrayList> iterator2 = structure.getRibbons().iterator();
                while (iterator2.hasNext()) {
                    n += iterator2.next().size();
                }
                if (n > 500) {
                    MenuOwner.WORSE.apply();
                    f.getMoleculePanel().getMainMenu().getDebugMenu().getLowResItem().setSelected(true);
                    f.getMoleculePanel().getRenderers().setDirty(true);
                }
                f.getMoleculePanel().setProgress(0.5f, "Generating Ribbons...");
                in.close();
                final RibbonRenderer ribbons = new RibbonRenderer(structure);
                // Each of the three models is added to the annotations only if it produced at
                // least one chain.
                if (!ribbons.getChains().isEmpty()) {
                    f.getDocumentState().getAnnotations().add(ribbons);
                }
                f.getMoleculePanel().setProgress(0.6f, "Generating Tubes...");
                final TubeRenderer tubes = new TubeRenderer(structure);
                if (!tubes.getChains().isEmpty()) {
                    f.getDocumentState().getAnnotations().add(tubes);
                }
                f.getMoleculePanel().setProgress(0.7f, "Generating Ladders...");
                final RibbonChains ladders = new RibbonChains(structure);
                if (!ladders.getChains().isEmpty()) {
                    f.getDocumentState().getAnnotations().add(ladders);
                }
                f.getMoleculePanel().setProgress(0.8f, "Finishing Models...");
                // teardown runs on every annotation in the document state, not only on the models
                // added here.
                final Iterator<Widget> iterator3 = f.getDocumentState().getAnnotations().iterator();
                while (iterator3.hasNext()) {
                    iterator3.next().teardown();
                }
                f.getMoleculePanel().setProgress(-1.0f, null);
            }
        }
        f.getDocumentState().getLayers().addAll(this.extraA);
        f.getDocumentState().getPalettes().addAll(this.extraB);
        // The float comparison is exact: only a camera with near plane exactly -5 and distance
        // exactly 10 takes this branch, where options larger than 3 shrink to 1.5 and the view is
        // fitted.
        if (this.scene.getNearPlane() == -5.0f && this.scene.getDistance() == 10.0f) {
            for (final IC3Options option : (ArrayList<IC3Options>) this.options) {
                if (option.getSize(false) > 3.0f) {
                    option.setSize(1.5f, false);
                }
            }
            f.getMoleculePanel().fitCamera();
        }
        else {
            f.getMoleculePanel().getCamera().copyFrom(this.scene);
        }
        f.getMoleculePanel().refresh();
        // Runs after everything is applied, so a version MessageException leaves the scene already
        // loaded.
        this.checkVersion();
    }

    @Override
    public final void read(final DocumentReader documentReader, final boolean b) throws MetadataParseException {
        if (documentReader == null) {
            throw new MetadataParseException();
        }
        // This is the overriding reset, so extras, the camera and PDB fields from an earlier read
        // are cleared too.
        this.reset();
        this.reader = documentReader;
        this.parseDocument();
        documentReader.close();
    }

    @Override
    public final void write(final BufferedWriter bufferedWriter, final String str, final ArrayList list, final ArrayList list2, final ExportContext exportContext) throws IOException, MetadataParseException {
        if (bufferedWriter == null || str == null || list == null || list2 == null || exportContext == null) {
            throw new MetadataParseException(bufferedWriter, str, list, list2, exportContext);
        }
        // write calls this class's reset and clears the camera, PDB text and extras, while
        // writeScene calls the base reset and keeps them.
        this.reset();
        super.writeWith(DocumentPart.SCENE_3D, bufferedWriter, list, list2, exportContext);
    }

    public final void writeScene(final BufferedWriter bufferedWriter, final String str, final ArrayList list, final ArrayList list2, final ExportContext exportContext) throws IOException, MetadataParseException {
        if (bufferedWriter == null || str == null || list == null || list2 == null || exportContext == null) {
            throw new MetadataParseException(bufferedWriter, str, list, list2, exportContext);
        }
        super.reset();
        super.writeWith(DocumentPart.SCENE_3D, bufferedWriter, list, list2, exportContext);
    }

    public final Camera getScene() {
        return this.scene;
    }

    public final void setScene(final Camera scene) {
        this.scene = scene;
    }

    public final String getPdbText() {
        return this.pdbText;
    }

    public final void setPdbText(final String pdbText) {
        this.pdbText = pdbText;
    }

    public final ArrayList getExtraA() {
        return this.extraA;
    }

    public final ArrayList getExtraB() {
        return this.extraB;
    }

    public final void setPdbSourceName(final String pdbSourceName) {
        this.pdbSourceName = pdbSourceName;
    }

    public final String getPdbSourceName() {
        return this.pdbSourceName;
    }
}
