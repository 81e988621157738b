package org.selbezo.files;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Renaming one file, file signatures and the walks over a tree.
 */
public class FilesTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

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
		assertEquals(FileRename.ERR_NOSRC, FileRename.staticRename(path("none"), path("c")));
		assertEquals(10, FileRename.staticRename(a, ""));
		assertEquals(20, FileRename.staticRename(a, a));
		assertEquals(FileRename.OK, FileRename.staticRename(a, path("A.txt")));
		assertTrue(new File(path("A.txt")).exists());
		assertFalse(new File(a).exists());
	}

	@Test
	public void signaturesFromTheFirstBytes() throws IOException {
		String png = path("image.bin");
		try (FileOutputStream out = new FileOutputStream(png)) {
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 0x0d, 0x0a, 0x1a, 0x0a, 0, 0, 0, 0 });
		}
		assertEquals(FileReadSignature.FS_PNG, FileReadSignature.getFromFilename(png));
		assertEquals(FileReadSignature.EMPTY, FileReadSignature.getFromFilename(file("empty")));
		assertEquals(FileReadSignature.FS_GIF89A, FileReadSignature.getFromFirstBytes("GIF89a".getBytes(), 6));
		assertEquals(FileReadSignature.FS_UNKNOW, FileReadSignature.getFromFirstBytes("GIF".getBytes(), 3));
		assertTrue(FileReadSignature.isTypeImage(FileReadSignature.FS_PNG));
	}

	@Test
	public void walksOverATree() throws IOException {
		file("top.txt");
		file("a/one.txt");
		file("a/b/two.txt");
		new File(path("empty")).mkdirs();

		ListDirectory dirs = new ListDirectory();
		assertEquals(0, dirs.begin(temp.getRoot().getPath()));
		List<String> seen = new ArrayList<String>();
		while (dirs.next())
			seen.add(dirs.current().getName());
		assertEquals(temp.getRoot().getName(), seen.get(0));
		assertTrue(seen.indexOf("a") < seen.indexOf("b"));
		assertEquals(4, seen.size());
		assertEquals(-5, dirs.begin(path("top.txt")));

		ParseDirectory walk = new ParseDirectory();
		walk.TypeFile = ParseDirectory.TF_FILE;
		walk.begin(temp.getRoot().getPath());
		List<String> files = new ArrayList<String>();
		while (walk.next())
			files.add(walk.current().getName());
		assertEquals(3, files.size());
		assertTrue(files.containsAll(List.of("top.txt", "one.txt", "two.txt")));

		walk.TypeFile = ParseDirectory.TF_DIRECTORY;
		walk.begin(temp.getRoot().getPath());
		int count = 0;
		while (walk.next())
			assertTrue(walk.current().isDirectory() && ++count > 0);
		assertEquals(3, count);
	}
}
