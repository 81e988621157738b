/*
 * Holds the Renamable entries of one directory and drives sorting, numbering, name transformation
 * and renaming. SetDirectory loads a folder (keeping enable flags when the same folder is
 * reloaded), sorts with the inner comparator, then numbers the entries. Apply runs ApplyOne on
 * each entry and can also walk subdirectories with a helper list that shares this list's sort
 * settings and history. ApplyInit and ApplyNext give a step-by-step cursor, either over the loaded
 * list or, in MODE_ALL, over a recursive directory parse.
 */
package org.selbezo.changetxt;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.selbezo.files.ListDirectory;
import org.selbezo.files.ListFiles;
import org.selbezo.files.ParseDirectory;
import org.selbezo.utils.ForDebug;
import org.selbezo.utils.ISerializeKit;
import org.selbezo.utils.IndexedArrayList;

//this objet contains the list of all files from a directorry
public class RenamableList extends SavableList<Renamable,RenamableList>  implements Iterable<Renamable>{

	// Comparator 
	class ComparateurFile implements Comparator<Renamable> {

		  /**
		   * Reads the outer list's sort fields at compare time, so a sort uses whatever
		   * setSortCriterias last stored; an unknown criterion returns 0 for every pair.
		   */
		  @Override
		  public int compare(Renamable s1, Renamable s2) {	
			    switch(sortCriterium){
			    case ListFiles.SORT_NAME :
			    	return compareNames(s1,s2);
			    case ListFiles.SORT_LMODIFIED :
			        return compareLastModified(s1,s2);			    	
			    case ListFiles.SORT_SIZE :
			    	return compareLength(s1,s2);			    	
			    case SORT_NEWNAME :
					return compareNewNames(s1,s2);
			    }
				return 0;
		  }
		  //Test directory 
		  /*
		   * 1 // rien ne change
		   * 2 // les directories sont au dessus des fichiers
		   * 3 // les directories sont en dessous des fichiers 
		   * */
		  protected int compareDir(Renamable s1, Renamable s2){
			  
			  // With SORTDIR_FIRST, a directory against a file gives -1, so the directory sorts
			  // first; two directories or two files give 0 and fall through to the main criterion.
			  // The result is not multiplied by sortOrder, so the grouping survives a descending
			  // sort.
			  int dest = 0 ;
			  switch(sortDirState){
			  case ListFiles.SORTDIR_NO:
				  return 0;
			  case ListFiles.SORTDIR_FIRST:
				  if(s1.isDirectory())
					  dest--;
				  if(s2.isDirectory())
					  dest++;
				  break;
				  
			  case ListFiles.SORTDIR_LAST:
				  if(s1.isDirectory())
					  dest++;
				  if(s2.isDirectory())
					  dest--;
					  break;

			  }
			  return dest;
		  }
		  protected int compareNewNames(Renamable r1 , Renamable r2){
			    int dir;
			    if((dir = compareDir(r1, r2))!=0) 
			    	return dir;
			  
				// With a sortOrder of -1 the comparison is negated, which reverses the order; 1
				// keeps it ascending.
				return  sortOrder * r1.getNewName().compareToIgnoreCase(r2.getNewName());
			  
		  }

