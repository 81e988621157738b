package org.selbezo.ui.renamer;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * The workbench side of WorkbenchRunner, loaded by the renamer bundle.
 */
public class WorkbenchThread {

	public static void waitForWindow() throws InterruptedException {
		boolean[] open = new boolean[1];
		for (int i = 0; i < 1200 && !open[0]; i++) {
			Thread.sleep(100);
			if (PlatformUI.isWorkbenchRunning())
				syncExec(() -> open[0] = PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null);
		}
		if (!open[0])
			throw new IllegalStateException("the workbench window did not open");
	}

	public static void syncExec(Runnable run) {
		PlatformUI.getWorkbench().getDisplay().syncExec(run);
	}

	/**
	 * Lets the display handle what is pending, e.g. the asynchronous updates of the views.
	 */
	public static void spin(long millis) {
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + millis;
		// wakes the last sleep up
		display.timerExec((int) millis, () -> {});
		while (System.currentTimeMillis() < end)
			if (!display.readAndDispatch())
				display.sleep();
	}
}
