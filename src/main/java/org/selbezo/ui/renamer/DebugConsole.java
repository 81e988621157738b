/*
 * Message console that, once constructed, sends everything later written to System.out into its
 * own stream, replacing the previous standard output.
 */
package org.selbezo.ui.renamer;

import java.io.PrintStream;

import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

public class DebugConsole extends MessageConsole {
	private MessageConsoleStream inMessageStream 	= newMessageStream();

	public DebugConsole() 
	{
		super("Debug Console", null);
		
		// Redirect standard output into this console
		System.setOut(new PrintStream(inMessageStream));
	}

}
