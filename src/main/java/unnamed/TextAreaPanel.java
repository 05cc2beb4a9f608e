/*
 * Builds a word-wrapping JTextArea for editing an HtmlArea as editable text. It is placed at the
 * area's two corners scaled by the current zoom. The constructor copies the area's undo state to
 * the editor and attaches the area's undo tracker to the new document. It sizes both the panel and
 * its scroll pane to the rectangle that the corners span.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.vecmath.Point2f;

/**
 * Plain text area for editing the text of an HtmlArea, sized to the bounds of
 * that area.
 */
public final class TextAreaPanel extends JPanel {

    private final JTextArea textArea;

    /**
     * Only reported by isEditable; the text area is not made read-only here.
     */
    private final boolean editable;
    private final HtmlArea model;

    /**
     * @param area - the area about to be edited.
     * @param editor - will be notified of the current undo/redo state.
     * @param editable - returned by {@link #isEditable()}.
     */
    public TextAreaPanel(
            final HtmlArea area,
            final AppContext editor,
            final boolean editable) {

        this.setLayout(new BorderLayout());

        this.textArea = new JTextArea();

        this.editable = editable;
        this.model = area;

        // Undo and redo enablement comes from this area's own history, so earlier edits of the
        // area can be undone at once.
        editor.getUndoManager().setUndoEnabled(area.getUndoTracker().getUndoManager().canUndo());
        editor.getUndoManager().setRedoEnabled(area.getUndoTracker().getUndoManager().canRedo());

        this.textArea.setFont(Constants.textAreaFont);
        this.textArea.setDragEnabled(true);
        this.textArea.setEnabled(true);
        this.textArea.setAutoscrolls(true);
        this.textArea.setLineWrap(true);
        this.textArea.setWrapStyleWord(true);
        String s = area.getHtml();
        // without an explicit font, the body is wrapped in the current label font
        if(!(s.indexOf("<font") >= 0)) {
            // For "<html><body>Hi" with family Dialog, indexOf finds the start of <body>, and +6
            // skips its six characters, which gives "<html><body><font face="Dialog">Hi".
            s =
                    s.substring(0,s.indexOf("<body>")+6)
                    + "<font face=\""
                    + Constants.labelFont.value.getFamily()
                    + "\">"
                    + s.substring(s.indexOf("<body>")+6);
        }
        this.textArea.setText(HtmlArea.toEditableText(s));

        // The listener is attached after setText, so loading the initial text is not recorded as
        // an undoable edit.
        this.textArea.getDocument().addUndoableEditListener(area.getUndoTracker());

        Point2f a = new Point2f(
                (float)(area.getFirstCorner().x*Constants.zoom.value),
                (float)(area.getFirstCorner().y*Constants.zoom.value));
        Point2f b = new Point2f(
                (float)(area.getSecondCorner().x*Constants.zoom.value),
                (float)(area.getSecondCorner().y*Constants.zoom.value));
        // Taking min and max allows the corners in either order; corners (10,40) and (30,20) at
        // zoom 1 give x 10, y 20, width 20 and height 20.
        float maxX = Math.max(a.x,b.x);
        float minX = Math.min(a.x,b.x);
        float maxY = Math.max(a.y,b.y);
        float minY = Math.min(a.y,b.y);

        float w = maxX - minX;
        float h = maxY - minY;

        ScrollPane sp = new ScrollPane(textArea);
        sp.setLocation(0,0);
        sp.setPreferredSize(new Dimension(Math.round(w),Math.round(h)));

        this.add(sp,BorderLayout.NORTH);
        this.setBounds(Math.round(minX),Math.round(minY),Math.round(w),Math.round(h));
    }

    public final HtmlArea getModel() {
        return model;
    }

    public final JTextArea getTextArea() {
        return this.textArea;
    }

    public final String getText() {
        return this.textArea.getText();
    }

    public final boolean isEditable() {
        return this.editable;
    }
}
