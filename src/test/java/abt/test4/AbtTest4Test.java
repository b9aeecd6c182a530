/*
 * Starts AbtTest4 in a separate JVM, with its settings and data paths inside a temporary folder,
 * and waits for the data file to appear. It then checks both files and the window listing in the
 * combined output.
 */
package abt.test4;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AbtTest4Test {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void runMakesItsFilesAfterTheMonitorDisposesTheWindows() throws Exception {
		File root = folder.getRoot();
		File settings = new File(root, "run/Settings.ini");
		File data = new File(root, "run/data/Data.dat");
		File output = new File(root, "output.txt");
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-cp", System.getProperty("java.class.path"),
			"-DSettingsFileName=" + settings, "-DUserDataPath=" + root + "/run/data/", "abt.test4.AbtTest4")
			.redirectErrorStream(true).redirectOutput(output).start();
		try {
			// Polls up to 600 times at 100 ms each, about a minute, for the data file.
			for (int i = 0; i < 600 && !data.exists(); i++) {
				Thread.sleep(100);
			}
		} finally {
			// Forcibly ends the child even if the wait fails, so no JVM outlives the test.
			process.destroyForcibly().waitFor();
		}
		String out = new String(Files.readAllBytes(output.toPath()), "UTF-8");
		assertTrue(out, settings.exists() && data.exists());
		assertTrue(out, out.contains("0: abt.test4.AbtTest4$2 Title: \"ABTTest4\""));
		assertTrue(out, out.contains("\n    0: javax.swing.JDialog Title: \"ABTTest4\""));
	}

}
