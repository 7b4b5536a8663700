// Stand-in for JPush's cn.jpush.android.api.TagAliasCallback (the push service can't be had here): the answer to
// setAlias; code 0 is success.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
