/*
 * Handles the final button on the confirmation page: it disposes the wizard and, in welcome mode
 * only, runs the application startup sequence.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FinishAction implements ActionListener {
	
	private ActivationFrame owner;

	FinishAction(ActivationFrame owner){
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.dispose();
		if (owner.mode == ActivationMode.WELCOME) ApplicationBase.instance.startupSequence();
	}
	
}
