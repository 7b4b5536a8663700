/*
 * Checks the text helpers of Convert and DateTimeUtil directly, with no screen involved. It covers
 * money rounding, phone masking, hour-minute ranges, duration wording and date arithmetic against
 * the current clock.
 */
package com.galremex.czTrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.DateTimeUtil;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The money, duration and date texts the screens show and the server is sent. */
public class FormatsTest {

    @Test
    public void moneyAndPhoneTexts() {
        assertEquals("300", Convert.getMoneyString(300.0));
        // 3.499999 gives 3.5, so getMoneyString rounds and drops trailing zeros, while
        // getMoneyString3 keeps two decimals, as 3.5 gives 3.50.
        assertEquals("3.5", Convert.getMoneyString(3.499999));
        assertEquals("12.35", Convert.getMoneyString2("12.345"));
        // Input that does not parse gives 0 rather than an exception.
        assertEquals("0", Convert.getMoneyString2("not a number"));
        assertEquals("3.50", Convert.getMoneyString3(3.5));
        assertEquals("138****5678", Convert.getStarPhone("13812345678"));
        // 79.9 gives 79, so the credit is cut, not rounded.
        assertEquals("79", Convert.getCredit(79.9));
    }

    @Test
    public void timeRangesShowHourAndMinute() {
        // Seconds are dropped, not rounded, so 18:00:59 shows as 18:00; date-time input keeps only
        // its hour and minute.
        assertEquals("08:00-18:00", Convert.getShareTime("08:00:00", "18:00:59"));
        assertEquals("09:30-10:15", Convert.getShareTime("2018-03-01 09:30:00", "2018-03-01 10:15:00"));
        // The end's time part is dropped, and the two dates are joined by 至.
        assertEquals("2018-03-01至2018-05-31", Convert.getRentDate("2018-03-01", "2018-05-31 23:59:59"));
    }

    @Test
    public void durations() {
        assertEquals("45分钟", DateTimeUtil.getTimeLong("45"));
        // 90.6 minutes gives 1 hour 30 minutes, so the fraction is dropped; null gives 0 minutes
        // rather than an exception.
        assertEquals("1小时30分钟", DateTimeUtil.getTimeLong("90.6"));
        assertEquals("0分钟", DateTimeUtil.getTimeLong(null));
        assertEquals("1时30分", DateTimeUtil.getHomeTimeLong("90"));
        // 1500 minutes is 25 hours: 1 day, 1 hour and 0 minutes, with the zero minutes still
        // written.
        assertEquals("1天1小时0分钟", DateTimeUtil.parkTimeInfo(1500));
        // 125 minutes is 2 hours 5 minutes, and with no whole day the day part is left out.
        assertEquals("2小时5分钟", DateTimeUtil.parkTimeInfo(125));
    }

    @Test
    public void datesAndPaymentWindow() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(today, DateTimeUtil.getCurrentDate());
        assertTrue(DateTimeUtil.getCurrentTime().startsWith(today + " "));
        String year = today.substring(0, 4);
        // Month boundaries use the current year, taken from today's date.
        assertEquals(year + "-02-01", DateTimeUtil.getFirstDayOfMonth(2));
        assertEquals(year + "-04-30", DateTimeUtil.getLastDayOfMonth(4));
        // Parsing with a pattern and splitting on a separator give equal Date objects.
        assertEquals(DateTimeUtil.getDate("2018-03-01", "yyyy-MM-dd"), DateTimeUtil.getDateObj("2018/03/01", "/"));

        // an order added 10 minutes ago with a 30-minute payment window has 20 minutes left
        String added = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - 10 * 60 * 1000 - 5000));
        // With 10 min 5 s elapsed of a 30-minute window, 20 is expected, so the whole minutes left
        // are returned.
        assertEquals(20, DateTimeUtil.strLeftTime(added, 30));
        assertTrue(DateTimeUtil.time1BeforeTime2("2018-03-01 09:00:00", "2018-03-01 09:00:01"));
    }
}
