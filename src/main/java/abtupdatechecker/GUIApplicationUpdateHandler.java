/*
 * Turns update-check outcomes into messages built from the static application name and version.
 * Dialogs are queued onto the Swing event thread, so the background checker can call any method
 * directly.
 */
package abtupdatechecker;

import arcommon.ApplicationUtil;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class GUIApplicationUpdateHandler extends AbstractUpdateHandler {

	/**
	 * Fixed at construction; when true, report prints to standard output instead of opening a
	 * dialog.
	 */
	private final boolean automatic;

	public GUIApplicationUpdateHandler(boolean automatic) {
		this.automatic = automatic;
	}

	@Override
	public void updateAvailable(String version, int build, String url) {
		showMessage("A new version of " + ApplicationUtil.name + " is available."
			+ "\nVersion: " + version + "\nBuild: " + build + "\n" + url);
	}

	@Override
	public void noUpdateAvailable() {
		report("No update is available for " + ApplicationUtil.name + " " + ApplicationUtil.version + ".");
	}

	@Override
	public void updateCheckFailed(Exception e) {
		report("The update check for " + ApplicationUtil.name + " failed: " + e);
	}

	// An automatic check tells only of an update in a dialog
	private void report(String message) {
		if (automatic) {
			System.out.println(message);
		} else {
			showMessage(message);
		}
	}

	private void showMessage(final String message) {
		// invokeLater returns at once, so the checker thread never blocks while the modal dialog
		// stays open.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				JOptionPane.showMessageDialog(null, message, ApplicationUtil.name, JOptionPane.INFORMATION_MESSAGE);
			}
		});
	}

}
