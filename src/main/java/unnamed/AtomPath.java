/*
 * Pairs an atom with the atom reached before it, an optional edge and a mutable chain list, and
 * can branch into a separate copy.
 */
package unnamed;

import java.util.ArrayList;

public final class AtomPath {

    private final Atom3 atom;
    private Atom3 prev;
    private final ArrayList chain = new ArrayList();
    private PathEdge edge;

    public AtomPath(Atom3 atom) {
        this.atom = atom;
    }

    public final Atom3 getAtom() {
        return this.atom;
    }

    public final ArrayList getChain() {
        return this.chain;
    }

    public final PathEdge getEdge() {
        return this.edge;
    }

    public final void setEdge(PathEdge edge) {
        this.edge = edge;
    }

    /**
     * The copy gets its own edge through edge.copy and shares the same prev atom. Its chain starts
     * empty instead of taking this path's entries.
     */
    public final AtomPath copy() {
        AtomPath path = new AtomPath(this.atom);
        if (this.edge != null) {
            path.edge = this.edge.copy();
        }

        path.prev = this.prev;
        return path;
    }

    public final Atom3 getPrev() {
        return this.prev;
    }

    public final void setPrev(Atom3 atom) {
        this.prev = atom;
    }
}
