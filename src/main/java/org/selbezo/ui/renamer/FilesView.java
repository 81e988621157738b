package org.selbezo.ui.renamer;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.selbezo.changetxt.Renamable;
import org.selbezo.changetxt.RenamableList;
import org.selbezo.files.ListFiles;
import org.selbezo.ui.ColState;
import org.selbezo.ui.ColStateList;
import org.selbezo.ui.ComboSelector;
import org.selbezo.ui.ContextMenu;
import org.selbezo.ui.StackString;
import org.selbezo.ui.renamer.preferences.PreferenceConstants;
import org.selbezo.utils.ForDebug;
import org.selbezo.utils.LittleUtils;
import org.selbezo.utils.preferences.PreferenceFontColor;
import org.selbezo.utils.preferences.PreferencesAccessor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

/**
 * Une table de fichiers.
 */
public class FilesView extends ViewPart
{

  public class FilesViewContentProvider implements IStructuredContentProvider, IFilesViewer
  {
    FilesView view;

    public Object[] getElements(Object inputElement)
    {
      // The viewer input is ignored. Rows always come from the application file list, so
      // setInput("") only makes the viewer fetch them again.
      return getList().getArrays();

    }

    public void dispose()
    {
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
    {
    }

    @Override
    public void addRenamable(Renamable r)
    {
    }

    @Override
    public void removeRenamable(Renamable r)
    {
    }

    @Override
    public void updateRenamable(Renamable r)
    {
      tableViewer.update(r, null);
    }
  }

  /**
   * Renamable comparator. Sorter for sorting Rename.
   */
  public class FilesSorter extends ViewerSorter
  {
    private int sortCriterium;
    private int sortOrder;
    private int sortDirState = 2;

    public FilesSorter(FilesView v)
    {
      RenamableList l = v.getList();
      sortCriterium = l.sortCriterium;
      sortOrder = l.sortOrder;
      sortDirState = l.sortDirState;
    }

    /**
     * Compares two Renamables using the sort criterium of the list.
     */
    public int compare(Viewer viewer, Object o1, Object o2)
    {
      Renamable s1 = (Renamable) o1;
      Renamable s2 = (Renamable) o2;

      // Codes 1 name, 2 last modified, 3 length, 257 new name. Any other code ranks every pair
      // equal.
      switch (sortCriterium) {
      case ListFiles.SORT_NAME:
        return compareNames(s1, s2);
      case ListFiles.SORT_LMODIFIED:
        return compareLastModified(s1, s2);
      case ListFiles.SORT_SIZE:
        return compareLength(s1, s2);
      case RenamableList.SORT_NEWNAME:
        return compareNewNames(s1, s2);
      default:
        return 0;
      }
    }

    /**
     * Place les répertoires selon sortDirState : 1 mélangés, 2 avant, 3 après.
     */
    protected int compareDir(Renamable s1, Renamable s2)
    {
      int dir = 0;

      // Returns -1, 0 or 1 and is never multiplied by sortOrder, so directories stay grouped
      // before (2) or after (3) files whether the order is ascending or descending. Two
      // directories, or two files, give 0 and fall through to the chosen criterium.
      switch (sortDirState) {
      case ListFiles.SORTDIR_NO:
        return 0;
      case ListFiles.SORTDIR_FIRST:
        if (s1.isDirectory())
          dir--;
        if (s2.isDirectory())
          dir++;
        break;
      case ListFiles.SORTDIR_LAST:
        if (s1.isDirectory())
          dir++;
        if (s2.isDirectory())
          dir--;
        break;
      }
      return dir;
    }

    protected int compareNewNames(Renamable r1, Renamable r2)
    {
      int dir;
      if ((dir = compareDir(r1, r2)) != 0)
        return dir;

      // Names are compared ignoring case, and sortOrder (+1 or -1) reverses the result for
      // descending order.
      return sortOrder * r1.getNewName().compareToIgnoreCase(r2.getNewName());
    }

    /**
     * Compares names.
     */
    protected int compareNames(Renamable s1, Renamable s2)
    {
      int dir;

      if ((dir = compareDir(s1, s2)) != 0)
        return dir;

      return sortOrder * s1.getName().compareToIgnoreCase(s2.getName());
    }

