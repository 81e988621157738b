/*
 * Walks a directory tree depth-first, returning only directories. begin puts the root at level 0.
 * Each next() first descends into the directory it last returned when that directory has
 * subdirectories, then advances the current level, climbing back a level when one runs out.
 */
package org.selbezo.files;

import java.io.File;

public class ListDirectory extends StackDirs {
	protected int level=0;
	protected File currentFile=null;

	public int begin(String dir) {
		level=0;
		this.clear();
		currentFile=null;
		if (!add(dir,level,false)) return -5;
		return 0;
	}
	
	public File current() {
		return currentFile;
	}
	
	public boolean next() {
		while (true) {
			if (currentFile != null) {
				if (add(currentFile,level+1, true)) ++level;
				currentFile=null;
			}
			if (get(level).idxNext()){
				currentFile=get(level).idxGet();
				return true;
			}else{
				if (level>0) {
					--level;
				}else
					break;
			}
		}
		return false;
	}

	public int getLevel() {
		return level;
	}
}
