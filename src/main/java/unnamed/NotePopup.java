/*
 * Shows a bond's query as read-only text at the centre of the bond's shape. Like LabelPopup, it
 * refills the static QueryAttributePanel.queries list, and it formats and reparses through
 * LabelPopup's shared parser.
 */
package unnamed;

/**
 * PopupEditor: editing the query of a bond.
 */
public final class NotePopup extends PopupEditor {

    /**
     * Sets up the bond query for edits.
     */
    public NotePopup(final DrawableBond bond, final AppContext editor) {

        super(editor, false, bond.getFont(), editor.getToolBars().getBondQueryDialog());

        bond.setHideRingCenter(true);

        this.textPane.setEditable(false);
        this.textPane.repaint();

        // The list is shared with LabelPopup, so it is emptied before this bond's queries are
        // added.
        QueryAttributePanel.queries.clear();

        if (bond.getQuery() != null) {
            QueryAttributePanel.queries.addAll(bond.getQuery().getQueries());
        } else {

            // With no existing query, the popup starts from one order-list query that holds the
            // order found for the bond's current order.
            final BondOrderListQuery bondQuery = new BondOrderListQuery();
            bondQuery.getOrders().add(
                    BondOrderListQuery.findOrder(bond.getOrder()));
            QueryAttributePanel.queries.add(bondQuery);
        }

        display(GeometryUtil.centerOf(bond.getShape()),
                LabelPopup.codec.format(QueryAttributePanel.queries));
    }

    @Override
    protected final void applyStyle() {
        this.editor.getToolBars().getBondQueryPanel().update();
    }

    @Override
    public final void refresh() {

        this.textPane.setText(
                LabelPopup.codec.format(QueryAttributePanel.queries));

        super.refresh();
    }

    public final void reparse() {

        QueryAttributePanel.queries.clear();
        // The parsed bond queries replace the list, and the pane is rewritten from the list so
        // that the text matches what was parsed.
        QueryAttributePanel.queries.addAll(
                LabelPopup.codec.parseBondQuery(this.textPane.getText()).getQueries());

        this.textPane.setText(LabelPopup.codec.format(QueryAttributePanel.queries));
    }
}
