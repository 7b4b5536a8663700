/*
 * The settings screen loads a notification-ring preference into a switch and writes it back on
 * each toggle. It also posts a version check whose response sets `hasAppUpdate`, `appInfo`, the
 * version text, a badge and whether the update row is clickable. Clicks on the rows go through
 * `onViewClicked`. That handler opens account or web pages, logs out, or starts the update flow.
 * The update flow reads the state left by the version check, then checks storage permission or
 * requests it with code 102; when permission is granted, `getStorageYes` finishes through
 * `updateApp`.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.roundview.RoundTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.LoginActivity;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_AppInfo;
import com.galremex.czTrip.model.apimodel.APIM_CommonAppVersion;
import com.galremex.czTrip.service.NewVersionUpdateService;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * 设置
 */
public class SetActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    @BindView(R.id.ll_account)
    RelativeLayout llAccount;
    @BindView(R.id.ll_help)
    RelativeLayout llHelp;
    @BindView(R.id.ll_suggest)
    RelativeLayout llSuggest;
    @BindView(R.id.ll_about)
    RelativeLayout llAbout;
    @BindView(R.id.ll_contact)
    RelativeLayout llContact;
    @BindView(R.id.ll_update)
    RelativeLayout llUpdate;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.switcher)
    Switch switcher;
    @BindView(R.id.ll_sound)
    RelativeLayout llSound;
    @BindView(R.id.tv_quit)
    RoundTextView tvQuit;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;

    /**
     * Set in `initData` before the version request is sent. The network callback, the click
     * handler and the dialogs all use it as their `Context`.
     */
    private Context mContext;
    Unbinder unbinder;

    /**
     * Only the success callback of the version check writes this. The update row's click does
     * nothing while it is false.
     */
    boolean hasAppUpdate = false; // 是否有新app可更新
    /**
     * App info from the last status-1 version response. It stays null until such a response
     * arrives, and both the update dialog and `updateApp` read it.
     */
    M_AppInfo appInfo;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_set);
    }

    @Override
    public void init() {
        // `initData` runs first so that `mContext` is set before anything uses it. `initListener`
        // runs after `initView`, so the initial `setChecked` does not fire the listener and write
        // the preference back.
        initData();
        initView();
        initListener();
    }

    private void initData() {
        mContext = this;
        common_app_new_version();
    }

    private void initView() {
        llBack.setVisibility(View.VISIBLE);
        lhTvTitle.setText("设置");
        // A stored value of 0 means ringing is on and the switch is checked. Any other value, for
        // example 1, leaves the switch unchecked.
        switcher.setChecked(ParkHelper.getSettingInt("NOTIFY_RING") == 0);
    }

    private void initListener() {
        // The switch keeps `NOTIFY_RING` in step with its state: checked stores 0 and unchecked
        // stores 1.
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ParkHelper.setSettingInt("NOTIFY_RING", 0);
                } else {
                    ParkHelper.setSettingInt("NOTIFY_RING", 1);
                }
            }
        });
    }

    /**
     * 检查app是否更新
     */
    public void common_app_new_version() {
        // A POST with no parameters added. The listener below receives the response under
        // what-code 0.
        StringRequest request = new StringRequest(Urls.COMMON_APP_NEW_VERSION, RequestMethod.POST);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_CommonAppVersion result = JsonUtil.jsonToObject(response.get(), APIM_CommonAppVersion.class);
                // Status 1 means the server sent app info. Any other status shows the server's
                // info text instead.
                if (result.getStatus() == 1) {
                    appInfo = result.getAppInfo();
                    // A blank server version leaves -1, so the comparison fails and the "latest
                    // version" branch runs. With server "35" and installed code 34, the update
                    // branch runs.
                    int versionCode = -1;
                    if (!StringUtils.isBlank(appInfo.getVersion())) {
                        versionCode = Integer.valueOf(appInfo.getVersion());
                    }
                    if (versionCode > getVersionCode(mContext)) {
                        hasAppUpdate = true;
                        tvVersionCode.setText("当前V" + getVersionName(mContext) + ", 最新版本V" + appInfo.getVersionName());
                        // A negative badge number makes `QBadgeView` draw a plain dot on the
                        // update label instead of a count.
                        new QBadgeView(mContext)
                                .bindTarget(tvUpdate)
                                .setBadgeNumber(-1);
                        // The row turns clickable only when a newer version exists.
                        // `onViewClicked` also checks `hasAppUpdate`.
                        llUpdate.setClickable(true);
                    } else {
                        hasAppUpdate = false;
                        // Removes any drawables around the version text before it shows the
                        // up-to-date message.
                        tvVersionCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        tvVersionCode.setCompoundDrawablePadding(12);
                        tvVersionCode.setText("已是最新版本, 版本号:V" + getVersionName(mContext));
                        llUpdate.setClickable(false);
                    }
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                // The progress dialog is dismissed on both success and failure paths.
                dismissPd();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    @OnClick({R.id.ll_back, R.id.ll_about, R.id.ll_account, R.id.ll_contact, R.id.ll_update, R.id.tv_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.ll_account: // 账户信息
                // Declared inside this case, but the later cases reuse it because all cases of a
                // switch share one scope.
                Intent intent = new Intent(mContext, AccountActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_about: // 关于我们
                intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("INTENT_TITLE", "关于我们");
                intent.putExtra("INTENT_URL", Urls.ABOUT_US);
                startActivity(intent);
                break;

            case R.id.ll_contact: // 联系我们
                intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("INTENT_TITLE", "联系我们");
                intent.putExtra("INTENT_URL", Urls.CONTACT_US);
                startActivity(intent);
                break;

            case R.id.ll_update: // 版本更新
                if (hasAppUpdate) {
                    // An application-wide flag; while it is set, a second download is not offered
                    // and a toast is shown instead.
                    if (!AppApplication.instance().isUpdating) { // 是否正在下载新版本
                        CommonDialog.showNewAppVersionDialog(mContext, appInfo, new CommonDialog.OnYesCallback() {
                            @Override
                            public void onYesClick() {
                                // If storage permission is already held, the download starts at
                                // once. Otherwise the request's result arrives later at the
                                // methods annotated with code 102.
                                boolean bFilePermission = AndPermission.hasPermission(mContext, com.yanzhenjie.permission.Permission.STORAGE);
                                if (bFilePermission) {
                                    updateApp(appInfo);
                                } else {
                                    requestStoragePermission();
                                }
                            }
                        }, new CommonDialog.OnNoCallback() {
                            @Override
                            public void onNoClick() {
                                // Declining only shows a toast; no download starts.
                                ToastUtil.showMessage("此版本有重要更新，请更新以后再使用");
                            }
                        });
                    } else {
                        ToastUtil.showMessage("下载更新中");
                    }
                }
                break;

            case R.id.tv_quit: // 退出登录
                CommonDialog.showYesOrNoDialog(mContext, "确认退出？", null, null, new CommonDialog.OnYesCallback() {
                    @Override
                    public void onYesClick() {
                        // Logout order: save null as the user info, then set the result and
                        // broadcast the same intent, then open the login screen and finish this
                        // one.
                        showUncanclePd();
                        ParkHelper.userManager().saveUserinfo(null);
                        Intent intent = new Intent("BROADCAST_LOGIN_OUT_SUCCESS");
                        setResult(RESULT_OK, intent);
                        sendBroadcast(intent);
                        dismissPd();
                        Intent i = new Intent(mContext, LoginActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, null);
                break;
        }
    }

    /**
     * 请求存储权限
     */
    private void requestStoragePermission() {
        // The request code 102 must match `@PermissionYes` and `@PermissionNo` below.
        // `callback(this)` lets the library find those annotated methods on this activity.
        AndPermission.with(this)
                .requestCode(102)
                .permission(com.yanzhenjie.permission.Permission.STORAGE)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        // Shown when the system reports that a rationale is needed before asking
                        // again.
                        AndPermission.rationaleDialog(mContext, rationale).show();
                    }
                }).start();
    }

    @PermissionYes(102)
    private void getStorageYes(@NonNull List<String> grantedPermissions) {
        // Uses the `appInfo` field set by the version check, not a value passed in by the
        // permission library.
        updateApp(appInfo);
    }

    @PermissionNo(102)
    private void getStorageNo(@NonNull List<String> grantedPermissions) {
        // A denial only shows a toast; the download is not started.
        ToastUtil.showMessage("下载更新安装包，需要打开存储权限");
    }

    /**
     * 版本更新
     */
    private void updateApp(M_AppInfo appInfo){
        Intent intent = new Intent(mContext, NewVersionUpdateService.class);
        // The current time in milliseconds is appended to the name, so each download gets its own
        // file name.
        intent.putExtra("appName", getResources().getString(R.string.apk_name)
                + System.currentTimeMillis());
        // The download URL is taken from the path field of the server's app info.
        intent.putExtra("updateUrl", appInfo.getPath());
        startService(intent);
    }

}
