package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.vecmath.Point2f;

import gui.twod.PageItem;

/**
 * Popup panel for editing a label's text, a query, or a style.
 */
public abstract class PopupEditor extends JPanel {

    /**
     * Reference to this editor, read by the text pane.
     */
    final PopupEditor self = this;

    /**
     * Editor context.
     */
    protected final AppContext editor;

    private boolean modal;

    /**
     * Actual displayed text pane.
     */
    protected final PopupTextPane textPane = new PopupTextPane(this);

    /**
     * Dialog shown above this popup, may be null.
     */
    private JDialog dialog;

    /**
     * Anchor vertex, which this panel will appear over.
     */
    private float anchorX, anchorY;

    /**
     * General syntactic styling.
     */
    protected Styler styler;

    /**
     * ScrollPane of this popup.
     */
    private ScrollPane scrollPane;

    /**
     * Maps text edits to the undo/redo cache.
     */
    private UndoTracker undoTracker;

    /**
     * @param font - becomes the current label font.
     * @param dlg - dialog shown above this popup, may be null.
     */
    public PopupEditor(
            final AppContext editor,
            final boolean modal,
            final Font font,
            final JDialog dlg) {

        this.editor = editor;
        this.modal = modal;
        Constants.labelFont.value = font;

        this.dialog = dlg;
    }

    public final void reposition() {

        try {

            this.setBounds(this.getX(), this.getY(), Constants.popupWidth.value, 1000);

            this.scrollPane.setLocation(0, 5);
            this.scrollPane.setPreferredSize(new Dimension(Constants.popupWidth.value, 1000));

            //anchor position at the current zoom
            int x = (int) Math.round(this.anchorX * Constants.zoom.value);
            int y = (int) Math.round(this.anchorY * Constants.zoom.value);

            //an empty document has no character bounds, so measure a placeholder
            boolean addedChar = false;
            if (this.textPane.getStyledDocument().getLength() == 0) {
                this.undoTracker.setSuppressed(true);
                this.textPane.setText("C");
                addedChar = true;
                this.undoTracker.setSuppressed(false);
            }

            //view we will use to gleen position metrics
            View view = this.textPane.getUI().getRootView(this.textPane);

            Rectangle iBounds = this.getBounds();
            Rectangle offsetBounds = null;
            Rectangle lineEndBounds = null;
            Rectangle boundsUnion = null;

            int lineStart = Integer.MAX_VALUE;

            int firstRetPos = this.textPane.getText().replaceAll("\n|\r\n?", "\u0002").indexOf(2);

            for (int j = view.getStartOffset();
                    j < view.getEndOffset() - 1;
                    ++j) {

                Rectangle b = (Rectangle)view.modelToView(j,
                    Position.Bias.Forward, j + 1, Position.Bias.Backward, iBounds);

                if (b.width > 100) {
                    b.width = 5;
                }

                if (boundsUnion == null) {
                    boundsUnion = new Rectangle(b);
                    offsetBounds = b;
                } else {
                    boundsUnion.add(b);
                }

                lineStart = Math.min(lineStart, b.y);

                int x2 = j - view.getStartOffset();
                String family = this.styler.getFamily().getFamilyAt(x2);
                Integer fontSize = this.styler.getFontSize().getSizeAt(x2);
                Integer style = 0;

                if (this.styler.getBold().isBoldAt(x2)) {
                    style++;
                }

                if (this.styler.getItalic().isItalicAt(x2)) {
                    style += 2;
                }

                Font font2 =
                        new Font(family, style,fontSize);
                FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(font2);
                int height = metrics.getHeight() + metrics.getDescent();

                boundsUnion.add(new Point((int)Math.floor(b.getMaxX()), (int)Math.ceil(b.getMinY()+height)));

                //last character of the first line
                if (firstRetPos == -1 || j < firstRetPos) {
                    lineEndBounds = b;
                }
            }

            char bottomChar = this.textPane.getText().charAt(this.textPane.getText().length()-1);
            if (bottomChar == '\n' || bottomChar == '\r') {
                boundsUnion.add(new Point((int)Math.floor(offsetBounds.getMaxX()), (int)Math.ceil(boundsUnion.getMaxY()+offsetBounds.getHeight())));
            }

            if (addedChar) {
                this.undoTracker.setSuppressed(true);
                this.textPane.setText("");
                this.undoTracker.setSuppressed(false);
            }

            if ((this instanceof StylePopup)) {

                if (this.editor.getToolBars().getTextFormatPanel().getAutoButton().isSelected()
                        || this.editor.getToolBars().getTextFormatPanel().getLeftButton().isSelected()) {
                    this.setBounds(
                            x - offsetBounds.width/2 - 7,
                            y - offsetBounds.height/2 - 10 - (offsetBounds.y-lineStart),
                            boundsUnion.width + 20,
                            boundsUnion.height + 10);

                } else if (this.editor.getToolBars().getTextFormatPanel().getCenterButton().isSelected()) {
                    this.setBounds(
                            x - boundsUnion.width/2 - 7,
                            y - offsetBounds.height/2 - 10 - (offsetBounds.y-lineStart),
                            boundsUnion.width + 20,
                            boundsUnion.height + 10);

                } else {

                    this.setBounds(
                            x - boundsUnion.width+lineEndBounds.width/2 - 7,
                            y - lineEndBounds.height/2 - 10 - (lineEndBounds.y-lineStart),
                            boundsUnion.width + 20,
                            boundsUnion.height + 10);
                }


                this.scrollPane.setPreferredSize(new Dimension(boundsUnion.width + 20, boundsUnion.height + 5));
                this.validate();

                this.scrollPane.setLocation(0, 5);
            } else if (this instanceof LabelPopup || this instanceof NotePopup) {
                this.setBounds(
                        x - boundsUnion.width/2 - 7,
                        y - offsetBounds.height/2 - 10 - (offsetBounds.y-lineStart),
                        boundsUnion.width + 20,
                        boundsUnion.height + 10);

                this.scrollPane.setPreferredSize(new Dimension(boundsUnion.width + 20, boundsUnion.height + 5));
                this.validate();
            } else {

                this.setBounds(
                        x - offsetBounds.width/2 - 5,
                        y - offsetBounds.height/2 - 10 - (offsetBounds.y-lineStart),
                        boundsUnion.width + 20,
                        boundsUnion.height + 10);

                this.scrollPane.setPreferredSize(new Dimension(boundsUnion.width + 20, boundsUnion.height + 5));
                this.validate();
            }

            //place the dialog centered above this popup
            if (this.dialog != null && this.isShowing()) {

                Point p = this.getLocationOnScreen();
                p.x = p.x + this.getWidth()/2-this.dialog.getWidth()/2;
                p.y -= this.dialog.getHeight();
                p.y = Math.max(p.y, this.editor.getGui().getFrame().getLocation().y)+5;
                this.dialog.setLocation(p);
                if (!this.dialog.isVisible()) {
                    this.dialog.setVisible(true);
                }
            }

        } catch (BadLocationException err) {err.printStackTrace();}
    }

