/*
 * Menu action whose label carries the product name; perform opens an ActivationFrame in activation
 * mode, with the window's side bar set as its finisher.
 */
package unnamed;

/**
 * Help menu entry: opens the activation window; a verified code then updates the menu bar.
 */
public final class RegistrationAction extends MenuAction {
	public RegistrationAction(ApplicationShell application) {
		super(application, "Activate " + AppInfo.instance.getProductName() + "...");
	}

	@Override
	public final void perform() {
		ActivationFrame frame = new ActivationFrame(getShell(), ActivationMode.ACTIVATION);
		frame.setFinisher(getShell().getWindow().getSideBar());
		frame.setVisible(true);
	}
}
