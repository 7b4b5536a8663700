// Stand-in for AndPermission 1.x's com.yanzhenjie.permission.Rationale (the library is not served): a request held
// back while the user is told why it is needed; resume() asks the system, cancel() ends it as denied.
package com.yanzhenjie.permission;

public interface Rationale {

    void resume();

    void cancel();
}
