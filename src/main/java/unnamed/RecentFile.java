/*
 * A File path with an index number attached, -1 until setIndex gives it one.
 */
package unnamed;

import java.io.File;

public final class RecentFile extends File {

    private int index = -1;

    public RecentFile(String pathname) {
        super(pathname);
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
