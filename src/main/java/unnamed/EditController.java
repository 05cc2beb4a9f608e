/*
 * Keeps track of the one edit open on the canvas and brings it to an end. The start methods open
 * popup editors for atoms, labels, bracket pairs and atom or bond queries, and record an editMode
 * for each. Text boxes and text-area widgets are added as panels on the canvas layers instead.
 * Atom, label, query, box and widget edits read their target from the canvas DrawingState's
 * current object, so current has to stay on that target while the edit is open. commitEdit turns
 * the changes into commands on the app undo manager, while cancelEdit and endEdit drop them.
 */
package unnamed;

import java.awt.Container;
import java.awt.Font;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JTextArea;
import javax.vecmath.Point2f;

/**
 *   Controls the editors that are opened on atoms, labels, bracket pairs,
 *  text areas and shapes. An active edit is ended with commitEdit(),
 *  cancelEdit() or endEdit().
 */
public final class EditController
{
    private final AppContext app;
    /**
     * Shape being edited. It counts toward hasActiveEdit, but commitEdit and cancelEdit leave it
     * alone, and only clearShape sets it back to null.
     */
    private ArrowShape activeShape;
    
    /**
     * commitEdit, cancelEdit and insertText test activeEditor, activeTextBox and activeWidget in
     * that order and act only on the first one that is set.
     */
    private TextAreaPanel activeTextBox;
    private ElementTextPanel activeWidget;
    private PopupEditor activeEditor;
    /**
     * Selects the commitEdit branch for activeEditor. It stays -1 until a popup is first started,
     * and -1 falls to the default case, which returns at once.
     */
    private int editMode = -1;

