package org.selbezo.ui.renamer;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.selbezo.ui.renamer.preferences.PreferenceConstants;
import org.selbezo.utils.ForDebug;
import org.selbezo.utils.preferences.PreferencesAccessor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.internal.WorkbenchPlugin;

/**
 * Application specific WorkbenchAdvisor overriding methods from WorkBenchAdvisor ;
 * configures workbench : save its settings. 
 */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {
	/**
	 * Initial perspective ID
	 */
	private static final String PERSPECTIVE_ID = "org.selbezo.ui.renamer.perspective";

	/**
	 * Enables or disables the workbench state restore according to the preferences
	 */
	@Override
	public void initialize(IWorkbenchConfigurer configurer) {
		super.initialize(configurer);
		// The P_RESTORESTATE preference decides whether the previous session's layout is restored
		// at startup.
		if (PreferencesAccessor.getPrefBoolean(PreferenceConstants.P_RESTORESTATE)) {
			ForDebug.debugPrint("ENABLE RestoreState()\n");
			configurer.setSaveAndRestore(true);
		}
		else {			
			ForDebug.debugPrint("DISABLE RestoreState()\n");
			configurer.setSaveAndRestore(false);
		}
	}

	/** Overriding a WorkbenchAdvisor method
	 * @see org.eclipse.ui.application.WorkbenchAdvisor#createWorkbenchWindowAdvisor(org.eclipse.ui.application.IWorkbenchWindowConfigurer)
	 */
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new ApplicationWorkbenchWindowAdvisor(configurer);
	}

	/**
	 * Must match the id of a registered perspective.
	 */
	public String getInitialWindowPerspectiveId() {
		return PERSPECTIVE_ID;
	}

	/**
	 * Called only when save-and-restore is on; the document state travels inside the workbench
	 * memento.
	 */
	public IStatus restoreState(IMemento memento) {
		Application.getDocument().restoreState(memento);
		return Status.OK_STATUS;
	}
	
	public IStatus saveState(IMemento memento) {
		Application.getDocument().saveState(memento);
		return Status.OK_STATUS;
	}
	
	/**
	 * The workbench no longer hands a memento to its advisor, so preStartup and preShutdown read
	 * and write their own file in the workbench's data location.
	 */
	private static File stateFile() {
		return WorkbenchPlugin.getDefault().getDataLocation().append("workbench.xml").toFile();
	}

	/**
	 * Runs before the windows open, so the views find the restored document.
	 */
	public void preStartup() {
		File state = stateFile();
		if (!getWorkbenchConfigurer().getSaveAndRestore() || !state.isFile())
			return;
		try (Reader reader = new FileReader(state)) {
			restoreState(XMLMemento.createReadRoot(reader));
		} catch (IOException e) {
			ForDebug.printException(e);
		} catch (WorkbenchException e) {
			ForDebug.printException(e);
		}
	}

	/**
	 * Runs while the window is still open, as the document's auto-save needs its shell.
	 */
	public boolean preShutdown() {
		if (getWorkbenchConfigurer().getSaveAndRestore()) {
			XMLMemento memento = XMLMemento.createWriteRoot("workbench");
			saveState(memento);
			try (Writer writer = new FileWriter(stateFile())) {
				memento.save(writer);
			} catch (IOException e) {
				ForDebug.printException(e);
			}
		}
		return true;
	}

	/**
	 * Switching it on after startup means state is always saved on exit; the preference only
	 * controls whether it is restored next time.
	 */
	public void postStartup() {
        // Set save restore on.
        getWorkbenchConfigurer().setSaveAndRestore(true);
	}

}
