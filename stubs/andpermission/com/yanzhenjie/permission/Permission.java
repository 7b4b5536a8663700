// Stand-in for AndPermission 1.x's com.yanzhenjie.permission.Permission (the library is not served): the permission
// groups the app asks for.
package com.yanzhenjie.permission;

import android.Manifest;

public final class Permission {

    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Permission() {
    }
}
