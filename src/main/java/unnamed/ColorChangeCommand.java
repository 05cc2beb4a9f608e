/*
 * Records one color edit over four groups of items so it can be undone and redone. The constructor
 * copies the caller's four lists and builds one ColorChange per item, passing itself to each. redo
 * applies those changes and undo reverts them, and both walk them in the same order: atoms, bonds,
 * annotations, then glyphs.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

public final class ColorChangeCommand extends Command
{
    private final ArrayList changes;
    private final ArrayList listA;
    private final ArrayList listB;
    private final ArrayList listC;
    private final ArrayList listD;
    final Color color;

    public ColorChangeCommand(final AppContext m, final ArrayList list, final ArrayList list2, final ArrayList list3, final ArrayList list4, final Color color) {
        super(m);
        this.listA = new ArrayList();
        this.listB = new ArrayList();
        this.listC = new ArrayList();
        this.listD = new ArrayList();
        // The copies keep the command fixed even if the caller later edits its own lists.
        this.listA.addAll(list);
        this.listB.addAll(list2);
        this.listC.addAll(list3);
        this.listD.addAll(list4);
        this.color = color;
        this.changes = new ArrayList();
        // Each list must hold only the type its loop names; any other element fails the cast with
        // ClassCastException before the command is complete.
        for (final Atom4 atom : (ArrayList<Atom4>) this.listA) {
            this.changes.add(new ColorChange(this, atom));
        }
        for (final DrawableBond bond : (ArrayList<DrawableBond>) this.listB) {
            this.changes.add(new ColorChange(this, bond));
        }
        for (final Annotation2 annotation : (ArrayList<Annotation2>) this.listC) {
            this.changes.add(new ColorChange(this, annotation));
        }
        for (final AtomGlyph glyph : (ArrayList<AtomGlyph>) this.listD) {
            this.changes.add(new ColorChange(this, glyph));
        }
    }

    @Override
    public final void redo() {
        final Iterator<ColorChange> iterator = this.changes.iterator();
        while (iterator.hasNext()) {
            iterator.next().apply();
        }
    }

    @Override
    public final String getDescription() {
        final StringBuilder sb = new StringBuilder("Quick changed the colors of ");
        sb.append(this.describeItems(this.listA, this.listB, this.listC, null, this.listD));
        return sb.toString();
    }

    @Override
    public final void undo() {
        // Reverts run front to back, in the same order redo applied them, not in reverse.
        for (final ColorChange colorChange : (ArrayList<ColorChange>) this.changes) {
            colorChange.revert();
        }
    }
}
