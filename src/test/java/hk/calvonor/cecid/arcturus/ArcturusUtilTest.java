/*
 * Checks ArcturusUtil.formatDate. It writes day/month/year with months counted from one and hour
 * and minute unpadded, so 10:07 reads "10:7", the same with either flag. A time on the current day
 * reads "Today" and the time.
 */
package hk.calvonor.cecid.arcturus;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArcturusUtilTest {

	@Test
	public void datesAreSpokenWithMonthsFromOne() {
		long january = new GregorianCalendar(2000, Calendar.JANUARY, 5, 10, 7).getTimeInMillis();
		assertEquals("5/1/2000, 10:7", ArcturusUtil.formatDate(january, false));
		assertEquals("5/1/2000, 10:7", ArcturusUtil.formatDate(january, true));
		Calendar now = new GregorianCalendar();
		now.set(Calendar.HOUR_OF_DAY, 9);
		now.set(Calendar.MINUTE, 30);
		assertEquals("Today 9:30", ArcturusUtil.formatDate(now.getTimeInMillis(), false));
	}
}
