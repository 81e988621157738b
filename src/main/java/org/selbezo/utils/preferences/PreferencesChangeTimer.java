package org.selbezo.utils.preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Display;

/**
 * Timer based preferences change notification.
 * <p>
 * It reacts to preferences changed and shortly after that waits for more changes,
 * and if nothing happens within this time window it will notify the task
 * that at least one change happened in the time between.
 *
 */
public class PreferencesChangeTimer implements IPropertyChangeListener, ActionListener {
	private Timer timer = null;
	private int interval;
	private ITaskPreferencesChange task; 
	
	public PreferencesChangeTimer(ITaskPreferencesChange task, int interval) {
		this.interval = interval;
		this.task = task;
		PreferencesAccessor.addPropertyChangeListener(this);
	}
	
	public PreferencesChangeTimer(ITaskPreferencesChange task) {
		this(task, 2500);
		}
	
	public PreferencesChangeTimer() {
		this(null, 2500);
	}
	
	/**
	 * Created once and not repeating. Each change restarts the full interval, so a burst gives one
	 * notification after the last change: with 2500 ms, changes at 0 and 1000 ms notify at 3500
	 * ms.
	 */
	public void ResetTimer() {
		if (timer == null) {
			timer = new Timer(interval, this);
			timer.setRepeats(false);
		}
		if (timer.isRunning())
			timer.restart();
		else
			timer.start();
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		ResetTimer();
	}

	/**
	 * The Swing timer calls this on the AWT event thread, but SWT code must run on the SWT UI
	 * thread.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		//timer task is done, so we have no change after interval - captured!
		
		//run notification in UI thread
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				if (task != null)
					task.PreferencesChange();
			}
		});
	}
}
