/*
 * Drives application startup. launch records the subclass instance, then on Mac calls
 * initEnvironment directly and elsewhere hands the arguments to a single-instance launcher.
 * initEnvironment sets JVM-wide defaults, runs an early license check and queues a LaunchRunnable
 * on the event thread. That runnable calls back into beforeLaunch, configureLookAndFeel,
 * startServices and startupSequence in that order. Subclasses supply the abstract hooks, and the
 * splash window progressLog is shared with the runnables for status text.
 */
package unnamed;

import ch.randelshofer.quaqua.QuaquaManager;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;
import javax.swing.plaf.FontUIResource;

/**
 * This class handles the main startup.
 * 
 */
public abstract class ApplicationBase {
	
	/**
	 * Set by launch before either startup path runs.
	 */
	public static ApplicationBase instance;
	/**
	 * Created only off Mac, so it stays null there.
	 */
	private static SingleInstance launcher;
	
	/**
	 * LaunchRunnable writes status to this splash directly, and startupSequence closes it.
	 */
	protected SplashWindow progressLog = new SplashWindow();
	
	/**
	 * Runs on the event thread through StartupRunnable, which runLater queues only when arguments
	 * were given.
	 */
	protected abstract void start2(String[] args);
	/**
	 * First step of initEnvironment, before the locale and system properties are set.
	 */
	protected abstract void prepare(String[] args);
	/**
	 * Called by LaunchRunnable after preferences load and setup tasks run, before the file and
	 * platform checks.
	 */
	protected abstract void beforeLaunch();
	public abstract void initializeModules();
	public abstract void startServices();
	/**
	 * Logs in only when syncing is enabled and both a username and a password are stored; either
	 * way the status ends at Complete.
	 */
	protected final void syncOnlineAccount() {
		if(Constants.syncAccount.value && Constants.accountUsername.value!=null && Constants.accountPassword.value!=null) {
			progressLog.updateStatus("Synching with Online Account", true);
			new LoginRequest(getContext(), Constants.accountUsername.value, Constants.accountPassword.value, false,
					null, null, null, 0, false).execute();
		}
		progressLog.updateStatus("Complete", false);
	}
	protected abstract ApplicationShell getContext();
	
	/**
	 * Logging is configured only when the log directory already exists. A failure inside the
	 * single-instance launcher is printed, and launch then returns.
	 */
	protected static void launch(String[] args, ApplicationBase app) {
		if(AppFiles.logDir.exists()) {
			new LogSetup();
			LogSetup.configureLogging();
		}
		ApplicationBase.instance = app;
		if(Platform.isMac) {
			app.initEnvironment(args);
			return;
		}
		launcher = new AppSingleInstance();
		try {
			launcher.launch(args);
		} catch(Exception e) {e.printStackTrace();}
	}
	
	/**
	 * With an empty array nothing is scheduled; otherwise start2 receives the same array later on
	 * the event thread.
	 */
	public final void runLater(String[] args) {
		if(args.length>0)
			EventQueue.invokeLater(new StartupRunnable(this, args));
	}
	
	/**
	 * Set by LaunchRunnable when an updater jar is present; it also suppresses the Linux
	 * shell-launch warning.
	 */
	boolean pendingUpgrade;
	
	public final void initEnvironment(String[] args) {
		prepare(args);
		
		// Changes the default locale for the whole JVM, before any UI is built.
		Locale.setDefault(Locale.US);
		if(Platform.isMac) {
			System.setProperty("com.apple.mrj.application.apple.menu.about.name", AppInfo.instance.getProductName());
			System.setProperty("apple.laf.useScreenMenuBar", "true");
		}
		
		// use sun's built-in proxy resolution
		if(System.getProperty("http.proxyHost")==null || System.getProperty("http.proxyPort")==null) {
			System.setProperty("java.net.useSystemProxies", "true");
		}
		
		// A failure here is only printed; LaunchRunnable verifies the license again through
		// checkLicense and acts on the result.
		try {License.verifyLicense();} catch(ActivationError e) {e.printStackTrace();}
		
		// start on EDT
		EventQueue.invokeLater(new LaunchRunnable(this));
	}
	
