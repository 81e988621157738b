/*
 * Lets SWT's Combo be subclassed: the empty checkSubclass override stops SWT rejecting this
 * subclass at construction.
 */
package org.selbezo.ui;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

public class ComboSelector extends Combo {

	public ComboSelector(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass () {
	}
}
