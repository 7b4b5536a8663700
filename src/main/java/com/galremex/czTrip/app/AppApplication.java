/*
 * Sets up process-wide services when the app starts and hands them out through static getters. The
 * constructor stores the instance, and onCreate stores the context, registers one push service,
 * configures the image picker and sets up NoHttp. Bluetooth lock access is separate:
 * getBleInstance and getDevService return null until initBlueTooth has run, and the device service
 * only arrives later through the factory callback. isBackground reads the static context, so it
 * needs onCreate to have run first. The push screen is kept here so other code can reach it.
 */
package com.galremex.czTrip.app;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.sylaza.open.elock.CompleteHandler;
import cn.sylaza.open.elock.DeviceService;
import cn.sylaza.open.elock.ErrorResult;
import cn.sylaza.open.elock.impl.BleDeviceServiceFactory;
import cn.jpush.android.api.JPushInterface;

import com.huawei.android.pushagent.PushManager;
import com.lzy.imagepicker.ImagePicker;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.galremex.czTrip.Receiver.PustDemoActivity;
import com.galremex.czTrip.util.BleConnect;
import com.galremex.czTrip.util.GlideImageLoader;
import com.galremex.czTrip.util.Util;

import java.util.List;

public class AppApplication extends MultiDexApplication {

    /**
     * Set in the constructor, so instance() works before onCreate; mAppApplication and mContext
     * are only set inside onCreate.
     */
    private static AppApplication _instance;

    private static BleConnect bleInstance;

    private static ImagePicker imagePicker;
    //推送
    private static PustDemoActivity mPustTestActivity = null;
    public int cFragment = 1;
    public int count = 0;
    public boolean isUpdating = false;
    private static final String TAG = AppApplication.class.getSimpleName();
    private BleDeviceServiceFactory serviceFactory;
    // 获取DeviceService提供给业务服务实施蓝牙操作。
    private static DeviceService devService;

    private static AppApplication mAppApplication;
    private static Context mContext;//ApplicationContext

    public int withdrawBind = 0;


    /**
     * Null until initBlueTooth's factory callback succeeds, and still null if the factory reports
     * failure.
     */
    public static DeviceService getDevService()
    {
        return devService;
    }

    /**
     * 构造方法
     *
     */
    public AppApplication()
    {
        _instance = this;
    }

    /**
     * 全局context
     *
     * @return the instance
     */
    public static Context getContext()
    {
        return mContext;
    }

    /**
     * @return the imagePicker
     */
    public static ImagePicker getImagePicker()
    {
        return imagePicker;
    }

    /**
     * @return the BleConnect
     */
    public static BleConnect getBleInstance(){
        return bleInstance;
    }

    /**
     * The lock only guards this read; before onCreate the result is null.
     */
    public static synchronized AppApplication getApp() {
        return mAppApplication;
    }

    /**
     * get instance of application
     *
     * @return AppApplication
     */

    public static AppApplication instance()
    {
        // Throws instead of returning null, so use before the framework builds the application
        // fails at once.
        if(_instance == null)
        {
            throw new IllegalStateException("Application not init!!!");
        }
        return _instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Set before the init calls so later static users such as isBackground and initBlueTooth's
        // factory find a context.
        mContext = this;
        mAppApplication = this;

        initPush();
        initImagePicker();
        initNoHttp();

    }


    private void initPush(){
        try {
            Log.e(TAG, "===" + Util.brand);
            // The phone type picks one push service: 0 initialises JPush, 1 registers MiPush with
            // an app id and key, 2 requests a Huawei push token; any other value registers
            // nothing.
            switch (Util.getInstance().phoneType()) {
                case 0:// 其他手机
                    JPushInterface.init(this);
                    break;

                case 1:// 小米手机
                    String APP_ID = "YOUR_MIPUSH_APP_ID";
                    String APP_KEY = "YOUR_MIPUSH_APP_KEY";
                    //注册push服务
                    MiPushClient.registerPush(this, APP_ID, APP_KEY);

                    break;
                case 2://华为手机
                    PushManager.requestToken(this);
                    break;

            }
        } catch (Exception e) {
            // Any SDK exception is only logged, so startup goes on without push.
            Log.e(TAG, e + "===" + e.getMessage());
        }

    }

    //蓝牙初始化
    public void initBlueTooth(){
        BluetoothAdapter adpter = BluetoothAdapter.getDefaultAdapter();
        // enable() only asks for the radio to turn on and returns before it is actually on.
        adpter.enable();
        // Each call replaces the previous BleConnect.
        bleInstance = new BleConnect();
        serviceFactory =  new BleDeviceServiceFactory(mContext);
        // The service is delivered through the handler, not returned: complete stores it for
        // getDevService, and both fail overloads only log, leaving devService as it was.
        serviceFactory.make(new CompleteHandler<DeviceService, Context>() {
            @Override
            public void complete(DeviceService result, Context ctx) {
                devService = result;
                Log.e(TAG , "get a deviceService success");
            }

            @Override
            public void fail(int error, Context ctx) {
                Log.e(TAG , "can't get a deviceService");
            }

            @Override
            public void fail(ErrorResult errorResult, Context ctx) {
                Log.e(TAG , "can't get a deviceService");
            }
        });
    }


    //初始化PhotoPicker
    private void initImagePicker() {
        // Stores the shared picker with a Glide-based loader so getImagePicker callers get a
        // configured instance.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
    }

    // nohttp初始化
    private void initNoHttp() {

        // 20 * 1000 = 20000 ms is used for both the connect and read timeouts, and requests run
        // through OkHttp.
        InitializationConfig config = InitializationConfig.newBuilder(this)
                // 全局连接超时时间，单位毫秒。
                .connectionTimeout(20 * 1000)
                // 全局服务器响应超时时间，单位毫秒。
                .readTimeout(20 * 1000)
                // 配置网络层，使用OkHttp。
                .networkExecutor(new OkHttpNetworkExecutor())
                .build();

        NoHttp.initialize(config);
        // 设置全局的调试模式。
        Logger.setDebug(true);
        // 设置全局Tag。
        Logger.setTag("NoHttpSample");

    }

    /**
     * 判断当前应用是否在后台
     *
     * @return 在后台返回true
     */
    public static boolean isBackground() {
        // Finds this app's own process and returns true only when its importance equals
        // IMPORTANCE_BACKGROUND; any other importance, such as IMPORTANCE_FOREGROUND, or no
        // matching process gives false.
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);//获取应用程序管理器
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(mContext.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Log.e("后台", appProcess.processName);
                    return true;
                } else {
                    Log.e("前台", appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Kept in a static field, so the activity stays referenced until another call replaces it.
     */
    public void setMainActivity(PustDemoActivity activity) {
        mPustTestActivity = activity;
    }

    public PustDemoActivity getMainActivity() {
        return mPustTestActivity;
    }
}