    /**
     * Display this editor panel with proper syntax highlighting given an
     * attachment vertex and a source string.
     */
    public final void display(
            final Point2f p,
            final String source) {

        this.setBackground(null);

        //we need these to reposition this editing component during development
        this.anchorX = p.x;
        this.anchorY = p.y;

        this.editor.getToolBars().selectDefault();
        this.editor.getToolManager().getSelectTool().reset();

        JComponent panel = this.editor.getGui().getCanvas().getActivePage();

        if (panel != null) {
            panel.add(this);
        } else {
            this.editor.getGui().getCanvas().add(this);
        }

        if (this.getParent() instanceof PageItem) {
            Point offset = ((PageItem)this.getParent()).getOffset();
            this.anchorX -= offset.x;
            this.anchorY -= offset.y;
        }

        //turn off global edit ops
        this.editor.getUndoManager().setUndoEnabled(false);
        this.editor.getUndoManager().setRedoEnabled(false);

        //prepare to render text
        this.textPane.setFont(
                Constants.labelFont.value.deriveFont(
                (float)Constants.labelFont.value.getSize()*(float)Constants.zoom.value));

        this.textPane.setText(source);

        //jointly manage operation with syntax highlighter
        this.styler = new Styler(this.textPane,this.editor);

        //set a style accordingly to our class
        applyStyle();

        this.scrollPane = new ScrollPane(this.textPane);
        this.scrollPane.setHorizontalScrollBarPolicy(
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        this.scrollPane.setVerticalScrollBarPolicy(
                ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        //prepare our layout
        this.add(this.scrollPane, BorderLayout.NORTH);

        //setup undoManager hooks
        this.undoTracker =
                new UndoTracker(this.editor, this.textPane);

        //make sure the text pane is ready to receive keystrokes
        this.textPane.requestFocusInWindow();
        this.textPane.setEnabled(true);
        this.textPane.setAutoscrolls(true);
        if (!(this instanceof LabelPopup) && !(this instanceof NotePopup)) {
            this.textPane.selectAll();
        }

        //invoke this eventually after this editor panel has existed for a bit
        EventQueue.invokeLater(new ReflowTask(this));
    }

    /**
     * Applies style formatting to this text editing component. Called by
     * {@link #display(Point2f, String)}.
     */
    protected abstract void applyStyle();

    /**
     * Removes this panel from the containership hierarchy and hides the dialog.
     */
    public final void close() {
        Container panel = this.getParent();
        panel.remove(self);
        if(this.dialog != null) {
            this.dialog.setVisible(false);
        }
        panel.validate();

        this.editor.getUndoManager().updateEnabledState();

        this.editor.getToolBars().selectDefault();
        this.editor.getGui().getCanvas().requestFocus();

        this.editor.refresh();

    }

    public final boolean isModal() {
        return this.modal;
    }

    public final Styler getStyler() {
        return this.styler;
    }

    public final JTextPane getTextPane() {
        return this.textPane;
    }

    public final UndoTracker getUndoTracker() {
        return this.undoTracker;
    }

    /**
     * Re-layout this panel. Positional readjustment after text edits must call
     * this rather than {@code invalidate() }.
     */
    public void refresh() {
        this.reposition();
    }
}
