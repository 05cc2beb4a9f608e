package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.vecmath.Point2f;

import gui.twod.PageItem;

/**
 * Shows the text pane of an annotation for editing, sized to the bounds of
 * that annotation.
 */
public final class ElementTextPanel extends JPanel {

    private final JTextPane jTextPane;
    private final Styler controller;
    private final Annotation2 element;

    /**
     * @param e - the annotation about to be edited.
     * @param editor - will be notified of the current undo/redo state.
     * @param editable - not used.
     * @param ftp - format panel handed to the styler.
     */
    public ElementTextPanel(
            final Annotation2 e,
            final AppContext editor,
            final boolean editable,
            final TextFormatPanel ftp) {

        this.setLayout(new BorderLayout());

        this.element = e;
        this.jTextPane = this.element.getTextPane();
        // Focus is enabled so the shown pane can take keystrokes.
        this.jTextPane.setFocusable(true);

        // The annotation's own undo history is published before editing, so undo and redo match
        // its earlier edits.
        editor.getUndoManager().setUndoEnabled(e.getUndoListener().getUndoManager().canUndo());
        editor.getUndoManager().setRedoEnabled(e.getUndoListener().getUndoManager().canRedo());

        this.controller = new Styler(jTextPane, editor);
        this.controller.setFormatPanel(ftp);

        // Corners are scaled by the zoom, then ordered with min/max so the width and height are
        // never negative.
        Point2f a = new Point2f((float)(e.getFirstCorner().x*Constants.zoom.value),(float)(e.getFirstCorner().y*Constants.zoom.value));
        Point2f b = new Point2f((float)(e.getSecondCorner().x*Constants.zoom.value),(float)(e.getSecondCorner().y*Constants.zoom.value));
        float maxX = Math.max(a.x,b.x);
        float minX = Math.min(a.x,b.x);
        float maxY = Math.max(a.y,b.y);
        float minY = Math.min(a.y,b.y);

        // coordinates are relative to the active page
        if (editor.getGui().getCanvas().getActivePage() instanceof PageItem) {
            // The page offset is subtracted after zooming, so it is in zoomed pixels. For example,
            // minX 120 with offset.x 100 gives 20.
            Point2f o = ((PageItem)editor.getGui().getCanvas().getActivePage()).getPointOffset();
            minX -= o.x;
            maxX -= o.x;
            minY -= o.y;
            maxY -= o.y;
        }

        float w = maxX - minX;
        float h = maxY - minY;

        ScrollPane sp = new ScrollPane(jTextPane);
        sp.setLocation(0,0);
        sp.setPreferredSize(new Dimension(Math.round(w),Math.round(h)));

        this.add(sp,BorderLayout.NORTH);
        // The bounds use rounded floats, so a fractional size such as 40.5 becomes 41.
        this.setBounds(Math.round(minX),Math.round(minY),Math.round(w),Math.round(h));
    }

    public final Annotation2 getElement() {
        return this.element;
    }

    public final JTextPane getTextPane() {
        return this.jTextPane;
    }

    public final Styler getController() {
        return this.controller;
    }
}
