package org.selbezo.ui.renamer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * Lays every child over the same area, as the pages of a tab folder; the composite takes the size
 * of its largest child.
 */
public class TabFolderLayout extends Layout {

	protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
		Point size = new Point(0, 0);
		for (Control child : composite.getChildren()) {
			Point childSize = child.computeSize(wHint, hHint, flushCache);
			size.x = Math.max(size.x, childSize.x);
			size.y = Math.max(size.y, childSize.y);
		}
		if (wHint != SWT.DEFAULT)
			size.x = wHint;
		if (hHint != SWT.DEFAULT)
			size.y = hHint;
		return size;
	}

	protected void layout(Composite composite, boolean flushCache) {
		Rectangle area = composite.getClientArea();
		for (Control child : composite.getChildren())
			child.setBounds(area);
	}
}
