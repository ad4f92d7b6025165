package com.dorneto.bloggerplus.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Reads the dates Blogger and the feeds give: RFC 3339 (with or without milliseconds, "Z", "+00:00"
 * or "+0000") and RFC 822 ("Mon, 01 Jun 2015 10:00:00 GMT").
 */
public class DateUtils {

    private static final String[] FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "EEE, dd MMM yyyy HH:mm:ss Z"};

    /**
     * The current time when the date cannot be read.
     */
    public static Calendar parseDate(String date) {
        Calendar cal = parseDateTime(date);
        return cal != null ? cal : Calendar.getInstance();
    }

    /**
     * Null when the date cannot be read.
     */
    public static Calendar parseDateTime(String date) {
        for (String format : FORMATS) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(new SimpleDateFormat(format, Locale.US).parse(date));
                return cal;
            } catch (ParseException e) {
                // try the next format
            }
        }
        return null;
    }

    public static String format(Calendar cal, SimpleDateFormat format) {
        return format.format(cal.getTime());
    }
}
