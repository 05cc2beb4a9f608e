/*
 * Shows an atom's query as formatted, read-only text over the atom. The constructor fills the
 * static QueryAttributePanel.queries list and then displays the formatted list. refresh re-renders
 * the pane from that list, and reparse rebuilds the list by parsing the pane text, so the shared
 * list decides what is shown.
 */
package unnamed;

/**
 * PopupEditor: editing the query of an atom.
 */
public final class LabelPopup extends PopupEditor {

    /**
     * Parser shared by the query popups.
     */
    protected static final TextParser codec = new TextParser();

    /**
     * @param atom - the atom whose query is about to be edited.
     * @param editor - will be notified when undo/redo supported operations
     */
    public LabelPopup(
            final Atom4 atom,
            final AppContext editor) {

        super(editor, false, atom.getFont(), editor.getToolBars().getAtomQueryDialog());

        atom.setEditing(true);

        this.textPane.setEditable(false);

        // The list is static and NotePopup also writes to it, so it is cleared before this atom's
        // queries are loaded.
        QueryAttributePanel.queries.clear();
        
        if (atom.getQuery() != null) {
            QueryAttributePanel.queries.addAll(atom.getQuery().getQueries());
        } else {

            // With no existing query, the popup starts from one atom-list query that holds the
            // atom's element, or carbon when the label maps to no element symbol.
            final AtomListQuery atomQuery = new AtomListQuery();
            Element2 element =
                    (Element2) ElementMap.symbols.get(atom.getLabel());
            if (element == null) {
                atomQuery.getAtomTypes().add(Element2.CARBON);
            } else {
                atomQuery.getAtomTypes().add(element);
            }
            QueryAttributePanel.queries.add(atomQuery);
        }

        display(atom.getPosition2D(),
                TextParser.format(QueryAttributePanel.queries));
    }

    @Override
    protected final void applyStyle() {

        this.editor.getToolBars().getAtomQueryPanel().update();
    }

    @Override
    public final void refresh() {
        this.textPane.setText(TextParser.format(QueryAttributePanel.queries));
        super.refresh();
    }

    public final void reparse() {
        QueryAttributePanel.queries.clear();
        // After parsing, the pane text is replaced with the formatted form of the parsed queries.
        QueryAttributePanel.queries.addAll(codec.parseAtomQuery(this.textPane.getText()).getQueries());

        this.textPane.setText(TextParser.format(QueryAttributePanel.queries));
    }
}
