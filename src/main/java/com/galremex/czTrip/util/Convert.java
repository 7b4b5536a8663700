/*
 * Formats values for display: money, open hours, rent periods, masked phone numbers, credit
 * scores, and text followed by an inline image. Each helper only slices or formats its input and
 * keeps no state.
 */
package com.galremex.czTrip.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 界面上的金额、时间段、手机号等文字格式
 */
public class Convert {

    /**
     * 金额：最多两位小数，去掉末尾的 0（300.0 → "300"，3.5 → "3.5"）
     */
    public static String getMoneyString(double money) {
        // Locale.US keeps the decimal point a dot on devices whose locale uses a comma.
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(money);
    }

    /**
     * 同 getMoneyString，参数为字符串；空或不是数字时为 "0"
     */
    public static String getMoneyString2(String money) {
        // Null or non-numeric text throws inside parseDouble and is caught here.
        try {
            return getMoneyString(Double.parseDouble(money));
        } catch (Exception e) {
            return "0";
        }
    }

    public static String getMoneyString2(double money) {
        return getMoneyString(money);
    }

    /**
     * 金额：固定两位小数（3.5 → "3.50"）
     */
    public static String getMoneyString3(double money) {
        // Uses the device locale's symbols, unlike getMoneyString, so the decimal separator
        // follows the device locale.
        return new DecimalFormat("0.00").format(money);
    }

    /**
     * 开放时段：取两个时间的 时:分（"08:00:00","18:00:59" → "08:00-18:00"）
     */
    public static String getShareTime(String beginTime, String endTime) {
        return getHourMinute(beginTime) + "-" + getHourMinute(endTime);
    }

    private static String getHourMinute(String time) {
        if (time == null) {
            return "";
        }
        String t = time.trim();
        // For a full date-time such as "2018-03-01 08:00:00", keeps only the part after the last
        // space, then its first five characters, "08:00".
        if (t.contains(" ")) {
            t = t.substring(t.lastIndexOf(' ') + 1);
        }
        // Strings of five characters or fewer, e.g. "8:00", come back unchanged.
        return t.length() > 5 ? t.substring(0, 5) : t;
    }

    /**
     * 租期：两个日期（取 年-月-日）以"至"相连
     */
    public static String getRentDate(String beginDate, String endDate) {
        return getDay(beginDate) + "至" + getDay(endDate);
    }

    private static String getDay(String date) {
        if (date == null) {
            return "";
        }
        // Keeps the first ten characters, e.g. "2018-03-01 12:00:00" → "2018-03-01"; shorter text
        // is returned as is.
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    /**
     * 手机号中间四位隐藏（"13812345678" → "138****5678"）
     */
    public static String getStarPhone(String phone) {
        // Null or fewer than 11 characters comes back unchanged; longer text keeps the first three
        // characters and everything from the eighth.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 信用分（取整数部分）
     */
    public static String getCredit(double integral) {
        // The cast truncates toward zero, e.g. 87.9 → "87".
        return String.valueOf((int) integral);
    }

    /**
     * 文字后面接一张图片
     */
    public static void tvBottomAddImg(Context context, TextView textView, String text, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // The trailing space is the character the image span replaces; with no drawable it stays
        // plain text.
        SpannableString spannable = new SpannableString(text + " ");
        if (drawable != null) {
            // The bounds must be set or the ImageSpan draws nothing; the drawable's own size keeps
            // its natural dimensions.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spannable.setSpan(new ImageSpan(drawable), text.length(), text.length() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }
}
