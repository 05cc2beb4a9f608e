/*
 * Supplies the message shown when an activation code has reached its activation limit: a title, a
 * short summary, and a longer HTML help section on transferring, deactivating and preparing for a
 * system restore. The HTML is assembled once, when the class loads, and shared by every instance.
 * The summary is built anew in each constructor call. Both read the product name from
 * AppInfo.instance.
 */
package unnamed;

public final class ActivationMaximumRestriction extends Message {

	/**
	 * Set once in the static initializer and passed as the details argument of every instance, so
	 * its text keeps the product name as it was at class load.
	 */
	private static final String deactivationHtml;
	static {
		final StringBuilder buff = new StringBuilder();
		// Every product-name call here runs during class initialization, so AppInfo.instance must
		// already be set when this class is first used; a null instance makes initialization fail
		// with an ExceptionInInitializerError.
		buff.append("<h2>Transferring ").append(AppInfo.instance.getProductName()).append(" Licenses</h2>")
				.append("ChemDoodle user licenses can be transferred between computers and operating systems. However, you will first need to deactivate ")
				.append(AppInfo.instance.getProductName())
				.append(" for the account ")
				.append(AppInfo.instance.getProductName())
				.append(" is being transferred from.<br><br>")
				.append("<h2>Deactivate ").append(AppInfo.instance.getProductName()).append("</h2>")
				.append("At some point, you may want to switch to a different computer. Your purchased ")
				.append(AppInfo.instance.getProductName())
				.append(" activation code is restricted by the number of computers ")
				.append(AppInfo.instance.getProductName())
				.append(" is activated on. Therefore, we provide you the ability to deactivate ")
				.append(AppInfo.instance.getProductName())
				.append(" and reactivate it on a new computer. To begin, just click the <strong>Deactivate ")
				.append(AppInfo.instance.getProductName())
				.append("</strong> menu item in the <strong>Help</strong> menu.<br><br>")
				.append("<blockquote>")
				.append("NOTE: When deactivating ")
				.append(AppInfo.instance.getProductName())
				.append(" and switching to a new computer, your custom preferences and other user settings will be lost. If you have settings files (templates, chemical document settings), those can be copied to the new <em>")
				.append(AppInfo.instance.getSafeProductName())
				.append("Settings</em> folder that will appear after ")
				.append(AppInfo.instance.getProductName())
				.append(" is activated on the new computer.")
				.append("<br><br>")
				.append("</blockquote>")
				.append("Once the deactivation procedure has begun, it cannot be cancelled. Make sure you record your activation code, which will be displayed in the <strong>Details</strong> section of the deactivation confirmation message, so you can use it again. You should also have a record of your code from the email receipt you received upon purchasing it.<br><br>")
				.append("Once you accept the confirmation message, ")
				.append(AppInfo.instance.getProductName())
				.append(" will close and your copy will be deactivated. You may now use your activation code to activate ")
				.append(AppInfo.instance.getProductName())
				.append(" on a new computer.<br><br>")
				.append("<h2>Preparing for a System Restore</h2>")
				.append("If you do anything to your system that will remove or eliminate the ")
				.append(AppInfo.instance.getProductName())
				.append(" license file, such as performing a system restore or installing your operating system from scratch, you will need to first deactivate your copy of ")
				.append(AppInfo.instance.getProductName())
				.append(".<br><br>")
				.append("<h2>Unable to Deactivate</h2>").append("If you are unable to deactivate, such as in the case if your computer crashes and cannot be recovered, you will need to contact <a href=\"https://support.vendor.example/\" title=\"Vendor Customer Service\">Vendor Customer Service</a> to reset your activation code. Please provide your activation code in the form, and we will have your code reset quickly.<br><br>");
		deactivationHtml = buff.toString();
	}

	/**
	 * Passes title, summary and the shared HTML to the three-argument Message constructor; the
	 * summary uses the product name as it is at construction time.
	 */
	public ActivationMaximumRestriction() {
		super("Activation Maximum", "This code has already been used to activate "
				+ AppInfo.instance.getProductName()
				+ " the maximum allowed number of times. Deactivate another copy to use this activation code again.",
				deactivationHtml);
	}

}
