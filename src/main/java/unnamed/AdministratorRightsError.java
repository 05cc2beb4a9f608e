/*
 * Builds two HTML messages through two constructors. One says administrator rights are needed for
 * an action named by the title; the other explains how to raise the interface scale. Each
 * constructor passes a title, a body and details from a private static helper straight to the
 * Message superclass. The helpers must be static because they run inside the super(...) call,
 * before the instance exists. Product name and website are read from AppInfo.instance when the
 * message is built.
 */
package unnamed;

public class AdministratorRightsError extends Message{

	/**
	 * The title is put in front of the fixed body, so it should be a full sentence: 'Could not
	 * install the update.' gives 'Could not install the update. Please run as administrator...'.
	 */
	public AdministratorRightsError(String title){
		super("Administrator Rights Required", title+" Please run as administrator or contact your system administrator for help. Please read <i>Details</i> below.", buildAdminDetails(title));
	}

	/**
	 * Builds numbered run-as-administrator steps plus a note for other platforms. The
	 * manual-update paragraph is added only when the title contains the lowercase text 'update'.
	 * The match is case-sensitive, so 'Update failed' does not add it. A null title throws
	 * NullPointerException at the contains call.
	 */
	private static String buildAdminDetails(String title){
		StringBuilder sb=new StringBuilder();
		
		sb.append("This issue most commonly occurs on Windows Vista/7+. To proceed, perform the following: ");
		sb.append("<ol>");
		sb.append("<li>Exit ");
		sb.append(AppInfo.instance.getProductName());
		sb.append(".</li><li>Locate the ");
		sb.append(AppInfo.instance.getProductName());
		sb.append(" icon (shortcut or actual application).</li><li>Right-click on the icon and select <b>Run as administrator</b>.</li><li>Accept the security request.</li>");
		sb.append("</ol>");
		sb.append("You will then be able to proceed.");
		sb.append("<br><br>On other platforms, this issue is encountered when the user performing");
		sb.append(" the task does not have the necessary administrator permissions");
		sb.append(" to modify the ");
		sb.append(AppInfo.instance.getProductName());
		sb.append(" application. Please consult with a systems adminstrator to proceed.");
		
		if(title.contains("update")){
			sb.append("<br><br>");
			sb.append(AppInfo.instance.getProductName());
			sb.append(" can also be manually updated by uninstalling the application and then");
			sb.append(" by reinstalling the latest version of the application from our <a href=\"");
			sb.append(AppInfo.instance.getWebsiteUrl());
			sb.append("/download\">download site</a>.");
			sb.append(" If you have activated ");
			sb.append(AppInfo.instance.getProductName());
			sb.append(" on an account that does not have administrator rights, and the administrator acocunt");
			sb.append(" does not have an activated copy, then only a manual update can be performed (auto-updates are not an option).");
		}
		
		return sb.toString();
	}

		/**
		 * The no-argument variant produces the interface-scale help, titled 'Interface Size',
		 * instead of an administrator message.
		 */
		public AdministratorRightsError(){
			super("Interface Size", buildScaleMessage(), buildScaleDetails());
		}
		
		/**
		 * The body ends by saying the tip appears only during the trial; nothing in this method
		 * checks that.
		 */
		private static String buildScaleMessage(){
			return "Is this interface too small? You can increase the scale. See details below. Make sure to restart "+AppInfo.instance.getProductName()+" after making changes." + 
					"<br><br>This message will only show during the trial to help beginners.";
		}
		
		/**
		 * Explains why the scale has to be set by hand, then gives four numbered steps through the
		 * preferences window. It suggests 1.5x and says a restart is needed before the new scale
		 * shows.
		 */
		private static String buildScaleDetails(){
			StringBuilder sb=new StringBuilder("<h2>Changing Interface Scale</h2>");
			
			sb.append("<p>On high resolution Windows devices like the <em>Microsoft Surface Pro</em>, the " + AppInfo.instance.getProductName() +
					" interface may appear small. You can increase the interface scale to your preference. Make sure to restart " +
					AppInfo.instance.getProductName() + " after making changes.</p>");
			
			sb.append("<p>Please keep in mind, Windows does not provide the information about the resolution of the device, so we cannot automatically detect it. " +
					"Windows also does not provide a system function to scale applications, as Retina Macs do, so we have to improvise and manually scale the interface. " +
					"Because of this, not everything will be consistent, but we did our best to make it usable.</p>");
			
			sb.append("<p>To change the interface scale, perform the following steps:</p>");
			
			sb.append("<ol>");
			sb.append("<li>Open preferences by going to the <strong>Edit</strong> menu and selecting the <strong>Preferences...</strong> menu item.</li>");
			sb.append("<li>Under the <strong>General</strong> preferences tab, go down to the <strong>Appearance & Accessibility</strong> section.</li>");
			sb.append("<li>Change the <strong>Interface Scale</strong> setting to your liking. Typically, 1.5x is the best option.</li>");
			sb.append("<li>Close the preferences window and restart " + AppInfo.instance.getProductName() + ".</li>");
			sb.append("</ol>");

			sb.append("<p>When "+AppInfo.instance.getProductName()+" reopens, it will be at the new scale.</p>");
			
			return sb.toString();
		}
}
