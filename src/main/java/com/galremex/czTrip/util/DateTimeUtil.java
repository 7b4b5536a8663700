/*
 * Formats and parses dates in fixed Chinese-locale patterns and turns minute counts into readable
 * durations. Every call builds its own SimpleDateFormat, so no formatter is shared between
 * threads. Text durations go through toMinutes, which drops fractions and turns bad input into 0.
 */
package com.galremex.czTrip.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时长的格式（日期 "yyyy-MM-dd"，时间 "yyyy-MM-dd HH:mm:ss"）
 */
public class DateTimeUtil {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentDate() {
        return getFormatDateTime(new Date(), DATE);
    }

    public static String getCurrentTime() {
        return getFormatDateTime(new Date(), DATE_TIME);
    }

    public static String getCurrentYear() {
        return getFormatDateTime(new Date(), "yyyy");
    }

    public static String getCurrentMonth() {
        return getFormatDateTime(new Date(), "MM");
    }

    public static String getFormatDate(Date date) {
        return getFormatDateTime(date, DATE);
    }

    public static String getFormatDateTime(Date date, String format) {
        // Pattern letters follow SimpleDateFormat, e.g. "MM" is the month and "mm" the minute.
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * @return 按 format 解析的日期；解析不了时为 null
     */
    public static Date getDate(String date, String format) {
        try {
            // Parsing is lenient by default, so "2018-13-01" rolls into January of the next year
            // instead of failing.
            return new SimpleDateFormat(format, Locale.CHINA).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解析以 separator 分隔的 年月日，如 ("2018-03-01", "-")
     */
    public static Date getDateObj(String date, String separator) {
        // e.g. separator "/" gives the pattern "yyyy/MM/dd".
        return getDate(date, "yyyy" + separator + "MM" + separator + "dd");
    }

    /**
     * 今年 month 月的第一天（month 为 1-12）
     */
    public static String getFirstDayOfMonth(int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Maps month 1–12 to Calendar's 0–11; values outside that range roll into another year,
        // e.g. 13 gives January of next year.
        cal.set(Calendar.MONTH, month - 1);
        return getFormatDate(cal.getTime());
    }

    /**
     * 今年 month 月的最后一天（month 为 1-12）
     */
    public static String getLastDayOfMonth(int month) {
        Calendar cal = Calendar.getInstance();
        // Day 1 is set first so the date is valid in every month when getActualMaximum recomputes
        // it; otherwise on the 31st, asking for February would resolve to March and return March's
        // last day.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, month - 1);
        // getActualMaximum gives the real length, e.g. 29 for February in a leap year.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return getFormatDate(cal.getTime());
    }

    /**
     * 时长（分钟，可带小数）："45" → "45分钟"，"90" → "1小时30分钟"
     */
    public static String getTimeLong(String minutes) {
        // Fractions are dropped, e.g. "90.7" → 90; bad input gives 0, shown as "0分钟".
        int min = toMinutes(minutes);
        if (min < 60) {
            return min + "分钟";
        }
        return min / 60 + "小时" + min % 60 + "分钟";
    }

    /**
     * 首页横幅上的时长：同 getHomeParkTime
     */
    public static String getHomeTimeLong(String minutes) {
        // Drops any fraction first, e.g. "45.9" → "45分".
        return getHomeParkTime(toMinutes(minutes));
    }

    /**
     * 首页横幅上的时长：45 → "45分"，90 → "1时30分"
     */
    public static String getHomeParkTime(int minutes) {
        if (minutes < 60) {
            return minutes + "分";
        }
        return minutes / 60 + "时" + minutes % 60 + "分";
    }

    /**
     * 停车时长：1500 → "1天1小时0分钟"，90 → "1小时30分钟"，45 → "45分钟"
     */
    public static String parkTimeInfo(int minutes) {
        int day = minutes / (24 * 60);
        // Hours come from what is left after whole days, so they stay 0–23; zero hours still print
        // when there are days, e.g. 1441 → "1天0小时1分钟".
        int hour = minutes % (24 * 60) / 60;
        int min = minutes % 60;
        if (day > 0) {
            return day + "天" + hour + "小时" + min + "分钟";
        } else if (hour > 0) {
            return hour + "小时" + min + "分钟";
        }
        return min + "分钟";
    }

    /**
     * 从 startTime（"yyyy-MM-dd HH:mm:ss"）起 minutes 分钟的期限还剩多少分钟（已过期时 ≤ 0）
     */
    public static int strLeftTime(String startTime, int minutes) {
        // An unparseable start returns 0, which reads as already expired.
        Date start = getDate(startTime, DATE_TIME);
        if (start == null) {
            return 0;
        }
        // Integer division counts only whole minutes: 90 seconds counts as 1, so with minutes 15
        // the result is 14.
        long passed = (System.currentTimeMillis() - start.getTime()) / (60 * 1000);
        return (int) (minutes - passed);
    }

    /**
     * @return time1 是否早于 time2（都为 "yyyy-MM-dd HH:mm:ss"）
     */
    public static boolean time1BeforeTime2(String time1, String time2) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.CHINA);
            // Equal times give false; if either string cannot be parsed the result is also false.
            return format.parse(time1).before(format.parse(time2));
        } catch (ParseException e) {
            return false;
        }
    }

    private static int toMinutes(String minutes) {
        try {
            return (int) Double.parseDouble(minutes);
        } catch (Exception e) {
            return 0;
        }
    }
}
