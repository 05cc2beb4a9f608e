/*
 * A PreferencePage whose constructor ignores its panel and whose run does nothing.
 */
package unnamed;

final class IdleTask extends PreferencePage {

    public IdleTask(SearchPanel panel) {
    }

    /**
     * Does nothing.
     */
    @Override
    public final void run() {
    }
}
