// Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.MiPushClient (the push service can't be had here): accepts the
// app's register and alias calls and remembers them in the shared preferences "push_standin" ("mipush_app_id",
// "mipush_alias"). No messages are ever pushed.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        // appKey is ignored here, while the real client registers with both the app ID and the
        // key.
        context.getSharedPreferences("push_standin", Context.MODE_PRIVATE).edit().putString("mipush_app_id", appId).apply();
    }

    public static void setAlias(Context context, String alias, String category) {
        context.getSharedPreferences("push_standin", Context.MODE_PRIVATE).edit().putString("mipush_alias", alias).apply();
    }
}
