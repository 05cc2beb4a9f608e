/*
 * Runs the main startup on the event thread after initEnvironment queues it. It first installs a
 * pending update, loads preferences, runs setup tasks and the beforeLaunch hook. It then checks
 * for missing libraries, a disk-image launch, a direct Java launch on Linux and a non-HotSpot JVM
 * on Linux. Next it sets the look and feel, settles site and user licenses through checkLicense,
 * starts services and the startup sequence, queues a version check and may warn about expiry. An
 * ActivationError from any of these ends in exit or the welcome activation window, and any other
 * exception shows a critical error and marks the splash as failed.
 */
package unnamed;

import java.util.Calendar;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;

final class LaunchRunnable implements Runnable {
	
	private ApplicationBase app;
	
	LaunchRunnable(ApplicationBase app) {
		this.app = app;
	}
	
	@Override
	public final void run() {
		try {
			app.progressLog.updateStatus("Initial Setup", false);
			
			// check for upgrade
			if(AppFiles.updaterJar.exists()) {
				// An updater jar present at startup sets the flag, moves the jar into the
				// resources directory and deletes it from its old place.
				app.pendingUpgrade = true;
				// move updater
				try {
					AppUtils.ensureDirectory(AppFiles.resourcesDir.getAbsolutePath());
					AppUtils.copyFile(AppFiles.updaterJar, AppFiles.resourcesUpdaterJar);
				} catch(IOException e) {
					e.printStackTrace();
				}
				AppFiles.updaterJar.delete();
				// register file associations and the OLE server on Windows
				if(Platform.isWindows) {
					FileAssociationRegistry.showAssociationDialog((JFrame)null);
					// The executable path is wrapped in quotes because the application directory
					// may contain spaces.
					AppUtils.runProcess(new String[] {"\""+Platform.appDir+"resources\\ChemDoodleOLE.exe\"", "/RegServer"}, false);
				}
				// After an upgrade, a license renewal request is sent.
				new RenewLicenseRequest(app.getContext()).execute();
			}
			
			app.progressLog.updateStatus("Loading Preferences", false);
			final PreferencesStore preferencesStore = new PreferencesStore(app.getContext());
			preferencesStore.loadAllPreferences();
			
			new SetupTasks().execute();
			
			// hook for subclasses, called before initialization
			app.beforeLaunch();
			
			// verify files are present
			File f = new File(Platform.appDir+"external");
			// The dialog offers an Exit button; when show returns, startup moves on to the next
			// check.
			if(!f.exists()) {
				JButton exit = new JButton("Exit "+AppInfo.instance.getProductName());
				exit.addActionListener(new MissingLibrariesExitListener(app));
				new AlertDialog(MessageType.ERROR, new ErrorMessage("Unable to Find Libraries",
							"_ has detected that either it was moved, or required files were deleted. ".replaceAll("_", AppInfo.instance.getProductName())
							+ "Please restore _.".replaceAll("_", AppInfo.instance.getProductName()),
							"<h2>Problem</h2>"
							+ "_ cannot find certain files required for it to run properly. You may be able to continue, but there will be issues. "
											.replaceAll("_", AppInfo.instance.getProductName())
							+ "If you have deleted any files in the _ folder, please restore them or _ will not function properly. ".replaceAll("_", AppInfo.instance.getProductName())
							+ "If you have moved the _ application out of the _ folder, please replace it or you will need to reactivate your copy because _ cannot find your registration file.".replaceAll("_", AppInfo.instance.getProductName())
							+ "<br><br>"
							+ "<h2>Solution</h2>"
							+ "Replace any files that were removed. If you would like to move the _ application, move the entire _ folder.".replaceAll("_", AppInfo.instance.getProductName())
							), null, new Component[]{exit}).show();
			}
			
			// check to see if application was started in the disk image
			if(Platform.isMac && System.getProperty("user.dir").startsWith("/Volumes/")) {
				// A working directory under /Volumes/ is taken as running from a mounted disk
				// image.
				JButton exit = new JButton("Exit "+AppInfo.instance.getProductName());
				exit.addActionListener(new DiskImageExitListener(app));
				new AlertDialog(MessageType.ERROR, new ErrorMessage("Improper Launch",
						"_ has detected that it was started inside of the disk image provided by Northwind Software.".replaceAll("_", AppInfo.instance.getProductName())
						+ " Please install _ by dragging the _ folder to Applications.".replaceAll("_", AppInfo.instance.getProductName()),
						"<h2>Problem</h2>"
						+ "_ was run from the disk image and was not properly installed before running.".replaceAll("_", AppInfo.instance.getProductName())
						+ "<br><br><h2>Explanation</h2>"
						+ "If _ is run from the disk image, it cannot write necessary preferences files as the disk image is non-writable. ".replaceAll("_", AppInfo.instance.getProductName())
						+ "Therefore, errors will occur.".replaceAll("_", AppInfo.instance.getProductName())
						+ "<br><br>"
						+ "<h2>Solution</h2>"
						+ "First install _ by dragging the _ folder from the disk image to your <i>Applications</i> folder or to another location on your computer. ".replaceAll("_", AppInfo.instance.getProductName())
						+ "Then run _.".replaceAll("_", AppInfo.instance.getProductName())), null, new Component[]{exit}).show();
			}
			
			// warn if launched with Java directly (in Linux)
			if(Platform.isLinux && !app.pendingUpgrade && System.getenv("ICL_FROM_SHELL")==null) {
				// An unset ICL_FROM_SHELL is taken as a launch without the shell script; during an
				// upgrade run this warning is skipped.
				JButton exit = new JButton("Exit "+AppInfo.instance.getProductName());
				exit.addActionListener(new ShellLaunchExitListener(app));
				new AlertDialog(MessageType.ERROR, new ErrorMessage("Improper Launch",
						"_ has detected that it was started with Java, instead of the shell script. ".replaceAll("_", AppInfo.instance.getProductName())
						+ "The shell script is the proper way to start _.".replaceAll("_", AppInfo.instance.getProductName()),
						"<h2>Problem</h2>"
						+ "_ was not launched with the shell script provided in the main _ folder.".replaceAll("_", AppInfo.instance.getProductName())
						+ "<br><br><h2>Explanation</h2>"
						+ "If _ was not started with the shell script, then important variables are not set, and unexpected behavior may occur."
								.replaceAll("_", AppInfo.instance.getProductName())
						+ " Additionally, problems may occur when you try to update your copy to a new version."
						+ "<br><br>"
						+ "<h2>Solution</h2>"
						+ "Always start _ by double-clicking on the shell script provided in the main _ folder.".replaceAll("_", AppInfo.instance.getProductName())), null, new Component[]{exit}).show();
			}
			
			// shutdown if Java is not the supported distribution
			if(Platform.isLinux && !System.getProperty("java.vm.name").contains("HotSpot")) {
				// Any Linux JVM whose name lacks HotSpot gets this error, shown without extra
				// buttons.
				new AlertDialog(MessageType.ERROR, new ErrorMessage("Unsupported Java",
						"_ has detected that the Java distribution it is running from is not the official Java from Oracle. ".replaceAll("_", AppInfo.instance.getProductName())
						+ "Please install the official Java from <a href=\"http://www.java.com\">www.java.com</a>. ".replaceAll("_", AppInfo.instance.getProductName())
						+ "_ is shutting down.".replaceAll("_", AppInfo.instance.getProductName()),
						"<h2>Problem</h2>"
						+ "_ does not support unofficial Java distributions such as OpenJDK or IcedTea.".replaceAll("_", AppInfo.instance.getProductName())
						+ "<br><br><h2>Explanation</h2>"
						+ "Only the official Java distribution from Oracle contains the necessary libraries and quality that _ requires."
								.replaceAll("_", AppInfo.instance.getProductName())
						+ " If you do not use the official Oracle Java distribution, then _ may run very slowly, functions may not work,"
								.replaceAll("_", AppInfo.instance.getProductName())
						+ " and _ will most likely crash.".replaceAll("_", AppInfo.instance.getProductName())
						+ "<br><br>"
						+ "<h2>Solution</h2>"
						+ "Install the official Oracle Java for free from <a href=\"http://www.java.com\">www.java.com</a> and make sure that _ has the official Oracle Java in "
								.replaceAll("_", AppInfo.instance.getProductName())
						+ "its classpath and no other."), null, null).show();
				// Exits unless ALLOW_UNSUPPORTED_JAVA equals true in any letter case. For example,
				// TRUE continues, while yes or an unset variable exits.
				if(System.getenv("ALLOW_UNSUPPORTED_JAVA")==null || !System.getenv("ALLOW_UNSUPPORTED_JAVA").equalsIgnoreCase("true"))
					app.getContext().exit();
			}
			
			// The look and feel is set only from here on, so every dialog above uses the default
			// look and feel.
			app.progressLog.updateStatus("Setting up UI", false);
			
			// set look and feel before loading the GUI
			app.configureLookAndFeel();
			
			SetupTasks.initializeStatic();
			
			// check for site license
			if(AppFiles.siteLicenseFile.exists() && !AppFiles.periodicTableFile.exists()) {
				// With a site license file and no periodicTableFile, the site license is applied
				// before checkLicense. Options load first, and writeLicense runs only if
				// License.domain is non-empty afterwards.
				app.progressLog.updateStatus("Verifying Site License", true);
				DisplayOptions.loadOptions();
				if(License.domain.length()!=0)
					ActivationFrame.writeLicense("", null);
			}
			
			app.progressLog.updateStatus("Building Program Libraries", false);
			checkLicense();
			
			// start network and other application modules
			app.startServices();
			
			// startupSequence installs modules and closes the splash, so it runs after services
			// start.
			app.startupSequence();
			
			// check for an update
			new VersionCheckRequest(app.getContext(), false).runInBackground();
			
			// warn about expiring subscription
			app.getContext();
			// The warning needs the first clause to hold and, when a site license is in use,
			// alertExpiration to be on. License.expiration is read as epoch milliseconds and the
			// gap is cut to whole days. For example, 30 days and 23 hours left gives 30, which
			// passes the test; 31 days does not. A date already past also passes.
			if((!EditState.isDefaultEditor() || License.showElectronConfiguration)
					&& !(License.domain.length()>0 && !DisplayOptions.alertExpiration)
					&& (Long.parseLong(License.expiration)-(Calendar.getInstance().getTimeInMillis()))/1000/60/60/24<=30) {
				showExpirationWarning();
			}
		} catch(ActivationError e) {
			// States 3 and 6 take the same path: show the error, delete periodicTableFile and
			// exit.
			if(e.getActivationState()==3) {
				new AlertDialog(MessageType.ERROR, e, null, null).show();
				AppFiles.periodicTableFile.delete();
				app.getContext().exit();
			} else if(e.getActivationState()==6) {
				new AlertDialog(MessageType.ERROR, e, null, null).show();
				AppFiles.periodicTableFile.delete();
				app.getContext().exit();
			} else {
				// States 1, 4 and 7 first send an expired-license request and warn. Every other
				// state goes straight to the welcome activation window, with the splash marked as
				// failed and then closed.
				if(e.getActivationState()==1 || e.getActivationState()==4
						|| e.getActivationState()==7) {
					new ExpiredLicenseRequest(app.getContext()).execute();
					new AlertDialog(MessageType.WARNING, e, null, null).show();
				}
				ActivationFrame wc = new ActivationFrame(app.getContext(), ActivationMode.WELCOME);
				app.progressLog.setError(true);
				app.progressLog.updateStatus("Please Input Verification Code", false);
				wc.setVisible(true);
				app.progressLog.close();
			}
		} catch(Exception e) {
			// Any other failure stops startup at the failing step and leaves the application
			// running with a failed splash.
			new AlertDialog(MessageType.ERROR, new CriticalError(e), null, null).show();
			e.printStackTrace();
			
			app.progressLog.setError(true);
			app.progressLog.updateStatus("Loading Failed", false);
		}
	}
	
