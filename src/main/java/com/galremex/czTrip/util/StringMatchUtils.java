/*
 * Regex checks of input formats; null never matches.
 */
package com.galremex.czTrip.util;

import java.util.regex.Pattern;

/**
 * 输入格式校验：手机号、全中文、身份证号
 */
public class StringMatchUtils {

    /**
     * 11 位、1 开头的手机号
     */
    public static boolean isMobileNum(String mobiles) {
        // The second digit must be 3 to 9: "13800000000" passes, "12800000000" does not.
        return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    public static boolean isAllChinese(String str) {
        // Covers only U+4E00 to U+9FA5, so empty text, punctuation and rarer ideographs fail.
        return str != null && Pattern.matches("^[\\u4e00-\\u9fa5]+$", str);
    }

    /**
     * 15 位或 18 位（末位可为 X）的身份证号
     */
    public static boolean isIdCard(String str) {
        // Checks only length and digits, not the date or check digit; a lowercase x is accepted.
        return str != null && Pattern.matches("^(\\d{15}|\\d{17}[\\dXx])$", str);
    }
}
