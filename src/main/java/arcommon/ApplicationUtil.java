/*
 * Process-wide static store of the application's name, version and build, which the update checker
 * and its dialogs read after initGuiApplication.
 */
package arcommon;

public class ApplicationUtil {

	public static String name;
	public static String version;
	public static int build;

	public static void initGuiApplication(String name, String version, int build) {
		ApplicationUtil.name = name;
		ApplicationUtil.version = version;
		ApplicationUtil.build = build;
	}

	// The installed launcher sets StartPath
	public static boolean isApplicationInstalled() {
		return System.getProperty("StartPath") != null;
	}

}