	// loads the license and offers to switch to a detected site license
	private void checkLicense() throws Exception {
		// When a user license verifies but a site license file exists and no domain is loaded, the
		// user is asked to switch. Yes loads options, writes the site license if a domain is now
		// present and verifies again.
		try {
			License.verifyLicense();
			if(AppFiles.siteLicenseFile.exists() && License.domain.length()==0) {
				AlertDialog question = new AlertDialog(MessageType.QUESTION_YES_NO, new ErrorMessage("Site License Detected",
						"A valid user license for "+AppInfo.instance.getProductName()
						+" exists, but a site license configuration has been detected. Use the site license (this will destroy your current user license)?"),
						app.getContext().getWindow().getFrame(), null);
				question.show();
				if(question.getResult()==DialogResult.YES) {
					app.progressLog.updateStatus("Verifying Site License", true);
					DisplayOptions.loadOptions();
					if(License.domain.length()!=0)
						ActivationFrame.writeLicense("", null);
					License.verifyLicense();
				}
			}
		} catch(Exception e) {
			// A failing user license falls back to the site license file for states 1 and 7;
			// otherwise state 7 sends a renewal and verifies once more. For example, state 7 with
			// a site file takes the site path and sends no renewal. Errors from these retries
			// propagate as they are, and every other exception goes back to run.
			if(e instanceof ActivationError) {
				ActivationError error = (ActivationError)e;
				if(AppFiles.siteLicenseFile.exists() && (error.getActivationState()==1 || error.getActivationState()==7)) {
					app.progressLog.updateStatus("Verifying Site License", true);
					DisplayOptions.loadOptions();
					if(License.domain.length()!=0)
						ActivationFrame.writeLicense("", null);
					License.verifyLicense();
					return;
				}
				if(error.getActivationState()==7) {
					new RenewLicenseRequest(app.getContext()).execute();
					License.verifyLicense();
					return;
				}
			}
			throw e;
		}
	}
	
