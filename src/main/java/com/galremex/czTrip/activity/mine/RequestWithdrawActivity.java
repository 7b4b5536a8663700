/*
 * Runs the withdrawal form: the user enters an amount no higher than the balance, picks one payout
 * account and submits. init reads the balance and fee rate, adds an input filter, and adds a
 * watcher that refreshes the fee and the over-balance warning. It then listens for the WeChat
 * login broadcast and fetches any bound Alipay account. Account state lives in openID/weixinName
 * and aliUserId/aliUserName; showAccounts renders it, and every handler keeps the two check boxes
 * mutually exclusive. The app-wide withdrawBind flag marks that a WeChat auth was started from
 * here.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.EditFilter;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 提现：金额（不超过余额，按系统提现服务费比例算手续费）提到微信（微信授权）或支付宝（绑定账号）
 */
public class RequestWithdrawActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_withdraw_all)
    TextView tvWithdrawAll;
    @BindView(R.id.tv_procedure_fee)
    TextView tvProcedureFee;
    @BindView(R.id.cb_wx)
    CheckBox cbWx;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.tv_wx_name)
    TextView tvWxName;
    @BindView(R.id.tv_wx_state)
    TextView tvWxState;
    @BindView(R.id.iv_wx_arrow)
    ImageView ivWxArrow;
    @BindView(R.id.cb_zfb)
    CheckBox cbZfb;
    @BindView(R.id.iv_zfb)
    ImageView ivZfb;
    @BindView(R.id.tv_zfb_name)
    TextView tvZfbName;
    @BindView(R.id.tv_zfb_state)
    TextView tvZfbState;
    @BindView(R.id.iv_zfb_arrow)
    ImageView ivZfbArrow;
    @BindView(R.id.rtv_commit)
    RoundTextView rtvCommit;

    private Context mContext;
    /**
     * WeChat API handle created in init; used to check that the client is installed and to send
     * the auth request.
     */
    private IWXAPI api;
    /** 可提现余额 */
    private double balance;
    /** 提现服务费比例 */
    private double serviceRate;
    /**
     * Filled only from the login broadcast; a non-blank openID is what counts as authorised.
     */
    private String openID, weixinName;
    /**
     * Filled by common_get_aliinfo or after a successful bind; a non-blank aliUserId is what
     * counts as bound.
     */
    private String aliUserId, aliUserName;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_request_withdraw);
    }

    @Override
    public void init() {
        mContext = this;
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");

        lhTvTitle.setText("提现");
        llRight.setVisibility(View.VISIBLE);
        tvRight.setText("提现记录");

        // The balance is read once, from the cached user info, so the hint, the filter limit and
        // the checks stay fixed while the screen is open.
        balance = ParkHelper.userManager().getUserinfo().getMoney();
        String rate = ParkHelper.appManager().getSystemConfig().getWithdrawService();
        // A blank configured rate counts as 0, so the fee label then always shows zero.
        serviceRate = StringUtils.isBlank(rate) ? 0 : Double.valueOf(rate);
        etMoney.setHint("可提现" + Convert.getMoneyString(balance) + "元");
        // showFee and commit still compare the amount with the balance themselves, without relying
        // on this filter.
        EditFilter.CashFilter(etMoney, balance);
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showFee();
            }
        });
        // Called once directly so the fee label is filled before the user types anything.
        showFee();
        showAccounts();

        // 微信授权结果（WXEntryActivity 发出）
        registerReceiver(new String[]{"BROADCAST_WX_LOGIN_SUCCESS"});
        // The bound-account lookup runs in the background; when it returns it checks the Zfb box
        // only if WeChat has not already been chosen.
        common_get_aliinfo();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // The broadcast is accepted only while withdrawBind is 1, which only wxAuth sets, so a
        // WeChat login started elsewhere does not fill these fields. Resetting the flag right away
        // means one authorisation is applied once.
        if (intent != null && "BROADCAST_WX_LOGIN_SUCCESS".equals(intent.getAction())
                && AppApplication.getApp().withdrawBind == 1) {
            AppApplication.getApp().withdrawBind = 0;
            openID = intent.getStringExtra("openID");
            weixinName = intent.getStringExtra("nickName");
            // A fresh authorisation selects WeChat and clears the other box, keeping exactly one
            // choice.
            cbWx.setChecked(true);
            cbZfb.setChecked(false);
            showAccounts();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the shared flag on exit stops an auth that finishes after this screen is gone
        // from being accepted by a later instance.
        AppApplication.getApp().withdrawBind = 0;
        super.onDestroy();
    }

    private double getInputMoney() {
        String s = etMoney.getText().toString();
        // Blank or unparsable text counts as 0; "." or "abc" gives 0, which commit then rejects as
        // no amount entered.
        try {
            return StringUtils.isBlank(s) ? 0 : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showFee() {
        double money = getInputMoney();
        // The fee is amount times rate; 100 at a rate of 0.006 shows 0.6 as formatted by
        // getMoneyString. It is for display only and is never sent with the request.
        tvProcedureFee.setText("手续费" + Convert.getMoneyString(money * serviceRate) + "元");
        // Only amounts above the balance are flagged here; zero or empty input is left for commit
        // to reject.
        if (money > balance) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText("输入金额超过可提现余额");
        } else {
            tvError.setVisibility(View.GONE);
        }
    }

    private void showAccounts() {
        // The arrow hint shows only while an account is not linked, marking the row as something
        // to tap and set up.
        boolean wx = !StringUtils.isBlank(openID);
        tvWxName.setText(wx ? weixinName : "微信");
        tvWxState.setText(wx ? "已授权" : "未授权");
        ivWxArrow.setVisibility(wx ? View.GONE : View.VISIBLE);
        boolean zfb = !StringUtils.isBlank(aliUserId);
        // A bound account is shown as its name, then a space, then its id.
        tvZfbName.setText(zfb ? aliUserName + " " + aliUserId : "支付宝");
        tvZfbState.setText(zfb ? "已绑定" : "未绑定");
        ivZfbArrow.setVisibility(zfb ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.ll_right, R.id.tv_withdraw_all, R.id.rtv_commit, R.id.ll_back, R.id.ll_wx, R.id.ll_zfb, R.id.tv_withdraw_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_right:
                startActivity(new Intent(mContext, WithdrawListActivity.class));
                break;
            case R.id.tv_withdraw_all:
                // Fills in the formatted balance and moves the cursor to the end; the text watcher
                // then recalculates the fee.
                etMoney.setText(Convert.getMoneyString(balance));
                etMoney.setSelection(etMoney.getText().length());
                break;
            case R.id.ll_wx:
                // Tapping an unlinked WeChat row starts authorisation instead of selecting it; the
                // box is checked later, in handleReceiver, once the broadcast arrives.
                if (StringUtils.isBlank(openID)) {
                    wxAuth();
                } else {
                    cbWx.setChecked(true);
                    cbZfb.setChecked(false);
                }
                break;
            case R.id.ll_zfb:
                // The Zfb row works the same way: bind first, and select only once an account
                // exists.
                if (StringUtils.isBlank(aliUserId)) {
                    bindAliAccount();
                } else {
                    cbZfb.setChecked(true);
                    cbWx.setChecked(false);
                }
                break;
            case R.id.tv_withdraw_hint:
                user_withdraw_todaymoney();
                break;
            case R.id.rtv_commit:
                commit();
                break;
        }
    }

    /**
     * 微信授权，取得提现到的微信账号
     */
    private void wxAuth() {
        // When the client is missing, the flag is never set, so no login broadcast will be
        // accepted for this screen.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showMessage("请先安装微信客户端");
            return;
        }
        // The flag is set before sendReq because the result arrives as a broadcast from another
        // activity, and handleReceiver uses the flag to recognise it as this flow's.
        AppApplication.getApp().withdrawBind = 1;
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope requests profile data, which is where the nickName extra used
        // as weixinName comes from; state is a marker sent along with the request.
        req.scope = "snsapi_userinfo";
        req.state = "sycl_wx_withdraw";
        api.sendReq(req);
    }

    /**
     * 输入支付宝账号和姓名并绑定
     */
    private void bindAliAccount() {
        final View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_ali_account, null);
        new AlertDialog.Builder(mContext)
                .setTitle("绑定支付宝")
                .setView(v)
                .setNegativeButton("取消", null)
                .setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both inputs are trimmed. If either is blank a toast appears, but the
                        // positive button has already closed the dialog, so the user must reopen
                        // it to try again.
                        String id = ((EditText) v.findViewById(R.id.et_ali_user_id)).getText().toString().trim();
                        String name = ((EditText) v.findViewById(R.id.et_ali_user_name)).getText().toString().trim();
                        if (StringUtils.isBlank(id) || StringUtils.isBlank(name)) {
                            ToastUtil.showMessage("请输入支付宝账号和姓名");
                            return;
                        }
                        user_aliaccount_add(id, name);
                    }
                })
                .show();
    }

    private void commit() {
        double money = getInputMoney();
        // Checks run in order: the amount is positive, it is not above the balance, and an account
        // is chosen. The first failure shows its toast and nothing is sent.
        if (money <= 0) {
            ToastUtil.showMessage("请输入提现金额");
            return;
        }
        if (money > balance) {
            ToastUtil.showMessage("输入金额超过可提现余额");
            return;
        }
        if (!cbWx.isChecked() && !cbZfb.isChecked()) {
            ToastUtil.showMessage("请选择提现方式");
            return;
        }
        user_withdraw_add(money);
    }

    /**
     * 已绑定的支付宝账号
     */
    private void common_get_aliinfo() {
        StringRequest request = new StringRequest(Urls.COMMON_GET_ALIINFO, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                // Only a success with a non-blank id is used; any other reply is ignored silently
                // and the row stays unbound.
                if (result.getStatus() == 1 && !StringUtils.isBlank(result.getAliUserId())) {
                    aliUserId = result.getAliUserId();
                    aliUserName = result.getAliUserName();
                    // Keeps a WeChat choice that was already made, for example by an auth that
                    // finished before this response arrived.
                    if (!cbWx.isChecked()) {
                        cbZfb.setChecked(true);
                    }
                    showAccounts();
                }
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    private void user_aliaccount_add(final String id, final String name) {
        StringRequest request = new StringRequest(Urls.USER_ALIACCOUNT_ADD, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("aliUserId", id);
        request.add("aliUserName", name);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            // The progress dialog opens in onStart and closes in onFinish, which runs after both
            // success and failure.
            @Override
            public void onStart(int what) {
                super.onStart(what);
                showPd();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                // The local account fields are set only after the server confirms, and they take
                // the typed values rather than anything from the response.
                if (result.getStatus() == 1) {
                    aliUserId = id;
                    aliUserName = name;
                    cbZfb.setChecked(true);
                    cbWx.setChecked(false);
                    showAccounts();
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

    /**
     * 今日已提现金额，和提现说明一起显示
     */
    private void user_withdraw_todaymoney() {
        StringRequest request = new StringRequest(Urls.USER_WITHDRAW_TODAYMONEY, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    // serviceRate is a fraction, so it is multiplied by 100 for the percentage;
                    // 0.006 is shown as 0.6.
                    CommonDialog.showYesDialog(mContext,
                            "今日已提现" + Convert.getMoneyString(result.getMoney()) + "元；提现收取"
                                    + Convert.getMoneyString(serviceRate * 100) + "%服务费，审核通过后到账。", null, null);
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 提交提现：type 0 支付宝，1 微信
     */
    private void user_withdraw_add(double money) {
        StringRequest request = new StringRequest(Urls.USER_WITHDRAW_ADD, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("cashMoney", money);
        // The Zfb box takes priority: if it is checked the request is type 0 with the Ali account,
        // otherwise type 1 with the WeChat ids. commit guarantees that one of the two boxes is
        // checked.
        if (cbZfb.isChecked()) {
            request.add("type", 0);
            request.add("aliUserId", aliUserId);
            request.add("aliUserName", aliUserName);
        } else {
            request.add("type", 1);
            request.add("openID", openID);
            request.add("weixinName", weixinName);
        }
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                showPd();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    // On success, other screens are told by broadcast to refresh the balance, then
                    // the detail screen opens with the new withdrawal id and this screen closes.
                    sendBroadcast(new Intent("BROADCAST_UPDATE_MONEY"));
                    Intent intent = new Intent(mContext, WithdrawDetailActivity.class);
                    intent.putExtra("withdraw_id", result.getWithdrawID());
                    startActivity(intent);
                    finish();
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
}
