/*
 * Unit tests that build orders in one OrderList with addByType and check the name that Transform
 * gives for a fixed Renamable. Orders run in the order they were added, so later ones see earlier
 * results. Several tests switch an order off with setEnable(false) before adding the next one, so
 * each check sees one order alone. The condition tests add If, Else, Else-if and Endif orders by
 * mode and check single, nested and chained branches.
 */
package org.selbezo.changetxt;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * The transforms of the order types and the If/Else/Endif blocks, through OrderList.Transform.
 */
public class OrderListTest {
	/**
	 * A fresh list for each test, since JUnit creates a new instance for every test method.
	 */
	private final OrderList list = new OrderList();
	private final Renamable file = new Renamable(new File("/tmp/renamer-test/Photo summer.jpg"));

	/**
	 * Runs every enabled order of the list on the name, with the test's file passed along.
	 */
	private String transform(String name) {
		return list.Transform(name, file);
	}

	@Test
	public void regexReplacesFirstOrAllWithGroupsAndVariables() {
		OrderRegex regex = (OrderRegex) list.addByType("REGEX", false);
		regex.setSearch("(o)");
		regex.compile();
		regex.setReplace("[$1]");
		// Mode 0 replaces the first match only; after setMode(1) every match is replaced.
		assertEquals("Ph[o]to summer.jpg", transform("Photo summer.jpg"));
		regex.setMode(1);
		assertEquals("Ph[o]t[o] summer.jpg", transform("Photo summer.jpg"));

		regex.setSearch("^(\\w+) (\\w+)$");
		regex.compile();
		regex.setReplace("$2-$1");
		// The match sees only "Photo summer" and the extension is kept, so ^ and $ anchor on the
		// name part.
		assertEquals("summer-Photo.jpg", transform("Photo summer.jpg"));
		regex.setReplace("<2>_<1>");
		// <n> refers to capture group n, as $n does.
		assertEquals("summer_Photo.jpg", transform("Photo summer.jpg"));
		regex.setReplace("x$");
		// A replacement ending in a lone $ leaves the name as it was instead of failing.
		assertEquals("Photo summer.jpg", transform("Photo summer.jpg"));

		// An unclosed group makes compile() return false and set the error flag; the order then
		// leaves names unchanged.
		regex.setSearch("(p");
		assertFalse(regex.compile());
		assertTrue(regex.isRegexError());
		assertEquals("Photo summer.jpg", transform("Photo summer.jpg"));
	}

	@Test
	public void regexFollowsCaseSensitivity() {
		OrderRegex regex = (OrderRegex) list.addByType("REGEX", false);
		regex.setSearch("p");
		regex.setReplace("X");
		regex.compile();
		// Matching ignores case by default, so "p" finds "P"; each case change is followed by
		// compile() before the next check.
		assertEquals("Xhoto.jpg", transform("Photo.jpg"));
		regex.setCaseSensitive(true);
		regex.compile();
		assertEquals("Photo.jpg", transform("Photo.jpg"));
	}

	@Test
	public void replaceFirstAllAndCase() {
		OrderReplace replace = (OrderReplace) list.addByType("REPLACE", false);
		replace.setSearch("A");
		replace.setReplace("aa");
		// Replace also ignores case by default, so search "A" finds each lowercase a.
		assertEquals("baanana.txt", transform("banana.txt"));
		replace.setMode(1);
		assertEquals("baanaanaa.txt", transform("banana.txt"));
		// Letters outside the matches, ß included, are kept as they were.
		assertEquals("straaße_aa.txt", transform("straße_a.txt"));
		replace.setCaseSensitive(true);
		assertEquals("banana.txt", transform("banana.txt"));
	}

	@Test
	public void charToCharCaseDeleteInsertAndUrl() {
		// Each search character maps to the replacement character at the same position: _ becomes
		// - and a space stays a space.
		OrderCToC ctoc = (OrderCToC) list.addByType("CTOC", false);
		ctoc.setSearch("_ ");
		ctoc.setReplace("- ");
		assertEquals("a-b c.txt", transform("a_b c.txt"));
		// Disabled orders are skipped, so each later check sees only the order just added.
		ctoc.setEnable(false);

		OrderCase upper = (OrderCase) list.addByType("CASE", false);
		// Mode 1 upper-cases the name; mode 4 turns "ABC" into "aBC", lower-casing the first
		// letter only.
		upper.setMode(1);
		assertEquals("ABC.txt", transform("abc.txt"));
		upper.setMode(4);
		assertEquals("aBC.txt", transform("ABC.txt"));
		upper.setEnable(false);

		Order delete = list.addByType("DELETE", false);
		// Removes onLen characters from index atPosition: "abcdef" without indexes 1 and 2 is
		// "adef".
		delete.atPosition = 1;
		delete.onLen = 2;
		assertEquals("adef.txt", transform("abcdef.txt"));
		delete.setEnable(false);

		OrderInsert insert = (OrderInsert) list.addByType("INSERT", false);
		insert.setReplace("<level>-");
		// <level> expands to 0 for this file.
		assertEquals("0-abc.txt", transform("abc.txt"));
		insert.setEnable(false);

		OrderURL url = (OrderURL) list.addByType("URL", false);
		// Mode 0 decodes percent escapes and leaves a malformed one such as %zz as it was; mode 1
		// encodes a space as +.
		assertEquals("a b%.txt", transform("a%20b%25.txt"));
		assertEquals("bad%zz.txt", transform("bad%zz.txt"));
		url.setMode(1);
		assertEquals("a+b.txt", transform("a b.txt"));
	}

