/*
 * Reads the operating system and the Java version from system properties.
 */
package arcommon;

public class Util {

	public enum OSType { WINDOWS, MAC, LINUX, OTHER }

	public static int getJavaVersion() {
		String version = System.getProperty("java.version");
		// The old scheme "1.8.0_292" loses its "1." prefix, and the digits before the first
		// non-digit give 8.
		if (version.startsWith("1.")) {
			version = version.substring(2);
		}
		// "17.0.15" splits at the first dot and gives 17.
		return Integer.parseInt(version.split("[^0-9]")[0]);
	}

	public static boolean isWindowsOS() {
		return System.getProperty("os.name").startsWith("Windows");
	}

	public static boolean isWindowsXp() {
		return System.getProperty("os.name").equals("Windows XP");
	}

	public static boolean isWindows10() {
		return isWindowsOS() && "10.0".equals(System.getProperty("os.version"));
	}

	public static String getWindowsType() {
		// Meant for Windows names: "Windows 10" gives "10".
		return System.getProperty("os.name").substring("Windows ".length());
	}

	public static OSType getOSType() {
		if (isWindowsOS()) {
			return OSType.WINDOWS;
		}
		String osName = System.getProperty("os.name");
		if (osName.startsWith("Mac")) {
			return OSType.MAC;
		}
		// Any name that matches none of the prefixes falls back to OTHER.
		return osName.startsWith("Linux") ? OSType.LINUX : OSType.OTHER;
	}

}
