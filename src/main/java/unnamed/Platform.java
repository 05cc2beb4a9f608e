/*
 * Detects the operating system and derives user paths once, in a static initializer, so the fields
 * are set when the class first loads. The OS flags come from os.name and os.version. The HiDPI
 * flag comes from a reflective probe of the default screen device and the Linux name from
 * /etc/issue. The application directory comes from the Windows class path, or from an environment
 * variable on Linux. Loading the class on Windows reads AppInfo.instance, which must already be
 * set.
 */
package unnamed;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.StringTokenizer;

import javax.swing.filechooser.FileSystemView;

public final class Platform {

	public static boolean isLinux;
	public static final boolean isMac;
	public static final boolean isWindows;
	public static final boolean isMacNotSnowLeopard;
	public static final boolean isMacOsX10_1;
	public static final boolean isHiDpiMac;
	public static final String userHome;
	public static final String linuxDistribution;
	public static final String documentsDir;
	public static final String appDir;
	
	
	/**
	 * Reads the private scale field of the default screen device by reflection and reports true
	 * only for the Integer 2. A headless environment, a device class without that field, or any
	 * reflection failure gives false.
	 */
	private static boolean isRetinaScale() {
		if (GraphicsEnvironment.isHeadless()) return false;
		GraphicsEnvironment local = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice device = local.getDefaultScreenDevice();
		Field field;
		try {
			field = device.getClass().getDeclaredField("scale");
			if (field != null) {
				field.setAccessible(true);
				Object scale = field.get(device);
				if (scale instanceof Integer && ((Integer) scale) == 2) return true;
			}
		} catch (Exception e1) {}
		return false;
	}
	
	static {
		// isLinux must be set before readLinuxDistribution runs below, because that method returns
		// "" when isLinux is false.
		isLinux = System.getProperty("os.name").contains("Linux");
		isMac = System.getProperty("os.name").contains("Mac");
		isWindows = System.getProperty("os.name").contains("Windows") || System.getProperty("os.name").contains("windows");
		isMacNotSnowLeopard = isMac && !System.getProperty("os.version").startsWith("10.6");
		isMacOsX10_1 = isMac && System.getProperty("os.version").startsWith("10.1");
		isHiDpiMac = isMac && isRetinaScale();
		userHome = System.getProperty("user.home");
		linuxDistribution = readLinuxDistribution(null);
		
		// documents
		StringBuilder buffer = new StringBuilder(FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath());
		// On other systems Documents is appended to the default directory and the result is passed
		// to AppUtils.ensureDirectory; on Windows the default directory is used unchanged.
		if (!isWindows) {
			buffer.append("/Documents");
			AppUtils.ensureDirectory(buffer.toString());
		}
		documentsDir = buffer.toString();
		
		// app dir of download (Linux or Windows)
		String appDirString = "";
		if (isWindows) {
			String appFile = AppInfo.instance.getSafeProductName() + ".jar";
			String classpath = System.getProperty("java.class.path");
			// Class path entries are split on ';'. The first entry that contains the jar name is
			// cut just before that name, so C:\apps\BioTuple.jar gives C:\apps\, and when nothing
			// matches the result is an empty string.
			StringTokenizer tok = new StringTokenizer(classpath, ";");
			while (tok.hasMoreTokens() && !appDirString.contains(appFile)) appDirString = tok.nextToken();
			if (appDirString.contains(appFile)) {
				int index = appDirString.indexOf(appFile);
				appDirString = appDirString.substring(0, index);
			} else appDirString = "";
		} else if (isLinux && System.getenv("ICL_APP_DIR") != null) appDirString = System.getenv("ICL_APP_DIR") + "/";
		appDir = appDirString;
	}
	
	/**
	 * Returns "" off Linux, when /etc/issue is absent, or on IOException; otherwise it returns a
	 * cleaned one-line name. Letters, digits, space, '.', '-' and '/' are kept, and each newline
	 * becomes a single '-'. A backslash drops itself and the next character, and '[' drops itself,
	 * the next character, and one more if that one is a digit. Example: "Distro 1.2 " then the
	 * escapes \n and \l and a newline gives "Distro 1.2  -", which becomes "Distro 1.2" after the
	 * edge dash is removed and the text trimmed.
	 */
	private static String readLinuxDistribution(String startupDir) {
		if (!isLinux) return "";
	
		File startup = new File("/etc/issue");
		String dist = "";
		if (startup.exists()) {
			try {
				StringBuilder s = new StringBuilder();
				
				String text = AppUtils.readFileText(startup);
				if (text != null) {
					for (int i = 0; i < text.length(); i++) {
						char c = text.charAt(i);
						if (c == ' ' || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') ||
								c == '.' || c == '-' || c == '/') {
							s.append(c);
						} else if (c == '\n') {
							if (s.length() > 0 && s.charAt(s.length() - 1) != '-') s.append('-');
						} else if (c == '\\') {
							i++;
						} else if (c == '[') {
							i++;
							if (i < text.length()) {
								c = text.charAt(i);
								if (Character.isDigit(c)) i++;
							}
						}
					}
				}
				if (s.length() > 0 && s.charAt(0) == '-') s.deleteCharAt(0);
				if (s.length() > 0 && s.charAt(s.length() - 1) == '-') s.deleteCharAt(s.length() - 1);
				dist = s.toString().trim();
				// A name longer than 60 characters becomes a generic label, and an empty result
				// becomes "Linux".
				if (dist.length() > 60) dist = "Unknown Linux Distribution";
				if (dist.length() == 0) dist = "Linux";
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return dist;
	}
}
