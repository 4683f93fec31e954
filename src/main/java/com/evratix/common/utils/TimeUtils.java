/*
 * Converts between server time text and epoch millis: parsing reads the text as UTC, while both
 * formatters write in the device's default time zone.
 */
package com.evratix.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /** "yyyy-MM-dd HH:mm:ss" in UTC, as the server sends it, to epoch millis. */
    public static long utc2LocalLong(String utcTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Text that doesn't match the pattern becomes an IllegalArgumentException carrying the
            // ParseException.
            return format.parse(utcTime).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String getStandardTimeWithNum(long millis) {
        // Fourteen digits, year to second, with no separators.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
    }

    public static String getStandardTimeWithYeay(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }
}
