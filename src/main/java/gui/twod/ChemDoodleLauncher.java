/*
 * Application entry point and startup hooks. main installs the default environment, then either
 * runs the headless command-line tool and exits or hands the arguments to the inherited launch
 * routine. The overridden hooks do the rest: beforeLaunch sets rendering properties and probes the
 * Windows OLE server, prepare turns the arguments into recent-file entries, and startServices
 * builds the main frame and registers shared GUI objects on the AppContext singleton.
 * initializeModules shows that frame and start2 opens the files named on the command line. The
 * static flags are shared with other code that reads them during startup and file loading.
 */
package gui.twod;

import com.apple.eawt.FullScreenUtilities;
import com.jacob.activeX.ActiveXComponent;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JFrame;

import unnamed.AppContext;
import unnamed.AppInfo;
import unnamed.AppMenuBar;
import unnamed.ApplicationBase;
import unnamed.ApplicationShell;
import unnamed.AppUtils;
import unnamed.CommandLineTool;
import unnamed.ComponentFactory;
import unnamed.Constants;
import unnamed.DefaultEnvironment;
import unnamed.FileFeature;
import unnamed.Message;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.MainMenuBar;
import unnamed.Platform;
import unnamed.RecentFile;
import unnamed.StateFile;
import unnamed.WindowHider;
import unnamed.WorkspaceState;

public class ChemDoodleLauncher extends ApplicationBase {
	/**
	 * When true, startServices skips packing and placing the main frame and leaves its size and
	 * position as they are.
	 */
	public static boolean skipLayout = false;
	/**
	 * Set to true only around the openFile call in start2, and only when the file name is followed
	 * by a "-ole" pair; it is reset right after the call.
	 */
	public static boolean oleLoading = false;
	private MainFrame mainFrame;

	public static void main(String[] args) {
		AppInfo.instance = new DefaultEnvironment();
		// A first argument such as "-x" selects command-line mode; a plain path, or no arguments
		// at all, starts the GUI.
		if (args.length > 0 && args[0].startsWith("-")) {
			// Headless mode is set before the tool is created so that it runs without a window
			// system.
			System.setProperty("java.awt.headless", "true");
			new CommandLineTool(args);
			System.exit(0);
		} else {
			launch(args, new ChemDoodleLauncher());
		}
	}

	@Override
	public final void startServices() {
		// The startup thread runs alongside the interface building below rather than before it.
		new StartupThread(this).start();
		progressLog.updateStatus("Building Interface", false);

		mainFrame = new MainFrame();
		AppContext.getInstance().getGui().setMainFrame(mainFrame);
		
		mainFrame.setIconImages(AppInfo.instance.getIcons());
		// Full-screen support is enabled only on Mac, and only when the Java version string does
		// not start with "1.7".
		if (Platform.isMac && !System.getProperty("java.version").startsWith("1.7")) {
			FullScreenUtilities.setWindowCanFullScreen(mainFrame, true);
		}
		// A close request does not dispose the frame; the frame registers itself as window
		// listener below and handles closing there.
		mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		mainFrame.setLayout(new BorderLayout());
	    
	    // The toolbars must be built first because the frame adds the main and secondary toolbars
	    // right after the GUI objects are registered.
	    AppContext.getInstance().getToolBars().buildToolBars();
	    AppContext.getInstance().getGui().setCanvas(new CanvasPanel(AppContext.getInstance()));
		AppContext.getInstance().getGui().setResizePanel(new ResizePanel(AppContext.getInstance()));
		AppContext.getInstance().getGui().setActionRouter(new ActionRouter(AppContext.getInstance()));
		// The page listener takes the workspace from the GUI, so the workspace is expected to
		// exist at this point.
		AppContext.getInstance().getGui().setPageListener(new PageListener(AppContext.getInstance(), AppContext.getInstance().getGui().getWorkspace()));
		
		mainFrame.add(AppContext.getInstance().getToolBars().getMainToolBar(), BorderLayout.NORTH);
	    AppContext.getInstance().getToolBars().buildPageLabel();
	    mainFrame.add(AppContext.getInstance().getToolBars().getSecondaryToolBar(), BorderLayout.WEST);
		mainFrame.add(AppContext.getInstance().getGui().getWorkspace(), BorderLayout.CENTER);
		mainFrame.add(AppContext.getInstance().getGui().getStatusBar(), BorderLayout.SOUTH);

	    progressLog.updateStatus("Implementing Listeners", false);
	    mainFrame.addWindowListener(mainFrame);
		mainFrame.addComponentListener(mainFrame);
	    
		progressLog.updateStatus("Setting Up Functional States and Event Managers", false);
		AppContext.getInstance().initStates();

		progressLog.updateStatus("Building Widgets", false);
		AppUtils.loadSuperatoms();
		AppContext.getInstance().getWidgets().createWindows();
		AppContext.getInstance().getToolBars().buildWidgetTray();
		
		progressLog.updateStatus("Loading Recent Files", false);
		// Saved state and recent files are loaded before the constants and before the menus are
		// built.
		new StateFile(AppContext.getInstance()).loadState();
		Constants.load();
		
		progressLog.updateStatus("Building Menus", false);
		mainFrame.setJMenuBar(new AppMenuBar(AppContext.getInstance()));
		AppContext.getInstance().getGui().initMenus();
		// The action router is installed only after the menu bar and menus exist.
		AppContext.getInstance().getGui().getActionRouter().install();

		AppContext.getInstance().getFileChoosers().initChoosers();

		progressLog.updateStatus("Optimizing Preferences Window", false);
		// Each registered file feature receives the shared context.
		for (FileFeature f : FileFeature.getAll())
			f.initialize(AppContext.getInstance());
		
		progressLog.updateStatus("Setting up Workspace", false);
		AppContext.getInstance().getGui().setWorkspaceState(new WorkspaceState(AppContext.getInstance()));
		// The workspace state is registered first, the state manager is then reset to no active
		// state, and the workspace manager is started last.
		AppContext.getInstance().getGui().getStateManager().setState(null);
		AppContext.getInstance().getWorkspaceManager().start();

		if (!skipLayout) {
			mainFrame.pack();
			ComponentFactory.placeWindow(mainFrame, -100, 0);
		}
		// The autosave thread first reads the pages after a full interval has passed, and by then
		// the workspace is in place.
		new AutoSaveThread(AppContext.getInstance()).start();
		AppContext.getInstance().getGui().getWorkspace().update();

		syncOnlineAccount();
	}

