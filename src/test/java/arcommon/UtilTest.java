/*
 * Fakes os.name, os.version and java.version to check how Util reads the operating system and the
 * Java version.
 */
package arcommon;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class UtilTest {

	/**
	 * A copy of the properties taken before each test; restore puts it back, so faked values do
	 * not leak into later tests.
	 */
	private final Properties saved = (Properties) System.getProperties().clone();

	@After
	public void restore() {
		System.setProperties(saved);
	}

	private static String os(String name, String version) {
		System.setProperty("os.name", name);
		System.setProperty("os.version", version);
		// Joins the three checks and the OS type with spaces into one string that a single
		// assertion can compare.
		return Util.isWindowsOS() + " " + Util.isWindowsXp() + " " + Util.isWindows10() + " " + Util.getOSType();
	}

	@Test
	public void readsTheSystemAndJavaVersion() {
		assertEquals("true true false WINDOWS XP", os("Windows XP", "5.1") + " " + Util.getWindowsType());
		assertEquals("true false true WINDOWS 10", os("Windows 10", "10.0") + " " + Util.getWindowsType());
		assertEquals("false false false LINUX", os("Linux", "6.1"));
		System.setProperty("java.version", "1.8.0_292");
		assertEquals(8, Util.getJavaVersion());
		System.setProperty("java.version", "17.0.15");
		assertEquals(17, Util.getJavaVersion());
	}

}
