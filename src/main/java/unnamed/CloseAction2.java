/*
 * Handles Reject and Cancel by disposing the wizard; in welcome mode it then exits, first sending
 * a rejected-license request when the flag is set.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseAction2 implements ActionListener {

	private boolean promptOnClose;
	private ActivationFrame owner;

	CloseAction2(ActivationFrame owner, boolean promptOnClose){
		this.owner = owner;
		this.promptOnClose = promptOnClose;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.dispose();
		if (owner.mode == ActivationMode.WELCOME){
			// see if the activation windows was just rejected
			if (promptOnClose) new RejectedLicenseRequest(owner.application).execute();
			// close the program
			System.exit(0);
		}
	}

}
