/*
 * Converts rename-file lists and rename-history lists to and from Eclipse IMemento trees. Each
 * list save creates one container child stamped with the current format version, then writes one
 * child per item through the matching item saver. Each list restore reads that container back and
 * stores the version it finds on the target list object. File lists are only partly restored:
 * entries are matched by path against a list the caller has already filled, and only their enable
 * flag changes. History entries are instead rebuilt as new objects and appended.
 */
package org.selbezo.ui.renamer;

import java.util.Iterator;

import org.selbezo.changetxt.HistoRename;
import org.selbezo.changetxt.HistoRenameList;
import org.selbezo.changetxt.Renamable;
import org.selbezo.changetxt.RenamableList;
import org.selbezo.utils.MementoUtils;
import org.eclipse.ui.IMemento;

public class MementoRenamerDoc {
	public static final String FILES_LIST = "filesList";
	public static final String FILES = "file";
	public static final String ENABLE = "enable";
	public static final String NAME = "name";
	public static final String PATH = "path";

	public static void saveRenamable(IMemento memento, Renamable obj) {
		IMemento imFile = memento.createChild(FILES);
		imFile.putBoolean(ENABLE, obj.getEnable());
		imFile.putString(NAME, obj.getName());
		imFile.putString(PATH, obj.getAbsoluteFile());
	}
	
	/**
	 * Writes a new FILES_LIST child on every call, so saving twice into the same memento gives two
	 * containers, while the restore side reads only the first one through getChild.
	 */
	public static void saveRenamableList(IMemento memento, RenamableList obj) {
		IMemento imFiles = memento.createChild(FILES_LIST);
		imFiles.putFloat(RenamableList.TAG_FORMAT_VERSION, RenamableList.CURRENT_FORMAT_VERSION);
		Iterator<Renamable> iterator = obj.iterator();
		while (iterator.hasNext()) {
			Renamable item = iterator.next();
			saveRenamable(imFiles, item);
		}
	}

	public void restoreStateRenamable(IMemento memento, Renamable obj) {
		
	}
	
	/**
	 * Unlike the other methods, this one needs an instance. It returns the container memento, or
	 * null when memento is null or has no FILES_LIST child; in that case the list is left
	 * untouched.
	 */
	public IMemento restoreStateRenamableList(IMemento memento, RenamableList File_List) {
		if (memento == null) return null;
		IMemento filesMem = memento.getChild(FILES_LIST);
		if (filesMem == null) return null;  
		// The version is read with 0 as the last argument and copied onto the list whatever its
		// value, so the caller can compare it with CURRENT_FORMAT_VERSION.
		float fileVersion = MementoUtils.getDFloat(filesMem, RenamableList.TAG_FORMAT_VERSION, 0);
		File_List.fileVersion = fileVersion;
		for (IMemento s : filesMem.getChildren(FILES)) {
			String s_name = s.getString(PATH);
			// An entry with no stored path cannot be matched to a file, so it is skipped; the
			// saved name is never read back.
			if (s_name == null) continue;
			boolean enable = s.getBoolean(ENABLE);
			// only disabled entries are restored; files are enabled by default
			if (!enable) {
				// Matching uses the absolute path written by saveRenamable, and a path not found
				// in the list is ignored, so restoring never adds entries.
				Renamable f = File_List.getFromPath(s_name);
				if (f != null) {
					f.setEnable(enable);
				}
			}
		}
		return filesMem;
	}

	public static IMemento restoreStateHistoRename(IMemento s, HistoRename obj) {
		obj.lot = MementoUtils.getDate(s, HistoRename.XML_LOT);
		obj.operationDate = MementoUtils.getDate(s, HistoRename.XML_OPDATE);
		obj.operationMsg = s.getString(HistoRename.XML_OPMSG);
		obj.index = MementoUtils.getDInteger(s, HistoRename.XML_INDEX, obj.index);
		obj.path = s.getString(HistoRename.XML_PATH);
		obj.source = s.getString(HistoRename.XML_SOURCE);
		obj.target = s.getString(HistoRename.XML_TARGET);
		// update runs only after every field has been assigned, so it sees the restored values
		// rather than the defaults.
		obj.update();
		return s;
	}

	public static IMemento restoreStateHistoRenameList(IMemento memento, HistoRenameList HistoList) {
		if (memento == null) return null;
		IMemento filesMem = memento.getChild(HistoRenameList.TAG_HISTO_LIST);
		if (filesMem == null) return null;  
		// As with file lists, returns null before touching HistoList when the memento or its
		// history container is absent.
		float fileVersion = MementoUtils.getDFloat(filesMem, HistoRenameList.TAG_FORMAT_VERSION, 0);
		HistoList.fileVersion = fileVersion;
		// Each XML_HISTO child is appended in document order after any entries already in the list.
		for (IMemento s : filesMem.getChildren(HistoRename.XML_HISTO)) {
			HistoRename hr = new HistoRename();
			MementoRenamerDoc.restoreStateHistoRename(s, hr);
			HistoList.add(hr);
		}
		return filesMem;
	}

	public static void saveHistoRename(IMemento memento, HistoRename obj) {
		IMemento imFile = memento.createChild(HistoRename.XML_HISTO);
		imFile.putString(HistoRename.XML_PATH, obj.path);
		imFile.putString(HistoRename.XML_SOURCE, obj.source);
		imFile.putString(HistoRename.XML_TARGET, obj.target);
		imFile.putInteger(HistoRename.XML_INDEX, obj.index);
		MementoUtils.putDate(imFile, HistoRename.XML_LOT, obj.lot);
		MementoUtils.putDate(imFile, HistoRename.XML_OPDATE, obj.operationDate);
		imFile.putString(HistoRename.XML_OPMSG, obj.operationMsg);
	}

	public static void saveHistoRenameList(IMemento memento, HistoRenameList obj) {
		// The current format version is stamped here so a later restore can record, in
		// fileVersion, which format it read.
		IMemento imFiles = memento.createChild(HistoRenameList.TAG_HISTO_LIST);
		imFiles.putFloat(HistoRenameList.TAG_FORMAT_VERSION, HistoRenameList.CURRENT_FORMAT_VERSION);
		Iterator<HistoRename> iterator = obj.iterator();
		while (iterator.hasNext()) {
			HistoRename item = iterator.next();
			saveHistoRename(imFiles, item);
		}
	}

}
