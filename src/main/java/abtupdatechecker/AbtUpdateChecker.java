/*
 * Fetches a properties file named after the application from each base URL in turn, on a daemon
 * thread. It compares the file's build number with the running build and reports one outcome to
 * the handler.
 */
package abtupdatechecker;

import arcommon.ApplicationUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class AbtUpdateChecker {

	/**
	 * Base URLs tried in order; the file name is appended to each URL directly.
	 */
	public static String[] domains;

	public static void checkForUpdatesInTheBackground(final AbstractUpdateHandler handler) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				checkForUpdates(handler);
			}
		}, "AbtUpdateChecker");
		thread.setDaemon(true);
		thread.start();
	}

	// The first domain that answers decides
	private static void checkForUpdates(AbstractUpdateHandler handler) {
		Exception lastException = null;
		for (String domain : domains) {
			Properties properties = new Properties();
			int build;
			// Spaces in the application name become %20, so the name "A B" fetches "A%20B.txt".
			try (InputStream inputStream = new URL(domain + ApplicationUtil.name.replace(" ", "%20") + ".txt").openStream()) {
				properties.load(inputStream);
				// A missing or non-numeric build counts as a failed domain, and the loop moves on
				// to the next one.
				build = Integer.parseInt(properties.getProperty("build").trim());
			} catch (Exception e) {
				lastException = e;
				continue;
			}
			if (build > ApplicationUtil.build) {
				handler.updateAvailable(properties.getProperty("version"), build, properties.getProperty("url"));
			} else {
				handler.noUpdateAvailable();
			}
			return;
		}
		handler.updateCheckFailed(lastException);
	}

}
