/*
 * Asks the user for confirmation, then runs a deactivation request for the shell only on a Yes
 * answer. Any other answer leaves the activation alone.
 */
package unnamed;

/**
 * Help menu entry: after a confirmation, gives this copy's activation back to the server, so the code can activate another computer.
 */
public final class LicenseAction extends MenuAction {
	public LicenseAction(ApplicationShell application) {
		super(application, "Deactivate License...");
	}

	@Override
	public final void perform() {
		MessageDialog question = new MessageDialog(MessageType.QUESTION_YES_NO, new Message("Deactivate License",
				"Deactivate this copy of " + AppInfo.instance.getProductName() + "? It will shut down afterwards."),
				getShell().getWindow().getFrame(), null);
		question.show();
		// The answer is read once show has returned.
		if (question.getResult() == DialogResult.YES)
			new DeactivateRequest(getShell()).execute();
	}
}
