/*
 * Holds the state behind a file renamer view: the list of rename orders, the files those orders
 * apply to, the rename history, and stacks of recent directories and order files. Each method that
 * edits orders or files then notifies every registered IRenamerDocumentListener through one of the
 * fire methods, so views refresh from this object and not from each other. Order lists are loaded
 * and saved through SWT file dialogs unless no shell is given or SVF_NODIALOG is set, and the last
 * directories used are remembered. saveState and restoreState write and read all of this under one
 * memento child.
 */
package org.selbezo.ui.renamer;

import java.io.File;
import java.util.Date;

import javax.swing.event.EventListenerList;

import org.selbezo.changetxt.AOrderListListener;
import org.selbezo.changetxt.ConstForFile;
import org.selbezo.changetxt.HistoRenameList;
import org.selbezo.changetxt.Order;
import org.selbezo.changetxt.OrderList;
import org.selbezo.changetxt.Renamable;
import org.selbezo.changetxt.RenamableList;
import org.selbezo.ui.StackString;
import org.selbezo.ui.renamer.commands.ToggleSubdirectories;
import org.selbezo.ui.renamer.preferences.PreferenceConstants;
import org.selbezo.utils.DateUtility;
import org.selbezo.utils.ForDebug;
import org.selbezo.utils.LittleUtils;
import org.selbezo.utils.preferences.ITaskPreferencesChange;
import org.selbezo.utils.preferences.PreferencesAccessor;
import org.selbezo.utils.preferences.PreferencesChangeTimer;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPlugin;

/**
 * Implements ITaskPreferencesChange so that the PreferencesChangeTimer built in the constructor
 * can be given this object, and PreferencesChange then passes preference changes on to the
 * listeners.
 */
public class DocumentRenamer extends MementoRenamerDoc implements ITaskPreferencesChange {

	/**
	 * Its filename and dirty flag decide where newFile, autoSaveFile and saveFile write.
	 */
	public OrderList orders;
	public RenamableList fileList;

	/**
	 * Recent directories, saved and restored under the DIRECTORY_LIST root name.
	 */
	public StackString listDir;
	/**
	 * Recent order files, saved and restored under the HISTORY_LIST root name.
	 */
	public StackString listOrdersFiles;
	private String currentDirectory;
	/**
	 * Sort column of the directory list; it starts at 1000 and changes on restore only when the
	 * memento holds an integer for SORT_NAME.
	 */
	private int lisDirSort;
	
	private int histoSort=5;

	/**
	 * Filter path of the last save dialog the user confirmed; empty until then, and used only when
	 * saveAsDialog gets an empty name.
	 */
	private String currentSaveDirectory;

	/**
	 * Filter path of the last load dialog the user confirmed, used the same way by loadDialog.
	 */
	private String currentLoadDirectory;
	
	/**
	 * Set after a save that returns 0, or after a load without SVF_NOKEEPFN.
	 */
	private String lastFile;
	public HistoRenameList histo;
		
	private PreferencesChangeTimer preferenceChange;

	/**
	 * getListeners returns a new array, so a listener added or removed during a fire loop does not
	 * change that loop.
	 */
	private final EventListenerList listeners = new EventListenerList();

	public static final String ROOT_RENAMERDOC = "RenamerDocument"; //$NON-NLS-1$
	public static final String DIRECTORY_NAME = "directory"; //$NON-NLS-1$
	public static final String DIRECTORY_LIST = "directoryList"; //$NON-NLS-1$
	public static final String HISTORY_LIST = "historyList"; //$NON-NLS-1$
	public static final String FILE_NAME = "FileName"; //$NON-NLS-1$
	public static final String DEFAULT_FILE_NAME = "DefaultFileName"; //$NON-NLS-1$
	/**
	 * File name of the fallback order list in the workbench data location, used by autoSaveFile
	 * and by restoreState.
	 */
	public static final String STR_DEFFNAME = "orderlist.jrn"; //$NON-NLS-1$
	public static final String STR_CURRENTSAVEDIRECTORY = "currentSaveDirectory"; //$NON-NLS-1$
	public static final String STR_CURRENTLOADDIRECTORY = "currentLoadDirectory"; //$NON-NLS-1$
	public static final String STR_LASTFILE = "lastFile"; //$NON-NLS-1$
	public static final String SORT_NAME = "sortColumn"; //$NON-NLS-1$
	
