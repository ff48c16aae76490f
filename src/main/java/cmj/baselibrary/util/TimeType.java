/*
 * Static facade over TimeUtils for server time strings: parsing to a Date, formatting with a
 * pattern, and relative time. Each method forwards a single call unchanged, and the private
 * constructor blocks instances.
 */
package cmj.baselibrary.util;

import java.util.Date;

import app.baselibrary.util.TimeUtils;

/**
 * 服务端时间字符串的解析与显示（由TimeUtils完成）
 */
public class TimeType {

    private TimeType() {
    }

    /**
     * 时间字符串转Date，无法解析时返回null
     */
    public static Date date2TimeStamp(String time) {
        return TimeUtils.parseDate(time);
    }

    /**
     * 按pattern格式化时间字符串，无法解析时原样返回
     */
    public static String getDate(String time, String pattern) {
        return TimeUtils.formatDate(time, pattern);
    }

    /**
     * 距今的友好时间
     */
    public static String time(String time) {
        return TimeUtils.formatTime(time);
    }
}
