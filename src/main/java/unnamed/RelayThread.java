/*
 * Runs one RelayRequest's send off the Swing event thread and posts the outcome back with
 * EventQueue.invokeLater. A reply goes through ElementSuccessTask and a connection failure through
 * ErrorNotifier. An expired session leads to a login on this thread and a single resend, whose
 * reply goes through ElementRetryTask; if the resend fails, neither handler is called.
 */
package unnamed;

import java.awt.EventQueue;

import org.jdom.Element;

/* This class runs the relay request in a dedicated thread. It allows the Swing event thread
* to be free and not frozen on a request to the HQ.
*/

final class RelayThread extends Thread {

    /* The relay request that this thread is responsible for.
     */

    final RelayRequest owner;

    RelayThread(RelayRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        try {

            // The network wait happens here, off the event thread; only the handler call is
            // queued.
            ElementSuccessTask run = new ElementSuccessTask(this, this.owner.sendRequest());

            /* Insert the operations to be done for the GUI in the Swing event queue.
             * We do this so the method runs asynchronously.
             */

            EventQueue.invokeLater(run);

        } catch (ConnectionFailureError f) {

            /* Insert the operations to be done for the GUI in the Swing event queue.
             * We do this so the method runs asynchronously.
             */

            EventQueue.invokeLater(new ErrorNotifier(this, f));

        } catch (SessionExpiredError s) {

            /* If the session id expired, we will login again with the
             * relay server and get a new session id. Then we will try
             * the relay request again.
             */

            s.printStackTrace();
            // owner.application may be null, as it is for ActivateRequest; it is passed to
            // LoginRequest unchanged.
            LoginRequest loginRequest = new LoginRequest(this.owner.application);
            loginRequest.execute();

            try {

                ElementRetryTask retry = new ElementRetryTask(this, this.owner.sendRequest());

                /* Insert the operations to be done for the GUI in the Swing event queue.
                 * We do this so the method runs asynchronously.
                 */
                EventQueue.invokeLater(retry);

            } catch (ConnectionFailureError f) {

                /* A failure on the second attempt is ignored.
                 */

            } catch (SessionExpiredError s1) {
                /* If the session id expired again, we will not try a third time.
                 */
            }
        }
    }
}