    /**
     * Compares last modification timestamps.
     */
    protected int compareLastModified(Renamable s1, Renamable s2)
    {
      int dir;
      if ((dir = compareDir(s1, s2)) != 0)
        return dir;

      // Long.compare is used instead of subtraction, whose long result could overflow or lose its
      // sign when cast to int.
      return sortOrder * Long.compare(s1.getLastModified(), s2.getLastModified());
    }

    /**
     * Compares lengths.
     */
    protected int compareLength(Renamable s1, Renamable s2)
    {
      int dir;
      if ((dir = compareDir(s1, s2)) != 0)
        return dir;

      return sortOrder * Long.compare(s1.getLength(), s2.getLength());
    }
  }

  public class FilesViewLabelProvider implements ITableLabelProvider, ITableColorProvider
  {

    /**
     * @see ITableLabelProvider#getColumnImage(Object, int)
     */
    public Image getColumnImage(Object element, int columnIndex)
    {
      switch (columnIndex) {
      case ENABLE_CIDX:
        return IconsLibrary.getCheck(((Renamable) element).getEnable());

      case NAME_CIDX:
        if (((Renamable) element).isDirectory())
          return IconsLibrary.get(IconsLibrary.FOLDER);
        else
          return IconsLibrary.get(IconsLibrary.FILE);
      }
      return null;
    }

    public String getColumnText(Object element, int columnIndex)
    {
      Renamable r = (Renamable) element;
      switch (columnIndex) {
      case NAME_CIDX:
        return r.getName();
      case NEWNAME_CIDX:
        return r.getNewName();
      case STATUT_CIDX: {
        int i = r.getStatut();
        // Status codes index statutNames (0 no changes, 1 disabled, 2 error, 3 to rename, 4
        // renamed). A code out of range shows the error text.
        if (i < 0 || i >= statutNames.length)
          return statutNames[Renamable.STATE_ERROR];
        else
          return statutNames[i];
      }
      case LM_CIDX:
        return r.getLastModifiedStr();
      case SIZE_CIDX:
        return r.getLengthStr();
      }
      return null;
    }

    public void addListener(ILabelProviderListener listener)
    {
    }

    public void dispose()
    {
    }

    public boolean isLabelProperty(Object element, String property)
    {
      return false;
    }

    public void removeListener(ILabelProviderListener listener)
    {
    }

    /**
     * Retourne la couleur de fond du texte pour la colonne passée : aucune
     * couleur particulière.
     * 
     * @param element,
     *          l'objet à afficher
     * @param columnIndex
     *          le numéro de colonne
     */
    @Override
    public Color getBackground(Object element, int columnIndex)
    {
      return null;
    }

    /**
     * Retourne la couleur d'écriture du texte pour la colonne passée.
     * <br>
     * 
     * @param element,
     *          l'objet à afficher
     * @param columnIndex
     *          le numéro de colonne<br>
     *          change la couleur si besoin.
     */
    @Override
    public Color getForeground(Object element, int columnIndex)
    {
      Renamable r = (Renamable) element;
      int statut = r.getStatut();

      // Colors depend on the status code: on the name column, 4 uses errorColor, 3 diffColor and 1
      // lightColor. Directories show their new name in red unless the status is 3 or 4.
      switch (columnIndex) {
      case ENABLE_CIDX:
        return null;

      case NAME_CIDX:
        if (statut == Renamable.STATE_RENAMED)
          return errorColor;
        else if (statut == Renamable.STATE_TOCHANGE)
          return diffColor;
        else if (statut == Renamable.STATE_DISABLE)
          return lightColor;
        break;
      case NEWNAME_CIDX:
        if (statut == Renamable.STATE_TOCHANGE || statut == Renamable.STATE_RENAMED)
          return diffColor;
        else if (r.isDirectory())
          return SysUtils.getColor(255, 0, 0);
        break;
      case STATUT_CIDX:
        if (statut == Renamable.STATE_ERROR)
          return errorColor;
        else if (statut == Renamable.STATE_TOCHANGE || statut == Renamable.STATE_RENAMED)
          return diffColor;

        if (statut == Renamable.STATE_DISABLE || statut == Renamable.STATE_NOCHANGE)
          return lightColor;
        break;
      }
      return null;
    }

  }

  class ColVisibleAction extends Action
  {
    int idx;

    public ColVisibleAction(int value)
    {
      super(columnNames[value], AS_CHECK_BOX);
      setChecked(cols.getVisible(value));
      idx = value;
    }

