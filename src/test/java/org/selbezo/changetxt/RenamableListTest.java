/*
 * Tests on a temporary folder: a folder is loaded into a RenamableList, new names are computed
 * with an OrderList, and the files are renamed with each rename recorded in a HistoRenameList.
 * Other tests drive one history entry through undo, inverse and redo, save and reload the history
 * and an order list, and cut the history to a limit.
 */
package org.selbezo.changetxt;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Renaming a folder's files with history, undo and redo, and the saved lists.
 */
public class RenamableListTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Parent folders are made first, so names such as "sub/a3.txt" work.
	 */
	private File file(String name) throws IOException {
		File f = new File(temp.getRoot(), name);
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f;
	}

	/**
	 * One Replace order in mode 1, so every occurrence is replaced.
	 */
	private OrderList replace(String search, String by) {
		OrderList orders = new OrderList();
		OrderReplace replace = (OrderReplace) orders.addByType("REPLACE", false);
		replace.setSearch(search);
		replace.setReplace(by);
		replace.setMode(1);
		return orders;
	}

	@Test
	public void applyRenamesEnabledFilesAndRecordsThem() throws IOException {
		file("a1.txt");
		file("a2.txt");
		file("sub/a3.txt");
		HistoRenameList histo = new HistoRenameList();
		RenamableList files = new RenamableList();
		files.setHistoList(histo);
		// 0 means the folder loaded.
		assertEquals(0, files.toDirectory(temp.getRoot().getPath()));
		OrderList orders = replace("a", "b");
		files.Transform(orders, 0);
		// Only a1.txt and a2.txt change; the name "sub" holds no a, and sub/a3.txt is not counted
		// here.
		assertEquals(2, files.computeNbChange());
		files.getFromName("a2.txt").setEnable(false);

		// With false, only the loaded folder is renamed: the enabled a1.txt becomes b1.txt, while
		// the disabled a2.txt and sub/a3.txt stay.
		files.Apply(false, orders, false);
		assertTrue(new File(temp.getRoot(), "b1.txt").exists());
		assertTrue(new File(temp.getRoot(), "a2.txt").exists());
		assertTrue(new File(temp.getRoot(), "sub/a3.txt").exists());
		assertEquals(1, histo.getObjects().length);

		// With true, files in subfolders are renamed too; a2.txt is still disabled, so only
		// sub/a3.txt adds the second history entry.
		files.Apply(true, orders, false);
		assertTrue(new File(temp.getRoot(), "sub/b3.txt").exists());
		assertEquals(2, histo.getObjects().length);

		// A path to a file rather than a folder gives -2.
		assertEquals(-2, files.toDirectory(new File(temp.getRoot(), "b1.txt").getPath()));
	}

	@Test
	public void reloadingTheSameFolderKeepsEnableFlags() throws IOException {
		file("a.txt");
		RenamableList files = new RenamableList();
		files.toDirectory(temp.getRoot().getPath());
		files.getFromName("a.txt").setEnable(false);
		file("b.txt");
		files.toDirectory(temp.getRoot().getPath());
		// Reloading the same folder keeps a.txt disabled, while the new b.txt comes in enabled.
		assertFalse(files.getFromName("a.txt").getEnable());
		assertTrue(files.getFromName("b.txt").getEnable());
	}

	@Test
	public void historyUndoRedoAndInverse() throws IOException {
		file("new.txt");
		HistoRenameList histo = new HistoRenameList();
		// Records old.txt renamed to new.txt without touching the disk; only new.txt exists.
		histo.addSimple(temp.getRoot().getPath(), "old.txt", "new.txt", 0);
		HistoRename entry = (HistoRename) histo.getObjects()[0];

		// UNDO renames back to old.txt, each INVERSE flips the name to the other side, and REDO
		// renames to new.txt again.
		assertEquals(0, entry.undo(HistoRename.UMD_UNDO));
		assertTrue(new File(temp.getRoot(), "old.txt").exists());
		assertEquals(0, entry.undo(HistoRename.UMD_INVERSE));
		assertTrue(new File(temp.getRoot(), "new.txt").exists());
		assertEquals(0, entry.undo(HistoRename.UMD_INVERSE));
		assertTrue(new File(temp.getRoot(), "old.txt").exists());
		assertEquals(0, entry.undo(HistoRename.UMD_REDO));
		assertTrue(new File(temp.getRoot(), "new.txt").exists());
		// A second REDO fails, because old.txt no longer exists.
		assertTrue(entry.undo(HistoRename.UMD_REDO) < 0);

		// a history read back from its file still knows the folder
		assertEquals(0, histo.save(new File(temp.getRoot(), "histo").getPath(), 0));
		// The entry's folder is saved with it, so the entry read back undoes new.txt to old.txt in
		// the temporary folder.
		HistoRenameList read = new HistoRenameList();
		assertEquals(0, read.load(histo.getFilename(), 0));
		assertEquals(0, ((HistoRename) read.getObjects()[0]).undo(HistoRename.UMD_UNDO));
		assertTrue(new File(temp.getRoot(), "old.txt").exists());
	}

	@Test
	public void orderListSavesLoadsAndMerges() throws IOException {
		OrderList orders = replace("a", "b");
		orders.addByType("CASE", false).setLabel("upper");
		String name = new File(temp.getRoot(), "list.txt").getPath();
		assertEquals(0, orders.save(name, 0));
		// Saving under list.txt stores the file as list.jrn.
		assertTrue(orders.getFilename().endsWith("list.jrn"));

		OrderList read = new OrderList();
		assertEquals(0, read.load(orders.getFilename(), 0));
		assertEquals(2, read.getObjects().length);
		OrderReplace replace = (OrderReplace) read.getObjects()[0];
		assertEquals("b", replace.getReplace());
		assertEquals(1, replace.getMode());
		assertEquals("upper", ((Order) read.getObjects()[1]).getLabel());
		// A fresh load leaves the list clean.
		assertFalse(read.isDirty());

		// Loading with 8 adds the two read orders after the two present ones, so their indexes go
		// on to 2 and 3 and the list becomes dirty.
		read.load(orders.getFilename(), 8);
		assertEquals(4, read.getObjects().length);
		assertEquals(3, ((Order) read.getObjects()[3]).getIndex());
		assertTrue(read.isDirty());
		// -4 for a file that does not exist.
		assertEquals(-4, read.load(new File(temp.getRoot(), "none.jrn").getPath(), 0));
	}

	@Test
	public void historyLimitDropsTheOldestEntries() {
		HistoRenameList histo = new HistoRenameList();
		// Twelve entries; the limit of 10 then drops the two oldest, s0 and s1, so s2 comes first.
		for (int i = 0; i < 12; i++)
			histo.addSimple("/nowhere", "s" + i, "t" + i, 0);
		histo.setLimit(10);
		assertEquals(10, histo.getObjects().length);
		assertEquals("s2", ((HistoRename) histo.getObjects()[0]).source);

		// With the tenth entry current, adding an entry leaves that entry alone in the history,
		// with no current entry.
		histo.setCurrentByIdx(9);
		histo.addSimple("/nowhere", "s12", "t12", 0);
		assertNull(histo.getCurrent());
		assertEquals(1, histo.getObjects().length);
		assertEquals("s12", ((HistoRename) histo.getObjects()[0]).source);
	}
}
