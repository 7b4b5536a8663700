/*
 * Shows a web page for locating the lock named in the intent, and feeds it the MAC address of the
 * strongest Bluetooth device seen nearby. Once the page has loaded, and again on each resume, a
 * BLE scan runs in 6-second rounds that restart a second after each timeout. A one-second timer
 * posts to mHandler, which calls the page's "refresh" handler with the best MAC so far and then
 * resets the rssiMax/macMax pair. The scan callback fills that pair and the handler drains it, so
 * each push covers roughly the devices seen since the last one. On init it may also ask the server
 * whether the user is near the lot.
 */
package com.galremex.czTrip.activity.blue;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.BleConnect;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.SPUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;

import java.util.Timer;
import java.util.TimerTask;

import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

public class BlueLocationActivity extends BaseActivity {
    @BindView(R.id.webView)
    DWebView webView;

    private Context mContext;

    private String lockName;
    private String url;

    private int isFindCar;
    public static final String INTENT_LOCK_NAME = "INTENT_LOCK_NAME";
    public static final String INTENT_URL = "INTENT_URL";
    public static final String INTENT_IS_FIND_CAR = "INTENT_IS_FIND_CAR";
    public static final String INTENT_LOCK_INFO = "INTENT_LOCK_INFO";
    private M_Lock lockInfo;

    /**
     * Starts below any reported RSSI so the first device seen wins; e.g. readings -70 then -55
     * leave rssiMax at -55 and macMax set to the second device.
     */
    private int rssiMax = -1000;
    private String macMax = "";  // 取出值最大的rssi设备MAC地址

    private Timer mTimer = null;
    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there; if
     * no device was seen since the last tick, an empty MAC is pushed.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            refresh();

            rssiMax = -1000;
            macMax = "";

