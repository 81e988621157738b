/*
 * Loads GIF icons into one static image registry when the class initialises and hands them out by
 * key; getL registers unknown keys on first use.
 */
package org.selbezo.ui.renamer;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;

public class IconsLibrary {

	public static final String CHECKED="checked";
	public static final String UNCHECKED="unchecked";
    public static final String FOLDER="folder";
	public static final String FILE="file";
	public static final String OPEN_FOLDER="ofolder";
	
	public static final String EDOWN="edown";
	public static final String EUP="eup";
	public static final String DELETE="delete";
	public static final String SDOWN="sdown";
	public static final String SUP="sup";
	
	private static final String iconPath = "/icons/";
	
	public static final String MNU_CHECK="mnu_check";
	
	public static final String SUB_OFF="sub_off";
	public static final String SUB_ON="sub_on";
	
	
	private static ImageRegistry imageRegistry = new ImageRegistry();
	
	static 
	{
		put(CHECKED);
		put(UNCHECKED);
		put(FILE);
		put(FOLDER);
		put(OPEN_FOLDER);
		put(EDOWN);
		put(EUP);
		put(SDOWN);
		put(SUP); 
		put(MNU_CHECK);
		put(DELETE);
		put(SUB_OFF);
		put(SUB_ON);
	}

    /**
     * The key doubles as the file name: key sup maps to /icons/sup.gif, loaded as a resource of
     * IconsLibrary.
     */
    public static void put(String key) 
    { imageRegistry.put(key, ImageDescriptor.createFromFile(IconsLibrary.class,iconPath+key+".gif")); }
    
    public static Image get(String key)       { return imageRegistry.get(key); }
	
    public static Image getL(String key)    
		{ 
			if (imageRegistry.get(key)==null)
				put(key);
			return imageRegistry.get(key); 
		}	
	
	/**
	 * Picks the checked or unchecked image, both registered in the static block.
	 */
	public static Image getCheck(boolean value)      { return (value?get(CHECKED):get(UNCHECKED)); }

	/**
	 * Goes through Activator instead of the registry, so this class does not cache the descriptor.
	 */
	public static ImageDescriptor getDescriptor(String key)
     { return Activator.getImageDescriptor(iconPath+key+".gif"); }   
}
