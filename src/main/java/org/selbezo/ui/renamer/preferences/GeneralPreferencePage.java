/*
 * Shows general options through field editors that are bound directly to the Activator's
 * preference store and laid out in a grid. Besides storing the values, OK passes a changed history
 * size to the open document's history and refreshes its listeners.
 */
package org.selbezo.ui.renamer.preferences;

import org.selbezo.ui.renamer.Activator;
import org.selbezo.ui.renamer.Application;
import org.selbezo.ui.renamer.DocumentRenamer;
import org.selbezo.ui.renamer.IRenamerDocumentListener;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class GeneralPreferencePage extends FieldEditorPreferencePage  implements
		IWorkbenchPreferencePage {
	IntegerFieldEditor eHistorySize;

	public GeneralPreferencePage() {
		super(GRID);
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
		setDescription(Messages.files_renamer_preferences);
	}

	/** 
	 * Create the field editors
	 */
	public void createFieldEditors() {
		addField(new BooleanFieldEditor(PreferenceConstants.P_CONFIRMRENAME,
				Messages.Confirm_before_rename, getFieldEditorParent()));

		addField(new BooleanFieldEditor(PreferenceConstants.P_CONFIRMAUTOSAVE,
				Messages.ask_save_on_exit, getFieldEditorParent()));

		// Each choice stores its code letter (N, T or F) under P_SORTDIR; N is the default set by
		// the initializer.
		addField(new RadioGroupFieldEditor(PreferenceConstants.P_SORTDIR,
				Messages.Directory_sorting,  1,
				new String[][] { { Messages.Dont_make_distinction, "N" }, 
				       {  Messages.Alway_on_top, "T" },
				       {  Messages.Follow_sort_order, "F" } }, getFieldEditorParent()));

		addField(new BooleanFieldEditor(PreferenceConstants.P_DEVELOPER,
				Messages.Developer_version, getFieldEditorParent()));

		addField(new BooleanFieldEditor(PreferenceConstants.P_RESTORESTATE,
				Messages.Restore_state, getFieldEditorParent()));
		
		eHistorySize = (new IntegerFieldEditor(PreferenceConstants.P_HISTORYSIZE,
				Messages.size_of_history, getFieldEditorParent()));
		addField(eHistorySize);
	}

	public void init(IWorkbench workbench) {
		int i = 1;
		int j = i;
		i = j;
	}
	
	@Override
	public boolean performOk() {
		// Without an open document or history, the size is only stored.
		DocumentRenamer doc = Application.getDocument();
		if(doc != null && doc.histo != null) {
			Integer limit = doc.histo.getLimit();
			int value = eHistorySize.getIntValue();
			if(limit != value) {
				doc.histo.setLimit(value);
				limit = doc.histo.getLimit();
				// the history may refuse the requested size; show the one actually applied
				if(limit != value)
					eHistorySize.setStringValue(limit.toString());
				// The editor text is corrected before super.performOk runs, so the stored
				// preference matches the limit the history accepted; listeners are then told to
				// refresh through CFR_REFRESH.
				doc.fireHisto(IRenamerDocumentListener.CFR_REFRESH, 0, null);
			}
		}
		return super.performOk();
	}
}
