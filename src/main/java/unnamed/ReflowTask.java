package unnamed;

final class ReflowTask implements Runnable {

    private PopupEditor owner;

    ReflowTask(final PopupEditor owner) {
        this.owner = owner;
    }

    /**
     * Repositions the editor several times so that its size settles.
     */
    @Override
    public final void run() {
        // Each pass measures the layout left by the previous one, so repeating it lets the bounds
        // settle.
        this.owner.reposition();
        this.owner.reposition();
        this.owner.reposition();
        this.owner.reposition();
        this.owner.reposition();
    }
}