            super.handleMessage(msg);
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_blue_location);
    }

    @Override
    public void init() {
        mContext = this;

        lockName = getIntent().getStringExtra(INTENT_LOCK_NAME);
        url = getIntent().getStringExtra(INTENT_URL);
        // Defaults to 0 when the extra is absent; it is passed straight into the page URL.
        isFindCar = getIntent().getIntExtra(INTENT_IS_FIND_CAR, 0);

        lockInfo = (M_Lock) getIntent().getSerializableExtra(INTENT_LOCK_INFO);
        initWebView();

        // The stored flag defaults to true, so the distance check runs unless the preference was
        // saved as false.
        boolean isShow = (boolean) SPUtils.get(mContext, "SP_NOT_IN_LOT_TIP_SHOW", true);
        if(isShow){
            // 获取与停车场中心点的距离
            common_count_distance();
        }
    }

    private void initWebView() {
        // 设置与js交互的权限
        webView.setJavascriptInterface(new JsApi());
        // 清空WebView缓存
        webView.clearCache(true);

        WebSettings wSet = webView.getSettings();
        // 不使用缓存加载
        wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Both num and end carry lockName.
        webView.loadUrl(url + "?num=" + lockName + "&isFindCar=" + isFindCar + "&end=" + lockName);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Scanning and the timer wait for the page, because refresh calls a handler that
                // lives in the loaded page.
                scan();

                // Cancelling first keeps a reload, or a timer started in onResume, from leaving
                // two timers pushing at once.
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mTimer = new Timer();
                // The TimerTask runs on the Timer's own thread, so it only posts a message and
                // leaves the WebView call to mHandler; delay 0 and period 1000 give one push at
                // once and then one per second.
                mTimer.schedule(new TimerTask()
                {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }
                }, 0, 1000);
            }
        });
    }

    /**
     * Registered as the page's JavaScript interface; it declares no methods, so the page gets
     * nothing to call through it.
     */
    class JsApi {
    }


    /**
     * 逆转Mac地址
     */
    private String reverse(String mac){
        // Reverses the colon-separated groups: "AA:BB:CC" becomes "CC:BB:AA", with substring
        // dropping the trailing colon.
        StringBuffer sb = new StringBuffer();
        String[] macL = mac.split(":");
        for(int i = macL.length - 1;i >= 0;i --){
            sb.append(macL[i]).append(":");
        }

        String new_mac = sb.substring(0,sb.length() - 1);
        return new_mac;
    }

    // js刷新
    private void refresh(){
        // 调用时刷新
        webView.callHandler("refresh", new Object[]{macMax}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
                Log.d("jsbridge", "call succeed,return value is " + retValue);
            }
        });


    }

    /**
     * 扫描蓝牙设备，记录信号最强的设备MAC，超时后刷新并重新扫描
     */
    private void scan() {
        // Without a BLE instance or device service no scan starts, so no timeout reschedules one
        // until the next resume or page load.
        if (AppApplication.getBleInstance() == null || AppApplication.getDevService() == null) {
            return;
        }

        // Each scan lasts 6 s (the SDK takes seconds); the timeout restarts it, so scanning loops
        // until onPause stops it.
        AppApplication.getBleInstance().Scan2(6, new BleConnect.SacnCallback2() {
            @Override
            public void onScanSuccess(String MAC, String name, int rssi) {
                Log.i("tripdebug", "扫描到蓝牙设备name--->" + name);
                Log.i("tripdebug", "扫描到蓝牙设备rssi--->" + rssi);

                    // Keeps only the strongest reading; a tie leaves the earlier device.
                    if(rssi > rssiMax){
                        rssiMax = rssi;
                        macMax = MAC;
                    }
            }

            @Override
            public void onScanTimeOut() {
                AppApplication.getBleInstance().stopScan();
                Log.i("tripdebug", "扫描超时");

                // Pushes the round's best result at once instead of waiting for the next timer
                // tick.
                refresh();
                // a second later: with Bluetooth off the scan fails at once, and rescanning at once recursed without end
                mHandler.postDelayed(rescan, 1000);
            }
        });

    }

    /**
     * Kept as a single field so onPause can remove exactly this pending callback.
     */
    private final Runnable rescan = new Runnable() {
        @Override
        public void run() {
            scan();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        scan();
        // Cancels any timer left by a page load while paused; onPageFinished cancels this one and
        // starts its own.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask()
        {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }, 0, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stopping the timer and the pending rescan ends both loops while paused; onResume starts
        // them again.
        mTimer.cancel();
        mTimer = null;
        mHandler.removeCallbacks(rescan);

        if (AppApplication.getBleInstance() == null || AppApplication.getDevService() == null) {
            return;
        }
        AppApplication.getBleInstance().stopScan();
        Log.i("tripdebug", "BlueLocationActivity AppApplication.getBleInstance().stopScan()");
    }

    @Override
    protected void onDestroy() {
        // 退出webview后清除cookie
        Log.d("tripdebug","onDestroy");
        // createInstance must run before getInstance().sync() can be used.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // Detaches the clients, disables JavaScript and clears the cache before super.onDestroy
        // tears the activity down.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        // A page load while paused starts a timer that no onPause cancels.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 与停车场中心距离
     */
    private void common_count_distance(){
        // Needs the user's position; if it is unavailable the request is not sent and only a toast
        // is shown.
        if(!getMyPosLatLon()){
            ToastUtil.showMessage("定位失败");
            return;
        }
        // The progress dialog is dismissed on both the success and the failure path.
        showPd();
        StringRequest stringRequest = new StringRequest(Urls.COMMON_COUNT_DISTANCE, RequestMethod.POST);
        // lockInfo comes from the intent extra and must be present here.
        stringRequest.add("lockLongitude", lockInfo.getLongitude());
        stringRequest.add("lockLatitude", lockInfo.getLatitude());
        stringRequest.add("userLongitude", getMyLon());
        stringRequest.add("userLatitude", getMyLat());

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                // Status 1 means success; an isNear value other than 1 then shows the not-in-lot
                // dialog, and any other status shows the server's info text.
                if(result.getStatus() == 1){
                    Log.i("tripdebug", "与停车场距离--》" + result.getDistance());

                    if(result.getIsNear() != 1){
                        // 不在停车场范围内 0
                        CommonDialog.showNotInLotDialog(mContext);
                    }

                }
                else{
                    // 失败
                    ToastUtil.showMessage(result.getInfo());

                }
                dismissPd();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }

        };
        CallServer.getInstance().request(0,stringRequest, listener);
    }

}