	public DocumentRenamer() {
		super();

		// Replaces the field initializer, so a new document starts with a history sort of 1.
		histoSort=1;
		
		orders = new OrderList();
		this.fileList = new RenamableList();

		histo = new HistoRenameList();
		histo.msgProvider = new MsgHistoProvider();
		// The history size preference is read once here; later changes to it do not reach this
		// list.
		histo.setLimit(PreferencesAccessor.getPrefInt(PreferenceConstants.P_HISTORYSIZE)); //$NON-NLS-1$

		this.listDir = new StackString();
		// fileList and the document share the same history list object.
		this.fileList.setHistoList(histo);

		this.listDir.setRootName(DIRECTORY_LIST);

		this.listOrdersFiles = new StackString();
		this.listOrdersFiles.setRootName(HISTORY_LIST);

		this.lisDirSort = 1000;

		currentSaveDirectory = ""; //$NON-NLS-1$
		currentLoadDirectory = ""; //$NON-NLS-1$
		lastFile = ""; //$NON-NLS-1$

		// Passes every change in the order list's dirty flag on to the views, together with the
		// list's current filename.
		orders.addListener(new AOrderListListener<OrderList>() {
			@Override
			public void dirtyChange(boolean dirty, OrderList orders) {
				fireChangeFileState(orders.getFilename(), dirty);
			}
		});

		preferenceChange = new PreferencesChangeTimer(this);
	}

	/**
	 * Appends orderlist.jrn to the workbench plugin's data location and returns the result as a
	 * path string.
	 */
	private String defaultFileName() {
		IPath output = WorkbenchPlugin.getDefault().getDataLocation()
				.append(STR_DEFFNAME);
		return output.toString();
	}

	/**
	 * A null shell is replaced by the active workbench window's shell; any other shell is returned
	 * as given.
	 */
	private Shell getDefaultShell(Shell val) {
		if (val == null) {
			return PlatformUI.getWorkbench().getActiveWorkbenchWindow()
					.getShell();
		}
		return val;
	}

	// /////////////////////////////////////////
	// SAVE STATE
	// /////////////////////////////////////////
	public void saveState(IMemento memento2) {
		ForDebug.debugPrint("RenamerDocument::saveState\n"); //$NON-NLS-1$/
		// Everything is written under one RenamerDocument child, which restoreState looks for
		// first.
		IMemento memento = memento2.createChild(ROOT_RENAMERDOC);
		memento.putString(FILE_NAME, orders.getFilename());

		memento.putString(DEFAULT_FILE_NAME, defaultFileName());

		listOrdersFiles.saveState(memento);
		// Saves the orders before the rest of the state is written; with the confirm preference
		// on, this can open a Yes/No box on the active window.
		autoSaveFile(getDefaultShell(null), false);

		memento.putString(STR_CURRENTSAVEDIRECTORY, currentSaveDirectory);
		memento.putString(STR_CURRENTLOADDIRECTORY, currentLoadDirectory);
		memento.putString(STR_LASTFILE, lastFile);
		memento.putString(DIRECTORY_NAME, currentDirectory);
		memento.putInteger(SORT_NAME, getLisDirSort());

		// The file list's entries are written after the current directory, because restoreState
		// must load that directory before it can restore them.
		saveRenamableList(memento, fileList);
	
		listDir.saveState(memento);
		
		saveHistoRenameList(memento,histo);

	}

