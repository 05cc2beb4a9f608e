package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;

public final class MultiPopup extends PopupEditor {

    private final ArrayList<BracketAnnotation> items;

    /**
     * Sets up text editing for the given bracket annotations; the text and
     * font come from the first one.
     * 
     * @param items - the annotations to edit.
     * @param editor - our runtime context
     * @param modal - returned by {@link #isModal()}
     */
    public MultiPopup(
            final ArrayList<BracketAnnotation> items,
            final AppContext editor,
            final boolean modal) {

        // The font comes from the first item, which must exist. No dialog is shown above this
        // popup.
        super(
            editor,
            modal,
            ((BracketAnnotation)items.get(0)).getFont(),
            null);
        
        this.setLayout(new BorderLayout());

        this.items = items;

        BracketAnnotation item =
                ((BracketAnnotation)items.get(0));

        // The anchor is the last item's text position unless the first item is flipped. The text
        // always comes from the first item.
        if (!item.isFlipped()) {
            item =
                ((BracketAnnotation)items.get(items.size()-1));
        }

        display(item.getTextPosition(), ((BracketAnnotation)items.get(0)).getText());
    }

    @Override
    protected final void applyStyle() {
    }

    public final ArrayList<BracketAnnotation> getItems() {
        return this.items;
    }
}
