/*
 * Starts a Swing test application that reports its runtime environment while a timer monitors its
 * windows. main sets the update hosts and hands work to mainLocal on the event thread. mainLocal
 * builds an iconed frame, reads a classpath text resource, and registers a timer listener that
 * walks every window tree, printing state and later disposing windows. It then starts a background
 * update check and shows a modal dialog of properties, OS, locale and resource text. After the
 * dialog closes, it disposes the frame and creates files at paths given as system properties.
 */
package abt.test4;

import abtupdatechecker.AbstractUpdateHandler;
import abtupdatechecker.AbtUpdateChecker;
import abtupdatechecker.GUIApplicationUpdateHandler;

import arcommon.ApplicationUtil;
import arcommon.MyTimer;
import arcommon.StringUtil;
import arcommon.Util;
import arcommon.ui.other.GUIUtil;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class AbtTest4 {
	
	/**
	 * Set once in mainLocal and kept in a static field for the rest of the run, so the background
	 * update check keeps its handler.
	 */
	private static AbstractUpdateHandler abstractUpdateHandler;

	public static void main(String[] args) {
		System.out.println("ABTTest4");
		System.out.println("ABTTest4: Util.getJavaVersion(): " + Util.getJavaVersion());
		
		// The update hosts must be set here, before mainLocal starts the background check that
		// uses them.
		AbtUpdateChecker.domains = new String[] {"http://localhost:8080/Java/", "http://updates.example/Java/"};
		
		// All Swing work runs on the event dispatch thread, not the main thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				mainLocal();
			}
		});
	}

	private static void mainLocal() {
		GUIUtil.setLinuxApplicationName("ABTTest4 (from GUIUtil.setLinuxApplicationName) by AbtTest4.mainLocal()");
		JFrame frame = new JFrame() {
			private static final long serialVersionUID = 2525999531887260533L;
		};
		// The relative path resolves against the working directory; a missing file gives an empty
		// icon rather than an exception.
		ImageIcon icon = new ImageIcon("data4" + File.separator + "Test 4 icon.gif");
		System.out.println("icon.getIconHeight(): " + icon.getIconHeight());
		System.out.println("icon.getIconWidth(): " + icon.getIconWidth());
		
		frame.setIconImage(icon.getImage());
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		frame.setTitle("ABTTest4");

		// These are custom -D properties, null unless passed at launch; a null path skips the
		// matching file creation near the end.
		String userHome = System.getProperty("UserHome");
		String settingsFileName = System.getProperty("SettingsFileName");
		String userDataPath = System.getProperty("UserDataPath");
		String startPath = System.getProperty("StartPath");

		String resourcePath = "/data/JarResource.txt";
		// The leading slash makes the path classpath-absolute, so the anonymous frame subclass's
		// package does not affect the lookup.
		URL resource = frame.getClass().getResource(resourcePath);
		InputStream resourceAsStream = frame.getClass().getResourceAsStream(resourcePath);
		BufferedReader bufferedReader;
		StringBuilder stringBuilder = new StringBuilder();
		// A missing resource leaves the builder empty, so the dialog shows no resource text.
		if (resourceAsStream != null) {
			bufferedReader = new BufferedReader(new InputStreamReader(resourceAsStream));
			try {
				// Reads while the reader reports buffered data, appending a newline after each
				// line.
				while (bufferedReader.ready()) {
					String line = bufferedReader.readLine();
					stringBuilder.append(line + "\n");
				}
				bufferedReader.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		
		// Periodically prints the window tree; after enough ticks, disposes each window once
		MyTimer.addActionListener(20, new ActionListener() {
			// Tick counter, raised once per tick and lowered by 5 for each disposal.
			private int count = 0;
			// Persists across ticks, so no window is disposed twice.
			private ArrayList<Window> disposedWindows = new ArrayList<>();
			public void actionPerformed(ActionEvent e) {
				System.out.println("actionPerformed... " + count++);
				// Blocks the timer callback until the walk finishes on the event thread, so
				// "..actionPerformed" prints after the tree.
				GUIUtil.runInEventThreadAndWait(new Runnable() {
					@Override
					public void run() {
						System.out.println("actionPerformed...invokeLater");

						Window[] windows = Window.getWindows();
						// Fresh each tick. Window.getWindows already lists owned windows, so a
						// dialog owned by the frame prints at top level and again under the frame,
						// where it is marked REPEATED.
						ArrayList<Window> printedWindows = new ArrayList<>();
						printWindows(0, windows, printedWindows);
					}
					private void printWindows(int level, Window[] windows, ArrayList<Window> printedWindows) {
						for (int i = 0; i < windows.length; i++) {
							printWindow(i, level, windows[i], printedWindows);
						}
					}
					private void printWindow(int index, int level, Window window, ArrayList<Window> printedWindows) {
						// Four spaces per nesting level; level 2 gives 8 spaces.
						String indent = StringUtil.stringWithNumberOfChar(level * 4, ' ');
						String title = "";
						// Only JDialog and JFrame titles are shown; other windows print an empty
						// title.
						if (window instanceof JDialog) {
							JDialog jDialog = (JDialog) window;
							title = "Title: \"" + jDialog.getTitle() + "\"";
						}
						if (window instanceof JFrame) {
							JFrame jFrame = (JFrame) window;
							title = "Title: \"" + jFrame.getTitle() + "\"";
						}
						System.out.print(indent + index + ": " + (printedWindows.contains(window) ? "(--REPEATED--) " : "") + window.getClass().getName() + " " + title);
						System.out.print(", isVisible(): " + window.isVisible());
						System.out.print(", isDisplayable(): " + window.isDisplayable());
						System.out.print(", isEnabled(): " + window.isEnabled());
						System.out.print(", isShowing(): " + window.isShowing());
						System.out.print(", isValid(): " + window.isValid());
						System.out.println();

						printedWindows.add(window);
						
						// Trying to dispose windows
						if (count > 250 && !disposedWindows.contains(window)) {
							// Count reaches 251 on the 251st tick, so one window is disposed and
							// count drops to 246; later windows in that walk are skipped until
							// five more ticks bring it back to 251.
							System.out.println("-----window.dispose()-----");
							window.dispose();
							disposedWindows.add(window);
							count -= 5;
						}

						// Recursing into owned windows prints each ownership level one indent
						// deeper.
						Window[] ownedWindows = window.getOwnedWindows();

						if (ownedWindows != null) {
							printWindows(level + 1, ownedWindows, printedWindows);
						}
					}
				});
				System.out.println("..actionPerformed");
			}
		});
		
		
		ApplicationUtil.initGuiApplication("ABT - Test - 4", AbtTest4Version.VERSION, AbtTest4Version.BUILD);
		abstractUpdateHandler = new GUIApplicationUpdateHandler(true);
		// Runs in the background, so the dialog below appears without waiting for the check.
		AbtUpdateChecker.checkForUpdatesInTheBackground(abstractUpdateHandler);
		
		// Modal: this call blocks until the user closes the dialog, while the timer keeps
		// printing.
		JOptionPane.showMessageDialog(
			frame,
			  "ABTTest4"
			+ "\nVersion: " + AbtTest4Version.VERSION
			+ "\nUserHome: " + userHome
			+ "\nSettingsFileName: " + settingsFileName
			+ "\nUserDataPath: " + userDataPath
			+ "\nStartPath: " + startPath
			+ "\nSystem.getProperty(\"user.home\"): " + System.getProperty("user.home")
			+ "\nSystem.getProperty(\"java.home\"): " + System.getProperty("java.home")
			+ "\nSystem.getProperty(\"user.dir\"): " + System.getProperty("user.dir")
			+ "\nSystem.getProperty(\"os.name\"): " + System.getProperty("os.name")
			+ "\nSystem.getProperty(\"os.name\").equals(windows10): " + (System.getProperty("os.name").equals("Windows 10"))
			+ "\nSystem.getProperty(\"java.version\"): " + System.getProperty("java.version")
			+ "\nApplicationUtil.isApplicationInstalled(): " + ApplicationUtil.isApplicationInstalled()
			+ "\nUtil.isWindowsXp(): " + Util.isWindowsXp()
			+ "\nUtil.isWindows10(): " + Util.isWindows10()
			+ "\nUtil.getWindowsType(): " + (Util.isWindowsOS() ? Util.getWindowsType() : "Not Windows")
			+ "\nUtil.getOSType(): " + Util.getOSType()
			+ "\nDecimalFormatSymbols.getInstance().getDecimalSeparator(): '" + DecimalFormatSymbols.getInstance().getDecimalSeparator() + "'"
			+ "\nDecimalFormatSymbols.getInstance().getGroupingSeparator(): '" + DecimalFormatSymbols.getInstance().getGroupingSeparator() + "'"
			+ "\nLocale.getDefault().getDisplayName(): " + Locale.getDefault().getDisplayName()
			+ "\nSystem.getenv(\"LC_NUMERIC\"): " + System.getenv("LC_NUMERIC")
			+ "\nSystem.getenv(\"LC_ALL\"): " + System.getenv("LC_ALL")
			+ "\nSwingUtilities.isEventDispatchThread(): " + SwingUtilities.isEventDispatchThread()
			+ "\nresource: " + resource
			+ "\nstringBuilder: " + stringBuilder.toString()
			+ "\n",
			"ABTTest4",
			JOptionPane.INFORMATION_MESSAGE);
		
		// Reached only after the dialog is closed.
		frame.dispose();

		if (settingsFileName != null) {
			File file = new File(settingsFileName);
			// Returns false when the directories already exist, so a false result is not an error.
			boolean mkdirs = file.getParentFile().mkdirs();
			System.out.println("mkdirs: " + mkdirs);
			try {
				// Leaves an existing file unchanged.
				file.createNewFile();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		if (userDataPath != null) {
			// The path is concatenated as-is, so it needs a trailing separator: "dir/" yields
			// "dir/Data.dat", but "dir" yields "dirData.dat".
			File file = new File(userDataPath + "Data.dat");
			boolean mkdirs = file.getParentFile().mkdirs();
			System.out.println("mkdirs: " + mkdirs);
			try {
				file.createNewFile();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		
		System.out.println("Util.sleep(1000)...");
		System.out.println("...Util.sleep(1000)");
	}

}
