/*
 * Formats timestamps and dates and compares yyyy-MM-dd dates. Each call creates its own
 * SimpleDateFormat, which is not thread-safe to share. Comparisons go through parseYMD, which
 * turns unparseable input into null so the callers return 0.
 */
package com.obbeza.base_common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：日期格式为yyyy-MM-dd（月、日可不补0，如2018-3-5），时间格式为yyyy-MM-dd HH:mm:ss
 */
public class TimeUtils {

    private static final String PATTERN_YMD = "yyyy-MM-dd";
    private static final String PATTERN_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * 秒时间戳（交易记录的tradeDateTime）转为yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime(long seconds) {
        // Seconds are multiplied by 1000 as a long to get milliseconds, and the result is
        // formatted in the device's default time zone.
        return new SimpleDateFormat(PATTERN_TIME, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * 今天的日期，yyyy-MM-dd
     */
    public static String getCurrentYMD() {
        return new SimpleDateFormat(PATTERN_YMD, Locale.CHINA).format(new Date());
    }

    /**
     * 比较两个日期：date1早于date2返回1，相同返回0，date1晚于date2返回-1；
     * 任一日期无法解析时返回0
     */
    public static int compareDateYMD(String date1, String date2) {
        Date d1 = parseYMD(date1);
        Date d2 = parseYMD(date2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        int result = d1.compareTo(d2);
        // The sign is inverted from Date.compareTo, so an earlier date1 gives 1.
        if (result < 0) {
            return 1;
        } else if (result > 0) {
            return -1;
        }
        return 0;
    }

    /**
     * 两个日期之间相差的整年数（未满一年的部分不计）；start晚于end时为负数，无法解析时返回0
     */
    public static int yearsBetween(String start, String end) {
        Date d1 = parseYMD(start);
        Date d2 = parseYMD(end);
        if (d1 == null || d2 == null) {
            return 0;
        }
        Calendar from = Calendar.getInstance();
        from.setTime(d1);
        Calendar to = Calendar.getInstance();
        to.setTime(d2);
        int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        // Month and day are packed into one number to compare positions within the year.
        // Calendar.MONTH is zero-based, so June 15 is 515.
        int toDay = to.get(Calendar.MONTH) * 100 + to.get(Calendar.DAY_OF_MONTH);
        int fromDay = from.get(Calendar.MONTH) * 100 + from.get(Calendar.DAY_OF_MONTH);
        // Drops the last year when the end has not reached the start's day of the year: 2000-06-15
        // to 2018-06-14 gives 18, then 17. The negative branch mirrors this, so the reversed dates
        // give -17.
        if (years > 0 && toDay < fromDay) {
            years--;
        } else if (years < 0 && toDay > fromDay) {
            years++;
        }
        return years;
    }

    private static Date parseYMD(String date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_YMD, Locale.CHINA);
        // Strict parsing rejects dates such as 2018-02-30 instead of rolling them into March. A
        // single-digit month or day, as in 2018-3-5, still parses.
        format.setLenient(false);
        try {
            return format.parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
