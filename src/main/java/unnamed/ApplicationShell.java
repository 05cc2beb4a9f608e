/*
 * Controls an application window: subclasses supply the window, undo manager, tool buttons, toggle
 * action and close check, and the final methods here handle shutdown. runOnClose asks
 * isCloseAllowed, stops the launcher, can run an external command, and then calls exit. exit shows
 * any pending closing message, disposes the frame and ends the JVM. buildRelaunchCommand builds
 * the argument array that runOnClose can execute to start the updater jar.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public abstract class ApplicationShell {
	
	protected EditState license;
	protected FileChooserSet fileChoosers;
	
	public abstract void setUp();
	
	public abstract void tearDown();
	
	public abstract void handleEvent(CommandEvent event);
	
	public abstract UndoManager2 getUndoManager();
	
	public abstract ToolButtonGroup getToolButtons();
	
	public abstract EnableableAction getToggleAction();
	
	public abstract Condition getPredicate();
	
	public abstract boolean isCloseAllowed();
	
	/**
	 * Nothing happens when isCloseAllowed() returns false. Once closing is allowed, the process
	 * always exits. A failing command only shows an error dialog before exit() runs. Any other
	 * exception in this path is printed and exit() is still called, so a close that passed the
	 * check never leaves the app running.
	 */
	public final void runOnClose(String[] command) {
		try {
			if (isCloseAllowed()) {
				ApplicationBase.stopLauncher();
				if (command != null) {
					try {
                        // The array form passes each element as one argument, with no shell
                        // parsing, and exec does not wait for the child process to finish.
                        Runtime.getRuntime().exec(command);
                    } catch (IOException ioe) {
                        new MessageDialog(
                                MessageType.ERROR,
                                new Message(
                                        "Failed to Execute Command",
                                        "The command specified on close was not " +
                                        "able to execute. If you are trying to " + "update "
                                                + AppInfo.instance.getProductName() +
                                        ", please <a href=\"" + AppInfo.instance.getWebsiteUrl() + '/'
                                                + "download " + "\">" + "manually update from the download site." + "</a>"
                                ),
                                getWindow().getFrame(), null
                        ).show();
                        ioe.printStackTrace();
					}
				}
				exit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			exit();
		}
	}
	
	/**
	 * Shows RelayRequest.closingMessage when it is set. The message is skipped only when its body
	 * contains "/buy-now" and EditState.isDefaultEditor() is true. The frame is disposed only if
	 * there is one, and System.exit(0) always runs, so no code after a call to exit() executes.
	 */
	public final void exit() {
		if (RelayRequest.closingMessage != null) {
			if (!RelayRequest.closingMessage.getBody().contains("/buy-now") || !EditState.isDefaultEditor()) {
				new MessageDialog(MessageType.MESSAGE, RelayRequest.closingMessage, getWindow().getFrame(), null).show();
			}
		}
		if (getWindow().getFrame() != null) {
			getWindow().getFrame().dispose();
		}
		System.exit(0);
	}
	
	/**
	 * Returns false when there is no window or frame yet, so it can be called during start-up or
	 * teardown.
	 */
	public final boolean isWindowFocused() {
		if (getWindow() != null && getWindow().getFrame() != null && getWindow().getFrame().isFocused()) {
			return true;
		}
		return false;
	}
	
	public final EditState getLicense() {
		return license;
	}
	
	public final FileChooserSet getFileChoosers() {
		return fileChoosers;
	}

    public abstract WindowHost getWindow();

	public final boolean hasToggleAction() {
		if (getToggleAction() != null) {
			return true;
		}
		return false;
	}

    /**
     * The working directory is user.dir on Mac and Platform.appDir elsewhere. On Mac the java
     * executable is the running JRE's own; elsewhere it is a plain "java" found on the path. The
     * arguments run in a fixed order: java, the ext dirs (Mac only), -jar, the updater jar, the
     * product name, the url and the working directory. The optional -development and -log flags
     * come last.
     */
    public static String[] buildRelaunchCommand(String url, boolean enableServerSideLogging) {
        String workingDirectory = System.getProperty("user.dir");
        if (!Platform.isMac) {
            workingDirectory = Platform.appDir;
        }
        // An empty directory would otherwise become an empty argument, so a fixed marker string is
        // passed in its place.
        if (workingDirectory.length() == 0) {
            workingDirectory = "&&&&";
        }
        final ArrayList command = new ArrayList();
        String java = "java";
        if (Platform.isMac) {
            java = System.getProperty("java.home") + '/' + "bin" + '/' + "java";
        }
        command.add(java);
        if (Platform.isMac) {
            // Pass the extensions dirs of the currently running instance
            command.add("-Djava.ext.dirs=" + System.getProperty("java.ext.dirs"));
        }
        command.add("-jar");
        command.add(AppFiles.resourcesUpdaterJar.getAbsolutePath());
        command.add(AppInfo.instance.getProductName());
        command.add(url);
        command.add(workingDirectory);
        if (Constants.development.value) {
            command.add("-development");
        }
        if (enableServerSideLogging) {
            command.add("-log");
        }
        final String[] commandString = new String[command.size()];
        return (String[]) command.toArray(commandString);
    }
}
