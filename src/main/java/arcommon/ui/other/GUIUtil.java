/*
 * Swing helpers that run a task synchronously on the event thread and that name the application's
 * windows on Linux.
 */
package arcommon.ui.other;

import arcommon.Util;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class GUIUtil {

	public static void runInEventThreadAndWait(Runnable runnable) {
		// On the event thread the task runs directly, because invokeAndWait throws an Error when
		// called from that thread.
		if (EventQueue.isDispatchThread()) {
			runnable.run();
			return;
		}
		try {
			EventQueue.invokeAndWait(runnable);
		} catch (InvocationTargetException e) {
			// Rethrows the task's own exception as the cause, so callers see it rather than the
			// wrapper.
			throw new RuntimeException(e.getCause());
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	// Sets the X toolkit's class name, which becomes the WM_CLASS of the windows opened after it
	public static void setLinuxApplicationName(String name) {
		if (Util.getOSType() != Util.OSType.LINUX) {
			return;
		}
		try {
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Field field = toolkit.getClass().getDeclaredField("awtAppClassName");
			field.setAccessible(true);
			field.set(toolkit, name);
		} catch (Exception e) {
			// A failure here, such as a toolkit without the field, is only logged.
			System.out.println("GUIUtil.setLinuxApplicationName: " + e);
		}
	}

}
