/*
 * Logs in to an online account and applies the result to the license and the file menu. The full
 * constructor serves a login dialog: it can hash the password, and it keeps the fields for
 * feedback. The one-argument constructor re-sends the stored username and password to renew a
 * session. handleResponse branches on whether fields were supplied. Without them, a credential
 * warning resets the license, and success stores the session and role. With them, warnings clear
 * fields and explain, and success may link the account and save preferences.
 */
package unnamed;

import java.awt.Cursor;

import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.jdom.Element;

public final class LoginRequest extends RelayRequest {

	private final String username;
	private final String password;
	private JDialog dialog;
	private boolean linkAccount;
	/**
	 * Null when built by the one-argument constructor, which is what selects the silent
	 * reauthentication branch in handleResponse.
	 */
	private JTextField username_field;
	private JPasswordField password_field;
	/**
	 * Only 0 disposes the dialog after a successful login; any other value leaves it open.
	 */
	private int dialogMode;

	public LoginRequest(ApplicationShell app, String username, String password, boolean hashPassword, JDialog dialog, JTextField username_field, JPasswordField password_field, int dialogMode, boolean linkAccount) {
		super(app, RequestType.LOGIN);
		this.username = username;
		parameters.put("username", username);
		// With hashPassword, the MD5 hex of the password is both sent and kept, so linking later
		// stores the hash rather than the typed text.
		this.password = hashPassword ? StringEncryptor.md5Hex(password) : password;
		parameters.put("password", this.password);
		this.dialog = dialog;
		this.linkAccount = linkAccount;
		this.username_field = username_field;
		this.password_field = password_field;
		this.dialogMode = dialogMode;
	}

	public LoginRequest(ApplicationShell app) {
		super(app, RequestType.LOGIN);
		// Reuses the license text as the username and the saved password setting unchanged, so
		// that value is sent exactly as it was stored.
		this.username = application.getLicense().getText();
		this.password = Constants.passwordSetting.value;
		parameters.put("username", username);
		parameters.put("password", password);
	}

	@Override
	protected final void handleResponse(Element root) {
		Element response = root.getChild("response");
		String warning = response.getAttributeValue("warning");
		if (username_field == null) {
			if (warning != null) {
				// Only these two warnings act; any other warning is ignored. The license is reset
				// both before and after the menu rebuild.
				if (warning.equals("incorrect username") || warning.equals("incorrect password")) {
					MessageDialog md = new MessageDialog(MessageType.WARNING, new SimpleMessage("Attempting to reauthenticate Contoso account with username '" + Constants.usernameSetting.value + "' because the current session has expired. Unable to login."), application.getWindow().getFrame(), null);
					md.show();
					application.getLicense().reset();
					FileMenu.forProgram(application).rebuild();
					application.getLicense().reset();
				}
			} else {
				// The license's text, selected text and editor name receive the username,
				// session_id and role respectively.
				application.getLicense().setText(username);
				application.getLicense().setSelectedText(response.getAttributeValue("session_id"));
				application.getLicense().setEditorName(response.getAttributeValue("role"));
				// The menu may be absent on this path, so it is checked before rebuilding.
				if (FileMenu.forProgram(application) != null) {
					FileMenu.forProgram(application).rebuild();
				}
			}
		} else {
			if (warning != null) {
				MessageDialog md = null;
				// An unrecognised warning leaves the dialog null, so nothing is shown.
				if (warning.equals("incorrect username")) {
					// the username is incorrect
					if (dialog != null) {
						dialog.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}
					// A wrong username clears both fields, while a wrong password clears only the
					// password field.
					username_field.setText(null);
					password_field.setText(null);
					md = new MessageDialog(MessageType.WARNING, new SimpleMessage("The username presented is not registered."), application.getWindow().getFrame(), null);
				} else if (warning.equals("incorrect password")) {
					// the password is incorrect
					if (dialog != null) {
						dialog.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}
					password_field.setText(null);
					md = new MessageDialog(MessageType.WARNING, new SimpleMessage("The password presented is incorrect."), application.getWindow().getFrame(), null);
				}
				if (md != null) {
					md.show();
				}
			} else {
				if (dialog != null) {
					dialog.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					if (dialogMode == 0) {
						dialog.dispose();
					}
				}
				application.getLicense().setText(username);
				application.getLicense().setSelectedText(response.getAttributeValue("session_id"));
				application.getLicense().setEditorName(response.getAttributeValue("role"));
				// while we are logged in, update the settings.. we are verified
				if (linkAccount) {
					// Credentials are written to the settings and saved to preferences only after
					// the server has accepted them.
					Constants.accountLinkedSetting.value = true;
					Constants.usernameSetting.value = username;
					Constants.passwordSetting.value = password;
					new PreferencesStore(AppContext.getInstance()).savePreferences(false);
					MessageDialog md = new MessageDialog(MessageType.CONFIRM, new Message("Validated", "The username and password are valid and have been linked with this copy of ChemDoodle."), application.getWindow().getFrame(), null);
					md.show();
				}
				FileMenu.forProgram(application).rebuild();
			}
			// The cursor is reset on every path of this branch, including unrecognised warnings
			// that skip the earlier resets.
			if (dialog != null) {
				dialog.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}

	@Override
	protected final void handleError(ConnectionFailureError error) {
		// Without a file menu the error is dropped and no dialog appears.
		if (FileMenu.forProgram(application) == null) {
			// this is null and we cannot continue
			return;
		}
		MessageDialog md = null;
		// Without a dialog the failure is treated as a session renewal: it is shown, the license
		// is reset and the menu is rebuilt to match.
		if (dialog == null) {
			error.reportFailure("Attempting to reauthenticate Contoso information for account with username <b>" + Constants.usernameSetting.value + " because the current session has expired.");
			md = new MessageDialog(MessageType.ERROR, error, application.getWindow().getFrame(), null);
			md.show();
			application.getLicense().reset();
			FileMenu.forProgram(application).rebuild();
			application.getLicense().reset();
		} else {
			error.reportFailure("Attempting to log in to Contoso account of username <b>" + username + "</b>.");
			md = new MessageDialog(MessageType.ERROR, error, application.getWindow().getFrame(), null);
			md.show();
		}
	}
}