	public void restoreState(IMemento memento2) {
		ForDebug.debugPrint("RenamerDocument::restoreState\n"); //$NON-NLS-1$

		// With no memento, or no RenamerDocument child, the document keeps the values set by the
		// constructor.
		if (memento2 == null) {
			return;
		}

		IMemento memento = memento2.getChild(ROOT_RENAMERDOC);

		if (memento == null) {
			return;
		}

		String node = memento.getString(FILE_NAME);

		// If the saved filename still names a file it is reloaded silently; otherwise the default
		// file is loaded with SVF_NOEXT, SVF_NOKEEPFN and SVF_NODIALOG.
		if (LittleUtils.isFile(node)) {
			orders.load(node, ConstForFile.SVF_NODIALOG);

		} else {
			node = memento.getString(DEFAULT_FILE_NAME);
			orders.load(node, ConstForFile.SVF_NOEXT | ConstForFile.SVF_NOKEEPFN | ConstForFile.SVF_NODIALOG);
		}

		this.listOrdersFiles.restoreState(memento);

		currentSaveDirectory = memento.getString(STR_CURRENTSAVEDIRECTORY);
		currentLoadDirectory = memento.getString(STR_CURRENTLOADDIRECTORY);
		lastFile = memento.getString(STR_LASTFILE);

		// getInteger gives null when the key is absent, and that case leaves the sort column at
		// its default of 1000.
		Integer itmp = memento.getInteger(SORT_NAME);
		if (itmp != null) {
			this.setLisDirSort(memento.getInteger(SORT_NAME));
		}

		listDir.restoreState(memento);

		// The file list is rebuilt only if the saved directory is still a directory, and its
		// per-file state is restored only after toDirectory has filled it.
		node = memento.getString(DIRECTORY_NAME);
		if (node != null) {
			currentDirectory = node;
			if (LittleUtils.isDir(this.getCurrentDirectory())) {
				this.fileList.toDirectory(this.getCurrentDirectory());
				restoreStateRenamableList(memento, fileList);
			}
		}

		restoreStateHistoRenameList(memento,histo);
	}

	// /////////////////////////////////////////////////
	public void transformRenamable(Renamable rm) {
		rm.Transform(this.orders);
	}

	public void transform(int mode) {
		this.fileList.Transform(this.orders, mode);
	}

	/**
	 * Compares by identity, so an order only counts when its parent is this exact list object.
	 */
	public boolean isChildOrder(Order order) {
		return order.getParent() == orders;
	}

	/**
	 * Marks the order dirty, refreshes that order's element, then refreshes the file list so the
	 * previews can change.
	 */
	public void setDirtyOrder(Order order) {

		order.setDirty();
		fireOrder(IRenamerDocumentListener.CFR_ELEMENTREFRESHR, order);
		fireFiles(IRenamerDocumentListener.CFR_REFRESH, null);
	}

	/**
	 * oldname must not be null. For "/home/u/a.jrn" the dialog opens in "/home/u". If the name has
	 * no separator, or its only separator is at index 0, no filter path is set, and
	 * currentSaveDirectory is not used either. A cancel returns "".
	 */
	public String saveAsDialog(Shell shell, String oldname) {

		FileDialog dialog = new FileDialog(shell, SWT.SAVE);
		dialog.setText(Messages.Give_a_filename_to_save);
		dialog.setFilterNames(dialogFilterNames);
		dialog.setFilterExtensions(dialogFilterExtensions);

		if (!oldname.isEmpty()) {
			int index = oldname.lastIndexOf(File.separator);

			if (index > 0) {
				oldname = oldname.substring(0, index);

				if (!oldname.isEmpty()) {
					dialog.setFilterPath(oldname);
				}
			}
		} else if (currentSaveDirectory != null
				&& !currentSaveDirectory.isEmpty()) {
			oldname = currentSaveDirectory;
			dialog.setFilterPath(oldname);
		}

		String res = dialog.open();

		if (res == null)
			return ""; //$NON-NLS-1$

		this.currentSaveDirectory = dialog.getFilterPath();

		return res;
	}

