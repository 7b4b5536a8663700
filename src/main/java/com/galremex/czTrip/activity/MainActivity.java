/*
 * Runs the app's four-tab home screen and turns app-wide broadcasts into UI changes. On startup,
 * init builds the four fragments and their tab entries in matching order and hands them to the tab
 * bar with the parking tab selected. It then asks for location permission if it is missing, starts
 * Bluetooth, logs the stored user in again over HTTP and opens the XMPP session. handleReceiver
 * maps the six registered actions to badge updates, logout, forced re-login, a profile refresh,
 * navigation or a dialog. Each resume re-queries the unpaid order count to badge the last tab.
 */
package com.galremex.czTrip.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.mine.MyOrderActivity;
import com.galremex.czTrip.activity.park.LockListActivity;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.fragment.MineFragment;
import com.galremex.czTrip.fragment.MsgFragment;
import com.galremex.czTrip.fragment.ParkFragment;
import com.galremex.czTrip.fragment.PayFragment;
import com.galremex.czTrip.model.M_AppInfo;
import com.galremex.czTrip.model.TabEntity;
import com.galremex.czTrip.model.apimodel.APIM_UserLogin;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.ActivityCollector;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.SPUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.util.Util;
import com.galremex.czTrip.util.XmppConnection;
import com.galremex.czTrip.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {

    /**
     * Same text as the extra key that handleReceiver reads for the unread count on SHOW_MSG_NUM.
     */
    public static final String INTENT_MSG_COUNT = "INTENT_MSG_COUNT";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_MESSAGE = "message";
    public static final String MESSAGE_RECEIVED_ACTION = "io.yunba.example.msg_received_action";

    M_AppInfo appInfo;

    @BindView(R.id.fl_change)
    FrameLayout flChange;
    @BindView(R.id.tab)
    CommonTabLayout tab;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;

    /**
     * Kept as fields so the receiver and the network callbacks can call msgFragment.updateMsgList
     * and mineFragment.showMsg or hideMsg directly.
     */
    private MsgFragment msgFragment;
    private ParkFragment parkFragment;
    private PayFragment gateFragment;
    private MineFragment mineFragment;

    /**
     * Index i here is shown by tab i, so 0 is messages, 1 parking, 2 pay and 3 mine;
     * handleReceiver and user_pay_num_wait address badges by these indexes.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Titles and both icon arrays are parallel; initData pairs them by index, so all three must
     * keep the same length and the same order as mFragments.
     */
    private String[] mTitles = {"消息", "停车", "缴费", "我"};
    private int[] mIconUnselectIds = {R.mipmap.msg, R.mipmap.park, R.mipmap.pay, R.mipmap.me};
    private int[] mIconSelectIds = {R.mipmap.msg_press, R.mipmap.park_press, R.mipmap.pay_press, R.mipmap.me_press};

    private Context mContext;

    /**
     * A value of 0 means no earlier press, so the first back press always falls outside the 800 ms
     * window.
     */
    private long firstTime = 0;//再按一次退出的第一次按的时间

    private static final String TAG = MainActivity.class.getSimpleName();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_main);
        // Each name here has a matching branch in handleReceiver; add or remove an action in both
        // places together.
        String[] actions = {
                "BROADCAST_LOGIN_OUT_SUCCESS",
                "SHOW_MSG_NUM",
                "BROADCAST_CONFLICT",
                "BROADCAST_UPDATE_MONEY",
                "BROADCAST_TURN_TO_LOCK_LIST",
                "BROADCAST_SHARE_AUTO_CANCEL"
        };
        registerReceiver(actions);
    }

    @Override
    public void init() {
        // initData must come first: it sets mContext, which initLocation uses, and fills the lists
        // that initView passes to the tab bar.
        initData();
        initView();
        initListener();
        //初始化定位
        initLocation();
        //初始化蓝牙
        AppApplication.getApp().initBlueTooth();

        // user_login reads the stored login name and password; the XMPP login starts right after
        // without waiting for the HTTP response.
        user_login();
        XmppConnection.getInstance().login(this);
    }

    private void initData() {
        mContext = this;

        msgFragment = new MsgFragment();
        parkFragment = new ParkFragment();
        gateFragment = new PayFragment();
        mineFragment = new MineFragment();

        mFragments.add(msgFragment);
        mFragments.add(parkFragment);
        mFragments.add(gateFragment);
        mFragments.add(mineFragment);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
    }

    private void initView() {
        // The tab bar swaps the fragments inside the fl_change container; index 1 makes parking
        // the starting tab.
        tab.setTabData(mTabEntities, this, R.id.fl_change, mFragments);
        tab.setCurrentTab(1);
    }

    private void initListener() {

    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // A null intent or an empty action is ignored before any comparison.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            Log.d(getClass().getName(), "[onReceive] action:" + intent.getAction());
            if ("BROADCAST_LOGIN_OUT_SUCCESS".equals(intent.getAction())) {//退出登录
                // Closes the XMPP session before finishing, and finishes only this screen.
                XmppConnection.getInstance().closeConnection();
                finish();
            } else if ("SHOW_MSG_NUM".equals(intent.getAction())) {
                // A missing extra gives 0 and hides the badge; a count of 3 shows "3" on the
                // message tab and reloads the message list.
                int count = intent.getIntExtra("INTENT_MSG_COUNT", 0);
                if (count > 0) {
                    tab.showMsg(0, count);
                    // Shifts the badge on tab 0 by -8 and 5 in the tab bar's own units.
                    tab.setMsgMargin(0, -8, 5);
                    msgFragment.updateMsgList();
                } else {
                    tab.hideMsg(0);
                }
            } else if ("BROADCAST_CONFLICT".equals(intent.getAction())) {
                // Another login took over the account: the stored user is cleared by saving null,
                // login is started, then every other activity is finished so the new login screen
                // survives.
                ToastUtil.showMessage("该账号在其他终端登录");
                XmppConnection.getInstance().closeConnection();
                ParkHelper.userManager().saveUserinfo(null);
                Intent i = new Intent(mContext, LoginActivity.class);
                startActivity(i);
                ActivityCollector.finishAllExceptLogin();
            } else if ("BROADCAST_UPDATE_MONEY".equals(intent.getAction())) {
                // A balance change reloads the user record through getUserInfo, which saves the
                // fresh copy.
                getUserInfo();
            } else if ("BROADCAST_TURN_TO_LOCK_LIST".equals(intent.getAction())) {
                // Only acts while the parking tab is selected; on other tabs the broadcast is
                // dropped. The lot id is passed through unchanged.
                if (tab.getCurrentTab() == 1) {
                    Intent i = new Intent(mContext, LockListActivity.class);
                    i.putExtra("INTENT_LOT_ID", intent.getStringExtra("INTENT_LOT_ID"));
                    startActivity(i);
                }
            } else if ("BROADCAST_SHARE_AUTO_CANCEL".equals(intent.getAction())) {
                CommonDialog.showYesDialog(mContext, "当前车位共享时间已结束，请预约其他车位", null, null);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge follows orders paid on other screens.
        user_pay_num_wait();
    }

    public void test() {

    }

    //待缴费信息
    private void user_pay_num_wait() {
        StringRequest stringRequest = new StringRequest(Urls.USER_PAY_NUM_WAIT, RequestMethod.POST);
        stringRequest.add("userID", ParkHelper.userManager().getUserID());
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                    // Only status 1 counts as success; any other status shows the server's info
                    // text.
                    if (result.getStatus() == 1) {
                        // A waitNum of 2 shows "2" on tab 3 and in the mine fragment; 0 or less
                        // hides both.
                        if (result.getWaitNum() > 0) {
                            tab.showMsg(3, result.getWaitNum());
                            tab.setMsgMargin(3, -8, 5);
                            mineFragment.showMsg(result.getWaitNum());
                            // The flag defaults to false and is reset before the dialog opens, so
                            // the prompt appears once each time something sets it true.
                            boolean canShow = (boolean) SPUtils.get(mContext, "SP_CAN_SHOW_DAI_ZHIFU", false);
                            if (canShow) {
                                SPUtils.put(mContext, "SP_CAN_SHOW_DAI_ZHIFU", false);
                                CommonDialog.showYesOrNoDialog(mContext, "您有待支付的消费单，是否立即查看？", null, null,
                                        new CommonDialog.OnYesCallback() {
                                            @Override
                                            public void onYesClick() {
                                                Intent intent = new Intent(mContext, MyOrderActivity.class);
                                                // Opens the order list with page_position 2.
                                                intent.putExtra("page_position", 2);
                                                startActivity(intent);
                                            }
                                        }, null);
                            }
                        } else {
                            tab.hideMsg(3);
                            mineFragment.hideMsg();
                        }
                    } else {
                        ToastUtil.showMessage(result.getInfo());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }
        };
        // All three requests here use 0 as the what value; each response goes to its own listener.
        CallServer.getInstance().request(0, stringRequest, listener);
    }

    private void getUserInfo() {
        Request<String> request = new StringRequest(Urls.USER_INFO, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                // Shown in onStart and dismissed in onFinish, so the progress dialog closes on
                // success and on failure alike.
                showPd();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_UserLogin result = JsonUtil.jsonToObject(response.get(), APIM_UserLogin.class);
                if (result.getStatus() == 1) {
                    // Replaces the stored user record with the returned one so other screens read
                    // the new balance.
                    ParkHelper.userManager().saveUserinfo(result.getUserInfo());
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    private void user_login() {
        Request<String> request = new StringRequest(Urls.USER_LOGIN, RequestMethod.POST);
        // Needs a saved user record, since getUserinfo() is dereferenced directly; the password
        // comes from a separate stored value.
        request.add("loginName", ParkHelper.userManager().getUserinfo().getLoginName())
                .add("password", ParkHelper.userManager().getPwd())
                .add("phoneType", Util.getInstance().phoneType())
                .add("hwToken", "YOUR_HW_TOKEN");
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_UserLogin result = JsonUtil.jsonToObject(response.get(), APIM_UserLogin.class);
                if (result.getStatus() == 1) {
                    ParkHelper.userManager().saveUserinfo(result.getUserInfo());
                } else {
                    // A rejected login sends the user to the login screen and closes every other
                    // activity, this one included.
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    ActivityCollector.finishAllExceptLogin();
                }
                // Called in both callbacks so any progress dialog closes whatever the result.
                dismissPd();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // With firstTime 0, a press at 10000 ms shows the toast and stores 10000; a press at 10500
        // (gap 500) exits, while one at 11000 (gap 1000) shows the toast again. A gap of exactly
        // 800 exits.
        if (secondTime - firstTime > 800) {                                         //如果两次按键时间间隔大于800毫秒，则不退出
            ToastUtil.showMessage("再按一次退出程序");
            firstTime = secondTime;                                                 //更新firstTime
        } else {                                                                    //两次按键小于800毫秒
            // Shows a dialog that cannot be cancelled while the activity finishes.
            showUncanclePd();
            finish();
        }
    }

    private void initLocation() {
        // When the permission is already granted, no request or dialog appears.
        boolean bLocationPermission = AndPermission.hasPermission(mContext, Permission.LOCATION);
        if (!bLocationPermission) {
            requestLocationPermission();
        }
    }

    private void requestLocationPermission() {
        AndPermission.with(this)
                .requestCode(101)
                .permission(Permission.LOCATION)
                .callback(this)
                // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，再打开授权对话框；这样避免用户勾选不再提示，导致以后无法申请权限。
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(mContext, rationale).show();
                    }
                })
                .start();
    }

    // 成功回调的方法，用注解即可，里面的数字是请求时的requestCode。
    @PermissionYes(101)
    private void getLocationYes(@NonNull List<String> grantedPermissions) {
        // 申请成功
        Log.i(TAG, "getLocationYes");
    }

    /**
     * A denial only shows a toast; the screen keeps running without location.
     */
    @PermissionNo(101)
    private void getLocationNo(@NonNull List<String> grantedPermissions) {
        // 申请失败。
        ToastUtil.showMessage("为了app能正常使用，请打开定位权限");
        Log.i(TAG, "getLocationNo");
    }

}
