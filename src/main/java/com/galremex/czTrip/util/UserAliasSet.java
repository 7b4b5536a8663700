/*
 * Registers a push-notification alias for the device and picks the service from Util.brand. One
 * compared brand value sends the alias to MiPush with no callback. Any other brand except HONOR
 * sends it to JPush. HONOR (case-insensitive) matches neither branch, so no alias is set.
 */
package com.galremex.czTrip.util;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Set;

public class UserAliasSet {
    private static final String TAG = "UserUtils";

    public static void setAlias(final Context context, final String alias) {
        if (Util.brand.equalsIgnoreCase("")) {
            MiPushClient.setAlias(context, alias, null);
            Log.e(TAG,"");
        }else if(!Util.brand.equalsIgnoreCase("")&&!Util.brand.equalsIgnoreCase("HONOR")){
        JPushInterface.setAlias(context, alias, new TagAliasCallback() {

            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                // Only result codes 0 and 6002 are logged; every other code is dropped.
                switch (code) {
                    case 0:
                        Log.e(TAG,""+alias);
                        break;
                    case 6002:
                        Log.e(TAG, "" );
                        break;
                    default:
                        break;
                }
            }
        });}
    }
}
