// Stand-in for AndPermission 1.x's com.yanzhenjie.permission.PermissionNo (the library is not served): marks the
// method of the callback object that gets the denied permissions (a List<String>) of the request with this code.
package com.yanzhenjie.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionNo {
    int value();
}
