/*
 * Holds the File entries of one directory, optionally directories only, and sorts them by name,
 * last-modified time or size. The order can be ascending or descending, with directories grouped
 * first, last or not at all. The comparator reads the three sort fields at each comparison, so
 * setSortCriterias only takes effect on the next sort().
 */
package org.selbezo.files;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;

import org.selbezo.utils.IndexedArrayList;

public class ListFiles extends IndexedArrayList<File> {
	private static final long serialVersionUID = -9066684132900677158L;
	public final static int SORT_NAME = 1;
	public final static int SORT_LMODIFIED = 2;
	public final static int SORT_SIZE = 3;
	public final static int SORTDIR_NO = 1;
	public final static int SORTDIR_FIRST = 2;
	public final static int SORTDIR_LAST = 3;
	public final static int SORT_ASCENDANT= 1;
	public final static int SORT_DESCENDANT= -1;
	private java.io.File base=null;
	private int sortCriterium=SORT_NAME;
	private int sortOrder=SORT_ASCENDANT;
	private int sortDirState=SORTDIR_NO;

	/**
	 * An unknown sortCriterium makes every pair equal; since Collections.sort is stable, the list
	 * then keeps its order.
	 */
	class ComparateurFile implements Comparator<File> {

		@Override
		public int compare(File s1, File s2) {
			switch (sortCriterium) {
			case SORT_NAME:
				return compareNames(s1, s2);
			case SORT_LMODIFIED:
				return compareLastModified(s1, s2);
			case SORT_SIZE:
				return compareLength(s1, s2);
			}
			return 0;
		}

		/**
		 * Returns -1 when only s1 is a directory under SORTDIR_FIRST, and +1 when only s2 is; it
		 * returns 0 when both or neither are, so ties fall through to the criterion. sortOrder is
		 * not applied here, so the grouping holds in descending order too.
		 */
		protected int compareDir(File s1, File s2) {
			int dir=0;
			switch (sortDirState) {
			case SORTDIR_NO:
				return 0;
			case SORTDIR_FIRST:
				if (s1.isDirectory()) --dir;
				if (s2.isDirectory()) ++dir; // Les répertoires sont renvoyés en tête
				break;
			case SORTDIR_LAST:
				if (s1.isDirectory()) ++dir;
				if (s2.isDirectory()) --dir; // Les répertoires sont renvoyés en fin
				break;
			}
			return dir;
				
		}

		protected int compareNames(File s1, File s2) {
			int dir;
			if ((dir=compareDir(s1,s2))!=0) return dir; // si c'est des répertoires, alors c'est fait
			// sortOrder is a sign: SORT_DESCENDANT (-1) flips each result and reverses the order.
			return sortOrder*s1.getName().compareToIgnoreCase(s2.getName());
		}

		protected int compareLastModified(File s1, File s2) {
			int dir;
			if ((dir=compareDir(s1,s2))!=0) return dir; 
			return sortOrder*Long.compare(s1.lastModified(), s2.lastModified());
		}

		protected int compareLength(File s1, File s2) {
			int dir;
			if ((dir=compareDir(s1,s2))!=0) return dir; 
			return sortOrder*Long.compare(s1.length(), s2.length());
  }
}

	/*
	 * Définit les fichiers du répertoire passé en paramètre en plus d'emplir la liste
	 * Retourne le nombre de fichiers, ou une erreur :
	 * -1 : chaîne parm vide
	 * -2 : pas un répertoire
	 * -3 : déclaration dir null
	 * -6 : erreur Runtime
	 */
	public int toDirectory(File f, boolean justDir) {
		// base and the list are reset first, so any failure returns with an empty list and a null
		// base.
		base=null;
		this.clear();
		try {
			if (!f.isDirectory()) return -2;
		} catch (Exception e) {
			// A null f throws here, giving -3.
			return -3; // NullPointer ?
		}
		base=f;
		File[] files = f.listFiles();
		// listFiles() returns null on an unreadable directory; base stays set and 0 is returned.
		if (files == null) return size(); // répertoire illisible
		for (File file:files) {
			try {
				// An entry whose isDirectory() throws is skipped rather than ending the listing.
				if (!justDir || file.isDirectory()) add(file);
			} catch (Exception e) {
				continue;
			}
		}
		return size();
	}

	public int toDirectory(String directory , boolean justDir) {
		base=null;
		this.clear();
		// Null or empty input returns -1 before any File is built.
		if (directory ==null || directory.isEmpty()) return -1;
		try {
			File f;
			f=new File(directory);
			return toDirectory(f, justDir);
		} catch (Exception e) {
			return -6;
		}
	}

	public java.io.File getDir() {
		return base;
	}

	public boolean add(String s,boolean justDir) {
		try {
			File f = new File(s);
			return add(f,justDir);
		} catch (Exception e) {
			return false;
		}
	}

	public boolean add(File f, boolean justDir) {
		try {
			// Returns false for a non-directory when justDir is set, or when f is null and the
			// call throws.
			if (justDir && !f.isDirectory()) return false;
			add(f);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Permet d'effectuer le tri de la liste
	 */
	public void sort() {
		Collections.sort(this, new ComparateurFile());
	}
	
	/**
	 * Values are stored unchecked; order must be +1 or -1, since it multiplies comparison results.
	 */
	public void setSortCriterias (int criterium, int order, int dirState) {
		sortCriterium = criterium;
		sortOrder=order;
		sortDirState=dirState;
	}

	public void sort (int criterium, int order, int dirState) {
		setSortCriterias(criterium,order,dirState);
		sort();		
	}
}
