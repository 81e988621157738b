/*
 * Edits colour, background and bold/italic style for several display attributes. A list picks the
 * attribute, and four shared field editors are re-pointed at that attribute's derived keys. The
 * editors write into a BufferedPreferenceStore wrapped around PreferencesAccessor's store, and
 * performOk calls transmit on it. showAttribute is the one switch point: it saves the editors for
 * the outgoing attribute, loads them for the incoming one and enables only the controls allowed by
 * the flags; index -1 means nothing is bound.
 */
package org.selbezo.ui.renamer.preferences;

import org.selbezo.utils.preferences.PreferenceFontColor;
import org.selbezo.utils.preferences.PreferencesAccessor;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class ColorFontPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	private List attributes;
	private Composite parentCtrls;

	private FieldEditor color;
	private FieldEditor background;
	private FieldEditor bold;
	private FieldEditor italic;

	/**
	 * Index into the PreferenceConstants arrays of the attribute the editors currently hold, or -1
	 * when none is bound.
	 */
	private int currentIdx = -1;

	private BufferedPreferenceStore store;

	public void init(IWorkbench workbench) {
	}

	public ColorFontPreferencePage() {
		setTitle("Syntax");
	}

	public boolean performOk() {
		// Unbinding first flushes the editors into the buffered store so transmit sends the latest
		// edits; showing idx again reloads the editors and enables their controls.
		int idx = currentIdx;
		showAttribute(-1);
		store.transmit();
		showAttribute(idx);
		return super.performOk();
	}

	protected void performDefaults() {
		int idx = currentIdx;
		// The editors are flushed before the keys are reset, so their stale values cannot
		// overwrite the defaults; showAttribute(idx) then loads the defaults into them.
		showAttribute(-1);
		for(int i = 0; i < PreferenceConstants.ALL_FONTS_KEYS.length; i++) {
			toDefault(i);
		}
		showAttribute(idx);
	}

	/**
	 * Resets only the derived keys whose bit is set: index 3 (flags 0x33) resets all four, the
	 * others (0x3) reset colour and background.
	 */
	protected void toDefault(int idx) {
		if (idx < 0) {
			return;
		}
		
		String key = PreferenceConstants.ALL_FONTS_KEYS[idx];
		int flags = PreferenceConstants.ALL_FONTS_FLAGS[idx];

		if ((flags & 0x1) != 0) {
			store.setToDefault(PreferenceFontColor.toColorKey(key));
		}
		if ((flags & 0x2) != 0) {
			store.setToDefault(PreferenceFontColor.toBackgroundKey(key));
		}
		if ((flags & 0x10) != 0) {
			store.setToDefault(PreferenceFontColor.toStyleBoldKey(key));
		}
		if ((flags & 0x20) != 0) {
			store.setToDefault(PreferenceFontColor.toStyleItalicKey(key));
		}
	}

	protected Control createContents(Composite parent) {
		Composite base = new Composite(parent, SWT.NONE);
		base.setLayout(new GridLayout(2, false));
		
		attributes = new List(base, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		attributes.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		for (String label : PreferenceConstants.ALL_FONTS_LABELS) {
			attributes.add(label);
		}		

		Control contents = createAttributeContents(base);
		contents.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true));
		
		attributes.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				updateSelection();
			}
			public void widgetSelected(SelectionEvent e) {
				updateSelection();
			}			
		});
		// Selecting from code does not fire SWT selection listeners, so updateSelection is called
		// directly to bind the first attribute.
		attributes.select(0);
		updateSelection();
		return base;
	}

	protected Control createAttributeContents(Composite parent) {
		store = new BufferedPreferenceStore(PreferencesAccessor.getPrefStore());

		parentCtrls = new Composite(parent, SWT.NONE);
		
		// Preference names start empty; showAttribute assigns the real key before each load.
		color = new ColorFieldEditor("", "Color", parentCtrls);
		background = new ColorFieldEditor("", "Background", parentCtrls);
		bold = new BooleanFieldEditor("", "Bold", parentCtrls);
		italic = new BooleanFieldEditor("", "Italic", parentCtrls);
		
		int columns = Math.max(color.getNumberOfControls(), Math.max(bold.getNumberOfControls(), italic.getNumberOfControls()));
		parentCtrls.setLayout(new GridLayout(columns, false));
		
		color.fillIntoGrid(parentCtrls, columns);
		background.fillIntoGrid(parentCtrls, columns);
		bold.fillIntoGrid(parentCtrls, columns);
		italic.fillIntoGrid(parentCtrls, columns);
		
		color.setPreferenceStore(store);
		background.setPreferenceStore(store);
		bold.setPreferenceStore(store);
		italic.setPreferenceStore(store);
		
		return parentCtrls;
	}

	private void updateSelection() {
		// With no selection this is -1, which showAttribute treats as unbinding.
		int index = attributes.getSelectionIndex();
		showAttribute(index);
	}	

	protected void activateControls(int flags)
	{
		// Flags 0, used when nothing is bound, disable all four editors.
		color.setEnabled((flags & 0x1) != 0, parentCtrls);
		background.setEnabled((flags & 0x2) != 0, parentCtrls);
		bold.setEnabled((flags & 0x10) != 0, parentCtrls);
		italic.setEnabled((flags & 0x20) != 0, parentCtrls);
	}

	/**
	 * Only editors enabled by the flags are stored, since the others still carry the name and
	 * value of an earlier attribute.
	 */
	protected void saveAttribute(int idx) {
		if (idx < 0) {
			return;
		}
		int flags = PreferenceConstants.ALL_FONTS_FLAGS[idx];
		
		if ((flags & 0x1) != 0) {
			color.store();
		}
		if ((flags & 0x2) != 0) {
			background.store();
		}
		if ((flags & 0x10) != 0) {
			bold.store();
		}
		if ((flags & 0x20) != 0) {
			italic.store();
		}
	}

	protected void showAttribute(int idx) {
		String key = null;
		int flags = 0;

		// Moving from index 0 to 3 saves colour and background for 0 (flags 0x3), then loads all
		// four editors under the fvls_error keys (0x33); reselecting the same index does nothing.
		if (((currentIdx < 0) && (idx >= 0)) || (currentIdx != idx)) {
			if (idx >= 0) {
				key = PreferenceConstants.ALL_FONTS_KEYS[idx];
				flags = PreferenceConstants.ALL_FONTS_FLAGS[idx];
			}
			if (currentIdx >= 0) {
				int i = PreferenceConstants.ALL_FONTS_FLAGS[currentIdx];
				saveAttribute(currentIdx);
			}
			if (key != null) {
				if ((flags & 0x1) != 0) {
					color.setPreferenceName(PreferenceFontColor.toColorKey(key));
					color.load();
				}
				if ((flags & 0x2) != 0) {
					background.setPreferenceName(PreferenceFontColor
							.toBackgroundKey(key));
					background.load();
				}
				if ((flags & 0x10) != 0) {
					bold.setPreferenceName(PreferenceFontColor
							.toStyleBoldKey(key));
					bold.load();
				}
				if ((flags & 0x20) != 0) {
					italic.setPreferenceName(PreferenceFontColor
							.toStyleItalicKey(key));
					italic.load();
				}
			}
			currentIdx = idx;
			activateControls(flags);
		}
	}

	public void dispose() {
		super.dispose();
		// Keeps the shown attribute's edits in the buffered store before the editors are detached
		// from it.
		saveAttribute(currentIdx);
		
		color.setPreferenceStore(null);
		background.setPreferenceStore(null);
		bold.setPreferenceStore(null);
		italic.setPreferenceStore(null);		
	}
}