    public void run()
    {
      toggleColumnVisible(idx);
    }
  }

  /**
   * Listener appelé quand une colonne change de taille.
   */
  final ControlAdapter ca = new ControlAdapter() {
    TableColumn column;
    int idx;

    public boolean getInfos(ControlEvent e)
    {
      // Any source that is not a TableColumn, or that lacks an Integer under IDX_KEY, makes the
      // event be ignored instead of throwing.
      try {
        column = (TableColumn) e.getSource();
        if (column == null)
          return false;
        idx = (Integer) column.getData(IDX_KEY);
        return true;
      } catch (Exception e1) {
        return false;
      }
    }

    public void controlResized(ControlEvent e)
    {
      if (!getInfos(e))
        return;

      int width = column.getWidth();
      // Hidden columns are set to width 0, so a zero width is not stored. This keeps the last
      // visible width for when the column is shown again.
      if (width != 0) {
        cols.setWidth(idx, width);
      }
      ForDebug.debugPrint("La colonne %d change de taille : %d.\n", idx, width);
    }

    public void controlMoved(ControlEvent e)
    {
    }
  };

  /**
   * Listener donnant la réaction aux evenements sur le document
   */
  private ARenamerDocumentListener appListener = new ARenamerDocumentListener() {
    @Override
    public void filesRequest(int code, Object obj)
    {
      // CFR_PARSE and CFR_REPARSE reload the current directory, CFR_RENUM renumbers, CFR_REFRESH
      // refreshes, and CFR_TOGGLECOL toggles the column whose index is passed as an Integer.
      switch (code) {
      case CFR_PARSE:
        setDirectory(getCurrentDirectory(), SD_MAJLIST);
        break;
      case CFR_RENUM:
        renumber();
        break;
      case CFR_REFRESH:
        refresh();
        break;
      case CFR_REPARSE:
        setDirectory(getCurrentDirectory(), SD_MAJLIST);
        break;
      case CFR_TOGGLECOL:
        toggleColumnVisible((Integer) obj);
        break;
      }
    }

    /**
     * Quand les préférences sont changées.
     */
    @Override
    public void changePreferences()
    {
      loadPreferences();
      setSorter(getLisDirSort(), SORT_ABSOLUTE | SORT_FORCE);
    }

  };

  /**
   * L'Id de cette vue. Idem à celui du plugin.xml.
   */
  public static final String ID = "org.selbezo.ui.renamer.FilesView";
  /**
   * Le tableau des fichiers.
   */
  private Table table;
  /**
   * La liste des colonnes. donne la largeur.
   */
  private ColStateList cols = new ColStateList();
  /**
   * Le viewer servant au deplacement de la liste. Pour la comprendre se réferer
   * à la doc en ligne.
   */
  public TableViewer tableViewer;
  /**
   * SELECTION DU REPERTOIRE.
   */
  private ComboSelector dirSelector;
  /**
   * Check sous répertoire pour descendre:
   */
  private Button subDirCheck;

  private Composite top;

  /**
   * Style d'affichage du combo dirSelector quand le répertoire n'existe pas.
   */
  private PreferenceFontColor cs_error_style = new PreferenceFontColor(PreferenceConstants.P_FV_CSERROR, 3);

  /**
   * Style d'affichage du combo dirSelector quand il ne change pas.
   */
  private PreferenceFontColor cs_normal_style = new PreferenceFontColor(PreferenceConstants.P_FV_CSNORMAL, 3);

  /**
   * Style d'affichage du combo dirSelector quand il diffère du répertoire
   * courant.
   */
  private PreferenceFontColor cs_update_style = new PreferenceFontColor(PreferenceConstants.P_FV_CSUPDATE, 3);

  private Color errorColor;
  private Color diffColor;
  private Color lightColor;
  private Color unsortBackColor;
  private Color peerBackColor;
  private Color oddBackColor;
  private ContextMenu cMenu;

  public static final int SD_SAVESTATE = 1;
  public static final int SD_MAJTREE = 2;
  public static final int SD_MAJLIST = 4;
  public static final int SD_MAJCOMB = 8;

  public static final String ROOT_FILESVIEW = "FilesView";
  public static final String DIRECTORY_NAME = "directory";

