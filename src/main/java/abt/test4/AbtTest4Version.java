/*
 * Version and build constants that AbtTest4 reports and passes at startup.
 */
package abt.test4;

public class AbtTest4Version {

	public static final String VERSION = "1.0.0.1803";
	public static final int BUILD = 1437;

}
