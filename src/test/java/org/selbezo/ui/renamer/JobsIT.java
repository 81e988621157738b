package org.selbezo.ui.renamer;

import static org.junit.Assert.*;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * One test for each job of the program, run in the started program.
 */
@RunWith(WorkbenchRunner.class)
public class JobsIT {

	private IWorkbenchWindow window() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	}

	@Test
	public void job01StartOpensTheRenamerPerspective() {
		assertEquals("org.selbezo.ui.renamer.perspective", window().getActivePage().getPerspective().getId());
		assertTrue(window().getShell().getText().endsWith(Messages.ApplicationTitleName));
	}
}
