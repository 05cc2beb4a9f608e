/*
 * Base for actions that rearrange reactions: clean empties products, lets the subclass fill it in
 * performCleaning, then wraps the list in a CompoundAction named for the reaction count and runs
 * its redo.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ReactionCleaner {

    protected final ArrayList reactions;

    protected final ArrayList products;

    private CompoundAction result;

    @SuppressWarnings("unchecked")
    public ReactionCleaner(final ArrowShape reaction) {
        this.reactions = new ArrayList();
        this.products = new ArrayList();

        this.reactions.add(reaction);
    }

    @SuppressWarnings("unchecked")
    public ReactionCleaner(final ArrayList reactions) {
        this.reactions = new ArrayList();
        this.products = new ArrayList();

        this.reactions.addAll(reactions);
    }

    public final void clean() {
        this.products.clear();
        this.performCleaning();

        // One reaction gives "Cleaned 1 reaction", two give "Cleaned 2 reactions".
        result = new CompoundAction((AppContext) null, "Cleaned " + reactions.size()
                + " reaction" + (reactions.size() > 1 ? "s" : ""), products);
        result.redo();
    }

    public final CompoundAction getResult() {
        return this.result;
    }

    protected abstract void performCleaning();
}