	/**
	 * Same filter-path rules as saveAsDialog, but with currentLoadDirectory, and without the
	 * SWT.SAVE style. saveName must not be null.
	 */
	protected String loadDialog(Shell shell, String saveName) {

		FileDialog dialog = new FileDialog(shell, SWT.NONE);
		dialog.setText(Messages.Give_a_filename_to_load);
		dialog.setFilterNames(dialogFilterNames);
		dialog.setFilterExtensions(dialogFilterExtensions);

		if (!saveName.isEmpty()) {

			int index = saveName.lastIndexOf(File.separator);

			if (index > 0) {
				saveName = saveName.substring(0, index);
				if (!saveName.isEmpty())
					dialog.setFilterPath(saveName);
			}
		} else if (currentLoadDirectory != null
				&& !currentLoadDirectory.isEmpty()) {
			saveName = currentLoadDirectory;
			dialog.setFilterPath(saveName);
		}

		String res = dialog.open();

		if (res == null)
			return ""; //$NON-NLS-1$

		this.currentLoadDirectory = dialog.getFilterPath();

		return res;
	}

	/**
	 * Refreshes the order list, order and file views, then sends the dirty state again so the
	 * file-state display matches.
	 */
	public void refreshAll() {

		this.fireOrders(IRenamerDocumentListener.CFR_REFRESH, null);
		this.fireOrder(IRenamerDocumentListener.CFR_REFRESH,
				null);
		this.fireFiles(IRenamerDocumentListener.CFR_REFRESH,
				null);
		orders.fireDirtyChange();
	}
	
	/**
	 * A dirty list with a filename is saved to that name before it is cleared. A dirty list
	 * without a filename is cleared without saving. The result is always 0.
	 */
	public int newFile(Shell shell) {
		int iReturn = 0;

		if (	(orders.isDirty()) &&
				(orders.getFilename() != null) && 
				(!orders.getFilename().isEmpty()) ) {
			orders.save(orders.getFilename(), ConstForFile.SVF_NOEXT | ConstForFile.SVF_NOKEEPFN);
		}

		this.orders.clear();
		this.refreshAll();
		
		return iReturn;
	}

	/**
	 * Returns -1 when the name ends up empty, as after a cancelled dialog, -4 on a
	 * NullPointerException, and 0 otherwise.
	 */
	public int loadFile(String saveName, int flags, Shell shell) {
		int iReturn = 0;
		try {
			// SVF_NODIALOG in flags skips the dialog, and so does a null shell. SVF_NOKEEPFN leaves
			// lastFile unchanged.
			if (((flags & ConstForFile.SVF_NODIALOG) == 0) && (shell != null)) {
				saveName = loadDialog(shell, saveName);
			}

			if (saveName.isEmpty()) {
				return -1;
			}

			// Clears the current order and refreshes the order view before loading, so that view
			// never shows an order from the old list.
			this.orders.setCurrent(null);
			this.fireOrder(IRenamerDocumentListener.CFR_REFRESH,
					null);

			orders.load(saveName, flags);

			if ((flags & ConstForFile.SVF_NOKEEPFN) == 0) {
				this.lastFile = saveName;
			}

			this.refreshAll();
		} catch (NullPointerException e) {
			e.printStackTrace();
			return -4;
		}
		return iReturn;
	}

	public static boolean getConfirmRename() {
		return PreferencesAccessor.getPrefBoolean(PreferenceConstants.P_CONFIRMRENAME); //$NON-NLS-1$
	}
	
	public static boolean getConfirmAutoSave() {
		return PreferencesAccessor.getPrefBoolean(PreferenceConstants.P_CONFIRMAUTOSAVE); //$NON-NLS-1$
	}
	
	/**
	 * Without a shell no box is shown and the answer counts as Yes; only SWT.YES gives true.
	 */
	public boolean dialogConfirmAutoSave(Shell shell) {

		if (shell == null) {
			return true;
		}
		MessageBox mb = new MessageBox(shell,SWT.YES | SWT.NO |SWT.ICON_WARNING );
		mb.setMessage( String.format(Messages.SAVE_MODIF_QUESTION,
				orders.getFilename()) );
		int res = mb.open();
				
		if (res == SWT.YES) {
			return true;
		}
		return false;
	}

