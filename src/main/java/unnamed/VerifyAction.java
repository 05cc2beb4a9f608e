/*
 * Starts a standard verification of the four code segments entered on the activation page.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VerifyAction implements ActionListener {
	
	private ActivationFrame owner;

	VerifyAction(ActivationFrame owner){
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.startVerification(true);
	}
	
}
