package org.selbezo.files;

import java.io.File;

/**
 * Walks a tree and returns files and/or directories according to TypeFile. lDir stacks the
 * subdirectories per depth, and lFiles holds the entries of the directory being read.
 */
public class ParseDirectory {
	protected StackDirs	lDir=new StackDirs();
	protected int level=0;
	protected ListFiles lFiles=new ListFiles();
	protected File currentFile=null;
	public boolean useSort = false;
	public int debugLevel=0;
	public int TypeFile=TF_ALL;
	public static final int TF_FILE=1;
	public static final int TF_DIRECTORY=2;
	public static final int TF_ALL=3;

	public int begin(String dir) {
		level=0;
		lDir.clear();
		lFiles.clear();
		currentFile=null;
		if (!lDir.add(dir,level,false)) return -5;
		return 0;
	}
	
	public File current() {
		return currentFile;
	}
	
	public boolean isInCriteria() {
		// TypeFile bits: TF_ALL (3) accepts everything, TF_FILE alone rejects directories,
		// TF_DIRECTORY alone rejects files.
		if ((TypeFile & TF_ALL)!=TF_ALL) { // Seul moyen de savoir si dans table
			if ( currentFile.isDirectory()) { // C'est un répertoire
				if ((TypeFile & TF_FILE) == TF_FILE) return false; // SI fichier normal
			}else if((TypeFile & TF_DIRECTORY) == TF_DIRECTORY) return false; // Si répertoire demandé
		}
		return true;
	}
	
	public boolean next() {
		while (true) {
			
			if (!nextFile()) {
				// When the current listing runs out, the next directory is read and the loop goes
				// on. false comes only once nextDir finds none.
				if (!nextDir())
					return false; // termine
			} else if (isInCriteria()) // SI critères répertoires ou fichiers respectés
				return true;
		}
	}


	/**
	 * Utilisable que par next, uniquement dans la boucle
	 */
	private boolean nextFile() {
		if (lFiles.idxNext()) {
			currentFile=lFiles.idxGet();
			if (debugLevel > 0)
				System.out.printf("   +---> Fichier %s\n", currentFile.getAbsoluteFile());
			return true; // Le fichier convient
		}else {
			return false;		
		}
	}

	private void makeListCurrentDir() {
		if (debugLevel >0)
			System.out.printf("  +-> Repertoire %s\n",lDir.get(level).idxGet().getAbsoluteFile());
		lFiles.toDirectory(lDir.get(level).idxGet(),false);
		if (useSort)
			lFiles.sort();
	}

	/**
	 * Utilisable que par next
	 */
	private boolean nextDir() {
		// Descends while subdirectories exist. A directory's own entries are read only after all
		// its subdirectories, so the walk is post-order.
		while (lDir.get(level).idxNext()){  // Un répertoire de plus à traiter?
			if (!lDir.add(lDir.get(level).idxGet(), level+1, true)) {
				makeListCurrentDir();
				return true;
			}
			++level;
		}
		if (level > 0) {
			--level;
			makeListCurrentDir();
			return true;
		}
		return false;
	}
	
	public void setSortCriterias(int criterium, int order, int dirState) {
		lFiles.setSortCriterias(criterium, order, dirState);
	}

	public int getLevel() {
		return level;
	}
}
