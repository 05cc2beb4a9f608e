/*
 * Hands the reply from the resend after a re-login to the owning request's handleResponse, once
 * RelayThread has queued it on the Swing event thread.
 */
package unnamed;

import org.jdom.Element;

final class ElementRetryTask implements Runnable {

    private Element element;
    private RelayThread thread;

    ElementRetryTask(RelayThread thread, Element element) {
        this.thread = thread;
        this.element = element;
    }

    @Override
    public final void run() {
        this.thread.owner.handleResponse(element);
    }
}