  public static final String IDX_KEY = "Idx";
  public static final String CMD_COL_KEY = "org.selbezo.ui.renamer.commands.colId";

  public static final int ENABLE_CIDX = 0;
  public static final int NAME_CIDX = 1;
  public static final int NEWNAME_CIDX = 2;
  public static final int STATUT_CIDX = 3;
  public static final int LM_CIDX = 4;
  public static final int SIZE_CIDX = 5;
  public static final int LAST_CIDX = 6;

  public static final int INVALID_CIDX = 1000;

  /**
   * Equals the number of entries in columnNames. Loops over columns stop before this value.
   */
  public static final int CIDX_COUNT = 6;

  /**
   * The order must match the *_CIDX constants, since the same index is used for titles, menu
   * actions and cell editor properties.
   */
  private static String[] columnNames = new String[] { Messages.Enable, Messages.Name, Messages.New_Name, Messages.Statut,
      Messages.LastModified, Messages.Size };

  private static String[] statutNames = new String[] { Messages.c_No_changes, Messages.c_Disabled, Messages.c_ERROR,
      Messages.c_To_rename, Messages.c_Renamed };

  public static final int SORT_ABSOLUTE = 1;

  public static final int SORT_FORCE = 2;

  /**
   * <br>
   * Ajoute le répertoire dans la combobox en première position.
   * 
   * @param value
   *          String le répertoire
   */
  public void addToCombo(String value)
  {
    // The new path goes first in the history and becomes the selected item.
    getListDir().addFirst(value);
    dirSelector.setItems(getListDir().toArray());
    dirSelector.select(0);
  }

  /**
   * Regarde si le reprtoire est correct Positionne la couleur de la
   * dirSelectiony en fonction de la situation.
   */
  public void setDirectoryColor()
  {
    String s = dirSelector.getText();
    File f = new File(s);
    if (!f.isDirectory()) {
      ForDebug.debugPrint("setDirectoryColor cs_errorColor\n");
      cs_error_style.Apply(dirSelector);
    } else if (s.equals(getCurrentDirectory())) {
      ForDebug.debugPrint("setDirectoryColor cs_normalColor\n");
      cs_normal_style.Apply(dirSelector);
    } else {
      ForDebug.debugPrint("setDirectoryColor cs_updateColor\n");
      cs_update_style.Apply(dirSelector);
    }
    dirSelector.redraw();

  }

  /**
   * <br>
   * Change le répertoire courant et le positionne dans la dirSelector. Utilise
   * les flags.
   * 
   * @param value
   *          Le nouveau Répertoire de départ
   * @param flags
   *          les flags SD_MAJxxx qui déclenche les actions
   */
  public boolean setDirectory(String value, int flags)
  {
    // A null path or one that is not an existing directory returns false and leaves combo, list
    // and view untouched.
    if (value == null)
      return false;
    File f = new File(value);
    if (!f.isDirectory())
      return false;

    if (value != null && !value.isEmpty()) {
      addToCombo(value);
      setCurrentDirectory(value);
      getList().toDirectory(value);
    }

    // The SD_ flags are separate bits and may be combined with |.
    if ((flags & SD_MAJCOMB) != 0) {
      dirSelector.setText(value);
      setDirectoryColor();
    }
    // Resetting the input makes the viewer reload rows from the list just loaded by toDirectory.
    tableViewer.setInput("");
    // SORT_ABSOLUTE | SORT_FORCE reapplies the stored sort without flipping its direction.
    setSorter(getLisDirSort(), SORT_ABSOLUTE | SORT_FORCE);
    refresh();

    if ((flags & SD_MAJTREE) != 0)
      Application.getDocument().fireDirectory(IRenamerDocumentListener.CFR_REFRESH, null);
    return true;
  }

