// Stand-in for AndPermission 1.x's permission request (the library is not served; the app reaches it only through
// AndPermission.with(...)). start(): when all permissions are granted already, the callback's @PermissionYes method
// gets them at once; otherwise, if one was denied before and a RationaleListener is set, the listener is asked first;
// then the system is asked through a fragment without a view added to the caller (Fragment.requestPermissions), and
// its onRequestPermissionsResult hands the result to the @PermissionYes method (all granted) or @PermissionNo method
// (the denied ones) whose value is the request code.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest {

    private static final String FRAGMENT_TAG = "com.yanzhenjie.permission.request";

    private final Activity activity;
    private final FragmentManager fragmentManager;
    private int requestCode;
    private String[] permissions = new String[0];
    private Object callback;
    private RationaleListener rationaleListener;

    PermissionRequest(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public PermissionRequest requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequest permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest callback(Object callback) {
        this.callback = callback;
        return this;
    }

    public PermissionRequest rationale(RationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    public void start() {
        final List<String> denied = denied();
        if (denied.isEmpty()) {
            dispatch(PermissionYes.class, Arrays.asList(permissions));
            return;
        }
        boolean askedBefore = false;
        for (String permission : denied) {
            askedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (askedBefore && rationaleListener != null) {
            rationaleListener.showRequestPermissionRationale(requestCode, new Rationale() {
                @Override
                public void resume() {
                    ask(denied);
                }

                @Override
                public void cancel() {
                    dispatch(PermissionNo.class, denied);
                }
            });
        } else {
            ask(denied);
        }
    }

    private List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void ask(List<String> denied) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.request = this;
        fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(denied.toArray(new String[0]), requestCode);
    }

    /** The system's answer for the permissions asked; an empty answer (the request was interrupted) denies them. */
    void deliver(String[] asked, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(asked[i]);
        }
        if (denied.isEmpty()) {
            dispatch(PermissionYes.class, Arrays.asList(permissions));
        } else {
            dispatch(PermissionNo.class, denied);
        }
    }

    private void dispatch(Class<? extends Annotation> type, List<String> permissions) {
        if (callback == null) return;
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation == null) continue;
                int code = type == PermissionYes.class ? ((PermissionYes) annotation).value() : ((PermissionNo) annotation).value();
                if (code != requestCode) continue;
                try {
                    method.setAccessible(true);
                    method.invoke(callback, permissions);
                } catch (Exception e) {
                    throw new RuntimeException("Could not call " + method, e);
                }
                return;
            }
        }
    }
}
