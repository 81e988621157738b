package org.selbezo.ui.renamer;

import org.selbezo.changetxt.Renamable;

/**
 * Dans le cas où une table est d'affichage des fichiers est sélectionnée plusieurs fois
 * l'utilisation d'objets avec cette identité permet de mettre à jour l'affichage des fichiers dans
 * chaque vue.
 *
 */
public interface IFilesViewer {
        
    /**
     * Each files view implements these, so one change to a Renamable can be shown in every table
     * that lists it.
     */
    public void addRenamable(Renamable r); 
    public void removeRenamable(Renamable r); 
    public void updateRenamable(Renamable r);
        
}
