/*
 * Shows the start-up screen, waits one second, then fetches the server time and system settings
 * and finally routes the user. A background thread sleeps for 1000 ms and posts a message to a
 * Handler created in init, whose handler starts the request. Whatever the outcome, the listener's
 * finish callback calls openMain, which sends a first-time user to the guide and otherwise goes to
 * the main screen when user info is stored or to login when it is not.
 */
package com.galremex.czTrip.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.guide.GuideActivity;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Config;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;

/**
 * 启动欢迎页面activity
 */
public class StartUpActivity extends BaseActivity {

    private static final String TAG = StartUpActivity.class.getSimpleName();

    private Context mContext;

    /**
     * The handler ignores the message code, so any message sent to it starts the request.
     */
    private static final int WAIT = 1;// 等待结束时通过Handler发送的消息
    private Thread mThread = null;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_start_up);
    }

    @Override
    public void init() {

        mContext = this;

        waitForDismiss();

    }

    /**
     * 等待一秒后获取系统配置
     */
    private void waitForDismiss() {
        // Created during init, so its messages are handled on the thread that runs init, not on
        // the sleeping thread.
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                commonGetTime();

            }
        };
        mThread = new Thread() {
            @Override
            public void run() {
                try {
                    // If the sleep is interrupted no message is sent, the request never starts and
                    // the screen stays on display.
                    sleep(1000);
                    handler.sendEmptyMessage(WAIT);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        mThread.start();
    }

    private void openMain(){
        // 用户第一次启动应用程序时显示引导页面
        SharedPreferences preferences = getSharedPreferences("isFirstRun", 0);
        // 读取首选项
        boolean isFirstRun = preferences.getBoolean("isFirstRun", true);
        // The first-run flag defaults to true, so a missing preference counts as a first launch.
        SharedPreferences.Editor editor = preferences.edit();

        if (isFirstRun) {
            // The flag is written before leaving, so the guide is shown only on the first launch.
            editor.putBoolean("isFirstRun", false);// 设置标志，表示不是第一次运行应用程序
            editor.commit();
            Intent intent = new Intent(mContext, GuideActivity.class);// 转到引导页面
            startActivity(intent);
            finish();
        } else {
            Intent intent;
            // Stored user info alone decides between the main screen and login.
            if (ParkHelper.userManager().getUserinfo() != null) {
                intent = new Intent(mContext, MainActivity.class);
            } else {
                intent = new Intent(mContext, LoginActivity.class);
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * 获取系统时间
     */
    private void commonGetTime() {

        StringRequest request = new StringRequest(Urls.COMMON_NOW_TIME, RequestMethod.GET);

        SimpleResponseListener listener = new SimpleResponseListener<String>() {

            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                M_Config result = JsonUtil.jsonToObject(response.get(), M_Config.class);
                // Only status 1 replaces the stored config; any other status saves nothing and
                // routing still continues.
                if (result.getStatus() == 1){//获取成功

                    // Copies a chosen set of fields from the reply into a new config object before
                    // saving it.
                    M_Config mConfig = new M_Config();
                    mConfig.setNowTime(result.getNowTime());
                    mConfig.setAppointEffectiveMin(result.getAppointEffectiveMin());
                    mConfig.setAppointPayMin(result.getAppointPayMin());
                    mConfig.setLeasePayMin(result.getLeasePayMin());
                    mConfig.setShareHourMoney(result.getShareHourMoney());
                    mConfig.setMoneyMin(result.getMoneyMin());
                    mConfig.setMoneyMax(result.getMoneyMax());
                    mConfig.setShareDivided(result.getShareDivided());
                    mConfig.setWithdrawService(result.getWithdrawService());
                    mConfig.setAuto_m(result.getAuto_m());
                    mConfig.setAuto_t(result.getAuto_t());
                    mConfig.setAuto_x(result.getAuto_x());
                    ParkHelper.appManager().saveSystemConfig(mConfig);
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // On a network failure, fixed values are saved instead; the server time and the
                // auto_m, auto_t and auto_x fields are left unset.
                M_Config mConfig = new M_Config();
                mConfig.setAppointEffectiveMin(30);
                mConfig.setAppointPayMin(30);
                mConfig.setLeasePayMin(120);
                mConfig.setShareHourMoney("10");
                mConfig.setMoneyMin("1");
                mConfig.setMoneyMax("10");
                mConfig.setShareDivided("0.7");
                mConfig.setWithdrawService("0.001");
                ParkHelper.appManager().saveSystemConfig(mConfig);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                // This callback follows both success and failure, so the user is always routed
                // once the request ends.
                openMain();
            }

        };

        CallServer.getInstance().request(0, request, listener);

    }

}
