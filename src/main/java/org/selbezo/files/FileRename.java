package org.selbezo.files;

import java.io.File;
import java.nio.file.Files;

/**
 * 
 *	Utile pour réaliser et processer un renommage
 */
public class FileRename {
	public final static int OK = 0;
	public final static int ERR_NOSRC = -10;
	public final static int ERR_TARGETEXST = -20;
	public final static int ERR_RIGHTS = -40;
	public final static int ERR_UNKNOW = -30;

	/**
	 * Returns 10 without a target and 20 when source and target are the same string. An existing
	 * target is refused unless the two names differ only by case and name the same file.
	 */
	public static int staticRename(String source, String target) {
		if (target == null || target.isEmpty()) return 10; // Pas de cible
		if (source.compareTo(target) == 0) return 20; // Un signal, peut-être Warning
		File file;
		file=new File(source);
		File newFile;
		if (!file.exists()) return ERR_NOSRC;
		newFile= new File(target);
		try {
			// A target that differs only by case is refused too, unless it is the source itself.
			if (newFile.exists() && (source.compareToIgnoreCase(target) != 0
					|| !Files.isSameFile(file.toPath(), newFile.toPath()))) return ERR_TARGETEXST;
			if (!file.renameTo(newFile)) return ERR_UNKNOW;
		} catch (Exception e) {
			return ERR_RIGHTS;
		}
		return OK;
	}
}