	private void showExpirationWarning() {
		// Integer division by 86,400,000 milliseconds per day: 36 hours left gives 1, and 20 hours
		// gives 0, which selects the expires-today text.
		long days = (Long.parseLong(License.expiration)-Calendar.getInstance().getTimeInMillis())/86400000L;
		StringBuilder message = new StringBuilder();
		if(days==0L) {
			message.append("This copy of ");
			message.append(AppInfo.instance.getProductName());
			message.append(" expires today. You may purchase an activation code at <a href=\"");
			message.append(AppInfo.instance.getWebsiteUrl());
			message.append("\">www.");
			message.append(AppInfo.instance.getDomain());
			message.append("</a>.");
		} else {
			message.append("This copy of ");
			message.append(AppInfo.instance.getProductName());
			message.append(" expires in ");
			message.append(days);
			message.append(" days. You may purchase an activation code at <a href=\"");
			message.append(AppInfo.instance.getWebsiteUrl());
			message.append("\">www.");
			message.append(AppInfo.instance.getDomain());
			message.append("</a>.");
		}
		// Purchase opens the buy-now page and Activate opens the activation window, both through
		// listeners made for this dialog.
		JButton purchase = new JButton("Purchase");
		purchase.addActionListener(new BuyNowListener(app));
		JButton activate = new JButton("Activate "+AppInfo.instance.getProductName());
		activate.addActionListener(new ActivateListener(app));
		new AlertDialog(MessageType.WARNING, new ErrorMessage("Expiration Date", message.toString()), app.getContext().getWindow().getFrame(),
				new JButton[]{activate, purchase}).show();
	}
}
