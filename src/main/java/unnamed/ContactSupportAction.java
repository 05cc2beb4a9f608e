/*
 * Opens the support request form in the browser, filling in the product, version, activation code,
 * operating system and Java details as query parameters. Each value is URL-encoded as UTF-8 before
 * it is appended, so spaces and symbols in names are carried through. The accelerator is slash
 * with the menu shortcut key and Alt.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ContactSupportAction extends MenuAction {
	public ContactSupportAction(ApplicationShell application) {
		super(application, "Contact Customer Service");
	}

	@Override
	public final KeyStroke getAccelerator() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()
				+ InputEvent.ALT_DOWN_MASK);
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final void perform() {
		try {
			StringBuilder paramBuilder = new StringBuilder("https://support.acmesoftware.example/open.php?");
			paramBuilder.append("&product=");
			paramBuilder.append(URLEncoder.encode(AppInfo.instance.getProductName(), "UTF-8"));
			paramBuilder.append("&productversion=");
			StringBuilder tempBuffer = new StringBuilder();
			tempBuffer.append(AppInfo.instance.getName());
			// The student suffix is appended straight to the version text, with no space.
			if (License.heliumPresent) {
				tempBuffer.append("(Student)");
			}
			paramBuilder.append(URLEncoder.encode(tempBuffer.toString(), "UTF-8"));
			// The code parameter is sent only when License.hydrogenAllowed is set; outside the
			// default editor its value is the word TRIAL instead of the formatted code.
			if (License.hydrogenAllowed) {
				paramBuilder.append("&activationcode=");
				String tempString;
				if (EditState.isDefaultEditor()) {
					tempString = TextMetrics.codeFormatter.format(License.elementHash);
				} else {
					tempString = "TRIAL";
				}
				paramBuilder.append(URLEncoder.encode(tempString, "UTF-8"));
			}
			paramBuilder.append("&os=");
			paramBuilder.append(URLEncoder.encode(System.getProperty("os.name"), "UTF-8"));
			paramBuilder.append("&osversion=");
			// On Linux the version value reads the distribution, then an encoded " - ", then
			// os.version.
			if (Platform.isLinux) {
				paramBuilder.append(URLEncoder.encode(Platform.linuxDistribution, "UTF-8"));
				paramBuilder.append(URLEncoder.encode(" - ", "UTF-8"));
			}
			paramBuilder.append(URLEncoder.encode(System.getProperty("os.version"), "UTF-8"));
			paramBuilder.append("&javaversion=");
			paramBuilder.append(URLEncoder.encode(System.getProperty("java.vm.name"), "UTF-8"));
			paramBuilder.append(URLEncoder.encode(" - ", "UTF-8"));
			paramBuilder.append(URLEncoder.encode(System.getProperty("java.version"), "UTF-8"));
			BrowserOpener.open(paramBuilder.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void updateMenuItem(JMenuItem item, int selectionCount) {
		// no state changes
	}

	@Override
	public final void configureMenuItem(JMenuItem menuItem) {

	}
}
