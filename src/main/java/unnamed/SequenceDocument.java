package unnamed;

import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

/**
 * The SequenceDocument class holds the state of one sequence document tab and
 * swaps it in and out of the workspace when the tab is changed.
 */
public final class SequenceDocument extends Annotations {
    private final BioDocument project; //Reference to document as a whole
    private SequenceType type = SequenceType.UNKNOWN; //Type of macromolecule
    private int scrollPosition = 0; //scroll position
    private int zoomLevel = 0;
    private int activeIndex = 0; //index of the active sequence
    private String name = new String(); //name of document
    private ArrayList sequences = new ArrayList(); //sequences of the document
    private ArrayList annotations = new ArrayList(); //list holds each annotation within the sequence chain
    private ArrayList features = new ArrayList();
    private ArrayList markers = new ArrayList();
    private ArrayList notes = new ArrayList();//list of sequence notes
    private Double[] dividers = {Double.MIN_VALUE, -1.0, -1.0}; //Holds split pane divider locations
    private Point viewOffset = new Point(); //Offset position which holds view's x and y values
    private ArrayList selections = new ArrayList(); //list of all current selections in the document
    private Stack undoStack = new Stack(); //stack for undostate history
    private Stack redoStack= new Stack(); //stack for redostate history
    private final ExportContext history = new ExportContext(); //export listeners of this document
    private SequenceSettings settings = new SequenceSettings(); //document settings
    /**
     * Set only through setState; getState and getStateObject both return it.
     */
    private FileFormat state;

    /**
     * Constructor that sets title name upon document creation
     * @param project document representing the workspace
     * @param name name of the document upon which a new file will be created
     **/
    public SequenceDocument(BioDocument project, String name) {
        super( name );
        this.project = project;
        // A new document is not saved until it is opened from or saved to a file.
        this.saved = false;
    }

    /**
     * Updates GUI title of workspace window
     */
    @Override
    public final void updateTitle() {
        StringBuilder docName = new StringBuilder();
        docName.append( title );
        project.getView().getFrame().setTitle( docName.toString() );
        //Properties necessary for macs only
        if (Platform.isMac) {
            // On macOS these root pane properties tie the window to its file. A null file clears
            // that link.
            project.getView().getFrame().getRootPane().putClientProperty("Window.documentFile", location == null ? null : new File( location )); //Pass location of file to root
            project.getView().getFrame().getRootPane().putClientProperty("Window.documentModified", saved ? false : true); //Modifies icon upon changes to file
        }
    }

    /**
     * Retrieves all state information from the workspace so that the document keeps it until it is shown again.
     */
    @Override
    public final void loadState() {
        // Every field that saveState writes must be read back here too. Otherwise, switching tabs
        // would leave this tab's value in the model.
        undoStack = project.getUndoManager().getUndoStack();
        redoStack = project.getUndoManager().getRedoStack();
        selections = project.getModel().getSelections();
        sequences = project.getModel().getSequences();
        annotations = project.getModel().getAnnotations();
        dividers = project.getModel().getDividers();
        viewOffset = project.getModel().getViewOffset();
        viewState = project.getView().getDocumentActions().getViewOptions().getState();
        scrollPosition = project.getModel().getScrollPosition();
        zoomLevel = project.getModel().getZoomLevel();
        activeIndex = project.getModel().getActiveIndex();
        features = project.getModel().getSequenceBoxes();
        type = project.getModel().getType();
        settings = project.getModel().getSettings();
        name = project.getModel().getName();
        notes = project.getModel().getNotes();
        markers = project.getModel().getMarkers();
    }

    /**
     * Saves current state of document to BioDocument.
     */
    @Override
    public final void saveState() {
        // Pushes back the same set of fields that loadState reads.
        project.getUndoManager().setUndoStack( undoStack );
        project.getUndoManager().setRedoStack( redoStack );
        project.getView().getEditActions().getHistoryActions().setEnabled( undoStack.size() > 1 || redoStack.size() != 0 );
        project.getView().getDocumentActions().getViewOptions().setState( viewState ); //Preserve settings of the sequence document
        project.getModel().setSelections( selections );
        project.getModel().setSequences( sequences );
        project.getModel().setAnnotations( annotations );
        project.getModel().setDividers( dividers );
        project.getModel().setViewOffset( viewOffset );
        project.getModel().setScrollPosition( scrollPosition );
        project.getModel().setZoomLevel( zoomLevel );
        project.getModel().setActiveIndex( activeIndex );
        project.getModel().setSequenceBoxes( features );
        project.getModel().setType( type );
        project.getModel().setSettings( settings );
        project.getModel().setName( name );
        project.getModel().setNotes( notes );
        project.getModel().setMarkers( markers );
        // Title, layout and refresh run after all model fields are set, so they see the complete
        // swapped-in document.
        updateTitle();
        project.updateLayout();
        project.refresh();
    }

    /**
     * Gets the state of the FileFormat object.
     * @return state of FileFormat member variable.
     */
    public final FileFormat getState() {
        return state;
    }

    public final ArrayList getItems() {
        // The sequences as this document last kept them from the model.
        return sequences;
    }

    /**
     * Getter for selections
     * @return return array of selections
     */
    public final ArrayList getSelections() {
        // Returns the field itself. For the active tab, it holds whatever the last loadState read.
        return selections;
    }

    /**
     * Registers an export listener for the model and returns the export context.
     */
    @Override
    public final ExportContext createHistory()  {
        // A new listener is added on every call.
        history.addListener( new ExportListener( project.getModel() ) );
        return history;
    }

    /**
     * Sets the state of FileFormat object.
     * @param stateObject type Object which sets state for FileFormat.
     */
    @Override
    public final void setState(Object stateObject) {
        // Any object that is not a FileFormat throws ClassCastException; null is stored as is.
        state = (FileFormat) stateObject;
    }

    /**
     * Gets the state of the FileFormat object.
     * @return the stored FileFormat state
     */
    @Override
    public final Object getStateObject() {
        return state;
    }
}
