/*
 * Moves the owning wizard to its next page when Accept is pressed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextPageAction implements ActionListener {

	private ActivationFrame owner;

	NextPageAction(ActivationFrame owner){
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		owner.showPage();
	}
	
}
