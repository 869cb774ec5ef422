/*
 * Checks that Clock renders a millisecond time as date, two spaces, then time, with single-digit
 * fields zero-padded.
 */
package util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class ClockTest {
	private static long at(int year, int month, int day, int hour, int min, int sec) {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Calendar months start at zero, so month 3 is set as 2.
		c.set(year, month - 1, day, hour, min, sec);
		return c.getTimeInMillis();
	}

	@Test
	public void padsMonthDayAndTimeToTwoDigits() {
		assertEquals("2024-03-07  04:05:09", new Clock(at(2024, 3, 7, 4, 5, 9)).getTime());
		assertEquals("2024-12-25  14:35:59", new Clock(at(2024, 12, 25, 14, 35, 59)).getTime());
	}
}
