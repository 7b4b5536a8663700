// Stand-in for trinea android-common's cn.trinea.android.common.util.ListUtils (the library is not served):
// joins a list's items with a separator ("" for a null or empty list).
package cn.trinea.android.common.util;

import java.util.List;

public class ListUtils {

    public static String join(List<String> list, String separator) {
        if (list == null || list.isEmpty()) return "";
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) joined.append(separator);
            joined.append(list.get(i));
        }
        return joined.toString();
    }
}
