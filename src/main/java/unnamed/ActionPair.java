package unnamed;

/**
 * Holds a pair of menu actions.
 */
public final class ActionPair extends AbstractActionPair {

    /**
     * Both getters below return these stored references as they are.
     */
    private MenuAction first;

    private MenuAction second;

    /**
     * The pair stands as the edit menu's union and merge actions, which the menu bar enables
     * while more than one document is open.
     */
    public ActionPair(final MenuAction first, final MenuAction second) {
        this.first = unionAction = first;
        this.second = mergeAction = second;
    }

    @Override
    public final MenuAction getFirst() {
        return first;
    }

    @Override
    public final MenuAction getSecond() {
        return second;

    }
}
