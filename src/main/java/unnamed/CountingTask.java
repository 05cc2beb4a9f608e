/*
 * Abstract task that fixes begin to return 0 and reset to zero its private counter and return -1,
 * leaving execute and finish to subclasses.
 */
package unnamed;

public abstract class CountingTask extends Task {
    private int counter;

    @Override
    protected abstract void execute();

    @Override
    public final int begin() {
        return 0;
    }

    @Override
    public final int reset() {
        this.counter = 0;
        return -1;
    }

    @Override
    protected abstract void finish();
}
