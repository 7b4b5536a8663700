// Stand-in for AndPermission 1.x's com.yanzhenjie.permission.RationaleListener (the library is not served): called
// instead of asking the system when a permission of the request was denied before.
package com.yanzhenjie.permission;

public interface RationaleListener {

    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
