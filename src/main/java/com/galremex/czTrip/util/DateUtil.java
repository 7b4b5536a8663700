/*
 * Gives the current month, day and time of day, without the year, using a new formatter on each
 * call.
 */
package com.galremex.czTrip.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 消息时间
 */
public class DateUtil {

    /**
     * @return 当前时间 "MM-dd HH:mm:ss"
     */
    public static String now_MM_dd_HH_mm_ss() {
        return new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
