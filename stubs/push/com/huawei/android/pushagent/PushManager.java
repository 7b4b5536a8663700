// Stand-in for Huawei push 2.x's com.huawei.android.pushagent.PushManager (the push service can't be had here):
// accepts the app's token request and remembers it in the shared preferences "push_standin" ("huawei_token_requested").
// No token and no messages ever arrive.
package com.huawei.android.pushagent;

import android.content.Context;

public class PushManager {

    public static void requestToken(Context context) {
        context.getSharedPreferences("push_standin", Context.MODE_PRIVATE).edit().putBoolean("huawei_token_requested", true).apply();
    }
}
