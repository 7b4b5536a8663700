// Stand-in for trinea android-common's cn.trinea.android.common.util.StringUtils (the library is not served):
// the text checks the app calls.
package cn.trinea.android.common.util;

public class StringUtils {

    /** True for null, empty or only whitespace. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** True for null or empty. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
