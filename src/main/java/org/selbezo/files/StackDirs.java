/*
 * A stack of ListFiles with one list per depth level, indexed by level. add without content
 * appends a single directory to a level. add with content fills a level with a directory's
 * subdirectories.
 */
package org.selbezo.files;

import java.io.File;

import org.selbezo.utils.IndexedArrayList;

public class StackDirs extends IndexedArrayList<ListFiles> {
	private static final long serialVersionUID = 7163540877326898308L;
	
	public void addEmpty() {
		this.add(new ListFiles());
	}

	public void addNull() {
		this.add(null);
	}

	/**
	 * Returns false if building the File throws, as for a null dir.
	 */
	public boolean add(String dir, int level, boolean content) {
		try {
			java.io.File f = new File(dir);
			return add(f, level, content);
		} catch (Exception e) {
			return false;
		}
	}

	public boolean add(File directory, int level, boolean content) {
		if (content) {
			try {
				if (!directory.isDirectory()) return false;
			} catch (Exception e) {
				return false;
			}
			// Pads with empty lists so get(level) exists; for example, size 1 and level 2 adds two
			// lists.
			while (size() < level+1)
				addEmpty();
			get(level).toDirectory(directory,true);
			if (get(level).size()>0)
				return true;
			// N'ajoute pas de répertoires vides
			remove(level);
			return false;
		}else{  // Ajoute simplement le répertoire au niveau demandé
			while (size() < level+1)
				addEmpty();
			return get(level).add(directory,true); 		
		}
	}
}
