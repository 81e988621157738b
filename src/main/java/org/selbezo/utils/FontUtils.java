/*
 * Builds a new Font from the first FontData of f, changing the style or height unless SWT.DEFAULT
 * is passed for it; the caller must dispose the result.
 */
package org.selbezo.utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

public class FontUtils {
	public static Font deriveFont(
			Font f,
			int style,
			int height
	){
		final FontData fd = f.getFontData()[0];
		if ( style != SWT.DEFAULT ) fd.setStyle(style);
		if ( height != SWT.DEFAULT ) fd.setHeight(height);
		return new Font(Display.getDefault(), fd);
	}

}