    public EditController (AppContext app)
    {
        this.app = app;
    }
    /**
     * Values of editMode, one per kind of popup; each popup start method sets the value its commit
     * branch expects.
     */
    private static final int 
        textAtomMode = 0,
        textLabelMode = 1,
        textArrowMode = 2,
        textBondMode = 3;
    /**
     *   Applies the changes of the active editor to the drawing, then closes
     * the editor.
     */
    public final void commitEdit()
    {
        if(activeEditor != null)
        {
            // Cleared when nothing is current or the text may not be applied. The popup is still
            // closed afterwards, so a cleared flag discards the typed text rather than keeping the
            // editor open.
            boolean enabled = true;
            
            if(activeEditor == null)
                enabled = false;
            
            DrawingState state = app.getGui().getCanvas().getState();

            if(state.current == null)
                enabled = false;
            switch (editMode)
            {
                case textAtomMode:
                {
                    Style style = null;
                   
                    // With the format panel's none button selected, style stays null: the text is
                    // then trimmed, and an atom that has a style counts as changed. Otherwise the
                    // styler's style is used, and bold takes precedence over italic.
                    if(!app.getToolBars().getAtomFormatPanel().getNoneButton().isSelected())
                    {
                        style = activeEditor.getStyler().getStyle();
                        
                        if(app.getToolBars().getAtomFormatPanel().getBoldButton().isSelected())
                            style.setFontStyle(Font.BOLD);
                        
                        else if(app.getToolBars().getAtomFormatPanel().getItalicButton().isSelected())
                            style.setFontStyle(Font.ITALIC);
                    }
                    
                    String newContent = activeEditor.getTextPane().getText();
                    
                    // Only unstyled text is trimmed, so styled text keeps its leading and trailing
                    // spaces.
                    if(style == null)
                        newContent = newContent.trim();
                    
                    
                    // Styled text that is empty drops the selection and applies nothing; unstyled
                    // empty text goes on and becomes the carbon symbol below.
                    if((newContent == null || newContent.length() == 0) && style != null)
                    {
                        app.getGui().getCanvas().getState().setCurrent(null);
                        enabled = false;
                    }
                    
                    if(enabled == true)
                    {
                        // Blank or space-only text becomes the carbon symbol. Example: with a
                        // style, "  " is not trimmed and passes the test above with length 2, but
                        // nothing is left once its spaces are removed, so the atom is labelled
                        // carbon.
                        if(newContent == null || newContent.length() == 0 || newContent.replaceAll(" ", "").length() == 0)
                            newContent = Element2.CARBON.getSymbol();

                        state = app.getGui().getCanvas().getState();
                        // The cast relies on startAtomEdit having made an Atom4 current.
                        Atom4 atom = (Atom4)state.current;
                        atom.setEditing(false);
                        String oldContent = atom.getLabel();
                        
                        // A command is made only when the style or the text changed, or when the
                        // popup is modal; a modal popup always commits.
                        if((style == null && atom.getStyleInfo().getStyle() != null)
                                ||  style != null && !style.equals(atom.getStyleInfo().getStyle())
                                || !oldContent.equals(newContent) || activeEditor.isModal())
                        {
                            // The command is built before setLabel changes the atom and executed
                            // after it.
                            TextEditCommand command = new TextEditCommand(app, atom);
                            atom.setLabel(newContent, style, true);
                            command.execute();
                            // A modal popup records the change as one AtomFormatCommand on the
                            // undo stack; its TextEditCommand is executed but not pushed.
                            if(activeEditor.isModal())
                            {
                                atom.setLabelText(newContent);
                                AtomFormatCommand styleCommand = new AtomFormatCommand(app, atom);
                                styleCommand.execute();
                                app.getUndoManager().push(styleCommand, true);
                            }
                            else
                            {
                                // A non-modal edit is pushed unless the command's name is
                                // "myLabel".
                                if (!command.getName().equals("myLabel"))
                                    app.getUndoManager().push(command, true);                            
                            }
                        }
                    }
                    activeEditor.close();
                    activeEditor = null;

                    // Reached on every atom commit, applied or not, so the text tool keeps the
                    // final text, which is the carbon symbol when blank text was applied.
                    app.getToolManager().getTextMode().setText(newContent);

                    break;
                }
                case textLabelMode:
                {
                    if(activeEditor == null)
                        enabled = false;
                    
                    state = app.getGui().getCanvas().getState();

                    if(state.current == null)
                        enabled = false;

                    // Unlike the atom case, the styler's style is always used here; no button
                    // leaves it null.
                    Style style = activeEditor.getStyler().getStyle();
                    if(app.getToolBars().getAtomFormatPanel().getBoldButton().isSelected())
                        style.setFontStyle(Font.BOLD);
                    
                    else if(app.getToolBars().getAtomFormatPanel().getItalicButton().isSelected())
                        style.setFontStyle(Font.ITALIC);
                    // The text is always trimmed, and blank text drops the selection and leaves
                    // the label unchanged.
                    String newContent = activeEditor.getTextPane().getText().trim();
                    if(newContent == null || newContent.length() == 0)
                    {
                        app.getGui().getCanvas().getState().setCurrent(null);
                        enabled = false;
                    }


                    if(enabled == true)
                    {
                        state = app.getGui().getCanvas().getState();
                        Label label = (Label)state.current;
                        label.setEditing(false);
                        // A label without label text counts as empty text with a null style, so
                        // any typed text or style on a fresh label is a change.
                        String oldContent = label.getLabelText() == null ? "" : label.getLabelText().getText();

                        if(!style.equals(label.getLabelText() == null ? null : label.getLabelText().getStyle()) || !oldContent.equals(newContent) || activeEditor.isModal())
                        {
                            LabelEdit command = new LabelEdit(app, label);
                            label.setLabel(newContent, style, true);
                            command.execute();
                            // Modal popups push a LabelFormat command instead of the LabelEdit
                            // one.
                            if(activeEditor.isModal())
                            {
                                LabelFormat styleCommand = new LabelFormat(app, label);
                                styleCommand.execute();
                                app.getUndoManager().push(styleCommand, true);
                            }
                            else
                                app.getUndoManager().push(command, true);                            
                        }
                    }
                    // activeEditor is not cleared here; the shared line after the switch does it.
                    activeEditor.close();
    
                    break;
                }
                
                case textArrowMode:
                {
                    if(activeEditor == null)
                        break;
                    String newContent = activeEditor.getTextPane().getText();
                    if(newContent == null)
                    {
                        newContent = "";
                    }
                    // Both brackets share one text, so the first item's text is the old value, and
                    // the command is tied to the first item's start atom.
                    BracketAnnotation plusSymbol = ((MultiPopup)activeEditor).getItems().get(0);
                    String oldContent = plusSymbol.getText();
                    if(!oldContent.equals(newContent) || activeEditor.isModal())
                    {
                        BracketTextEdit command = new BracketTextEdit(app, ((MultiPopup)activeEditor).getItems().get(0).getStartAtom());
                        // Every bracket in the popup gets the new text before the command captures
                        // it. A modal popup still updates the text but pushes nothing.
                        for(BracketAnnotation arrow : ((MultiPopup)activeEditor).getItems())
                            arrow.setText(newContent);
                        if(!activeEditor.isModal())
                        {
                            command.captureText();
                            app.getUndoManager().push(command, true);                            
                        }
                    }
                    activeEditor.close();

                    activeEditor = null;

                    break;
                }
                
                case textBondMode:
                {
                    if(activeEditor == null)
                        enabled = false;
                    
                    state = app.getGui().getCanvas().getState();
                    // Only an atom or a bond can take a query; anything else skips to closing the
                    // popup.
                    if(state.current == null || !(state.current instanceof Atom4) && !(state.current instanceof DrawableBond))
                        enabled = false;
                    
                    if(enabled == true)
                    {
                        boolean isAtom = state.current instanceof Atom4;
                        boolean applyParse = isAtom ? 
                                app.getToolBars().getTextFormatPanelInner().getParseToggle().isSelected() :
                                app.getToolBars().getBondQueryPanel().getParseToggle().isSelected();
                        
                        // With the matching panel's parse toggle on, the shared static query list
                        // is replaced by the queries parsed from the trimmed text. With it off,
                        // the list is used as it already stands.
                        if(applyParse)
                        {
                            // replace the stored queries with those parsed from the user's text
                            QueryAttributePanel.queries.clear();
                            TextParser parser = new TextParser();
                            String text = activeEditor.getTextPane().getText().trim();
                            QueryReader reader = isAtom ? parser.parseAtoms(text) : parser.parseBonds(text);
                            QueryAttributePanel.queries.addAll(reader.getResults());
                        }
                        // The annotation takes the queries from the shared list and is opened
                        // before a command applies it to the atom or bond.
                        Annotation annotation = new Annotation(new QueryGroup());

                        // grab appropriate query list
                        annotation.getLabels().addAll(QueryAttributePanel.queries);
                        annotation.open();
                        
                        // An atom gets an AtomCommand and a bond a BondCommand; each is executed
                        // and pushed as one undoable step.
                        if(isAtom)
                        {
                            ((Atom4)state.current).setEditing(false);
                            state = app.getGui().getCanvas().getState();
                            AtomCommand command = new AtomCommand(app, (Atom4)state.current, annotation);
                            command.execute();
                            app.getUndoManager().push(command, true);
                        }
                        else
                        {
                            ((DrawableBond)state.current).setHideRingCenter(false);
                            state = app.getGui().getCanvas().getState();
                            BondCommand command = new BondCommand(app, (DrawableBond)state.current, annotation);
                            command.execute();
                            app.getUndoManager().push(command, true);
                        }
                    }
                    activeEditor.close();
                    // The query options dialog is hidden whether or not the query was applied.
                    if(QueryAttributePanel.optionsDialog.isVisible())
                        QueryAttributePanel.optionsDialog.setVisible(false);
                    
                    break;
                }
                default:
                    // An unknown or unset editMode returns here, before activeEditor is cleared.
                    return;
            }
            
            // Clears the popup for every case above that breaks.
            activeEditor = null;
        }
        else if(activeTextBox != null)
        {
            DrawingState state = app.getGui().getCanvas().getState();
            // A text box is committed only while something is current; otherwise the box stays
            // open.
            if(activeTextBox != null && state.current != null)
            {
                String newText = activeTextBox.getText();
                // The command is made before setText and pushed only for an editable box. A box
                // that is not editable still takes the new text.
                if(activeTextBox.getModel().getStoredText().equals(newText) == false)
                {
                    ModelEditCommand command = new ModelEditCommand(app, activeTextBox.getModel());
                    activeTextBox.getModel().setText(newText, true);
                    if(activeTextBox.isEditable())
                    {
                        command.execute();
                        app.getUndoManager().push(command, true);
                    }
                }
                
                // Clearing the handles and committing the model come before current is cleared and
                // the panel leaves the canvas.
                activeTextBox.getModel().setHandlePosition(null);
                activeTextBox.getModel().commitChanges();

                app.getGui().getCanvas().getState().setCurrent(null);

                // The parent is read before the box is removed, since a removed Swing component no
                // longer has one. It is validated afterwards to lay out the remaining layers.
                Container parent = activeTextBox.getParent();
                
                parent.remove(activeTextBox);
                activeTextBox = null;
                // Resets the app undo buttons, which undoOrRedo may have set from the box's own
                // history during the edit.
                app.getUndoManager().updateEnabledState();

                parent.validate();
                app.refresh();
            }
        }
        else if(activeWidget != null)
        {
            dismissWidget();
        }
    }
    /**
     *   Exits all editors, without saving any data.
     */
    public final void cancelEdit()
    {
        // Current is cleared first, for every kind of edit.
        app.getGui().getCanvas().getState().setCurrent(null);
        Container parent = null;
                
        if(activeEditor != null)
        {
            // The popup is taken off its parent rather than closed, and nothing it holds is
            // applied.
            parent = activeEditor.getParent();
            parent.remove(activeEditor);
            activeEditor = null;
        }
        else if(activeTextBox != null)
        {
            // The model's handles are cleared and commitChanges is called, but the box's text is
            // never set on the model and no command is pushed.
            activeTextBox.getModel().setHandlePosition(null);
            activeTextBox.getModel().commitChanges();
            parent = activeTextBox.getParent();
            parent.remove(activeTextBox);
            activeTextBox = null;
            app.getUndoManager().updateEnabledState();
        }
        else if(activeWidget != null)
        {
            dismissWidget();
        }
        // Only the popup and text box paths leave a parent to validate; dismissWidget validates
        // its own.
        if(parent != null)
            parent.validate();
    }
    /**
     *   Closes the active popup editor without applying its text, then
     * restores the default tool.
     */
    public final void endEdit()
    {
        // Returns at once when no popup is open; text boxes and widgets are not ended here.
        if(activeEditor == null)
            return;
        
        activeEditor.close();
        if(QueryAttributePanel.optionsDialog.isVisible())
            QueryAttributePanel.optionsDialog.setVisible(false);
        activeEditor = null;
        
        // Once the popup closes, the select tool becomes active.
        app.getToolManager().setActiveTool(app.getToolManager().getSelectTool());
    }
    public final ArrowShape getShape()
    {
        return activeShape;
    }
    private void dismissWidget()
    {
        // The text format dialog is hidden first, even when the method then returns without doing
        // anything else.
        app.getToolBars().getTextFormatDialog().setVisible(false);

        DrawingState state = app.getGui().getCanvas().getState();
        // Nothing more is done unless a widget is open and something is current.
        if(activeWidget == null || state.current == null)
            return;

        // The element's changes are committed before current is cleared and its selection is
        // collapsed to the start.
        activeWidget.getElement().commitChanges();
        
        app.getGui().getCanvas().getState().setCurrent(null);
        activeWidget.getElement().getTextComponent().setSelectionStart(0);
        activeWidget.getElement().getTextComponent().setSelectionEnd(0);

        // The parent is taken before removal so it can be validated once the widget and its
        // element are detached.
        Container parent = activeWidget.getParent();

        parent.remove(activeWidget);
        activeWidget.getElement().detach();
        activeWidget = null;
        app.getUndoManager().updateEnabledState();
        app.getToolBars().getDrawToolBar().refresh();

        parent.validate();
        // Focus goes back to the canvas after the widget is gone.
        app.getWindow().getCanvas().requestFocus();
        app.refresh();
    }
    public final ElementTextPanel getWidget()
    {
        return activeWidget;
    }
    public final PopupEditor getEditor()
    {
        return activeEditor;
    }
    /**
     *   Inserts a String of text in an active edit; returns false if no edit
     * is active.
     */
    public final boolean insertText(String text)
    {
        if(activeEditor != null)
        {
            // Splices the text in at the caret and moves the caret past it. Example: content "CH",
            // caret 1 and text "3" give "C3H" with the caret at 2. The popup is then repositioned
            // for its new text.
            int position = activeEditor.getTextPane().getCaretPosition();
            String content = activeEditor.getTextPane().getText();
            String newContent = content.substring(0, position) + text + content.substring(position);
            activeEditor.getTextPane().setText(newContent);
            activeEditor.getTextPane().setCaretPosition(position + text.length());
            activeEditor.reposition();
            return true;
        }
        else if(activeTextBox != null)
        {
            // JTextArea.insert puts the text at the caret position.
            JTextArea area = activeTextBox.getTextArea();
            int position = area.getCaretPosition();
            area.insert(text, position);
            return true;
        }
        else if(activeWidget != null)
        {
            // The widget's own controller does the insert.
            activeWidget.getController().insertText(text);
            return true;
        }
        else
            return false;
    }
    /**
     *   Passes undo and redo operations to an active edit.
     * @param undo if false, assume call is redo
     * @return true if this edit controller has an active edit
     */
    public final boolean undoOrRedo(boolean undo)
    {
        // Each open editor is tried in turn. An operation runs only when that editor's own undo
        // manager allows it, and the app's undo and redo buttons are then set from that manager.
        if(activeWidget != null)
        {
            boolean validOperation = (undo && activeWidget.getElement().getUndoTracker().getUndoManager().canUndo())
                    ||  !undo && activeWidget.getElement().getUndoTracker().getUndoManager().canRedo();
            if(validOperation)
            {
                if(undo)
                    activeWidget.getElement().getUndoTracker().getUndoManager().undo();
                else
                    activeWidget.getElement().getUndoTracker().getUndoManager().redo();
                app.getUndoManager().setUndoEnabled(activeWidget.getElement().getUndoTracker().getUndoManager().canUndo());
                app.getUndoManager().setRedoEnabled(activeWidget.getElement().getUndoTracker().getUndoManager().canRedo());
            }
        }
        if(activeTextBox != null)
        {
            boolean validOperation = (undo && activeTextBox.getModel().getUndoTracker().getUndoManager().canUndo())
                    ||  !undo && activeTextBox.getModel().getUndoTracker().getUndoManager().canRedo();
            if(validOperation)
            {
                if(undo)
                    activeTextBox.getModel().getUndoTracker().getUndoManager().undo();
                else
                    activeTextBox.getModel().getUndoTracker().getUndoManager().redo();
                app.getUndoManager().setUndoEnabled(activeTextBox.getModel().getUndoTracker().getUndoManager().canUndo());
                app.getUndoManager().setRedoEnabled(activeTextBox.getModel().getUndoTracker().getUndoManager().canRedo());
            }
        }
        if(activeEditor != null)
        {
            boolean validOperation = (undo && activeEditor.getUndoTracker().getUndoManager().canUndo())
                    ||  !undo && activeEditor.getUndoTracker().getUndoManager().canRedo();
            if(validOperation)
            {
                if(undo)
                    activeEditor.getUndoTracker().getUndoManager().undo();
                else
                    activeEditor.getUndoTracker().getUndoManager().redo();
                app.getUndoManager().setUndoEnabled(activeEditor.getUndoTracker().getUndoManager().canUndo());
                app.getUndoManager().setRedoEnabled(activeEditor.getUndoTracker().getUndoManager().canRedo());
            }
        }
        // Returns whether any edit, including a shape, is open, even when nothing could be undone
        // or redone.
        return hasActiveEdit();
    }
    /**
     *   @return true if there is an active edit.
     */
    public final boolean hasActiveEdit()
    {
        // True when any of the four active fields is set.
        return !(activeWidget == null && activeEditor == null && activeShape == null && activeTextBox == null);
    }
    /**
     *   Starts the default editor for annotations. The annotation may or may not
     * have actually existed before.
     */
    public final void beginEdit(Annotation2 annotation)
    {
        // The checks run in this order, so an HtmlArea always gets a text box editor.
        if(annotation instanceof HtmlArea)
        {
            // Goes through app.getEditController() rather than this object and makes the area
            // current after its editor opens. An ArrowShape only becomes the active shape, and
            // nothing is made current for it.
            app.getToolManager().getTextMode().setKind(LineStyle.HTML_AREA);
            app.getEditController().startTextBoxEdit((HtmlArea)annotation, true);
            app.getGui().getCanvas().getState().setCurrent(annotation);
        }
        else if(annotation instanceof TextArea)
        {
            app.getToolManager().getTextMode().setKind(LineStyle.TEXT_AREA);
            app.getEditController().startWidgetEdit(annotation, true);
            app.getGui().getCanvas().getState().setCurrent(annotation);
            app.getToolBars().getTextToolBar().setSelected(true);
        }
        else if(annotation instanceof ArrowShape)
        {
            app.getEditController().setShape((ArrowShape)annotation);
        }
        else if(annotation instanceof Label)
        {
            app.getToolManager().getTextMode().setKind(LineStyle.LABEL);
            EditController controller = app.getEditController();
            float x = annotation.getPosition().x;
            float y = annotation.getPosition().y;
            // startLabelEdit builds its popup for whatever is current, so the label is made current
            // first.
            app.getGui().getCanvas().getState().setCurrent(annotation);
            controller.startLabelEdit();
        }
    }
    /**
     *   Begins editing an annotation using the default editor for that type of
     * annotation, without changing the text mode or the current selection.
     */
    public final void beginEditWithFlag(Annotation2 annotation, boolean novel)
    {
        // Unlike beginEdit, an ArrowShape is ignored and the label path does not make the label
        // current, so startLabelEdit edits whatever is current, or a new label at the origin when
        // nothing is.
        if(annotation instanceof HtmlArea)
        {
            app.getEditController().startTextBoxEdit((HtmlArea)annotation, novel);
        }
        else if(annotation instanceof TextArea)
        {
            app.getEditController().startWidgetEdit(annotation, novel);
        }
        else if(annotation instanceof Label)
        {
            EditController controller = app.getEditController();
            float x = annotation.getPosition().x;
            float y = annotation.getPosition().y;
            controller.startLabelEdit();
        }
    }
    private void startTextBoxEdit(HtmlArea area, boolean novel)
    {
        // Clears the handles of the previously current object before the area becomes current; the
        // cast assumes that object is an Annotation2.
        DrawingState state = app.getGui().getCanvas().getState();
        if(state.current != null)
        {
            state = app.getGui().getCanvas().getState();
            ((Annotation2)state.current).setHandlePosition(null);
        }

        app.getGui().getCanvas().getState().setCurrent(area);
        
        // The new panel is added to the canvas layers and given keyboard focus, then the current
        // tool is set active again.
        activeTextBox = new TextAreaPanel(area, app, novel);

        app.getWindow().getCanvas().getLayers().add(activeTextBox);
        activeTextBox.getTextArea().requestFocusInWindow();
        
        activeTextBox.validate();
        app.getToolManager().setActiveTool(app.getToolManager().getCurrentTool());

        app.refresh();
    }
    /**
     *   Opens the inline editor for a text area and shows the text format
     * dialog above it.
     */
    private void startWidgetEdit(Annotation2 annotation, boolean novel)
    {
        DrawingState state = app.getGui().getCanvas().getState();
        if(state.current != null)
        {
            state = app.getGui().getCanvas().getState();
            ((Annotation2)state.current).setHandlePosition(null);
        }

        app.getGui().getCanvas().getState().setCurrent(annotation);

        // The widget is built with the panel that getAtomQueryPanel returns, which is the content
        // of the text format dialog placed below.
        activeWidget = new ElementTextPanel(annotation, app, novel, app.getToolBars().getAtomQueryPanel());

        app.getWindow().getCanvas().getLayers().add(activeWidget);

        // Places the dialog centred over the widget, one panel height above it, but no higher than
        // the main frame's top edge. Example: widget at screen x 400, width 200, y 150, panel 300
        // by 80, frame top 100: x = 400 + 100 - 150 = 350, and y = 150 - 80 = 70, raised to 100.
        Point relativeLocation = activeWidget.getLocationOnScreen();
        relativeLocation.x += activeWidget.getWidth()/2;
        relativeLocation.x -= app.getToolBars().getAtomQueryPanel().getWidth()/2;
        relativeLocation.y -= app.getToolBars().getAtomQueryPanel().getHeight();
        relativeLocation.y = Math.max(relativeLocation.y, app.getWindow().getFrame().getLocation().y);

        app.getToolBars().getTextFormatDialog().setLocation(relativeLocation);
        app.getToolBars().getTextFormatDialog().setVisible(true);

        activeWidget.getTextPane().requestFocusInWindow();
        
        activeWidget.validate();
        app.getToolManager().setActiveTool(app.getToolManager().getCurrentTool());

        app.refresh();
    }
    /**
     *  Starts an atom label edit. If no atom is selected, a new one is created
     * at the supplied position.
     */
    public final void startAtomEdit(float x, float y)
    {
        boolean novel = false;
        DrawingState state = app.getGui().getCanvas().getState();
        // With nothing current, a new Atom4 is made at (x, y) and the edit is marked novel.
        // Otherwise x and y are unused and the current object must be an Atom4.
        if(state.current == null)
        {
            app.getGui().getCanvas().getState().setCurrent(new Atom4(x, y));
            novel = true;
        }
        state = app.getGui().getCanvas().getState();
        Atom4 atom = (Atom4)state.current;
        activeEditor = new StylePopup(atom, app, novel);

        editMode = textAtomMode;
        
        app.getToolManager().setActiveTool(app.getToolManager().getCurrentTool());
    }
    /**
     *  Starts a query edit on the selected atom or bond.
     */
    public final void startBondEdit()
    {
        DrawingState state = app.getGui().getCanvas().getState();
        // Returns without opening anything when nothing is current; an object that is not an Atom4
        // is cast to DrawableBond.
        if(state.current == null)
            return;
        
        if(app.getGui().getCanvas().getState().current instanceof Atom4)
            activeEditor = new LabelPopup((Atom4)app.getGui().getCanvas().getState().current, app);
        
        else
            activeEditor = new NotePopup((DrawableBond)app.getGui().getCanvas().getState().current, app);

        // The user's text is parsed into the query on commit while the panel's parse toggle is
        // on, so the popup takes typing then.
        activeEditor.getTextPane().setEditable(activeEditor instanceof LabelPopup ?
                app.getToolBars().getTextFormatPanelInner().getParseToggle().isSelected() :
                app.getToolBars().getBondQueryPanel().getParseToggle().isSelected());
        editMode = textBondMode;
        
        app.getToolManager().setActiveTool(app.getToolManager().getCurrentTool());
    }
    /**
     *  Starts an edit of the text shared by a pair of brackets.
     */
    public final void startArrowEdit(BracketAnnotation firstBracket, BracketAnnotation bracket, boolean novel)
    {
        // Both brackets go into one MultiPopup so a commit writes the same text to each; only the
        // second is unhighlighted.
        ArrayList<BracketAnnotation> list = new ArrayList<>(2);
        list.add(firstBracket);
        list.add(bracket);
        bracket.setHighlighted(false);
        activeEditor = new MultiPopup(list, app, novel);
        
        editMode = textArrowMode;
        
        app.getToolManager().setActiveTool(app.getToolManager().getCurrentTool());
    }
    /**
     *  Starts a shape label edit.
     */
    private void startLabelEdit()
    {
        boolean novel = false;
        DrawingState state = app.getGui().getCanvas().getState();
        // With nothing current, a Label at the origin is made current and the edit is marked
        // novel.
        if(state.current == null)
        {
            app.getGui().getCanvas().getState().setCurrent(new Label(new Point2f()));
            novel = true;
        }
        state = app.getGui().getCanvas().getState();
        Label label = (Label)state.current;
        activeEditor = new StylePopup(label, app, novel);

        editMode = textLabelMode;
        
        app.getToolManager().setActiveTool(app.getToolManager().getCurrentTool());
    }
    /**
     *   Starts editing the given shape.
     */
    public final void setShape(ArrowShape shape)
    {
        this.activeShape = shape;
        // A ShapeBinder is created for the shape but not kept by this class.
        new ShapeBinder(app, shape);
    }
    public final void clearShape(ArrowShape shape)
    {
        // Clears the shape whatever argument is given.
        activeShape = null;
    }
}