	public int autoSaveFile(Shell shell, boolean saveAnyway) {

		// An unnamed list, or a user who answers No, sends the save to the default file with
		// SVF_NOEXT and SVF_NOKEEPFN. Otherwise the list saves to its own filename.
		Boolean tolast = false;

		// Example: the list is dirty and named "a.jrn", the confirm preference is on, and the user
		// answers No; tolast becomes true and the orders go to the default file. The method
		// returns 0 in every case.
		if (saveAnyway || orders.isDirty()) {

			String fileName = orders.getFilename();
			if (fileName == null || fileName.isEmpty()) {
				tolast = true;
			}

			if (tolast == false) {
				if (getConfirmAutoSave()) {
					tolast = !dialogConfirmAutoSave(shell);
				}
			}

			if (tolast == true) {
				orders.save(defaultFileName(), ConstForFile.SVF_NOEXT | ConstForFile.SVF_NOKEEPFN);
			} else {
				orders.save(null, 0);
			}
		}

		return 0;
	}

	/**
	 * A dialog opens only when a shell is given and either saveAs is set or the list has no
	 * filename; getFilename must not return null here. Without a shell, saveName goes to save
	 * unchanged.
	 */
	public void saveFile(String saveName, boolean saveAs, Shell shell) {
		int iReturn = 0;

		if (shell != null) {
			if (saveAs || (orders.getFilename().isEmpty())) {
				saveName = saveAsDialog(shell, saveName);
				if (saveName.isEmpty()) {
					return;
				}
			}
		}

		iReturn = orders.save(saveName, 0);

		if (iReturn == 0)
			this.lastFile = orders.getFilename();
	}

	public void addByType(String type) {
		// The new order is inserted after the current one and becomes current. The views refresh,
		// the new order is selected, and the file previews are redrawn.
		Order neworder = orders.insertAfterCurrentByType(type, true);

		this.orders.setCurrent(neworder);
		this.fireOrders(IRenamerDocumentListener.CFR_REFRESH, null);
		this.fireOrders(IRenamerDocumentListener.CFR_ELEMENTSET,
				neworder);
		this.fireOrder(IRenamerDocumentListener.CFR_REFRESH, null);
		this.fireFiles(IRenamerDocumentListener.CFR_REFRESH, null);
	}

	public int moveCurrentOrder(int rel) {
		// Only a result of 0 marks the list dirty and refreshes the views; any other result is
		// returned without a refresh.
		int iReturn = orders.move(-1, rel);
		if (iReturn == 0) {
			orders.setDirty();
			this.fireOrders(IRenamerDocumentListener.CFR_REFRESH, null);
			this.fireFiles(IRenamerDocumentListener.CFR_REFRESH, null);
		}
		return iReturn;
	}

	public void removeCurrentOrder() {
		Order current = this.orders.getCurrent();
		if (current == null) {
			return;
		}

		this.orders.remove(current);
		this.orders.setDirty();
		this.fireOrders(IRenamerDocumentListener.CFR_REFRESH, null);

		// After the removal the list may have a new current order; it is selected if there is one,
		// and otherwise the order view is cleared.
		current = this.orders.getCurrent();

		if (current != null) {
			fireOrders(IRenamerDocumentListener.CFR_ELEMENTSET, current);
		} else {
			fireOrder(IRenamerDocumentListener.CFR_REFRESH, null);
		}

		fireFiles(IRenamerDocumentListener.CFR_REFRESH, null);
	}

	public boolean dialogConfirmRename(int nbToChange, Shell shell) {
		shell = getDefaultShell(shell);

		// When no shell can be found, even after the workbench fallback, the rename goes ahead
		// without asking.
		if (shell == null) {
			return true;
		}

		String str = String.format(Messages.Q_rename_files, nbToChange);
		boolean agree = MessageDialog.openConfirm(shell,Messages.Please_confirm, str);

		if (agree) {
			return true;
		}
		return false;
	}

