// Stand-in for AndPermission 1.x's com.yanzhenjie.permission.AndPermission (the library is not served): checks
// permissions with Android's own ContextCompat, and starts requests that ask the system (see PermissionRequest).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

public class AndPermission {

    /** True when every permission given is granted. */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** A request from an activity (a FragmentActivity: the answer comes back through a fragment added to it). */
    public static PermissionRequest with(Activity activity) {
        // An Activity that is not a FragmentActivity throws ClassCastException here, though
        // AndPermission's with(Activity) accepts any Activity.
        FragmentActivity host = (FragmentActivity) activity;
        return new PermissionRequest(host, host.getSupportFragmentManager());
    }

    /** A request from a fragment. */
    public static PermissionRequest with(Fragment fragment) {
        return new PermissionRequest(fragment.getActivity(), fragment.getChildFragmentManager());
    }

    /** A dialog that tells the user the app needs the permissions: "go on" resumes the request, "cancel" ends it. */
    public static AlertDialog rationaleDialog(Context context, final Rationale rationale) {
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("需要权限")
                .setMessage("此功能需要您授予权限，请在接下来的系统对话框中允许。")
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.resume();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.cancel();
                    }
                })
                .create();
    }
}
