/*
 * Orders Renamable rows in a JFace viewer by name, new name, last-modified time or length. A
 * signed criterion chooses the order: its absolute value names the column and its sign sets the
 * direction. Each comparison first asks compareDir whether directories must be grouped, and only
 * compares the chosen field when that gives 0.
 */
package org.selbezo.ui.renamer;

import org.selbezo.changetxt.Renamable;
import org.selbezo.files.ListFiles;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * TODO : rend cette classe obsolète puisque la view trie déjà
 */
@Deprecated
public class FilesViewSorter extends ViewerSorter {
        
        /**
         * Column index taken from the absolute criterion; any value outside the four handled
         * columns makes every pair compare equal.
         */
        private int sortCriteria;
        private int sortOrder;
        /**
         * Never reassigned in this class, so the directory grouping it selects is fixed for the
         * sorter's life.
         */
        private int sortDirState =2;
        
        public FilesViewSorter(FilesView view,int criteria) 
        {
                setCriteria(criteria);
        }
        
        public void setCriteria(int crit)
        {
                // A negative criterion -c gives column c with sortOrder -1, so every field
                // comparison is flipped; 0 or a positive value keeps sortOrder 1.
                sortCriteria=Math.abs(crit);
                if (sortCriteria==crit) sortOrder=1; else sortOrder=-1;
        }
        
        public int compare(Viewer viewer,Object o1,Object o2)
        {
                Renamable r1 = ((Renamable)o1);
                Renamable r2 = ((Renamable)o2);
                switch (sortCriteria) {
                    case FilesView.NAME_CIDX : return compareNames(r1,r2);
                    case FilesView.NEWNAME_CIDX : return compareNewNames(r1,r2);
                    case FilesView.LM_CIDX : return compareLastModified(r1,r2);
                    case FilesView.SIZE_CIDX : return compareLength(r1,r2);
                    default : return 0;
                }
        }
        
        // 1: no directory grouping, 2: directories first, 3: directories last
        protected int compareDir(Renamable r1,Renamable r2)
        {
                int dir=0;
                // When both rows or neither row is a directory the result stays 0 and the field
                // comparison decides; the grouping result is not multiplied by sortOrder, so
                // directories keep their place whichever direction is chosen.
                switch (sortDirState) {
                 case ListFiles.SORTDIR_NO: return 0;
                 case ListFiles.SORTDIR_FIRST:    if (r1.isDirectory()) dir--;
                  if (r2.isDirectory()) dir++;
                  break;
                 case ListFiles.SORTDIR_LAST:    if (r1.isDirectory()) dir++;
                  if (r2.isDirectory()) dir--;
                  break;
                }
                return dir;
        }
        
        protected int compareNewNames(Renamable r1,Renamable r2)
        {
                int dir;
                if ((dir=compareDir(r1,r2))!=0) return dir;
                return (sortOrder*(r1.getNewName().compareToIgnoreCase(r2.getNewName())));
        }
        protected int compareNames(Renamable r1,Renamable r2)
        {
                int dir;
                if ((dir=compareDir(r1,r2))!=0) return dir;
                return (sortOrder*(r1.getName().compareToIgnoreCase(r2.getName())));
        }
        protected int compareLastModified(Renamable r1,Renamable r2)
        {
                int dir;
                if ((dir=compareDir(r1,r2))!=0) return dir;
                if (r1.getLastModified()<r2.getLastModified()) return -sortOrder;
                if (r1.getLastModified()>r2.getLastModified()) return sortOrder;
                return 0;
        }
        protected int compareLength(Renamable r1,Renamable r2)
        {
                int dir;
                if ((dir=compareDir(r1,r2))!=0) return dir;
                if (r1.getLength()<r2.getLength()) return -sortOrder;
                if (r1.getLength()>r2.getLength()) return sortOrder;
                return 0;
        }
}
