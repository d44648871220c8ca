package com.velnodex.admanagement.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.velnodex.admanagement.Constant;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Common conversion utility functions to convert Strings into numeric and date values
 */
public class ConversionUtils {

    /**
     * Default result of the one-argument timeStringtoMillis. -1 is only a failure marker for
     * inputs that cannot otherwise produce a negative value.
     */
    public static final int INVALID_TIME_STRING = -1;

    /**
     * Converts a numeric HH:mm:SS.ms string to millis, returns milliseconds if successful
     * otherwise -1.
     *
     * @param timeString The HH:mm:SS.ms string
     * @return milliseconds if successful -1 on Fail.
     */
    public static int timeStringtoMillis(String timeString) {
        return timeStringtoMillis(timeString, INVALID_TIME_STRING);
    }

    /**
     * Converts a numeric HH:mm:SS.ms string to millis, returns milliseconds if successful
     * otherwise the defValue.
     *
     * @param timeString The HH:mm:SS.ms string
     * @param defValue   The return value on failure
     * @return milliseconds if successful, defValue on Fail.
     */
    public static int timeStringtoMillis(String timeString, int defValue) {
        int millis = defValue;
        if (TextUtils.isEmpty(timeString)) {
            return millis;
        }
        String[] time = null;
        // Needs exactly three ":"-separated parts. split drops trailing empty strings, so "01:02:"
        // yields two parts and is rejected, as is "1:2:3:4".
        time = timeString.split(":");
        if (3 != time.length) {
            YoLog.w(Constant.getLogTag(), "Badly formed time string in VAST/VMAP:" + timeString);
            return millis;
        }
        Integer hours = toInteger(time[0]);
        Integer mins = toInteger(time[1]);
        Integer secs = null;
        Integer msecs = 0;
        // The dot is escaped because split takes a regex; an unescaped "." matches every
        // character.
        String[] secsAndMs = time[2].split("\\.");
        // Without exactly one dot the whole third field is parsed as seconds. "5.1.2" lands here
        // and toInteger fails, so defValue is returned.
        if (2 != secsAndMs.length) {
            YoLog.w(Constant.getLogTag(), "no milliseconds in time string in VAST/VMAP: " + timeString);
            secs = toInteger(time[2]);
        } else {
            secs = toInteger(secsAndMs[0]);
            msecs = toInteger(secsAndMs[1]);
        }
        // Any unparsable part returns defValue. Fields are not range-checked: "00:90:00" gives
        // 5400000. "01:02:03.004" gives 3600000 + 120000 + 3000 + 4 = 3723004. The int arithmetic
        // wraps for hours above 596.
        if (null != hours && null != mins && null != secs && null != msecs) {
            millis = hours * 3600000;
            millis += mins * 60000;
            millis += secs * 1000;
            millis += msecs;
        } else {
            YoLog.w(Constant.getLogTag(), "Badly formed time string in VAST/VMAP:" + timeString);
        }
        return millis;
    }

    private ConversionUtils() {}

    /**
     * Formats milliseconds as a HH:mm:ss.SSS string, hours wrapping at 24.
     *
     * @param millis The time in milliseconds
     * @return The formatted time string
     */
    @SuppressLint("DefaultLocale")
    public static String millisToTimeString(long millis) {
        // Hours wrap modulo 24, so 90061001 ms formats as "01:01:01.001".
        return String.format("%02d:%02d:%02d.%03d",
                millis / 3600000L % 24L,
                millis / 60000L % 60L,
                millis / 1000L % 60L,
                millis % 1000L);
    }

    /**
     * Formats milliseconds as a timestamp in the default time zone.
     *
     * @param timeInMillis The time in milliseconds since the epoch
     * @return The formatted timestamp
     */
    @SuppressLint("DefaultLocale")
    public static String millisToTimestamp(long timeInMillis) {
        // SimpleDateFormat is not thread-safe, so a new instance is made per call. Locale.US keeps
        // ASCII digits, and Z writes the offset as e.g. "+0100".
        DateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        return sdf.format(new Date(timeInMillis));
    }

    /**
     * Formats milliseconds as a timestamp in UTC.
     *
     * @param timeInMillis The time in milliseconds since the epoch
     * @return The formatted timestamp
     */
    public static String millisToUTCTimestamp(long timeInMillis) {
        DateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        // Fixing the zone to UTC makes the offset always "+0000", whatever the device zone is.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(timeInMillis));
    }

    /**
     * Convert a String to a Boolean, only "true" (ignoring case) gives true.
     *
     * @param value
     * @return wrapped Boolean, false for null or any other value.
     */
    public static Boolean toBoolean(String value) {
        // parseBoolean returns false for null, so this never returns null.
        return Boolean.parseBoolean(value);
    }

    /**
     * Convert a String to a Double
     *
     * @param value
     * @return wrapped Double, or null if the value cannot be parsed.
     */
    public static Double toDouble(String value) {
        try {
            // Catching Exception also covers the NullPointerException parseDouble throws for null.
            // Surrounding whitespace and "NaN" are accepted.
            return Double.parseDouble(value);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Convert a String to a Float
     *
     * @param value
     * @return wrapped Float, or null if the value cannot be parsed.
     */
    public static Float toFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Convert a String to a Integer
     *
     * @param value
     * @return wrapped Integer, or null if the value cannot be parsed.
     */
    public static Integer toInteger(String value) {
        try {
            // Whitespace and values outside the int range (e.g. "2147483648") give null. A leading
            // "+" is accepted.
            return Integer.parseInt(value);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Convert a String to a Long
     *
     * @param value
     * @return wrapped Long, or null if the value cannot be parsed.
     */
    public static Long toLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
        }
        return null;
    }
}
