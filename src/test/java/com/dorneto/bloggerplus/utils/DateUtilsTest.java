/*
 * Checks that DateUtils.parseDate reads ISO-style stamps with a colon offset, with "Z" and
 * milliseconds, or with a "+0000" offset. It also checks that parseDateTime reads day-name stamps
 * with a numeric zone or "GMT". Each result is printed in UTC with milliseconds so the expected
 * strings do not depend on the machine's zone. For unreadable text, parseDateTime gives null while
 * parseDate falls back to the current time.
 */
package com.dorneto.bloggerplus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DateUtilsTest {

    /**
     * Formats through DateUtils.format with a UTC formatter, so the -07:00 case reads 18:00 plus 7
     * hours, that is 01:00 of the next day.
     */
    private static String utc(Calendar cal) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return DateUtils.format(cal, format);
    }

    @Test
    public void readsEachFormTheCallersPass() {
        assertEquals("2015-06-11 01:00:00.000", utc(DateUtils.parseDate("2015-06-10T18:00:00-07:00")));
        assertEquals("2015-06-10 18:00:00.250", utc(DateUtils.parseDate("2015-06-10T18:00:00.250Z")));
        assertEquals("2015-06-10 18:00:00.000", utc(DateUtils.parseDate("2015-06-10T18:00:00.000+0000")));
        // A +0200 offset is taken off: 18:00 becomes 16:00 UTC.
        assertEquals("2015-06-10 16:00:00.000", utc(DateUtils.parseDateTime("Wed, 10 Jun 2015 18:00:00 +0200")));
        assertEquals("2015-06-10 18:00:00.000", utc(DateUtils.parseDateTime("Wed, 10 Jun 2015 18:00:00 GMT")));
    }

    @Test
    public void unparsableDate() {
        assertNull(DateUtils.parseDateTime("yesterday"));
        long now = System.currentTimeMillis();
        // Allows 5000 ms between reading the clock here and the time parseDate falls back to.
        assertEquals(now, DateUtils.parseDate("yesterday").getTimeInMillis(), 5000);
    }
}
