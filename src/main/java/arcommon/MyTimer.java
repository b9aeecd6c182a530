/*
 * Runs listeners periodically on one shared daemon timer thread.
 */
package arcommon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;
import java.util.TimerTask;

public class MyTimer {

	private static final Timer timer = new Timer("MyTimer", true);

	public static void addActionListener(int delay, final ActionListener listener) {
		// The first run comes after delay ms, then one run every delay ms, on the timer thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				listener.actionPerformed(new ActionEvent(MyTimer.class, ActionEvent.ACTION_PERFORMED, "MyTimer"));
			}
		}, delay, delay);
	}

}
