/*
 * Starts verification in trial mode, which clears the code fields and sends an empty activation
 * code.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrialAction implements ActionListener {
	
	private ActivationFrame owner;

	TrialAction(ActivationFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.startVerification(false);
	}

}
