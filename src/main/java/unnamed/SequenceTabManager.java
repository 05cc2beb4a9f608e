package unnamed;

import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

import gui.twod.AbstractDocumentManager;
import javax.swing.JPopupMenu;

/**
 * Manages the sequence document tabs. Only the active tab's state lives in the shared project
 * model; the other tabs hold their own copies, exchanged through loadState and saveState.
 */
public final class SequenceTabManager extends AbstractDocumentManager implements MouseListener {
    private final BioDocument project;
    private final JPopupMenu popupMenu = new JPopupMenu();

    /**
     * Starts with one untitled document, which holds the model's state while it is active.
     */
    public SequenceTabManager(BioDocument project) {
        this.project = project;
        this.current = new SequenceDocument(project, createDefaultName());
        this.documents.add(current);
        ((SequenceDocument) current).setSelected(true);
    }

    @Override
    protected final void documentsChanged() {
        project.refresh();
    }

    /**
     * The outgoing tab pulls its state out of the model first, so that the new tab's saveState
     * does not overwrite it before it is kept.
     */
    @Override
    public final void newDocument(String title, boolean create) {
        ((SequenceDocument) current).loadState();
        String name = title;
        if (title == null) {
            name = createDefaultName();
        }

        SequenceDocument newTab = new SequenceDocument(project, name);
        // New tabs go in at index 0, so the tab that was active until now sits at index 1.
        this.documents.add( 0, newTab );
        ((SequenceDocument) current).setSelected(false);
        this.current = newTab;
        ((SequenceDocument) current).setSelected(true);
        ((SequenceDocument) current).saveState();
        //Drop an untouched unsaved document when a named one is opened
        if (title != null && documents.size() == 2) {
            // With exactly two tabs, index 1 is the document that was active before this one.
            SequenceDocument c = (SequenceDocument) documents.get(1);
            // Untouched means no file, at most one item and no selections.
            if (!(c.getLocation() != null) && c.getItems().size() <= 1 && c.getSelections().isEmpty()) {
                documents.remove(1);
            }
        }
        // A new document starts with undo and redo turned off.
        project.getUndoManager().setUndoEnabled(false);
        project.getUndoManager().setRedoEnabled(false);

        project.getView().getEditActions().getHistoryActions().setEnabled(false);
        project.getView().updateToolbar();
    }

    /**
     * Only closing the active tab changes which tab is active. Closing a hidden tab just removes
     * it from the list.
     */
    private void closeDocument(SequenceDocument tabToClose) {
    //Close the sequence tab that was indicated for closure
        if (tabToClose == current) {
            int indexofTab = documents.indexOf(tabToClose);
            documents.remove(indexofTab);
        //If there was more than one tab to begin with, switch the index once and select new tab.
            if (!documents.isEmpty()) {
                // The tab before the closed one becomes active. For example, closing index 2 of 4
                // activates index 1; closing index 0 activates the new first tab.
                if (indexofTab != 0) {
                    indexofTab--;
                }
                current = (Annotations) documents.get(indexofTab);
                ((SequenceDocument) current).setSelected(true);
                ((SequenceDocument) current).saveState();
            }
        }
        else //A hidden tab was closed
            documents.remove(tabToClose);
    }

    @Override
    public final void componentHidden(ComponentEvent e) {
    }

    @Override
    public final void componentMoved(ComponentEvent e) {
    }

    @Override
    public final void componentResized(ComponentEvent e) {
        ((SequenceDocument) current).updateTitle();
        JSplitPane c = project.getView().getSplitPane();
        c.setDividerLocation( .68 );
    }

    @Override
    public final void componentShown(ComponentEvent e) {
        JSplitPane c = project.getView().getSplitPane();
        c.setDividerLocation( .68 );
    }

    /**
     * Brings up a popup menu for the desired participating component
     * @param component Component for which we are displaying the popup menu. The component is sent so we can identify the component in this method
     * @param point holds the location of the point where the popup will spawn from
     */
    public final void showPopupMenu(JComponent component, Point point) {
        int x = (int) (point.getX());
        int y = (int) (point.getY());
        if (component instanceof SequenceEditor) {
            // Clear the menu first so that items from an earlier popup don't pile up.
            popupMenu.removeAll();
            project.getView().addSequenceMenuItems(popupMenu);
            // An empty menu is not shown.
            if (popupMenu.getComponentCount() > 0) {
                popupMenu.show(project.getView().getContentPanel(), x, y);
            }
        }
        else if (component instanceof SequenceRulerPanel || component instanceof SequenceGridPanel) {
            popupMenu.removeAll();
            project.getView().addPanelMenuItems(popupMenu);
            if (popupMenu.getComponentCount() > 0) {
                popupMenu.show(project.getView().getContentPanel(), x, y);
            }
        }
        else if (component instanceof SequenceHeaderPanel) {
            popupMenu.removeAll();
            popupMenu.add( new SequenceMenu(project).createMenuItem( 1 ) );
            if (popupMenu.getComponentCount() > 0) {
                popupMenu.show( project.getView().getContentPanel(), x, y );
            }
        }
    }

    @Override
    protected final void updateMenus() {
        project.getView().updateToolbar();
    }

    @Override
    public final void mouseClicked(MouseEvent e) {}
    @Override
    public final void mousePressed(MouseEvent e) {}
    @Override
    public final void mouseReleased(MouseEvent e) {}
    @Override
    public final void mouseEntered(MouseEvent e) {}
    @Override
    public final void mouseExited(MouseEvent e) {}

    /**
     * Handles aspects involved with a tab closing, including an alert panel
     * @param tab the tab to be closed
     */
    @Override
    public final int close(Annotations tab) {
        SequenceDocument tabToClose = (SequenceDocument) tab;
        int sequenceCount = tabToClose.getItems().size();
        boolean activeCheck = tabToClose == current;
        // For the active tab, the live sequences are in the model. The tab's own list is only
        // refreshed by loadState.
        if (activeCheck) {
            sequenceCount = project.getModel().getSequences().size();
        }
        //If there are unsaved changes in this document and other sequences present
        if (!tabToClose.isSaved() && sequenceCount > 0) {
            if (!activeCheck) { //Bring the tab forward before asking
                select( tabToClose );
            }
            MessageDialog choice = new MessageDialog(MessageType.QUESTION_YES_NO,
                                                     new Message("Unsaved Changes", tabToClose.getTitle() + " has unsaved changes, would you like to save?"),
                                                     project.getView().getFrame(),
                                                     null );
            // Cancel leaves the tab open. Its result is returned so the caller can stop closing.
            choice.setOptionType(MessageDialog.WITH_CANCEL);
            choice.display();
            int result = choice.getResult();
            if (result == DialogResult.YES) {
                // The tab is closed only when save returns 1; otherwise it stays open.
                if (project.getView().getDocumentActions().getSaveAction().saveFile() == 1 && documents.size() > 0) {
                    closeDocument(tabToClose);
                }
            }
            else if (result == DialogResult.NO) {
                closeDocument(tabToClose);
            }
            return result;
        }
        //Bypass sequence dialog window
        closeDocument(tabToClose);
        // With nothing unsaved or no sequences, the tab closes without a prompt and YES is
        // reported.
        return DialogResult.YES;
    }
    /**
     * Closes current document tab
     * @param tab the object to be closed
     */
    @Override
    public final void remove(Annotations tab) {
        closeDocument((SequenceDocument) tab);
    }
}