	@Test
	public void nameAndExtensionChooseThePart() {
		// useExtension and useName choose which parts the order changes; a name without an
		// extension has no second part to change.
		OrderCase upper = (OrderCase) list.addByType("CASE", false);
		upper.setMode(1);
		upper.useExtension(true);
		assertEquals("ABC.TXT", transform("abc.txt"));
		upper.useName(false);
		assertEquals("abc.TXT", transform("abc.txt"));
		assertEquals("noext", transform("noext"));
	}

	private OrderIf condition(int mode, int what, String value) {
		OrderIf o = (OrderIf) list.addByType("IF", false);
		o.setMode(mode);
		o.setWhat(what);
		o.setVal(value);
		return o;
	}

	private void insert(String text) {
		((OrderInsert) list.addByType("INSERT", false)).setReplace(text);
	}

	@Test
	public void ifElseEndifChooseTheOrders() {
		// condition(mode, what, value) uses mode 0 for If, 1 for Else, 2 for Endif and 3 for
		// Else-if. With what 1 and value "pp", the If holds for "apple" but not for "berry".
		condition(0, 1, "pp");
		insert("yes-");
		condition(1, 0, null);
		insert("no-");
		// an Endif keeps the condition it had as an If, and must not test it
		condition(2, 1, "zz");
		insert("all-");
		// The insert after the Endif runs for every name, after the branch, so its prefix lands in
		// front: "yes-apple" becomes "all-yes-apple".
		assertEquals("all-yes-apple", transform("apple"));
		assertEquals("all-no-berry", transform("berry"));
	}

	@Test
	public void nestedBlocksAndElseIf() {
		// Builds If a { If b { ab- } Else-if c { ac- } Else { a- } Endif } Endif.
		condition(0, 1, "a");
		condition(0, 1, "b");
		insert("ab-");
		condition(3, 1, "c");
		insert("ac-");
		condition(1, 0, null);
		insert("a-");
		condition(2, 0, null);
		condition(2, 0, null);
		// "ab" takes the inner If, "ac" the Else-if, "ad" the Else; for "bc" the outer If fails,
		// so nothing runs. "abc" takes only the inner If, since an earlier branch that held ends
		// the chain.
		assertEquals("ab-ab", transform("ab"));
		assertEquals("ac-ac", transform("ac"));
		assertEquals("a-ad", transform("ad"));
		assertEquals("bc", transform("bc"));
		// at most one branch of a chain applies
		assertEquals("ab-abc", transform("abc"));
	}

	@Test
	public void removingAnEarlierOrderKeepsTheCurrentOne() {
		// Removing an order before the current one shifts the indexes, but the current order stays
		// the same object.
		Order first = list.addByType("CASE", false);
		Order second = list.addByType("URL", false);
		list.setCurrent(second);
		list.remove(first);
		assertSame(second, list.getCurrent());
		assertEquals(10, list.move(-1, -1));
	}

	@Test
	public void conditionsOnTheFileAndTheLastChange() {
		// what 8 holds when earlier orders changed the name: "abc" becomes "ABC" and gets
		// "changed-", while "ABC" is unchanged and does not. what 7 holds for this file in both
		// cases.
		OrderCase upper = (OrderCase) list.addByType("CASE", false);
		upper.setMode(1);
		condition(0, 8, null);
		insert("changed-");
		condition(2, 0, null);
		condition(0, 7, null);
		insert("file-");
		condition(2, 0, null);
		assertEquals("file-changed-ABC", transform("abc"));
		assertEquals("file-ABC", transform("ABC"));

		// A value that does not compile sets the condition's error flag, and the broken If counts
		// as false, so "never-" is not inserted.
		OrderIf bad = condition(0, 0, "(");
		assertTrue(bad.isValError());
		insert("never-");
		assertEquals("file-changed-ABC", transform("abc"));
	}
}
