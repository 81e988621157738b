/*
 * Checks FileRename.staticRename's result codes on real files and the walk that ListDirectory
 * makes over a folder tree.
 */
package org.selbezo.files;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Renaming one file and the walk over a tree.
 */
public class FilesTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Creates the parents first and returns the path as a string, the form the renamer takes.
	 */
	private String file(String name) throws IOException {
		File f = new File(temp.getRoot(), name);
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f.getPath();
	}

	private String path(String name) {
		return new File(temp.getRoot(), name).getPath();
	}

	@Test
	public void renameResultCodes() throws IOException {
		String a = file("a.txt");
		String b = file("b.txt");
		assertEquals(FileRename.ERR_TARGETEXST, FileRename.staticRename(a, b));
		// file("B.txt") creates the target first, so it exists whether or not the file system
		// ignores case.
		assertEquals(FileRename.ERR_TARGETEXST, FileRename.staticRename(b, file("B.txt")));
		assertEquals(FileRename.ERR_NOSRC, FileRename.staticRename(path("none"), path("c")));
		assertEquals(10, FileRename.staticRename(a, ""));
		assertEquals(20, FileRename.staticRename(a, a));
		// A rename that only changes the case succeeds, and the old name is no longer found.
		assertEquals(FileRename.OK, FileRename.staticRename(a, path("A.txt")));
		assertTrue(new File(path("A.txt")).exists());
		assertFalse(new File(a).exists());
	}

	@Test
	public void walksOverATree() throws IOException {
		file("top.txt");
		file("a/one.txt");
		file("a/b/two.txt");
		new File(path("empty")).mkdirs();

		// begin() and then next() until false visit the root first and parents before children.
		ListDirectory dirs = new ListDirectory();
		assertEquals(0, dirs.begin(temp.getRoot().getPath()));
		List<String> seen = new ArrayList<String>();
		while (dirs.next())
			seen.add(dirs.current().getName());
		assertEquals(temp.getRoot().getName(), seen.get(0));
		assertTrue(seen.indexOf("a") < seen.indexOf("b"));
		// Four entries are the root, a, b and empty, so the files are not visited.
		assertEquals(4, seen.size());
		// A file given as the root gives -5.
		assertEquals(-5, dirs.begin(path("top.txt")));
	}
}
