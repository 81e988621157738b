package org.selbezo.ui.renamer;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

import org.selbezo.utils.ForDebug;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * Utility codes everyone needs
 */
public class SysUtils {

    public static void log(String s) {
        if (loggingEnabled) { ForDebug.debugPrint("SysUtils : %s\n",s); }
    }
    public static void log() {
        if (loggingEnabled) { ForDebug.debugPrint("\n"); }
    }

    /**
     * The log methods read this flag on every call, and static fields run in file order, so it
     * must stay above the property fields that log while loading.
     */
    private static boolean loggingEnabled = true;

    /**
     * A null str gives false instead of throwing, so a missing system property makes every flag
     * built on it false. The match is case-sensitive and prefix must not be null.
     */
    private static boolean startsWith(String str, String prefix) {
    	boolean bool_start = false;
    	if (str != null) {
    		if (str.startsWith(prefix))
    			bool_start = true;
    	}
    	return bool_start;
    }

    /**
     * Returns null both when the property is unset and when reading it is denied, so callers must
     * accept null.
     */
    public static String getSystemProperty(String property) {
        try {
            return System.getProperty(property);
        } catch (SecurityException ignore) {
            // we are not allowed to look at this property
            log("Can\\'t read the System property " + property + ".");
            return null;
        }
    }

   /**
    * Returns whether the file is a drive root
    *
    * @param f the file to inspect
    * @return true if the file is a drive
    */
    public static boolean IsDrive(File f) {
    	return FileSystemView.getFileSystemView().isDrive(f);
    }

   /**
    * Returns the display name of a file, with the drive letter for a Windows drive root
    */
    public static String fileName(File f) {
    	// poor hack for windows :'(
    	// issue to get the name from a drive under windows
    	if ( SysUtils.IS_OS_WINDOWS ) {
    		String s = "";
    		s = f.getName();
    		if ( s.isEmpty() ) {
    			s = f.getAbsolutePath();
    			// The name of a drive root is empty, so the first two characters of the path are
    			// kept: "C:\" becomes "C:".
    			s = s.substring(0, 2);
    		}
    		return s;
    	}
    	return f.getName();
    }

   /**
    * Returns whether the string starts with the prefix, ignoring case
    */
    private static boolean startsWithIgnoreCase(String str, String prefix) {
    	boolean bool_start = false;
    	if (str != null) {
    		// Both sides are upper-cased, so "LINUX" matches "Linux". A null str gives false;
    		// prefix must not be null.
    		if (str.toUpperCase().startsWith(prefix.toUpperCase()))
    			bool_start = true;
    	}
    	return bool_start;
    }

