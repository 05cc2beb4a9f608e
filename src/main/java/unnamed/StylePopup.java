/*
 * Opens an editable, styled popup for an atom's or a label's text and sets up the shared text
 * format panel. Each constructor picks the Style to apply, decides whether the auto button may be
 * enabled (true for atoms, false for labels) and then calls display, which calls applyStyle. With
 * no Style, applyStyle selects auto and left and applies bold or italic from the current label
 * font. Otherwise it hands the Style to the styler and selects the alignment button that the Style
 * names.
 */
package unnamed;

/**
 * Popup for editing the text and style of an atom or a label.
 */
public final class StylePopup extends PopupEditor {

    /**
     * Style being applied while editing, null if there is none.
     */
    private final Style formatting;
    
    private final boolean styleEnabled;

    /**
     * Sets up text editing styled for the given atom.
     */
    public StylePopup(final Atom4 atom, final AppContext editor, final boolean modal) {
        super(editor, modal, atom.getFont(), editor.getToolBars().getAtomFormatDialog());

        atom.setEditing(true);

        // An atom labelled "myLabel" gets a fresh Style with one CharStyle at index 7 instead of
        // its label text's style.
        if(atom.getLabel().equals("myLabel")) {
            this.formatting = new Style();
        } else {
            this.formatting = atom.getLabelText().getStyle();
        }

        if(atom.getLabel().equals("myLabel")) {
            CharStyle fmt = new CharStyle();
            fmt.setIndex(7);
            this.formatting.getCharStyles().add(fmt);
        }


        // This must be assigned before display, because display calls applyStyle, which reads it.
        styleEnabled = true;

        //an unstyled carbon starts with an empty text
        display(
                atom.getPosition2D(),
                (atom.getLabel().equals(Element2.CARBON.getSymbol())
                    && atom.getLabelText().getStyle() == null) ? "" : atom.getLabel());
    }

    /**
     * Sets up text editing styled for the given label.
     */
    public StylePopup(final Label label, final AppContext editor, final boolean modal) {
        super(editor, modal, label.getFont(), editor.getToolBars().getAtomFormatDialog());

        label.setEditing(true);

        // A label without label text gets a null Style and empty text, which applyStyle handles as
        // unstyled.
        this.formatting =
                label.getLabelText() == null ? null : label.getLabelText().getStyle();

        styleEnabled = false;
        display(label.getPosition(),
                (label.getLabelText() == null) ? "" : label.getLabelText().getText());
                
    }

    @Override
    protected final void applyStyle() {

        this.styler.setFormatPanel(this.editor.getToolBars().getTextFormatPanel());
        this.editor.getToolBars().getTextFormatPanel().getAutoButton().setEnabled(styleEnabled);

        if (formatting == null) {
            this.editor.getToolBars().getTextFormatPanel().getAutoButton().setSelected(true);
            this.editor.getToolBars().getTextFormatPanel().getLeftButton().setSelected(true);

            if (Constants.labelFont.value.isBold()) {
                // The range covers the whole text that display set; for empty text the length is
                // 0.
                this.styler.getBold().apply(true, 0, this.textPane.getText().length());
            }
            if (Constants.labelFont.value.isItalic()) {
                this.styler.getItalic().apply(true, 0, this.textPane.getText().length());
            }

        } else {

            this.editor.getToolBars().getTextFormatPanel().getAutoButton().setSelected(false);

            this.styler.setStyle(this.formatting);

            // Alignments 0, 1 and 2 select left, center and right; any other value leaves the
            // buttons as they were.
            switch (this.formatting.getAlignment()) {
                case 0: this.editor.getToolBars().getTextFormatPanel().getLeftButton().setSelected(true); break;
                case 1: this.editor.getToolBars().getTextFormatPanel().getCenterButton().setSelected(true); break;
                case 2: this.editor.getToolBars().getTextFormatPanel().getRightButton().setSelected(true); break;
            }
        }
        this.editor.getToolBars().getTextFormatPanel().update();
    }
}
