/*
 * Base for the app's activities. onCreate fixes the order: content view, view binding, then the
 * subclass's init, and it registers the page with ActivityCollector until onDestroy. The class
 * also keeps one reusable loading dialog, one broadcast receiver that forwards to handleReceiver,
 * and the last position read from shared preferences. It holds the setup and start calls for the
 * ImagePicker screens, whose results come back to the subclass's onActivityResult under the two
 * request codes. onDestroy undoes what the page set up: dialog, receiver and collector entry.
 */
package com.galremex.czTrip.app;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.galremex.czTrip.adapter.ImagePickerAdapter;
import com.galremex.czTrip.util.ActivityCollector;
import com.galremex.czTrip.util.GlideImageLoader;
import com.galremex.czTrip.util.ImageManager;
import com.galremex.czTrip.util.SPUtils;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.view.LoadingDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：onCreate 中依次 setContentView()、绑定控件、init()；
 * 提供加载对话框、动态广播、当前位置、图片选择等公用功能
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** 图片选择的请求码（结果码 ImagePicker.RESULT_CODE_ITEMS） */
    private static final int REQUEST_CODE_SELECT = 9000;
    /**
     * Kept apart from REQUEST_CODE_SELECT so onActivityResult can tell a preview result from a
     * selection.
     */
    private static final int REQUEST_CODE_PREVIEW = 9001;

    protected Context mContext;
    protected Activity mActivity;
    protected ImageManager imageManager;

    /**
     * Made on the first showPd or showUncanclePd and reused after that.
     */
    private LoadingDialog loadingDialog;
    /**
     * Null until registerReceiver is called; onDestroy unregisters it and sets it back to null.
     */
    private BroadcastReceiver receiver;

    // 我的纬度、经度（getMyPosLatLon 读出）
    private double myLat = 0;
    private double myLon = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        imageManager = new ImageManager(this);
        ActivityCollector.addActivity(this);

        // setContentView must run before ButterKnife.bind, which looks up the bound views in the
        // content just set. init runs last so it can use those views.
        setContentView();
        ButterKnife.bind(this);
        init();
    }

    /**
     * 设置页面布局
     */
    public abstract void setContentView();

    /**
     * 初始化（控件已绑定）
     */
    public abstract void init();

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving its window when the page closes.
        dismissPd();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    //============================加载对话框==============================*/

    public void showPd() {
        showLoading(true);
    }

    /**
     * 不能取消的加载对话框
     */
    public void showUncanclePd() {
        showLoading(false);
    }

    /**
     * The cancelable flag is set on every call, so one dialog can switch between cancelable and
     * not. The finishing check stops a show on a page that is already closing.
     */
    private void showLoading(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessageText("加载中...");
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissPd() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    //============================动态广播==============================*/

    /**
     * 注册动态广播，收到时调用 handleReceiver；页面销毁时注销
     */
    public void registerReceiver(String[] actions) {
        // The receiver is made once and reused, so the single unregister call in onDestroy covers
        // it.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleReceiver(context, intent);
                }
            };
        }
        registerActions(this, receiver, actions);
    }

    /**
     * 注册接收这些广播（应用内，不导出）
     */
    static void registerActions(Context context, BroadcastReceiver receiver, String[] actions) {
        IntentFilter filter = new IntentFilter();
        // Every action goes into one filter, so the receiver gets any of them.
        for (String action : actions) {
            filter.addAction(action);
        }
        // From API 33 the flag form keeps the receiver closed to other apps' broadcasts; older
        // versions have only the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * 处理注册的广播
     */
    protected void handleReceiver(Context context, Intent intent) {
    }

    //============================位置==============================*/

    /**
     * 读出保存的当前位置（SP_LAT、SP_LON）
     *
     * @return 没有保存的位置时为 false
     */
    public boolean getMyPosLatLon() {
        String latStr = (String) SPUtils.get(this, "SP_LAT", "");
        String lonStr = (String) SPUtils.get(this, "SP_LON", "");
        // If either value is missing, the fields keep their earlier values (0 at first) and false
        // is returned.
        if (StringUtils.isBlank(latStr) || StringUtils.isBlank(lonStr)) {
            return false;
        }
        // The values are stored as strings, so "31.25" becomes 31.25; a non-numeric value throws
        // NumberFormatException here.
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
        // Uses the same static dialog as BaseFragment, so both show the same prompt.
        BaseFragment.showGpsDialog(this);
    }

    //============================其他==============================*/

    /**
     * 蓝牙未打开时请求打开
     */
    public void openBlue(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth, so nothing is asked. The request is
        // started from the given context, not from this page.
        if (adapter != null && !adapter.isEnabled()) {
            context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
    }

    public void setMargins(View v, int l, int t, int r, int b) {
        // Margins apply only when the layout params can hold them; otherwise the call does
        // nothing. requestLayout makes the new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * @return view 是否有一部分显示在屏幕上
     */
    public boolean checkIsVisible(Context context, View view) {
        // getLocalVisibleRect returns false when no part of the view is on screen.
        return view.getLocalVisibleRect(new Rect());
    }

    public String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // An empty name here, and 0 in getVersionCode, stand for a package lookup that failed.
        return info == null ? "" : info.versionName;
    }

    public int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    //============================图片选择==============================*/

    /**
     * 单选图片
     *
     * @param crop 是否裁剪
     */
    public void initImagePickerSingle(boolean crop) {
        // ImagePicker is one shared instance, so these settings hold for every later picker screen
        // until changed. Call this before picOne.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(crop);
        imagePicker.setSaveRectangle(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
    }

    /**
     * 多选图片，最多 maxImgCount 张
     */
    public void initImagePickerMulti(int maxImgCount) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        // picMulti lowers this limit again by the number of images already chosen.
        imagePicker.setSelectLimit(maxImgCount);
    }

    /**
     * 选一张图片，结果在 onActivityResult(REQUEST_CODE_SELECT, ImagePicker.RESULT_CODE_ITEMS)
     */
    public void picOne() {
        startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELECT);
    }

    /**
     * 再选几张图片（已选 selectImageList，共最多 maxImgCount 张），结果同 picOne
     */
    public void picMulti(int maxImgCount, List<ImageItem> selectImageList) {
        // The limit is what is left: with maxImgCount 9 and 3 images already chosen, at most 6
        // more can be picked.
        ImagePicker.getInstance().setSelectLimit(maxImgCount - selectImageList.size());
        startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELECT);
    }

    /**
     * 预览已选图片（可删除），结果在 onActivityResult(REQUEST_CODE_PREVIEW, ImagePicker.RESULT_CODE_BACK)，
     * 剩下的图片在 EXTRA_IMAGE_ITEMS
     */
    public void previewPic(ImagePickerAdapter adapter, int position) {
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        // The adapter's images are copied into a new ArrayList before they go into the extra.
        // position picks the image shown first.
        intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, new ArrayList<ImageItem>(adapter.getImages()));
        intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
        intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }
}
