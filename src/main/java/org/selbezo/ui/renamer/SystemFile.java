package org.selbezo.ui.renamer;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

/**
 * Utility codes to get Filesystems data
 */
public class SystemFile {

    /**
     * Returns whether the file is a drive root
     *
     * @param f the file to inspect
     * @return true if the file is a drive
     */
     public static boolean IsDrive(File f) {
         // True only for drive roots, as reported by the Swing file system view; SysUtils.IsDrive
         // makes the same call.
         return FileSystemView.getFileSystemView().isDrive(f);
     }

}
