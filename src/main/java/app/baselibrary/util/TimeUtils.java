/*
 * Parses time strings from the server, including numeric timestamps, and formats them either with
 * a given pattern or as a relative label for lists. Every formatting method goes through
 * parseDate. When a string cannot be parsed, the input text is returned as it is, or an empty
 * string for null.
 */
package app.baselibrary.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间字符串的解析与显示
 */
public class TimeUtils {
    /** 服务器可能给出的时间格式，依次尝试 */
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm",
            "yyyy-MM-dd",
            "yyyy/MM/dd"
    };
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 解析服务器时间，也认毫秒或秒的时间戳；解析不了返回null
     */
    public static Date parseDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String text = time.trim();
        // Exactly 13 digits are read as milliseconds, and exactly 10 digits as seconds, which are
        // multiplied by 1000. Any other digit string falls through to the patterns.
        if (text.matches("\\d{13}")) {
            return new Date(Long.parseLong(text));
        }
        if (text.matches("\\d{10}")) {
            return new Date(Long.parseLong(text) * 1000L);
        }
        // Longer patterns come first because parse reads only a prefix: a string with seconds
        // would also fit the date-only pattern and lose its time.
        for (String pattern : PARSE_PATTERNS) {
            try {
                // A new formatter is made for each try, so no instance is shared across threads.
                // Non-lenient parsing rejects out-of-range values such as month 13.
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 把服务器时间按pattern显示；解析不了原样返回
     */
    public static String formatDate(String time, String pattern) {
        Date date = parseDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return formatDate(date, pattern);
    }

    /**
     * This and the next three methods behave the same as formatDate(String, String).
     */
    public static String formatTime(String time, String pattern) {
        return formatDate(time, pattern);
    }

    public static String formatTimeWithPattern(String time, String pattern) {
        return formatDate(time, pattern);
    }

    public static String format(String time, String pattern) {
        return formatDate(time, pattern);
    }

    public static String convertTime(String time, String pattern) {
        return formatDate(time, pattern);
    }

    /**
     * 列表里的时间：刚刚、N分钟前、N小时前、昨天，再早显示日期
     */
    public static String formatTime(String time) {
        Date date = parseDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // Relative labels need a non-negative difference: 90,000 ms gives 1分钟前 and 7,200,000 ms
        // gives 2小时前. Times in the future skip to the calendar checks.
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff >= 0 && diff < DAY) {
            return diff / HOUR + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Reached only for times at least a day old or in the future. So a time 23 hours ago that
        // falls on the previous calendar day still shows as hours ago, not as yesterday.
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + formatDate(date, "HH:mm");
        }
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return formatDate(date, "MM-dd");
        }
        return formatDate(date, "yyyy-MM-dd");
    }
}