		  protected int compareNames(Renamable s1, Renamable s2){
			    int dir;
			    if((dir = compareDir(s1, s2))!=0) 
			    	return dir;
			    
				return sortOrder * s1.getName().compareToIgnoreCase(s2.getName());
		  }
		  // Compare derniere modification
		  protected int compareLastModified(Renamable s1, Renamable s2){
			    int dir;
			    if((dir = compareDir(s1, s2))!=0) 
			    	return dir;
			    
					return  sortOrder*Long.compare(s1.getLastModified(),s2.getLastModified());
		  }
		  //Compare longueur 		  
		  protected int compareLength(Renamable s1, Renamable s2){
			    int dir;
			    if((dir = compareDir(s1, s2))!=0) 
			    	return dir;
			    
					return  sortOrder*Long.compare(s1.getLength(),s2.getLength());
		  }
	}
		//si la liste existe déjà alors il garde les paramètre enable pour les fichier conservés
		public int toDirectory(String dir) {
			ForDebug.debugPrint("toDirectory('%s') Mode=%d;\n",dir,mode);
			IndexedArrayList<Renamable> prec = null;
			// Returns -1 for a null or empty path, -2 if it is not a directory and -3 if the check
			// throws; path is only updated once these checks pass.
			if((dir == null)||(dir.isEmpty()))  return -1;
		
			File f = new File(dir);
			
			try{
				if(!(f.isDirectory()))
					return -2;
			}catch(Exception e ){
				return -3;
				
			}
			
			// For the same path, the old entries are copied before clearing so each reloaded file
			// can inherit its enable flag, matched by absolute path. Any other path starts fresh.
			if((path!=null)&&(dir.compareTo(path)==0)){
				prec = new IndexedArrayList<Renamable>(list);
			} else {
				path = dir;
			}

			list.clear();
			
			File []files = f.listFiles();
			// listFiles gives null on an I/O failure; the list then stays empty and the method
			// still returns 0.
			if(files!=null){
				
				for(int i=0;i< files. length;i++){
					
					Renamable r = new Renamable(files[i]);
					// Linear lookup for each file; setEnable also recomputes the new entry's
					// state.
					if(prec!=null){
						Renamable old = getFromPath(prec, r.getAbsoluteFile());
						if(old!=null)
							r.setEnable(old.getEnable());
					}
					add(r);
				}
			}
			prec = null;
			return 0;
		}
		public void Dump(){
			for(int i=0;i<list.size();i++)
				ForDebug.debugPrint("RenamableList %03d=>'%s'\n",i,list.get(i).getAbsolutePath());
		}
		/**
		 * Sorting must come before renumber, because the indices are positions in the sorted
		 * order.
		 */
		public void SetDirectory(String dir){
			toDirectory(dir);
			sort();
			renumber();
		}
		/**
		 * sortIdx runs 1..n over all entries and sortIdxEnable 1..k over enabled ones only. For
		 * example, enabled, disabled, enabled gives sortIdx 1,2,3 and sortIdxEnable 1,-,2, with
		 * the disabled entry keeping its previous value.
		 */
		public void renumber(){
			int j=1;
			for(int i=0;i<list.size();i++){
				Renamable r = list.get(i);
				if(r.getEnable())  r.sortIdxEnable = j++;
				
				r.sortIdx = i+1;
			}
		}
		protected void ApplyToSubdirs(OrderList o){
			// A single helper list is reused for every subdirectory; it shares the sort settings
			// and the history list, so all renames land in one history.
			RenamableList lst = new RenamableList();
			lst.CopyParameters(this);
			
			ListDirectory p = new ListDirectory();
			
			p.begin(path);
			
			// The walker's first element is the starting folder itself, which this list has
			// already handled.
			p.next();//get Root alias this
			
			while(p.next()){
				lst.SetDirectory(p.current().getAbsolutePath());
				// level is set after SetDirectory because loading creates fresh Renamable objects.
				for(Renamable r:lst.list) r.level = p.getLevel();
				lst.ApplyToList(o);
			}
		}
		
		public void ApplyToList(OrderList o ){
			for(Renamable r:list ){
				ApplyOne(r, o);
			}
		}
		/**
		 * Without forceTransform, ApplyOne gets null and renames the top level with the new names
		 * already computed. Subdirectory entries are always transformed, since they were only just
		 * loaded.
		 */
		public void Apply(boolean useSubdirs , OrderList o,boolean forceTransform) {
			ApplyInit();
			ApplyToList(forceTransform?o:null);
			if(useSubdirs) ApplyToSubdirs(o);
			ApplyEnd();
		
		}
		/**
		 * Must run before ApplyNext. It resets the cursor and the enabled counter and, in
		 * MODE_ALL, creates the parser on first use and returns its begin result.
		 */
		protected int ApplyInit(){
			current = null;
			counterIdxEnable = 0;
			if(histo!=null){ histo.initCurrentLot() ;}
			switch(mode){
					
				case MODE_DIR: //Used idx 
					list.idxReset();
					break;

				case MODE_ALL :
					if(parser==null){
						parser = new ParseDirectory();
					}
					return parser.begin(path);

			}
			return 0; 
		}
		
