// Stand-in for JPush's cn.jpush.android.api.JPushInterface (the push service can't be had here): accepts the app's
// init and alias calls and remembers them in the shared preferences "push_standin" ("jpush_init", "jpush_alias");
// setAlias answers success (code 0) on the main thread. No messages are ever pushed.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    public static void init(Context context) {
        context.getSharedPreferences("push_standin", Context.MODE_PRIVATE).edit().putBoolean("jpush_init", true).apply();
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        context.getSharedPreferences("push_standin", Context.MODE_PRIVATE).edit().putString("jpush_alias", alias).apply();
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The code is always 0 here, whatever the alias. JPush reports failures, such as
                // an invalid alias or a timeout, with nonzero codes.
                callback.gotResult(0, alias, null);
            }
        });
    }
}
