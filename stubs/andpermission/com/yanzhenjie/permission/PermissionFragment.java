// Part of the stand-in for AndPermission 1.x (the library is not served): a fragment without a view that asks the
// system for a PermissionRequest's permissions and takes the answer, then removes itself.
package com.yanzhenjie.permission;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

public class PermissionFragment extends Fragment {

    PermissionRequest request;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (request != null) {
            request.deliver(permissions, grantResults);
        }
    }
}