	/**
	 * Called by LaunchRunnable after startServices. Modules are installed before the splash
	 * closes.
	 */
	public final void startupSequence() {
		// install modules
		initializeModules();
		
		// close the progress window
		progressLog.close();
		
		// tasks to do after initial UI shown
		if(Constants.checkForUpdates.value) new UpdateRunner(getContext());
		
		// render appearance, all else is done
		getContext().tearDown();
		
		// notify about unprivileged
		if(Platform.isWindows) {
			getContext();
			// On Windows, the warning appears with a button to the General preferences whenever
			// EditState.isDefaultEditor returns false.
			if(!EditState.isDefaultEditor())
				new AlertDialog(MessageType.WARNING, new AdministratorRightsError(), getContext().getWindow().getFrame(),
						new Component[]{ComponentFactory.createButton(getContext(), "Open General Preferences", FileFeature.GENERAL)}).show();
		}
		
	}
	
	/**
	 * Any Throwable is rethrown unchanged through sneakyThrow, so callers see the original error
	 * type without a checked declaration.
	 */
	final void configureLookAndFeel() {
		// Setup look and feel. In case this fails, it can gracefully recover.
		try {
			UIManager.put("Slider.paintValue", Boolean.FALSE);
			
			try {
				if(Platform.isMac) {
					// set Mac to Quaqua
					try {
						// A missing Quaqua class is an Error, not an Exception, so after marking
						// the splash as failed it skips the fallback below and reaches the outer
						// Throwable handler.
						UIManager.setLookAndFeel(QuaquaManager.getLookAndFeel());
					} catch(NoClassDefFoundError e2) {
						progressLog.setError(true);
						progressLog.updateStatus("Quaqua not Found", false);
						throw e2;
					}
				} else {
					// set Windows and Linux to system L&F
					UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				}
			} catch(Exception e) {
				e.printStackTrace();
				// Searches the available Look&Feels for names 'Nimbus' and 'Metal'. Nimbus is used if available, otherwise Metal.
				LookAndFeelInfo nimbus = null;
				// Metal is kept if it is seen first, and Nimbus replaces it and ends the loop. For
				// example, with Metal and Nimbus both installed, Metal is picked and then replaced
				// by Nimbus. If neither is installed, no look and feel is set here.
				for(LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
					if(nimbus==null && info.getName().equals("Metal"))
						nimbus = info;
					else if(info.getName().equals("Nimbus")) {
						nimbus = info;
						break;
					}
				}
				if(nimbus!=null)
					UIManager.setLookAndFeel(nimbus.getClassName());
			}
			
			// correct some UI issues on Linux
			if(Platform.isLinux) {
				AppUtils.tweakGtkInsets();
			}
			
			// Changes all L&F UI fonts to the selection font.
			FontUIResource uiFont = new FontUIResource(Constants.uiFontName.value, Font.PLAIN, Constants.fontSize(Constants.uiFontSize.value));
			// Every default whose value is a FontUIResource gets the same configured font; font
			// values of other types are left alone.
			Enumeration keys = UIManager.getDefaults().keys();
			while(keys.hasMoreElements()) {
				Object key = keys.nextElement();
				Object value = UIManager.get(key);
				if(value instanceof FontUIResource) {
					UIManager.put(key, uiFont);
				}
			}
			// defaultFont also goes into the look-and-feel defaults, which Nimbus reads instead of
			// the per-component keys.
			UIManager.getLookAndFeelDefaults().put("defaultFont", new Font(Constants.uiFontName.value, Font.PLAIN, Constants.fontSize(Constants.uiFontSize.value)));
			
		} catch(Throwable e) {
			// sneakyThrow throws before it returns, so this throw is never reached.
			throw sneakyThrow(e);
		}
	}
	
	public final SplashWindow getProgressLog() {
		return progressLog;
	}
	
	/**
	 * Does nothing when no single-instance launcher was created, as on Mac.
	 */
	public static void stopLauncher() {
		if(launcher!=null)
			launcher.shutdown();
	}
	
	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the throwable leaves here unchanged even when it is a
		// checked exception.
		throw (T)thrown;
	}
}
