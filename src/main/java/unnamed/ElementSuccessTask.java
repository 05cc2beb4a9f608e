/*
 * Hands the reply from RelayThread's first send to the owning request's handleResponse on the
 * Swing event thread.
 */
package unnamed;

import org.jdom.Element;

final class ElementSuccessTask implements Runnable {

    private Element element;
    private RelayThread thread;

    ElementSuccessTask(RelayThread thread, Element element) {
        this.thread = thread;
        this.element = element;
    }

    @Override
    public final void run() {
        this.thread.owner.handleResponse(element);
    }
}
