/*
 * Wraps one file or directory as a rename candidate. It holds a pending new name, an enable flag
 * and a state that computeState derives from both, and it caches file-system reads behind a
 * per-instance bit mask. setNewName and setEnable each recompute the state, so callers set the
 * name (directly, or through Transform with an OrderList) and then call Apply. Apply renames on
 * disk via FileRename and swaps in the new File. getVar exposes list indices, level, date, size
 * and parent folder by key.
 */
package org.selbezo.changetxt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.selbezo.files.FileReadSignature;
import org.selbezo.files.FileRename;
import org.selbezo.utils.ForDebug;
import org.selbezo.utils.ISerializeKit;
import org.selbezo.utils.IVarName;
import org.selbezo.utils.LittleUtils;

//Objet de renommage de fichier avec nouveau nom ou pas
public class Renamable extends ListElement<RenamableList> implements IVarName{
	
	/**
	 * Pattern used by getLastModifiedStr, giving day/month/year hours:minutes.
	 */
	private static String dateFormater = "dd/MM/yyyy HH:mm";

	/**
	 * One Date and one formatter are shared by every instance; getLastModifiedDate hands back this
	 * same object, so the next date call on any Renamable overwrites the value a caller is
	 * holding.
	 */
	private static Date pDate=  new Date();
	private static SimpleDateFormat pDateFormater = new SimpleDateFormat(dateFormater);
	
	
	/**
	 * Replaced by change after a successful rename, so later reads refer to the renamed file.
	 */
	File file;
	/**
	 * An empty string means no rename is pending; setNewName stores empty when the entry is
	 * disabled or the name equals the current one.
	 */
	String newName;
	private boolean enable; // Le fichier est il traité
	/**
	 * Holds one of the STATE_ constants declared further down.
	 */
	int state; // Etat de l'objet
	String stateMsg; 
	int idx =-1;
	/**
	 * Set by RenamableList from the depth reported by its directory walker.
	 */
	public int level = 0; //Niveau d'aborscence
	//donne l'index dans la liste complete 1 à n
	public int sortIdx =-1;
	//Donne l'index dans la liste s '' enable'
	public int sortIdxEnable =-1;
	
	/**
	 * Bit flags for cacheFlags: with CACHE_NO set, every getter goes to the File directly; each
	 * other bit marks that the matching cached field already holds a value.
	 */
	private static final long CACHE_NO = 1l;
	private static final long CACHE_NAME = 2l;
	private static final long CACHE_LASTMODIFIED = 4l;
	private static final long CACHE_LENGTH = 8l;
	private static final long CACHE_ISDIR = 16l;
	private static final long CACHE_PARENTDIR = 32l;
	private static final long CACHE_ABSOLUTEFILE = 64l;
	private static final long CACHE_TYPE = 128l;
	
	/**
	 * Copied into cacheFlags when an instance is built or resetCache runs, so disableClassCache
	 * only affects instances created or reset afterwards.
	 */
	private static long defaultCacheFlags  =0l; 
	
	private long cacheFlags = defaultCacheFlags;
	
	private String cacheName;
	private long cacheLastModified;
	private long cacheLength;
	private boolean cacheIsDir; 
	private int cacheType; 
	private boolean cacheIsMp3; 
	private String cacheParentDir;
	private String cacheAbsoluteFile;
	
	public static void disableClassCache(){
		defaultCacheFlags = CACHE_NO;
	}
	
	public static void enableClassCache(){
		defaultCacheFlags = 0; 
	}
	
	/**
	 * Drops every cached value; change calls it after a rename because the name, path and parent
	 * all refer to the old file.
	 */
	public void resetCache(){
		cacheFlags = defaultCacheFlags;
	}
	
	
	
	//Seul consructeur
	public Renamable(File f){
		file = f ;
		newName="";
		enable = true;
		// par défaut aucun changement
		state = STATE_NOCHANGE;
		stateMsg="";
	}
    /**
     * Disabled wins over everything. With a differing new name, RENAMED and ERROR are kept and any
     * other state becomes TOCHANGE. With no differing name the state falls back to NOCHANGE, which
     * also clears RENAMED or ERROR.
     */
    public int computeState(){
    	if(!enable)
    		state = STATE_DISABLE ;
    	else 
    		if(newDifferent()){
    		// Si Etat différent de Error alors c'est tochange
    			if((state!=STATE_RENAMED)&&(state!=STATE_ERROR)) 
    				state = STATE_TOCHANGE;
    		}
    		else  
    			state = STATE_NOCHANGE;
    	
    	return state;
    	
    }
    
    /**
     * Type 0 applies to every entry and type 1 only to directories; any other type value changes
     * nothing.
     */
    public void setEnableByType(boolean enable , int type){
    	switch(type){
    	case 0:
    		setEnable(enable);
    		break;
    	case 1:
    	    	if(isDirectory())
    	    		setEnable(enable);
    	}
    }
    //Enable / disable le fichier
    public boolean setEnable(boolean value){
    	enable = value;
    	//le statut est recalculé
    	computeState();
    	return enable;	
    }
    public boolean getEnable(){
    	return enable;	
    }
    
