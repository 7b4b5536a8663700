/*
 * A null-safe blank test.
 */
package com.galremex.czTrip.util;

/**
 * 字符串判空
 */
public class StringUtils {

    /**
     * @return null、"" 或全是空白时为 true
     */
    public static boolean isBlank(String str) {
        // trim removes only characters up to U+0020, so a full-width space does not count as
        // blank.
        return str == null || str.trim().length() == 0;
    }
}