	@Override
	public final void initializeModules() {
		// This relies on startServices having created mainFrame; if it has not, this line throws a
		// NullPointerException.
		mainFrame.setVisible(true);
		AppContext.getInstance().getGui().getCanvas().requestFocusInWindow();
		AppContext.getInstance().getWidgets().tileWindows();
		// Passes the page toolbar's current colour back to its setter, so whatever the setter
		// applies is run again with the same value.
		AppContext.getInstance().getToolBars().getPageToolBar().setSelectedColor(AppContext.getInstance().getToolBars().getPageToolBar().getSelectedColor());
		WindowHider.enable();
	}

	@Override
	protected final void start2(String[] args) {
		// "-ole N" sets the current page's OLE index to N, and every other argument is opened if
		// it is an existing file. For example, with ["a.cdx", "-ole", "3"], a.cdx is opened with
		// oleLoading set, because i + 2 = 2 < 3 and args[1] is "-ole". At i = 1 the index 3 is
		// then applied to the current page.
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			if (arg.equals("-ole") && args.length > i) {
				String s = args[++i];
				((Page) AppContext.getInstance().getGui().getWorkspace().getCurrentPage()).setOleIndex(Integer.parseInt(s));
			} else {
				File file = new File(arg);
				if (file.exists()) {
					if (i + 2 < args.length && args[i + 1].equals("-ole"))
						oleLoading = true;
					AppContext.getInstance().getGui().getMainMenuBar().getFileMenu().openFile(file.getPath(), false);
					oleLoading = false;
				} else {
					System.out.println("'" + arg + "' is not a file.");
				}
			}
		}
	}

	@Override
	protected final void prepare(String[] args) {
		// Builds the recent-file list from the arguments. Each plain argument becomes a new entry,
		// and "-ole N" sets N as the index of the most recently added entry. For example, ["a",
		// "-ole", "2", "b"] gives entry a with index 2, followed by entry b.
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			if (arg.equals("-ole") && args.length > i) {
				String s = args[++i];
				MainMenuBar.getRecentFiles().get(MainMenuBar.getRecentFiles().size() - 1).setIndex(Integer.parseInt(s));
			} else {
				MainMenuBar.getRecentFiles().add(new RecentFile(arg));
			}
		}
	}

	@Override
	protected final ApplicationShell getContext() {
		return AppContext.getInstance();
	}

	@Override
	protected final void beforeLaunch() {
		// set hardware acceleration
		if (Constants.HARDWARE_ACCELERATION.value) {
			if (Platform.isWindows) {
				System.setProperty("sun.java2d.d3d", "true");
			} else if (Platform.isLinux) {
				System.setProperty("sun.java2d.xrender", "true");
			} else {
				System.setProperty("sun.java2d.opengl", "true");
			}
		}
		
		// identify installation on windows
		if (Platform.isWindows) {
			// Creating and immediately releasing the ActiveX component by class id checks that the
			// OLE server is registered. A native java.lang.Error and an ordinary Exception produce
			// dialogs with different titles. In both cases the stack trace is printed and startup
			// continues.
			try {
				ActiveXComponent chemDoodle = new ActiveXComponent(
						"clsid:CA510A3B-AE52-4D29-AACB-AFE5C6049034");
				chemDoodle.safeRelease();
			} catch (java.lang.Error err) {
				new MessageDialog(MessageType.ERROR,
								new Message(
										"Native Code Error",
										"ChemDoodle was unable to properly contact the ChemDoodle OLE server. Please double check that ChemDoodle was installed properly and nothing has been altered."),
								null, null).show();
				err.printStackTrace();
			} catch (Exception ioe) {
				new MessageDialog(MessageType.ERROR,
								new Message(
										"OLE Installation Error",
										"ChemDoodle was unable to properly contact the ChemDoodle OLE server. Please double check that ChemDoodle was installed properly and nothing has been altered."),
								null, null).show();
				ioe.printStackTrace();
			}
		}
	}
}