	public void applyRename() {
		boolean agree;
		
		// Nothing happens unless at least one file would change. The confirm dialog opens only
		// when the confirm-rename preference is set.
		int nbToChange = fileList.computeNbChange();

		if (nbToChange < 1)
			return;

		agree = !getConfirmRename();
		
		if (!agree) {
			agree = dialogConfirmRename(nbToChange, null);
		}
		
		if (!agree) 
			return;

		// The subdirectory toggle's current state goes to Apply. Afterwards the file list is
		// parsed again and the history view refreshed.
		boolean rootdir = ToggleSubdirectories.getState();
		
		fileList.Apply(rootdir, orders, false);

		this.fireFiles(IRenamerDocumentListener.CFR_PARSE,
				null);
		
		fireHisto(IRenamerDocumentListener.CFR_REFRESH, 0, null);

	}

	// ////////////////////////////

	public void listParseEnable(boolean parse, final int column) {

		// Enables or disables parsing for one column, then refreshes the file view.
		fileList.parseEnable(parse, column);
		fireFiles(IRenamerDocumentListener.CFR_REFRESH, null);
	}

	public String getCurrentDirectory() {
		return currentDirectory;
	}

	public void setCurrentDirectory(String currentDirectory) {
		this.currentDirectory = currentDirectory;
	}

	public int getLisDirSort() {
		return lisDirSort;
	}

	public void setLisDirSort(int lisDirSort) {
		this.lisDirSort = lisDirSort;
	}

	public int getHistoSort() {
		return histoSort;
	}

	public void setHistoSort(int histoSort) {
		this.histoSort = histoSort;
	}

	// ////////////////////////////////////
	// LISTENER MANAGEMENT
	// ////////////////////////////////////
	public void addListener(IRenamerDocumentListener listener) {
		this.listeners.add(IRenamerDocumentListener.class, listener);
	}

	public void removeListener(IRenamerDocumentListener listener) {
		this.listeners.remove(IRenamerDocumentListener.class, listener);
	}

	public IRenamerDocumentListener[] getListener() {
		return this.listeners.getListeners(IRenamerDocumentListener.class);
	}
	
	/**
	 * Each fire method loops over a copy of the listener array and calls one callback on each
	 * listener, in order.
	 */
	public void fireFiles(int refreshAll, Object obj) {
		for (IRenamerDocumentListener target : getListener()) {
			target.filesRequest(refreshAll, obj);
		}
	}

	public void fireOrders(int refreshAll, Object obj) {
		for (IRenamerDocumentListener target : getListener()) {
			target.ordersRequest(refreshAll, obj);
		}
	}

	public void fireOrder(int refreshAll, Object obj) {
		for (IRenamerDocumentListener target : getListener()) {
			target.orderRequest(refreshAll, obj);
		}
	}

	public void fireDirectory(int refreshAll, Object obj) {
		for (IRenamerDocumentListener target : getListener()) {
			target.directoryRequest(refreshAll, obj);
		}
	}

	public void fireChangeFileState(String fileName, boolean dirty) {
		for (IRenamerDocumentListener target : getListener()) {
			target.changeFileState(fileName, dirty);
		}
	}

	public void fireHisto(int code, int id, Object obj) {
		for (IRenamerDocumentListener target : getListener()) {
			target.histoRequest(code, id, obj);
		}
	}

	/**
	 * A null date gives an empty string; any other date is formatted by DateUtility with style 5.
	 */
	public String DateForView(Date date) {
		if (date == null) {
			return ""; //$NON-NLS-1$
		}
		return DateUtility.formatTime(date, 5);
	}

	/**
	 * Paired by index with dialogFilterExtensions, and used by both the load and the save dialog.
	 */
	private static String[] dialogFilterNames = new String[] {
		Messages.Renamer_Files,Messages.All_Files
	};
	
	private static String[] dialogFilterExtensions = new String[] {
		"*.jrn", "*.*" //$NON-NLS-1$ //$NON-NLS-2$
	};


	// ////////////////////////////////////////////////
	// These methods are needed only for preference
	@Override
	public void PreferencesChange() {
		// Only forwards the change; each listener decides for itself what to reread.
		for (IRenamerDocumentListener target : getListener()) {
			target.changePreferences();
		}
	}
	
}