    /**
     * The flags below are computed once, when the class loads, from these three values.
     */
    private static final String JAVA_VERSION = getSystemProperty("java.version");
    private static final String OS_NAME = getSystemProperty("os.name");
    private static final String OS_VERSION = getSystemProperty("os.version");
    public static final boolean IS_JAVA_1_4 = startsWith(JAVA_VERSION, "1.4");
    public static final boolean IS_JAVA_1_4_0 = startsWith(JAVA_VERSION, "1.4.0");
    /**
     * True for any version that does not start with "1.4.0" or "1.4.1", including null and
     * versions before 1.4.
     */
    public static final boolean IS_JAVA_1_4_2_OR_LATER = !(startsWith(JAVA_VERSION, "1.4.0") || startsWith(JAVA_VERSION, "1.4.1"));
    public static final boolean IS_JAVA_5                  = startsWith(JAVA_VERSION, "1.5");
    /**
     * Any version not starting with "1.4" counts, including null: "1.8.0_292" makes this and
     * IS_JAVA_6_OR_LATER true.
     */
    public static final boolean IS_JAVA_5_OR_LATER         = (!IS_JAVA_1_4);
    public static final boolean IS_JAVA_6                  = startsWith(JAVA_VERSION, "1.6");
    public static final boolean IS_JAVA_6_OR_LATER         = (!IS_JAVA_1_4 && !IS_JAVA_5);
    public static final boolean IS_JAVA_1_4_OR_5                  = (IS_JAVA_1_4 || IS_JAVA_5);
    public static final boolean IS_OS_FREEBSD = startsWithIgnoreCase(OS_NAME, "FreeBSD");
    public static final boolean IS_OS_LINUX = startsWithIgnoreCase(OS_NAME, "Linux");
    public static final boolean IS_OS_OS2 = startsWith(OS_NAME, "OS/2");
    public static final boolean IS_OS_MAC = startsWith(OS_NAME, "Mac");
    public static final boolean IS_OS_WINDOWS = startsWith(OS_NAME, "Windows");
    /**
     * True for any Windows whose os.version is not "4.0", such as os.version "10.0".
     */
    public static final boolean IS_OS_WINDOWS_MODERN = startsWith(OS_NAME, "Windows") && ! startsWith(OS_VERSION, "4.0");
    public static final boolean IS_OS_WINDOWS_95 = startsWith(OS_NAME, "Windows 9") && startsWith(OS_VERSION, "4.0");
    public static final boolean IS_OS_WINDOWS_98 = startsWith(OS_NAME, "Windows 9") && startsWith(OS_VERSION, "4.1");
    public static final boolean IS_OS_WINDOWS_NT = startsWith(OS_NAME, "Windows NT");
    public static final boolean IS_OS_WINDOWS_ME = startsWith(OS_NAME, "Windows") && startsWith(OS_VERSION, "4.9");
    public static final boolean IS_OS_WINDOWS_2000 = startsWith(OS_NAME, "Windows") && startsWith(OS_VERSION, "5.0");
    public static final boolean IS_OS_WINDOWS_XP   = startsWith(OS_NAME, "Windows") && startsWith(OS_VERSION, "5.1");
    public static final boolean IS_OS_WINDOWS_VISTA   = startsWith(OS_NAME, "Windows") && startsWith(OS_VERSION, "6.0");
    public static final boolean IS_OS_SOLARIS = startsWith(OS_NAME, "Solaris");

    /**
     * Enable/Disable an object and its direct buttons and spinners
     *
     * @param c parent composite to enable/disable
     * @param value to enable/disable.
     * @return value the boolean passed
     */
    static public boolean setDeepEnable(Composite c, boolean value) {
    	// Only direct children are visited, and only Buttons and Spinners are changed; other
    	// children keep their state.
    	for(Control ctrl : c.getChildren()) {
	    	if ( ctrl instanceof Button ) {
	    		((Button) ctrl).setEnabled(value);
	    	}
	    	if ( ctrl instanceof Spinner ) {
	    		((Spinner) ctrl).setEnabled(value);
	    	}
    	}
    	c.setEnabled(value);
    	return value;
    }

    /**
     * The default is returned both when the property is unset and when reading it is denied.
     */
    public static String getSystemProperty(String property, String defaultValue) {
        try {
            return System.getProperty(property, defaultValue);
        } catch (SecurityException ignore) {
            // we are not allowed to look at this property
            log("Can\\'t read the System property " + property + ".");
            return defaultValue;
        }
    }

    /**
     * Basic rule to get the current display
     *
     * @return Workbench display, or null
     */
    public static Display getDisplay() {
        IWorkbench wb = PlatformUI.getWorkbench();
        // When no workbench is given back, callers get a null display.
        if (wb == null) {
            return null;
        }
        return wb.getDisplay();
    }

   /**
    * Allocate a new color object
    *
    * @param r the int color value as red
    * @param g the int color value as green
    * @param b the int color value as blue
    * @return the new object
    */
     public static Color getColor(int r, int g, int b) {
    	 // The new Color holds a native resource; the caller owns it and must dispose it.
    	 return new Color(getDisplay(),r,g,b);
     }

   /**
    * Allocate a new color object
    *
    * @param c RGB representation
    * @return the new object
    */
     public static Color getColor(RGB c) {
    	 return new Color(getDisplay(),c);
     }
}