	//donne le nom du fichier 
	public String getName(){
		// Each cached getter follows this pattern: bypass the cache when CACHE_NO is set,
		// otherwise read once, set the bit and return the stored value.
		if((cacheFlags&CACHE_NO) ==CACHE_NO) { 
			return file.getName();
		}
		if((cacheFlags&CACHE_NAME) ==0) {
			cacheName = file.getName();
			cacheFlags|=CACHE_NAME;
		}
		return cacheName;
	}

	/**
	 * Any exception while reading the signature is turned into -50.
	 */
	public int readType(){
		try{
			return FileReadSignature.getFromFile(file);
		}catch(Exception e){
			return -50;
		}
	}
	
	public int getType(){
		if((cacheFlags&CACHE_NO) ==CACHE_NO) {
			return readType();
		} 
		if((cacheFlags&CACHE_TYPE) !=CACHE_TYPE) {
			cacheType  = readType();
			cacheFlags|=CACHE_TYPE;
		}
		return cacheType;
	}
	
	public  long getLastModified(){
		if((cacheFlags&CACHE_NO) ==CACHE_NO) {
			return file.lastModified();
		}
		if((cacheFlags&CACHE_LASTMODIFIED) ==0) {
			cacheLastModified  = file.lastModified();
			cacheFlags|=CACHE_LASTMODIFIED;
		}
		return cacheLastModified;
		
	}
	
	public  long getLength(){
		if((cacheFlags&CACHE_NO) ==CACHE_NO) {
			return file.length();
		}
		if((cacheFlags&CACHE_LENGTH) ==0) {
			cacheLength  = file.length();
			cacheFlags|=CACHE_LENGTH;
		}
		return cacheLength;
		
	}
	public boolean isDirectory(){
		if((cacheFlags&CACHE_NO) ==CACHE_NO) {
			return file.isDirectory();
		}
		if((cacheFlags&CACHE_ISDIR) ==0) {
			cacheIsDir  = file.isDirectory();
			cacheFlags|=CACHE_ISDIR;
		}
		return cacheIsDir;
	}
	
	
	private String pgetParentDirectory(){
		File f = file.getParentFile();
		if(f!=null)
			return f.getName();
		else 
			return null;
	}
	public String getParentDirectory(){
		if((cacheFlags&CACHE_NO) ==CACHE_NO) {
			return pgetParentDirectory();
		}
		
		if((cacheFlags&CACHE_PARENTDIR) ==0) {
			cacheParentDir  = pgetParentDirectory();
			cacheFlags|=CACHE_PARENTDIR;
		}
		return cacheParentDir;
		
	}
	
	//donne le  le chemin absolu complet avec le nom de fichier
	public String getAbsoluteFile(){
		if((cacheFlags&CACHE_NO) ==CACHE_NO) { 
			return file.getAbsolutePath();
		}
		if((cacheFlags&CACHE_ABSOLUTEFILE) ==0) {
			cacheAbsoluteFile = file.getAbsolutePath();
			cacheFlags|=CACHE_ABSOLUTEFILE;
		}
		return cacheAbsoluteFile;
	}
	//donne le chemin absolu sans le nom du fichier
	public String getAbsolutePath(){
		String str = getAbsoluteFile();
		// Cuts at the last separator, e.g. /music/a/song.mp3 gives /music/a; a path with no
		// separator gives an empty string.
		int dot = str.lastIndexOf(File.separatorChar); 
		if(dot<0)
			return "";
		else 
			return str.substring(0,dot);
	
	}
	public String getNewName(){return newName;}
	public int getStatut(){return state;}

	public Date getLastModifiedDate(){
		pDate.setTime(getLastModified());
		return pDate;
	}
	public String getLastModifiedStr(){
		pDate.setTime(getLastModified());
		return pDateFormater.format(pDate);
	}
	
	public String getLengthStr(){
		return LittleUtils.SizeMoKoGo(getLength());
	}
	
	// le nouveau nom est il différent de l'ancien 
    boolean newDifferent(){
    	return isDifferent(newName);
    }
    boolean isDifferent(String value){
    	
    	// Null, empty, or exactly equal to the current name counts as not different. The
    	// comparison is case-sensitive, so a.txt to A.txt is still a change.
    	if((value==null)||(value.isEmpty()))return false;
    	if(value.compareTo(getName())==0) return false;
    	return true;
    }
    // Etat justifie un changement
    boolean isToChange(){
    	if(state==STATE_TOCHANGE) return true;
    	return false;
    }
    
    // découpe un nom en Nom et "extension"
    boolean SplitNameExtension(String S,StringBuilder Name,StringBuilder Extension){
    	int dot;

    	// Splits at the last dot: archive.tar.gz gives name archive.tar and extension gz. With no
    	// dot, nothing is appended to either builder.
    	dot = S.lastIndexOf(".");
    	if(dot>=0){
    		Extension.append(S.substring(dot+1));
    		Name.append(S.substring(0, dot));
    		return true;
    	}
    	else{
    		Extension = new StringBuilder("");
    		return false;
    	}	
    }
    