		// passe à l'élément suivant et remplit les compteurs
		public boolean ApplyNext(){
			switch(mode){
			case MODE_DIR: //used idx
				if(!list.idxNext()) return false;
				current  = list.idxGet();
				break;
			// Entries are built on the fly: sortIdx continues from the previous current entry. A
			// new Renamable starts enabled, so each one also advances sortIdxEnable.
			case MODE_ALL :
				if(!(parser.next())) return false;
				
				Renamable r = new Renamable(parser.current());
				r.level  = parser.getLevel();
				//copy counter value 
				if(current==null){
					r.sortIdx = 1 ;
				}
				else r.sortIdx = current.sortIdx+1;
				if(r.getEnable()){
					counterIdxEnable++;
					r.sortIdxEnable = counterIdxEnable;
				}
				
				current  = r;

			}
			return true;
		}
		public void ApplyOne(Renamable r , OrderList o){
			
			if(o!=null) r.Transform(o);
			if(histo!=null){
				// Folder and names are read before Apply because a successful rename replaces the
				// file, after which getName would return the new name.
				String dir = r.getAbsolutePath ();
				String name = r.getName();
				String newName = r.getNewName();
				
				int res = r.Apply();
				// Only success (0) and negative results are recorded; the 10 (disabled) and 15
				// (nothing to change) codes are skipped.
				if(res<=0){
					histo.addSimple(
							dir,
							name,
							newName,
							res);
				}
			} else 
				r.Apply();
		}
		
		protected void ApplyEnd(){
			current  = null;

		}
		//Active ou désactive la liste des élements
		public void parseEnable(boolean enable ,int type){
			for(Renamable r : list){
				r.setEnableByType(enable, type);
			}
		}
		
		// calcule le nouveau nom de chaque élément
		public void Transform(OrderList o, int flags){
			if(o==null) return;
			
				// renameCpt ends as the number of entries whose state became TOCHANGE.
				renameCpt = 0;
				for(Renamable r:list){
					if(r.Transform(o)) 
							renameCpt++;
				}
	
		}
		
		//Computes among all files the number of change possible from nameNew
		public int computeNbChange(){
			// Recounts from the current states without recomputing any name.
			renameCpt = 0;
			for(Renamable r:list){
				if(r.isToChange()) 
					renameCpt++;
			}
			
			return renameCpt;
		}
		//returns the list as an array o
		public Object[] getArrays(){return list.toArray();};
		
		public  int getCount(){ return list.size(); }

		
		@Override
		public Iterator<Renamable> iterator() {
			return list.iterator();
		}
		/**
		 * Case-sensitive match; returns the first match, or null when none.
		 */
		public Renamable getFromName(String name){
			for(Renamable r : list){
				if(name.compareTo(r.getName())==0)
					return r;
			}
			return null;
		}
		public static Renamable getFromPath(IndexedArrayList<Renamable>lst ,String path){
			for(Renamable r : lst){
				if(path.compareTo( r.getAbsoluteFile())==0)
					return r;
			}
			return null;
		}
		public Renamable getFromPath(String path){
			return getFromPath(list,path);
		}
		private HistoRenameList histo  = null;
		public void setHistoList(HistoRenameList histo){
			this.histo  = histo;
		}
		public HistoRenameList getHistoList(){
			return histo ;
		}
		private int renameCpt  = 0;
		public int mode = MODE_DIR;
		String path;
		public  static final int SORT_NEWNAME = 0x101;

		// sort parameters
		public int sortCriterium  = 1;
		public int sortOrder=1 ; //1 par défaut up
		public int sortDirState= 1 ; //positionne les différents types de fichiers.
		
	 @Override
	 public ISerializeKit saveState(ISerializeKit ser){
			return null;
		}
		 @Override
		 public ISerializeKit restoreState(ISerializeKit ser){
			return null;
		}
	
	public void sort(){
		Collections.sort(list, new ComparateurFile());
	}
	public void setSortCriterias(int criterium, int order,int dirState){
		sortCriterium = criterium;
		sortOrder = order;
		sortDirState = dirState;
	}
	public void sort(int criterium, int order,int dirState){
		setSortCriterias(criterium,  order, dirState);
		sort();
	}
	
	public  void CopyParameters(RenamableList model){
		sortCriterium = model.sortCriterium;
		sortOrder = model.sortOrder; //1 par défaut up
		sortDirState = model.sortDirState; //positionne les différents types de fichiers.
		histo  = model.histo;
	}
	public static  final  int MODE_DIR = 1;
	public static  final  int MODE_ALL = 2;

	public static final float CURRENT_FORMAT_VERSION = 1.11f;
	private ParseDirectory parser=  null ;
	/**
	 * Cursor moved by ApplyNext; it is null before the first step and after ApplyEnd.
	 */
	public Renamable current = null ;
	private int counterIdxEnable;

}
