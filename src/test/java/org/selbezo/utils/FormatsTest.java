/*
 * Checks, by expected strings, how VarsName expands bracketed variables through a lookup function,
 * how ComputerSize parses and prints sizes, and how DateUtility prints dates and reads them back.
 */
package org.selbezo.utils;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * Variable expansion and its formats, sizes and dates.
 */
public class FormatsTest {

	@Test
	public void variablesExpandWithTheirFormats() {
		VarsName vars = new VarsName();
		Calendar day = Calendar.getInstance();
		// Clearing the calendar zeroes the time fields, so the millisecond value is midnight of
		// the set day.
		day.clear();
		day.set(2024, Calendar.MARCH, 5);
		String date = String.valueOf(day.getTimeInMillis());
		vars.setInterface(name -> name.equals("n") ? "7" : name.equals("date") ? date : null);
		// Each field takes the value 7: i03 pads it to 007, R gives VII, s3 pads it to three
		// places, and the date format prints 2024.03.05.
		assertEquals("007-VII-x  7-2024.03.05", vars.insertVars("<n|i03>-<n|R>-x<n|s3>-<date|dyyyy.MM.dd>"));
		assertEquals("a<n>b", vars.insertVars("a\\<n>b"));
		assertEquals("a\\", vars.insertVars("a\\"));
		assertEquals("ab", vars.insertVars("a<unknown>b"));
		assertEquals("a<n", vars.insertVars("a<n"));
		// A value that is not a number comes back unchanged under an integer format.
		assertEquals("seven", vars.format("seven", "i2"));
	}

	@Test
	public void sizesParseAndPrint() {
		assertEquals(Long.valueOf(1536), ComputerSize.parse("1 K 512"));
		assertEquals(Long.valueOf(3L * 1048576), ComputerSize.parse("3Mo"));
		assertEquals(Long.valueOf(5), ComputerSize.parse("2 X 5"));
		assertNull(ComputerSize.parse("big"));
		assertEquals("1 K 512", ComputerSize.toString(1536, 0));
		assertEquals("1 K", ComputerSize.toString(1536, 1));
		assertEquals("", ComputerSize.toString(0, 0));
	}

	@Test
	public void datesRoundTrip() {
		Calendar time = Calendar.getInstance();
		time.clear();
		time.set(2023, Calendar.DECEMBER, 31, 23, 59, 58);
		String text = DateUtility.formatTime(time.getTime(), 5);
		assertEquals("31/12/2023 23:59:58", text);
		// Parsing the printed text gives back the same instant, seconds included.
		assertEquals(time.getTime(), DateUtility.timeFromStr(text));
		Date day = DateUtility.timeFromStr("2023-12-31");
		assertEquals("31/12/23", DateUtility.formatTime(day, 0));
		assertNull(DateUtility.timeFromStr("yesterday"));
	}
}