    public String setNewName(String newName){
    	// A disabled entry always gets an empty new name. When the entry is enabled, newName must
    	// be non-null, since compareTo is called on it.
    	if(!enable) {
    		this.newName = "";
    	} else {
    		if(newName.compareTo(getName())!=0) {
    			this.newName = newName;
    		} else {
    			this.newName ="";
    		}
    	}
    	// le statut est c'alculé en fonction du nouveaunom
    	computeState();
    	return this.newName;
    }

    static final String STRSTAT_OK  = "Ok";
    public static final int STATE_NOCHANGE		=	0; // pas de changement a faire
    public static final int STATE_DISABLE		=	1; // l'utilisateur a decide de ne pas le prendre en compte
    public static final int STATE_ERROR			=	2; // Erreur etat nom 
    public static final int STATE_TOCHANGE		=	3; // va provoquer un changement
    public static final int STATE_RENAMED		=	4; // Le changement a été fait 
    
    public static final String STRST_NOCHANGE		=	 "STATE_NOCHANGE";
    public static final String STRST_DISABLE			=	 "STATE_DISABLE";
    public static final String STRST_ERROR			=	 "STATE_ERROR";
    public static final String STRST_TOCHANGE		=	     "STATE_TOCHANGE";
    public static final String STRST_RENAMED 	=	        "STATE_RENAMED";
    public static final String STRST_UNKNOW 	=			"Error UNKNOW State";
    
	
	public String statutToString(){
		switch(state){
			case STATE_NOCHANGE:		return STRST_NOCHANGE;
			case STATE_DISABLE:		return STRST_DISABLE;
			case STATE_ERROR:			return STRST_ERROR;
			case STATE_TOCHANGE:	return STRST_TOCHANGE;
			case STATE_RENAMED:	return STRST_RENAMED;
			
		}
		return STRST_UNKNOW;
	}
    
	public void debugTransform(){
		ForDebug.debugPrint("LABEL_NEWNAME->'%s' TO '%s' STATUT=%s.\n",getName(),getNewName(),statutToString());
	}
	
	// Combine le chemin et le nouveau nom
    public String pathNewName(){
    	// The target stays in the same folder as the current file: its folder, then a separator,
    	// then the given name.
    	return pathForName(newName);
    }
	public String pathForName(String value){
	   	return new StringBuilder(getAbsolutePath())
	    	.append(File.separator)
	    	.append(value).toString();
	}
    
    /**
     * A null order list leaves the name untouched and returns false. Otherwise the transformed
     * name goes through setNewName, and the result says whether the state became TOCHANGE.
     */
    public boolean Transform(OrderList o){
    	if(o==null)  return false;
    		
    	setNewName(o.Transform(getName(),this));
    	
    	return isToChange();
    }
    
    public int Apply(){
    	// Returns 10 for a disabled entry without touching the disk; RenamableList.ApplyOne only
    	// records results of zero or less, so this code is not logged.
    	if(!enable)
    		return 10;	
    	else
    		return change(newName);
    }
    
	public int change(String value){
		// 15 means there is nothing to rename; otherwise the code comes from FileRename, where 0
		// means success. The state field is not updated here.
		if(!isDifferent(value))
			return 15;
		//le fichier est renommé avec le nouveau nom
		int res= FileRename.staticRename(getAbsoluteFile(),pathForName(value));
		// Si l'opération s'est bien déroulé
		if(res==0){
			file = new File(pathForName(value));
			resetCache();
		} 
		return res;
	}
	
	public int setChangeError(Exception e){
		// Forces STATE_ERROR, which computeState then keeps for as long as the new name still
		// differs. Returns -10 when no exception is given and -30 otherwise.
		state = STATE_ERROR;
		//déclarer comme erreur je sauvegarde la cause dans stateMsg
		if(e==null){
			stateMsg = "ERROR Unknow";
			return -10;
		} else {
			stateMsg = 
				 new StringBuilder("ERROR ")
				 .append(e.getLocalizedMessage())
				 .toString();
			return -30;
		}
	}

	public String getMsg(){return stateMsg;}

	@Override
	public String getVar(String name) {
		// Keys match case-insensitively. nall gives the position in the whole sorted list and n
		// the position among enabled entries; date gives raw last-modified milliseconds, length
		// the formatted size, and dir the parent folder name (null at a root). Any other key
		// returns null.
		String l = name.toLowerCase();
		if(l.equals("nall")){
			return String.valueOf(sortIdx);
		}
		if(l.equals("n")){
			return String.valueOf(sortIdxEnable);
		}
		
		if(l.equals("level")){
			return String.valueOf(level);
		}
		
		if(l.equals("date")){
			return String.valueOf(getLastModified());
		}
		if(l.equals("length")){
			return getLengthStr();
		}
		if(l.equals("dir")){
			return getParentDirectory();
		}
		return null;
	}

	@Override
	public ISerializeKit saveState(ISerializeKit ser) {
		return null;
	}

}
