/*
 * Integration tests run inside the started workbench, driving the program as a user would. They
 * type into the Files view's directory box, execute commands by id, edit view widgets and answer
 * dialogs from timers. Tests run in name order because job14ConsoleAndExit closes the workbench
 * and must come last. Before each test the shared document's order list is emptied. Helpers find
 * widgets by walking composites, read table columns, and imitate menu shows and button clicks with
 * notifyListeners.
 */
package org.selbezo.ui.renamer;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.selbezo.changetxt.HistoRename;
import org.selbezo.changetxt.Order;
import org.selbezo.changetxt.Renamable;
import org.selbezo.ui.ColStateList;
import org.selbezo.ui.renamer.commands.ToggleSubdirectories;
import org.selbezo.ui.renamer.preferences.PreferenceConstants;
import org.selbezo.utils.ForDebug;
import org.selbezo.utils.preferences.PreferencesAccessor;
import org.eclipse.help.HelpSystem;
import org.eclipse.help.IToc;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogPage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.XMLMemento;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;

/**
 * One test for each job of the program, run in the started program on real files. The last one
 * exits the program.
 */
@RunWith(WorkbenchRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsIT {
	/**
	 * Prefix of every command id: command("MoveUp") runs org.selbezo.ui.renamer.MoveUp.
	 */
	private static final String CMD = "org.selbezo.ui.renamer.";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * The document outlives each test, so each test starts with no orders and the views refreshed.
	 */
	@Before
	public void emptyOrderList() {
		doc().orders.clear();
		doc().refreshAll();
	}

	private static DocumentRenamer doc() {
		return Application.getDocument();
	}

	private static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	private static FilesView filesView() {
		return (FilesView) page().findView(FilesView.ID);
	}

	private static OrderView orderView() {
		return (OrderView) page().findView(OrderView.ID);
	}

	private static void command(String name) throws Exception {
		// Executes the command by its full id through the handler service, with no triggering
		// event.
		PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(CMD + name, null);
	}

	private static Order add(String type) throws Exception {
		command("Add" + type);
		// Each Add command makes the new order current, so it is read back from the list.
		return doc().orders.getCurrent();
	}

	/** Adds a Replace order through the Order view. */
	private static void replace(String search, String by) throws Exception {
		add("Replace");
		// Setting the Order view's fields changes the new order as typing would.
		orderView().p_search.setText(search);
		orderView().p_replace.setText(by);
	}

	/** A folder holding the given files; names ending in / are folders. */
	private File folder(String... names) throws IOException {
		// Each call makes a new folder under the rule's root; "sub/" makes a folder, and
		// "sub/x.txt" makes sub and then the file.
		File dir = temp.newFolder();
		for (String name : names) {
			File file = new File(dir, name);
			file.getParentFile().mkdirs();
			if (name.endsWith("/"))
				file.mkdirs();
			else
				file.createNewFile();
		}
		return dir;
	}

	private static Combo directoryBox() {
		// The box is the first Combo among the table's siblings; the test fails when there is
		// none.
		for (Control control : filesView().tableViewer.getTable().getParent().getChildren())
			if (control instanceof Combo)
				return (Combo) control;
		throw new AssertionError("no directory box");
	}

	/** Types the path in the Files view's directory box and presses Enter. */
	private static void type(String path) {
		Combo box = directoryBox();
		box.setText(path);
		Event enter = new Event();
		// Enter is sent as a KeyDown with the character '\r'.
		enter.character = '\r';
		box.notifyListeners(SWT.KeyDown, enter);
	}

	private static List<String> column(Table table, int index) {
		List<String> texts = new ArrayList<String>();
		for (TableItem item : table.getItems())
			texts.add(item.getText(index));
		return texts;
	}

	private static List<String> names() {
		// Names in table row order, which follows the view's current sort.
		return column(filesView().tableViewer.getTable(), FilesView.NAME_CIDX);
	}

	private static String newName(String name) {
		Table table = filesView().tableViewer.getTable();
		// Finds the row by its name cell and returns its new-name cell; a name not in the table
		// makes indexOf give -1 and getItem throw.
		return table.getItem(names().indexOf(name)).getText(FilesView.NEWNAME_CIDX);
	}

	/** The controls of the type under the composite, in depth-first order. */
	private static <T extends Control> List<T> controls(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control control : parent.getChildren()) {
			// A matching composite is added before its own children, which gives the depth-first
			// order.
			if (type.isInstance(control))
				found.add(type.cast(control));
			if (control instanceof Composite)
				found.addAll(controls((Composite) control, type));
		}
		return found;
	}

	/** Shows the menu as a click does and gives its item labelled with one of the texts. */
	private static MenuItem item(Menu menu, String... texts) {
		// Menus filled by a MenuManager add their items on Show, so the event is sent before the
		// items are read.
		menu.notifyListeners(SWT.Show, new Event());
		// Labels are compared without & mnemonics and without the tab-separated key binding:
		// "&Columns\tCtrl+C" compares as "Columns".
		for (MenuItem item : menu.getItems())
			if (Arrays.asList(texts).contains(item.getText().replace("&", "").split("\t")[0]))
				return item;
		throw new AssertionError("no menu item " + Arrays.toString(texts));
	}

	private static Shell shell() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	}

	/**
	 * Hands the dialog whose title starts with the given text to answer once it opens, from the
	 * dialog's own event loop; the flag tells that it was answered.
	 */
	private static boolean[] onDialog(String title, Consumer<Shell> answer) {
		// A one-element array lets the timer set the flag and the test read it after the blocking
		// call returns.
		boolean[] answered = new boolean[1];
		Display display = Display.getCurrent();
		// Polls every 100 ms up to 100 times, about ten seconds. The timer runs inside the event
		// loop of the modal dialog that the following call opens.
		display.timerExec(100, new Runnable() {
			int tries = 100;

			public void run() {
				for (Shell shell : display.getShells())
					if (shell.isVisible() && shell.getText().startsWith(title)) {
						answered[0] = true;
						try {
							answer.accept(shell);
						} finally {
							// a dialog the answer left open would hold the test
							if (!shell.isDisposed())
								shell.close();
						}
						return;
					}
				// After the last try it stops quietly, leaving the flag false for the test to
				// assert.
				if (--tries > 0)
					display.timerExec(100, this);
			}
		});
		return answered;
	}

	/** Presses the dialog button with the id, as JFace dialogs tag their buttons. */
	private static void press(Shell dialog, int id) {
		// Clicks every Button under the dialog whose data equals the id.
		for (Button button : controls(dialog, Button.class))
			if (Integer.valueOf(id).equals(button.getData()))
				button.notifyListeners(SWT.Selection, new Event());
	}

	private static void select(Combo combo, int index) {
		// Setting the text to an item's text fires the combo's Modify listeners, not Selection.
		combo.setText(combo.getItem(index));
	}

	@Test
	public void job01StartOpensTheRenamerPerspective() {
		assertEquals("org.selbezo.ui.renamer.perspective", page().getPerspective().getId());
		assertTrue(shell().getText().endsWith(Messages.ApplicationTitleName));
		for (String id : Arrays.asList(FilesView.ID, DirectoryView.ID, OrdersView.ID, OrderView.ID, HistoView.ID,
				DebugView.ID_VIEW))
			assertNotNull(id, page().findViewReference(id));
		assertTrue(shell().getMenuBar().getItemCount() >= 5);
	}

	@Test
	public void job02ChooseADirectory() throws Exception {
		File dir = folder("b.txt", "a.txt");
		type(dir.getPath());
		assertEquals(dir.getPath(), doc().getCurrentDirectory());
		assertEquals(2, names().size());

		// A file path is refused: the box turns red and the current folder stays.
		type(new File(dir, "a.txt").getPath());
		assertEquals(new RGB(200, 0, 0), directoryBox().getForeground().getRGB());
		assertEquals(dir.getPath(), doc().getCurrentDirectory());

		new File(dir, "c.txt").createNewFile();
		command("RefreshFiles");
		assertEquals(3, names().size());

		// closed views no longer hear the document, and come back when opened again
		page().hideView(page().findView(DirectoryView.ID));
		page().hideView(filesView());
		doc().fireDirectory(3, null);
		command("RefreshFiles");
		page().showView(DirectoryView.ID);
		page().showView(FilesView.ID);
		assertEquals(3, names().size());
	}

	@Test
	public void job03SortAndHideColumns() throws Exception {
		File dir = folder("b.txt", "a.txt", "c.txt");
		type(dir.getPath());
		Table table = filesView().tableViewer.getTable();
		Event click = new Event();
		// Clicking the header sorts; the direction of the first click is not assumed, only that a
		// second click reverses it.
		table.getColumn(FilesView.NAME_CIDX).notifyListeners(SWT.Selection, click);
		List<String> first = names();
		table.getColumn(FilesView.NAME_CIDX).notifyListeners(SWT.Selection, click);
		List<String> second = names();
		assertTrue(first.equals(Arrays.asList("a.txt", "b.txt", "c.txt"))
				|| first.equals(Arrays.asList("c.txt", "b.txt", "a.txt")));
		assertEquals(first.get(0), second.get(2));

		// The Columns submenu has one item per column: selecting Size hides the column with width
		// 0, the saved view state records it as not visible, and selecting it again shows it.
		Menu columns = item(table.getMenu(), "Columns").getMenu();
		String size = FilesView.getColumnNames().get(FilesView.SIZE_CIDX);
		item(columns, size).notifyListeners(SWT.Selection, new Event());
		assertEquals(0, table.getColumn(FilesView.SIZE_CIDX).getWidth());
		XMLMemento memento = XMLMemento.createWriteRoot("view");
		filesView().saveState(memento);
		ColStateList saved = new ColStateList();
		saved.restoreState(memento.getChild(FilesView.ROOT_FILESVIEW), null);
		assertFalse(saved.getVisible(FilesView.SIZE_CIDX));
		item(columns, size).notifyListeners(SWT.Selection, new Event());
		assertTrue(table.getColumn(FilesView.SIZE_CIDX).getWidth() > 0);
	}

	@Test
	public void job04EditTheOrderList() throws Exception {
		File dir = folder("a%20b.txt");
		type(dir.getPath());
		// closed order views no longer hear the document, and come back when opened again
		page().hideView(page().findView(OrdersView.ID));
		page().hideView(orderView());
		add("URL");
		page().showView(OrdersView.ID);
		page().showView(OrderView.ID);
		// Views opened after the URL order was added still show its result: "a%20b.txt" becomes "a
		// b.txt".
		assertEquals("a b.txt", newName("a%20b.txt"));
		doc().orders.clear();
		// Command names differ from the order types: Del adds DELETE and CharChange adds CTOC.
		for (String type : Arrays.asList("Regex", "CharChange", "Case", "Del", "If", "Replace", "URL", "Insert"))
			add(type);
		List<String> types = new ArrayList<String>();
		for (Order order : doc().orders)
			types.add(order.getType());
		assertEquals(Arrays.asList("REGEX", "CTOC", "CASE", "DELETE", "IF", "REPLACE", "URL", "INSERT"), types);
		Order insert = doc().orders.getCurrent();
		// The last added order, the Insert, is current at index 7.
		assertEquals(7, insert.getIndex());

		String list = new File(dir, "list.jrn").getPath();
		// Each saveFile clears the dirty flag, so each later step shows that the step alone makes
		// the list dirty again; while dirty the title starts with "* ".
		doc().saveFile(list, false, null);
		command("MoveUp");
		assertEquals(6, insert.getIndex());
		assertTrue(shell().getText().startsWith("* "));
		doc().saveFile(list, false, null);
		command("MoveDown");
		assertEquals(7, insert.getIndex());
		assertTrue(doc().orders.isDirty());

		doc().saveFile(list, false, null);
		OrdersView view = (OrdersView) page().findView(OrdersView.ID);
		TableItem item = view.tableViewer.getTable().getItem(7);
		// Edits the label cell as the table editor would; the label is stored trimmed.
		view.tableViewer.getCellModifier().modify(item, OrdersView.getColumnNames().get(OrdersView.LABEL_CIDX), " mine ");
		assertEquals("mine", insert.getLabel());
		assertTrue(doc().orders.isDirty());

		doc().saveFile(list, false, null);
		// Remove acts on the current order, the Insert.
		command("Remove");
		assertTrue(doc().orders.isDirty());
		assertEquals(7, doc().orders.getObjects().length);
		assertFalse(Arrays.asList(doc().orders.getObjects()).contains(insert));
	}

	@Test
	public void job05OrderViewPreviewsNewNames() throws Exception {
		File dir = folder("abc.txt", "xyz.txt");
		type(dir.getPath());
		add("Regex");
		// The Files view previews as the Regex fields change; a name with no match shows an empty
		// new name.
		orderView().r_search.setText("(b)");
		orderView().r_replace.setText("[$1]");
		assertEquals("a[b]c.txt", newName("abc.txt"));
		assertEquals("", newName("xyz.txt"));
		assertTrue(doc().orders.isDirty());

		// setSelection sends no event, so the Selection event is sent by hand to make the order
		// include the extension.
		orderView().fileExtension.setSelection(true);
		orderView().fileExtension.notifyListeners(SWT.Selection, new Event());
		orderView().r_search.setText("(t)$");
		assertEquals("abc.tx[t]", newName("abc.txt"));

		// A pattern that does not compile turns the search field red.
		orderView().r_search.setText("(b");
		assertEquals(new RGB(200, 0, 0), orderView().r_search.getForeground().getRGB());
	}

	@Test
	public void job06ConditionsAndVariables() throws Exception {
		File dir = folder("apple.txt", "berry.txt");
		type(dir.getPath());
		// Builds If name has "pp" { Insert <n|i02>_ } Else { Insert <level>_ } Endif, then Case
		// upper for every name.
		add("If");
		select(orderView().i_what, 1);
		orderView().i_val.setText("pp");
		add("Insert");
		orderView().i_replace.setText("<n|i02>_");
		add("If");
		select(orderView().i_mode, 1);
		add("Insert");
		orderView().i_replace.setText("<level>_");
		add("If");
		select(orderView().i_mode, 2);
		add("Case");
		select(orderView().c_mode, 1);
		// The assertion expects apple's row position plus one in two digits, so row 0 gives
		// "01_APPLE.txt"; berry takes the Else branch with level 0.
		assertEquals(String.format("%02d_APPLE.txt", names().indexOf("apple.txt") + 1), newName("apple.txt"));
		assertEquals("0_BERRY.txt", newName("berry.txt"));
	}

	@Test
	public void job07DisabledFilesAreNeverRenamed() throws Exception {
		File dir = folder("a1.txt", "a2.txt", "sub/");
		type(dir.getPath());
		replace("a", "b");
		// After DisableAll and then EnableDir only folders are enabled, so the Apply leaves
		// a1.txt.
		command("ListDisableAll");
		command("ListEnableDir");
		for (Renamable r : doc().fileList)
			assertEquals(r.isDirectory(), r.getEnable());
		command("ApplyRename");
		assertTrue(new File(dir, "a1.txt").exists());

		command("ListEnableAll");
		command("ApplyRename");
		assertTrue(new File(dir, "b1.txt").exists());
		assertTrue(new File(dir, "b2.txt").exists());
	}

	@Test
	public void job08ApplyTheRenameInSubdirectories() throws Exception {
		File dir = folder("x1.txt", "sub/x2.txt", "sub/deep/x3.txt");
		type(dir.getPath());
		// <level> gives each file's depth: 0 in the folder, 1 in sub and 2 in sub/deep.
		replace("x", "<level>y");
		int before = doc().histo.getObjects().length;
		// Turned on only when off, then toggled once more after the Apply, so the option is off
		// when the test ends either way.
		if (!ToggleSubdirectories.getState())
			command("ToggleSubdirectories");
		// With confirmation on, ApplyRename opens the confirm dialog, which the timer answers OK;
		// the option is turned off right after.
		PreferencesAccessor.getPrefStore().setValue(PreferenceConstants.P_CONFIRMRENAME, true);
		boolean[] asked = onDialog(Messages.Please_confirm, dialog -> press(dialog, IDialogConstants.OK_ID));
		command("ApplyRename");
		PreferencesAccessor.getPrefStore().setValue(PreferenceConstants.P_CONFIRMRENAME, false);
		command("ToggleSubdirectories");
		assertTrue(asked[0]);
		assertTrue(new File(dir, "0y1.txt").exists());
		assertTrue(new File(dir, "sub/1y2.txt").exists());
		assertTrue(new File(dir, "sub/deep/2y3.txt").exists());
		// One history entry for each renamed file.
		assertEquals(before + 3, doc().histo.getObjects().length);
		assertTrue(names().contains("0y1.txt"));
	}

	@Test
	public void job09ToggleSubdirectories() throws Exception {
		String on = org.selbezo.ui.renamer.commands.Messages.Use_Subdirectories;
		String off = org.selbezo.ui.renamer.commands.Messages.DontUse_Subdirectories;
		Menu files = item(shell().getMenuBar(), "Files").getMenu();
		boolean state = ToggleSubdirectories.getState();
		command("ToggleSubdirectories");
		assertEquals(!state, ToggleSubdirectories.getState());
		// The item's label shows the state now in force: Use_Subdirectories while on and
		// DontUse_Subdirectories while off.
		assertEquals(state ? off : on, item(files, on, off).getText());
		command("ToggleSubdirectories");
		assertEquals(state, ToggleSubdirectories.getState());
		assertEquals(state ? on : off, item(files, on, off).getText());
	}

	@Test
	public void job10RenameOneFileByItsNameCell() throws Exception {
		File dir = folder("old.txt");
		type(dir.getPath());
		int before = doc().histo.getObjects().length;
		FilesView view = filesView();
		TableItem item = view.tableViewer.getTable().getItem(0);
		// Editing the name cell renames the file on disk at once and adds one history entry.
		view.tableViewer.getCellModifier().modify(item, FilesView.getColumnNames().get(FilesView.NAME_CIDX), "new.txt");
		assertTrue(new File(dir, "new.txt").exists());
		assertFalse(new File(dir, "old.txt").exists());
		assertEquals(before + 1, doc().histo.getObjects().length);
	}

	@Test
	public void job11UndoAndRedoFromTheHistory() throws Exception {
		File dir = folder("one.txt");
		type(dir.getPath());
		replace("one", "two");
		// a closed History view no longer hears the rename, and sorts again when opened
		page().hideView(page().findView(HistoView.ID));
		command("ApplyRename");
		HistoView view = (HistoView) page().showView(HistoView.ID);
		// The sorter is set again when the view opens.
		assertNotNull(view.tableViewer.getSorter());
		HistoRename entry = null;
		// The history holds entries from earlier tests, so this test's entry is found by its
		// folder path, keeping the last match.
		for (Object o : doc().histo.getObjects())
			if (((HistoRename) o).path.equals(dir.getPath()))
				entry = (HistoRename) o;
		assertNotNull(entry);
		view.tableViewer.setSelection(new StructuredSelection(entry));

		// Each command acts on the selected entry: undo back to one.txt, reverse to two.txt, then
		// remove the entry from the history.
		command("UndoSelHisto");
		assertTrue(new File(dir, "one.txt").exists());
		assertTrue(names().contains("one.txt"));
		command("ReverseSelHisto");
		assertTrue(new File(dir, "two.txt").exists());
		command("DelSelHisto");
		assertFalse(Arrays.asList(doc().histo.getObjects()).contains(entry));
	}

	@Test
	public void job12OrderListFilesAndState() throws Exception {
		File dir = folder("f.txt");
		type(dir.getPath());
		add("Case");
		String file = new File(dir, "list.jrn").getPath();
		doc().saveFile(file, false, null);
		// The title shows the saved list's name in parentheses, with "* " in front once the list
		// changes.
		assertTrue(shell().getText().startsWith("(list.jrn)"));
		add("URL");
		assertTrue(shell().getText().startsWith("* (list.jrn)"));

		command("New");
		assertEquals(0, doc().orders.getObjects().length);
		// The load brings back the two saved orders.
		doc().loadFile(file, 4, null);
		assertEquals(2, doc().orders.getObjects().length);

		// what Exit writes, then what the next start reads, into a document emptied as at a start
		Method getAdvisor = Workbench.class.getDeclaredMethod("getAdvisor");
		// getAdvisor is not public, so it is reached by reflection to run the advisor's shutdown
		// and startup steps without restarting.
		getAdvisor.setAccessible(true);
		WorkbenchAdvisor advisor = (WorkbenchAdvisor) getAdvisor.invoke(PlatformUI.getWorkbench());
		int entries = doc().histo.getObjects().length;
		// After the save the document is emptied and pointed at another folder, so each assertion
		// after preStartup proves that the value came from the saved state.
		advisor.preShutdown();
		command("New");
		doc().histo.clear();
		type(temp.newFolder().getPath());
		advisor.preStartup();
		assertEquals(dir.getPath(), doc().getCurrentDirectory());
		assertEquals(2, doc().orders.getObjects().length);
		assertEquals(entries, doc().histo.getObjects().length);
		// the open Files view reads the restored folder, as a view opening at a start does
		doc().fireFiles(1, null);
	}

	@Test
	public void job13Preferences() throws Exception {
		File dir = folder("b.txt", "a/", "c/");
		type(dir.getPath());
		// With the starting preference b.txt sorts between the folders a and c; after the
		// Alway_on_top choice it comes after both.
		assertEquals(1, names().indexOf("b.txt"));
		boolean[] shown = onDialog("Preferences", shell -> {
			PreferenceDialog dialog = (PreferenceDialog) shell.getData();
			Object general = dialog.getPreferenceManager().find("org.selbezo.ui.renamer.preferences.GeneralPreferencePage");
			dialog.getTreeViewer().setSelection(new StructuredSelection(general));
			Composite page = (Composite) ((IDialogPage) dialog.getSelectedPage()).getControl();
			for (Button radio : controls(page, Button.class))
				if (radio.getText().equals(org.selbezo.ui.renamer.preferences.Messages.Alway_on_top)) {
					radio.setSelection(true);
					radio.notifyListeners(SWT.Selection, new Event());
				}
			// The first Text on the page gets 15, which is read back below as the history limit
			// and the P_HISTORYSIZE preference.
			controls(page, Text.class).get(0).setText("15");
			press(shell, IDialogConstants.OK_ID);
		});
		command("Prefs");
		assertTrue(shown[0]);
		// Runs the event loop for 3.5 s before the order is read.
		WorkbenchThread.spin(3500);
		assertEquals(2, names().indexOf("b.txt"));
		// Restores the sort preference, so later tests see the starting order.
		PreferencesAccessor.getPrefStore().setToDefault(PreferenceConstants.P_SORTDIR);
		assertEquals(15, doc().histo.getLimit());
		assertEquals(15, PreferencesAccessor.getPrefInt(PreferenceConstants.P_HISTORYSIZE));
	}

	@Test
	public void job14AboutAndHelp() throws Exception {
		Menu help = item(shell().getMenuBar(), "Help").getMenu();
		// The About dialog is answered OK from its own event loop.
		boolean[] about = onDialog("About", dialog -> press(dialog, IDialogConstants.OK_ID));
		item(help, "About").notifyListeners(SWT.Selection, new Event());
		assertTrue(about[0]);

		// the help system shows its view in the active window, as the window a user clicks is
		shell().forceActive();
		WorkbenchThread.spin(500);
		item(help, "Search").notifyListeners(SWT.Selection, new Event());
		assertNotNull(page().findView("org.eclipse.help.ui.HelpView"));
		List<String> tocs = new ArrayList<String>();
		for (IToc toc : HelpSystem.getTocs())
			tocs.add(toc.getLabel());
		// The program's guide is registered with the help system under this label.
		assertTrue(tocs.contains("File Renamer Guide"));
	}

	@Test
	public void job14ConsoleAndExit() throws Exception {
		// a new debug view takes System.out over again from the test runner
		page().hideView(page().findView(DebugView.ID_VIEW));
		// Console shows the debug view and turns debug output on; RefreshHisto then writes a trace
		// line that the console's document must hold.
		command("Console");
		DebugView console = (DebugView) page().findView(DebugView.ID_VIEW);
		assertTrue(page().isPartVisible(console));
		assertTrue(ForDebug.debugOn());
		command("RefreshHisto");
		WorkbenchThread.spin(1500);
		// read by reflection: this bundle does not see the text document types
		Object document = console.mainConsole.getClass().getMethod("getDocument").invoke(console.mainConsole);
		assertTrue(document.getClass().getMethod("get").invoke(document).toString().contains("execute(RefreshHisto)"));

		// The workbench state file is located before Exit and read after it, to check that the
		// document's state was written into it.
		File state = WorkbenchPlugin.getDefault().getDataLocation().append("workbench.xml").toFile();
		command("Exit");
		assertTrue(new String(Files.readAllBytes(state.toPath())).contains("RenamerDocument"));
	}
}
