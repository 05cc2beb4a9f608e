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

    @Override
    public final MenuAction getFirst() {
        return first;
    }

    @Override
    public final MenuAction getSecond() {
        return second;

    }
}
