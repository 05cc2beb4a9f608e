/*
 * Base for XML document formats. It reads by walking a parsed element tree and handing each
 * recognized element to a DocumentPart, and it writes by filling inherited collections and
 * serializing one DocumentPart through an XmlBuilder. Subclasses store the inherited reader before
 * parseDocument and call reset before reading or writing. Version strings stored through the
 * setters are checked by checkVersion, and nextId hands out increasing ids from a counter that
 * reset returns to zero.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringReader;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.vecmath.Point2f;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public abstract class DocumentBase extends DataParser
{
    /**
     * nextId pre-increments this, so after reset the first id handed out is 1, then 2, and so on.
     */
    private int idCounter;
    /**
     * Returned by getLookup; reset here clears listA and listB but leaves this map as it is.
     */
    private final HashMap lookupMap;
    private final ArrayList listA;
    private final ArrayList listB;
    protected String documentName;
    private String createdVersion;
    private String savedVersion;
    protected ErrorLog settings;
    protected boolean flagged;
    /**
     * When true, writeWith leaves the caller's writer open instead of closing it, and the same
     * flag is passed on to XmlBuilder.
     */
    private boolean dirty;
    protected Point2f center;

    {
        this.idCounter = 0;
        this.lookupMap = new HashMap();
        this.listA = new ArrayList();
        this.listB = new ArrayList();
    }

    protected final void parseDocument() {
        // The builder does not validate, both external-entity features are off, and the resolver
        // returns empty input, so any external entity or DTD reference resolves to nothing instead
        // of being fetched.
        final SAXBuilder saxBuilder = new SAXBuilder(false);
        saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        saxBuilder.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(final String publicId, final String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        try {
            // Requires this.reader to be set first; each subclass read stores it just before
            // calling here.
            final Document build = saxBuilder.build(this.reader.getStream());
            final KeyQueue keyQueue = new KeyQueue();
            final KeyQueue cursor = keyQueue;
            final Element element = build.getRootElement();
            keyQueue.offer(element);
            while (!cursor.isEmpty()) {
                final Element element2 = (Element) cursor.remove();
                // An element whose tag has a DocumentPart is read by that part with this document
                // as target, and its children are not queued, so anything nested under it is left
                // to that part. Other elements only pass their children on.
                if (DocumentPart.BY_TAG.containsKey(element2.getName())) {
                    ((DocumentPart) DocumentPart.BY_TAG.get(element2.getName())).read(element2, this, null);
                }
                else {
                    final Iterator<Element> iterator = element2.getChildren().iterator();
                    while (iterator.hasNext()) {
                        cursor.offer(iterator.next());
                    }
                }
            }
        }
        catch (UnknownHostException e) {
             // UnknownHostException is an IOException, so this catch has to stay before the
             // multi-catch. Here the trace is printed and parsing ends with whatever parts were
             // already read.
             e.printStackTrace();
        }
        catch (JDOMException | IOException e) {
            // other parse failures propagate to the caller unchanged
            throw rethrow(e);
        }
    }

    protected final void writeWith(final DocumentPart documentPart, final BufferedWriter bufferedWriter, final ArrayList list, final ArrayList list2, final ExportContext exportContext) throws IOException {
        // Every context, its atoms and bonds, and each annotation start the write at index -1, so
        // indices left from an earlier write do not carry over.
        for (final Context owner : (ArrayList<Context>) list) {
            owner.setIndex(-1);
            for (final Atom3 atom : (ArrayList<Atom3>) owner.getAtoms()) {
                atom.setIndex(-1);
            }
            for (final Bond2 bond : (ArrayList<Bond2>) owner.getBonds()) {
                bond.setIndex(-1);
            }
        }
        for (final TextAnnotationBase q : (ArrayList<TextAnnotationBase>) list2) {
            q.setIndex(-1);
        }
        // Only the first element decides the type, and the whole list is then cast to it. A list
        // mixing types fails with ClassCastException, and a first element of neither type adds
        // nothing.
        if (!list.isEmpty()) {
            if (list.get(0) instanceof Molecule2) {
                for (final Context obj : (ArrayList<Context>) list) {
                    this.molecules.add((Molecule2)obj);
                }
            }
            else if (list.get(0) instanceof IC3Options) {
                for (final Context obj : (ArrayList<Context>) list) {
                    this.options.add((IC3Options)obj);
                }
            }
        }
        if (!list2.isEmpty()) {
            if (list2.get(0) instanceof Annotation2) {
                for (final TextAnnotationBase q2 : (ArrayList<TextAnnotationBase>) list2) {
                    this.annotations.add((Annotation2)q2);
                }
            }
            else if (list2.get(0) instanceof RenderableObject) {
                for (final TextAnnotationBase q3 : (ArrayList<TextAnnotationBase>) list2) {
                    this.renderables.add((RenderableObject)q3);
                }
            }
        }
        // The collections and export context are filled before documentPart.write runs; that call
        // receives this document as both of its last two arguments.
        this.context.setExportContext(exportContext);
        final XmlBuilder xmlBuilder = new XmlBuilder(bufferedWriter);
        xmlBuilder.setDirty(this.dirty);
        xmlBuilder.write(documentPart.write(xmlBuilder, this, this));
        xmlBuilder.finish();
        // A dirty write leaves the writer open for the caller; otherwise it is closed here after
        // finish.
        if (!this.dirty) {
            bufferedWriter.close();
        }
    }

    public final HashMap getLookup() {
        return this.lookupMap;
    }

    public final ArrayList getListA() {
        return this.listA;
    }

    public final ArrayList getListB() {
        return this.listB;
    }

    public final int nextId() {
        return ++idCounter;
    }

    public final ErrorLog getSettings() {
        return this.settings;
    }

    @Override
    protected void reset() {
        // Both versions become null, so checkVersion does nothing until a setter supplies one
        // again. The counter restarts, so the next nextId returns 1.
        super.reset();
        this.listA.clear();
        this.listB.clear();
        this.settings = new ErrorLog();
        this.createdVersion = null;
        this.savedVersion = null;
        this.idCounter = 0;
    }

    /**
     * Majors are the text before the first '.', compared as integers. With equal majors the
     * versions are compared part by part. Example: app "3.10", saved "3.5": majors tie, 5 is below
     * 10, so it opens; saved "3.12" throws. The saved-version check runs first, so its message
     * wins.
     */
    protected final void checkVersion() throws MessageException {
        if (this.savedVersion != null) {
            // A version with no dot makes indexOf return -1 and substring throw
            // StringIndexOutOfBoundsException; a major part that is not a number throws
            // NumberFormatException.
            final int int1 = Integer.parseInt(AppInfo.instance.getVersion().substring(0, AppInfo.instance.getVersion().indexOf(46)));
            final int int2 = Integer.parseInt(this.savedVersion.substring(0, this.savedVersion.indexOf(46)));
            if (int2 > int1 || (int2 == int1 && compareVersions(this.savedVersion, AppInfo.instance.getVersion()) > 0)) {
                final StringBuilder sb = new StringBuilder("This ");
                sb.append(AppInfo.instance.getProductName());
                sb.append(" Document cannot be correctly opened with this version of ");
                sb.append(AppInfo.instance.getProductName());
                sb.append(". Please upgrade to a more recent version.");
                throw new MessageException("Version Incompatibility", sb.toString());
            }
        }
        if (this.createdVersion != null) {
            final int int3 = Integer.parseInt(AppInfo.instance.getVersion().substring(0, AppInfo.instance.getVersion().indexOf(46)));
            // The created version is checked on its major part alone. With app "3.10", created
            // "4.0" throws, while created "3.99" passes.
            if (Integer.parseInt(this.createdVersion.substring(0, this.createdVersion.indexOf(46))) > int3) {
                final StringBuilder sb2 = new StringBuilder("This ");
                sb2.append(AppInfo.instance.getProductName());
                sb2.append(" Document was created with a more recent version of ");
                sb2.append(AppInfo.instance.getProductName());
                sb2.append(". Some objects or properties may be missing.");
                throw new MessageException("Older Version Compatibility", sb2.toString());
            }
        }
    }

    /**
     * Compares dotted versions part by part: as numbers where both parts are digits, else as text.
     * A missing part counts as 0, so "3.2" equals "3.2.0".
     */
    private static int compareVersions(final String a, final String b) {
        final String[] x = a.split("\\.");
        final String[] y = b.split("\\.");
        for (int i = 0; i < x.length || i < y.length; i++) {
            final String p = i < x.length ? x[i] : "0";
            final String q = i < y.length ? y[i] : "0";
            // Digit runs are capped at nine digits, so parseInt stays within int and the
            // difference of two such values cannot overflow. Example: "3.10" against "3.9" gives
            // 10 - 9 = 1, so the first is newer. "3.1a" against "3.1" compares "1a" with "1" as
            // text and gives a positive result.
            final int c = p.matches("\\d{1,9}") && q.matches("\\d{1,9}") ? Integer.parseInt(p) - Integer.parseInt(q) : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public final String getDocumentName() {
        return this.documentName;
    }

    public final void setDocumentName(final String documentName) {
        this.documentName = documentName;
    }

    public final void setCreatedVersion(final String createdVersion) {
        this.createdVersion = createdVersion;
    }

    public final void setSavedVersion(final String savedVersion) {
        this.savedVersion = savedVersion;
    }

    public final boolean isFlagged() {
        return this.flagged;
    }

    public final void setFlagged(final boolean flagged) {
        this.flagged = flagged;
    }

    public final Point2f getCenter() {
        return this.center;
    }

    public final void setDirty(final boolean dirty) {
        this.dirty = dirty;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // Never returns normally. The unchecked cast lets the original throwable leave as it is,
        // and the RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