  /**
   * This is a callback that will allow us to create the viewer and initialize
   * it.
   */
  public void createPartControl(Composite parent)
  {
    errorColor = SysUtils.getColor(200, 0, 0);
    diffColor = SysUtils.getColor(0, 0, 183);
    lightColor = SysUtils.getColor(156, 154, 107);
    unsortBackColor = SysUtils.getColor(200, 150, 150);
    peerBackColor = SysUtils.getColor(220, 200, 200);
    oddBackColor = null;
    top = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout(2, false);
    layout.marginHeight = 0;
    layout.marginWidth = 0;
    layout.verticalSpacing = 0;
    top.setLayout(layout);

    subDirCheck = new Button(top, SWT.CHECK);
    subDirCheck.setText("toto");
    subDirCheck.setToolTipText("Yo zy va batarre ta rem en ski dans le m\u00e9tro");

    dirSelector = new ComboSelector(top, SWT.BORDER);
    dirSelector.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        // Enter commits a typed path. Plain edits only recolor the combo through the modify
        // listener.
        if (e.character == '\r') {
          Combo c = (Combo) e.widget;
          ForDebug.debugPrint("dirSelector:ENTER='%s'\n", c.getText());
          setDirectory(c.getText(), SD_SAVESTATE | SD_MAJTREE | SD_MAJLIST);
          setDirectoryColor();
        }
      }
    });

    dirSelector.addModifyListener(new ModifyListener() {
      public void modifyText(ModifyEvent e)
      {
        setDirectoryColor();
      }
    });

    dirSelector.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e)
      {
        Combo c = (Combo) e.widget;
        ForDebug.debugPrint("dirSelector:SELECTION='%s'\n", c.getText());
        setDirectory(c.getText(), SD_SAVESTATE | SD_MAJTREE | SD_MAJLIST);
      }
    });
    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.horizontalSpan = 3;
    gridData.verticalSpan = 3;
    subDirCheck.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
    dirSelector.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

    if (getListDir().size() > 0) {
      dirSelector.setItems(getListDir().toArray());
      dirSelector.setText(getListDir().get(0));
    }
    cs_error_style.foreground = SysUtils.getColor(200, 0, 0);
    cs_normal_style.foreground = SysUtils.getColor(0, 0, 0);
    cs_update_style.foreground = SysUtils.getColor(0, 0, 200);
    createTable(top);
    createToolbar();
    if (getList().getCount() > 0) {
      tableViewer.setInput("");
      setSorter(getLisDirSort(), SORT_ABSOLUTE | SORT_FORCE);
    }
    refresh();
    // The listener is registered only after the table and viewer exist, since its requests act on
    // them.
    Application.getDocument().addListener(appListener);

    // Ajoute un job de construction de menu lorsqu'il est demandé un menu
    // contextuel
    cMenu = new ContextMenu(tableViewer, getSite());
    cMenu.addMenuListener(new MenuAdapter() {
      public MenuManager getColumns(Menu menu)
      {
        for (MenuItem menuItem : menu.getItems()) {
          if (menuItem.getData() instanceof MenuManager) {
            MenuManager menuManager = (MenuManager) menuItem.getData();

            if (menuManager.getId() != null && menuManager.getId().endsWith(".Columns")) {
              return menuManager;
            }
          }
        }
        return null;
      }

      public void menuShown(MenuEvent event)
      {
        // Le menu evenement
        Menu menu = (Menu) event.getSource();
        if (menu == null)
          return;

        // Récupère la sous groupe Column
        MenuManager colsMenu = getColumns(menu);
        if (colsMenu == null)
          return;

        // Si le menu est au bidon, le reconstruit
        IContributionItem bidon = colsMenu.find("org.selbezo.ui.renamer.bidon");
        if (bidon != null) {
          colsMenu.remove(bidon);
          for (int i = 1; i < FilesView.CIDX_COUNT; i++) {
            colsMenu.add(new ColVisibleAction(i));
          }
          colsMenu.setVisible(true);
          colsMenu.update(true);
          return;
        }
      }
    });

    loadPreferences();
    ForDebug.debugPrint("FilesView FIN createPartControl\n");
  }

  /**
   * Cache ou montre le sélecteur de répertoire.
   */
  public boolean hideDirSelector(boolean value)
  {
    GridData l = (GridData) dirSelector.getLayoutData();
    if (value) {
      // exclude makes the layout give the selector's space back to the table, instead of leaving
      // an empty gap.
      l.exclude = true;
      dirSelector.setVisible(false);
    } else {
      l.exclude = false;
      dirSelector.setVisible(true);
    }
    top.layout(true);
    top.redraw();
    return value;
  }

  /**
   * <br>
   * Creation d'une nouvelle colonne de la table.
   * 
   * @param style
   *          int avec le SWT.xxx
   * @param index
   *          int, sont numero
   * @param text
   *          String, son text.
   * @param width
   *          int sa largeur.
   * @return TableColumn La nouvelle colonne
   */
  private TableColumn createColumn(int style, int index, String text, int width)
  {
    TableColumn column = new TableColumn(table, style, index);
    column.setText(text);
    column.setData(IDX_KEY, index);
    // AddIfNotExist keeps any state restored in init, which Eclipse calls before
    // createPartControl. The width given here is only the default for a column with no saved
    // state.
    ColState c = cols.AddIfNotExist(index, width, true);
    column.setMoveable(true);
    if (c.Visible) {
      column.setResizable(true);
      column.setWidth(c.Width);
    } else {
      column.setResizable(false);
      column.setWidth(0);
    }
    // Column 0 (the enable checkbox) gets no sort listener, so clicking its header never sorts.
    if (index != ENABLE_CIDX) {
      column.addSelectionListener(new FilesViewSelectionAdapter(this, index));
    }
    column.addControlListener(ca);
    return column;
  }

  /**
   * <br>
   * Les colonnes c'est fait ici.
   * 
   * @param parent
   *          Le Composite pour y mettre la table
   */
  private void createTable(Composite parent)
  {
    // Create the table
    int style = (SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.HIDE_SELECTION | SWT.BORDER);
    table = new Table(parent, style);
    GridData gridData = new GridData(GridData.FILL_BOTH);
    gridData.grabExcessVerticalSpace = true;
    gridData.horizontalSpan = 2;
    table.setLayoutData(gridData);

    // Set the table layout
    table.setLinesVisible(true);
    table.setHeaderVisible(true);
    createColumn(SWT.CENTER, ENABLE_CIDX, "!", 20);
    createColumn(SWT.LEFT, NAME_CIDX, Messages.Name, 250);
    createColumn(SWT.LEFT, NEWNAME_CIDX, Messages.New_Name, 250);
    createColumn(SWT.CENTER, STATUT_CIDX, Messages.Statut, 80);
    createColumn(SWT.CENTER, LM_CIDX, Messages.LastModified, 90);
    createColumn(SWT.CENTER, SIZE_CIDX, Messages.Size, 80);

    // Create the table viewer
    createTableViewer();
  }

  /**
   * <br>
   * Montage de la tableView tableViewer pour construire le tableau.
   */
  private void createTableViewer()
  {
    tableViewer = new TableViewer(table);
    // Hash lookup lets update(r, null) find a row by its element, so a Renamable must not change
    // its equals or hashCode while listed.
    tableViewer.setUseHashlookup(true);
    tableViewer.setColumnProperties(columnNames);

    // Prepare the list of cell editors
    CellEditor[] editors = new CellEditor[columnNames.length];
    // Editor slots follow the column indexes: 0 is the enable checkbox and 1 the name. Columns
    // without an editor cannot be edited.
    editors[ENABLE_CIDX] = new CheckboxCellEditor(table);
    TextCellEditor textEditor = new TextCellEditor(table);
    ((Text) textEditor.getControl()).setTextLimit(512);
    editors[NAME_CIDX] = textEditor;

    textEditor = new TextCellEditor(table);
    ((Text) textEditor.getControl()).setTextLimit(512);

    // Assign the cell editors to the viewer
    tableViewer.setCellEditors(editors);
    // Set the cell modifier for the viewer
    tableViewer.setCellModifier(new FilesViewCellModifier(this));
    tableViewer.addDoubleClickListener(new TableViewDblClickListener(this));

    // Set the content provider for the viewer
    tableViewer.setContentProvider(new FilesViewContentProvider());
    // Set the label provider for the viewer
    tableViewer.setLabelProvider(new FilesViewLabelProvider());
    tableViewer.setInput("");
  }

  /**
   * <br>
   * Rend visible ou invisible la colonne what.
   * 
   * @param what
   *          int le numero de la colonne à changer.
   */
  void toggleColumnVisible(int what)
  {
    setColumnVisible(what, !cols.getVisible(what));
  }

  /**
   * <br>
   * Rend visible ou invisible la colonne What. <br>
   * 
   * @param What
   *          int le numero de la colonne à changer.
   * @param Status
   *          boolean à positionner.
   */
  void setColumnVisible(int What, boolean Status)
  {
    TableColumn col;
    // An index with no column makes getColumn throw. The request is then dropped without changing
    // the stored state.
    try {
      col = table.getColumn(What);
    } catch (Exception e) {
      col = null;
      return;
    }
    // A hidden column is kept at width 0 and made non-resizable, not disposed, so column indexes
    // stay stable. On showing it again, a remembered width under 5 falls back to 40.
    if (Status) {
      int width = cols.getWidth(What);
      if (width < 5)
        width = 40;
      col.setWidth(width);
      col.setResizable(true);
      cols.setVisible(What, true);
    } else {
      col.setResizable(false);
      col.setWidth(0);
      cols.setVisible(What, false);
    }
  }

  // ////////////////////- Section de tri. -////////////////////

  /**
   * Transforme le numero de colonne en un critère de tri de la liste, ou le
   * critère de tri en numero de colonne si inverse.
   * 
   * @param c
   *          int le numero de colonne, ou le critère si inverse
   * @param inverse
   *          boolean permet l'inverse.
   * @return le code d'ordre, ou le numero de colonne si inverse.
   */
  public static int ColumnToSortOrder(int c, boolean inverse)
  {
    // With inverse set, a list criterium is mapped back to its column: 2 gives LM_CIDX (4), 3
    // gives SIZE_CIDX (5), 257 gives NEWNAME_CIDX (2), and anything else gives NAME_CIDX.
    if (inverse) {
      switch (c) {
      case ListFiles.SORT_LMODIFIED:
        return LM_CIDX;

      case ListFiles.SORT_SIZE:
        return SIZE_CIDX;

      case RenamableList.SORT_NEWNAME:
        return NEWNAME_CIDX;

      }
      return NAME_CIDX;
    }
    // Column to criterium: NEWNAME_CIDX gives 257, LM_CIDX gives 2, SIZE_CIDX gives 3, and every
    // other column sorts by name (1).
    switch (c) {
    case NEWNAME_CIDX:
      return RenamableList.SORT_NEWNAME;

    case LM_CIDX:
      return ListFiles.SORT_LMODIFIED;

    case SIZE_CIDX:
      return ListFiles.SORT_SIZE;

    }
    return ListFiles.SORT_NAME;

  }

  /**
   * Regarde le tri actuel et l'affiche dans la table. Inverse l'ordre s'il
   * s'agit du même critère et que SORT_ABSOLUTE n'est pas demandé.
   * 
   * @param criteria
   *          int le code de tri
   * @param flags
   *          les flags SORT_xxx
   */
  public void setSorter(int criteria, int flags)
  {
    RenamableList l = getList();
    // A stored code packs the direction into its sign; SORT_ABSOLUTE reapplies both.
    if ((flags & SORT_ABSOLUTE) != 0) {
      l.sortOrder = (criteria < 0) ? -1 : 1;
      criteria = Math.abs(criteria);
    }
    int oldCriterium = Math.abs(l.sortCriterium);
    ForDebug.debugPrint("FileView::setSorter(%d,%x)\n", criteria, flags);

    boolean change = false;
    // SORT_FORCE rebuilds the sorter and redraws the headers even when nothing changed, which
    // setDirectory relies on after loading a new list.
    if ((flags & SORT_FORCE) != 0)
      change = true;

    // Si pas trié ou avec le même critere (positif ou négatif)
    if ((flags & SORT_ABSOLUTE) == 0 && criteria == oldCriterium) {
      l.sortOrder = -l.sortOrder;
      change = true;
    } else if (oldCriterium != criteria) {
      l.sortCriterium = criteria;
      change = true;
    }
    // The saved value packs direction into the sign: criterium 3 (length) in descending order (-1)
    // is stored as -3.
    int n = l.sortOrder * l.sortCriterium;
    ForDebug.debugPrint("\tFileView::setSorter sortCriteria=%d change=%s\n", getLisDirSort(), LittleUtils.booleanToString(change));
    if (change) {
      setLisDirSort(n);
      n = ColumnToSortOrder(l.sortCriterium, true);

      for (int i = 0; i < CIDX_COUNT; i++) {
        if (n == i) {
          if (l.sortOrder < 0) {
            table.getColumn(i).setImage(IconsLibrary.get(IconsLibrary.SDOWN));
          } else {
            table.getColumn(i).setImage(IconsLibrary.get(IconsLibrary.SUP));
          }
        } else {
          table.getColumn(i).setImage(null);
        }
      }
      // Directory placement follows the sortDirectory preference (N, T or F).
      String sortDir = PreferencesAccessor.getPrefString(PreferenceConstants.P_SORTDIR);
      if ("T".equals(sortDir)) {
        l.sortDirState = ListFiles.SORTDIR_FIRST;
      } else if ("F".equals(sortDir)) {
        l.sortDirState = (l.sortOrder < 0) ? ListFiles.SORTDIR_LAST : ListFiles.SORTDIR_FIRST;
      } else {
        l.sortDirState = ListFiles.SORTDIR_NO;
      }
      // FilesSorter copies criterium, order and directory placement when it is built, so a new
      // instance is needed after every change for the viewer to see it.
      tableViewer.setSorter(new FilesSorter(this));
      // Renumbering comes after the sorter is set because it reads rows in the order the viewer
      // now shows them.
      renumber();
      Application.getDocument().fireFiles(IRenamerDocumentListener.CFR_REFRESH, null);
    }
  }

  /**
   * <P>
   * 
   * @return List&lt;String&gt; Le nom des colonnes
   */
  public static List<String> getColumnNames()
  {
    return Arrays.asList(columnNames);

  }

  public void updateElement(Renamable r)
  {
    Application.getDocument().transformRenamable(r);
    tableViewer.update(r, null);
  }

  public void refresh()
  {
    ForDebug.debugPrint("FilesViewer.refresh()\n");
    // Row numbers are assigned before the document transform runs and before the viewer redraws.
    renumber();
    Application.getDocument().transform(0);
    tableViewer.refresh(true);
    setDirectoryColor();
  }

  /**
   * Renumérote les RenamableList validé.
   */
  public void renumber()
  {
    int j = 1;
    for (int i = 0; i < getList().getCount(); i++) {
      // Elements are read in displayed, sorted order. sortIdx counts every row from 1, while
      // sortIdxEnable counts only enabled rows. For enabled, disabled and enabled rows this gives
      // sortIdx 1, 2, 3 and sortIdxEnable 1, unchanged, 2.
      Renamable r = (Renamable) tableViewer.getElementAt(i);
      if (r.getEnable())
        r.sortIdxEnable = j++;
      r.sortIdx = i + 1;
    }
  }

  public void setFocus()
  {
  }

  @Override
  public void dispose()
  {
    Application.getDocument().removeListener(appListener);
    super.dispose();
  }

  /**
   * Creation de la toolbar.
   */
  private void createToolbar()
  {
  }

  /**
   * <br>
   * Restaure l'état des colonnes.
   * 
   * @param memento
   *          IMemento
   * @throws PartInitException
   */
  @Override
  public void init(IViewSite site, IMemento memento) throws PartInitException
  {
    ForDebug.debugPrint("FilesView::init\n");
    super.init(site, memento);
    if (memento == null)
      return;
    // Column state lives under the FilesView child written by saveState. With no memento or no
    // child, the defaults from createTable apply.
    memento = memento.getChild(ROOT_FILESVIEW);
    if (memento == null)
      return;
    cols.restoreState(memento, null);
  }

  /**
   * <br>
   * Sauvegarde l'état des colonnes.
   * 
   * @param memento
   *          IMemento
   */
  @Override
  public void saveState(IMemento memento)
  {
    ForDebug.debugPrint("FilesView::saveState\n");
    // This must use the same child name that init reads back.
    memento = memento.createChild(ROOT_FILESVIEW);
    cols.saveState(memento, null);
  }

  public void loadPreferences()
  {
    cs_error_style.Load();
    cs_normal_style.Load();
    cs_update_style.Load();
    refresh();
  }

  public void postWindowCreate()
  {
    ForDebug.debugPrint("FilesView:postWindowCreate\n");
  }

  public RenamableList getList()
  {
    return Application.getFileList();
  }

  public String getCurrentDirectory()
  {
    return Application.getDocument().getCurrentDirectory();
  }

  public void setCurrentDirectory(String currentDirectory)
  {
    Application.getDocument().setCurrentDirectory(currentDirectory);
  }

  public StackString getListDir()
  {
    return Application.getDocument().listDir;
  }

  public int getLisDirSort()
  {
    return Application.getDocument().getLisDirSort();
  }

  public void setLisDirSort(int lisDirSort)
  {
    Application.getDocument().setLisDirSort(lisDirSort);
  }
}
