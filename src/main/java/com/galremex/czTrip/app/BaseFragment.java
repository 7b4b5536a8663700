/*
 * Base for the app's fragments, matching BaseActivity. onAttach fills the context, activity and
 * ImageManager fields, and showPd and dismissPd manage one reused loading dialog. registerReceiver
 * sends broadcasts to handleReceiver, and onDestroy dismisses the dialog and unregisters the
 * receiver. Receivers are registered on the host activity through BaseActivity.registerActions,
 * and the GPS prompt is the static showGpsDialog that BaseActivity also calls.
 */
package com.galremex.czTrip.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.galremex.czTrip.util.ImageManager;
import com.galremex.czTrip.util.SPUtils;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.view.LoadingDialog;

/**
 * 所有 Fragment 的基类：加载对话框、动态广播、当前位置；没有自己的布局
 */
public class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    protected ImageManager imageManager;

    private LoadingDialog loadingDialog;
    private BroadcastReceiver receiver;

    // 我的纬度、经度（getMyPosLatLon 读出）
    private double myLat = 0;
    private double myLon = 0;

    /**
     * An empty public constructor, because the system re-creates fragments through it.
     */
    public BaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        // These fields are set only from attach onward, so they are null if used before it.
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        imageManager = new ImageManager(context);
    }

    @Override
    public void onDestroy() {
        dismissPd();
        if (receiver != null) {
            // Unregistered on the activity because registerReceiver registered it there, not on
            // the fragment.
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    public void showPd() {
        // The dialog is built on the host activity and then reused. Unlike BaseActivity, no
        // cancelable flag is set here, so whatever LoadingDialog sets stays.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setMessageText("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissPd() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 注册动态广播，收到时调用 handleReceiver；Fragment 销毁时注销
     */
    public void registerReceiver(String[] actions) {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleReceiver(context, intent);
                }
            };
        }
        BaseActivity.registerActions(getActivity(), receiver, actions);
    }

    protected void handleReceiver(Context context, Intent intent) {
    }

    /**
     * 读出保存的当前位置（SP_LAT、SP_LON）
     *
     * @return 没有保存的位置时为 false
     */
    public boolean getMyPosLatLon() {
        // Reads the same way as BaseActivity.getMyPosLatLon, through the host activity's
        // preferences, and returns false if either value is blank.
        String latStr = (String) SPUtils.get(getActivity(), "SP_LAT", "");
        String lonStr = (String) SPUtils.get(getActivity(), "SP_LON", "");
        if (StringUtils.isBlank(latStr) || StringUtils.isBlank(lonStr)) {
            return false;
        }
        myLat = Double.valueOf(latStr);
        myLon = Double.valueOf(lonStr);
        return true;
    }

    public double getMyLat() {
        return myLat;
    }

    public double getMyLon() {
        return myLon;
    }

    /**
     * GPS 未打开时提示去设置中打开
     */
    public void compareGPSopen() {
        showGpsDialog(getActivity());
    }

    static void showGpsDialog(final Activity activity) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // No dialog is shown when there is no location service or GPS is already on.
        if (lm == null || lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return;
        }
        // Cancel only closes the dialog. The other button opens the location settings screen, and
        // nothing checks GPS again on return.
        new AlertDialog.Builder(activity)
                .setMessage("定位服务未开启，请打开GPS")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .show();
    }
}
