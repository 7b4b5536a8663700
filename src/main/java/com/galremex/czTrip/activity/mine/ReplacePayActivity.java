/*
 * Starts a payment by another person for a pay record. The intent supplies the record, an optional
 * coupon and two hint lines. The amount shown is the coupon-reduced amount when a coupon is
 * present, and the record's own amount otherwise. Confirming (which needs a phone number and a
 * name) or choosing the pay code first spends a held coupon on the server, then either posts the
 * payer request or opens ReplaceMePayActivity with the same extras. The coupon field is cleared
 * after a successful spend, so later taps skip that step; two other options only show a
 * not-available message.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Coupon;
import com.galremex.czTrip.model.M_Pay;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;

/**
 * 发起代付
 */
public class ReplacePayActivity extends BaseActivity {

    /**
     * Intent key for the amount; ReplaceMePayActivity reads the same constant, so both sides stay
     * in step.
     */
    public static final String INTENT_PAY_MONEY = "INTENT_PAY_MONEY";

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_park)
    TextView tvPark;
    @BindView(R.id.tv_park_time)
    TextView tvParkTime;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rtv_ok)
    RoundTextView rtvOk;
    @BindView(R.id.tv_pay_code)
    TextView tvPayCode;
    @BindView(R.id.tv_pay_wx)
    TextView tvPayWx;
    @BindView(R.id.tv_pay_contact)
    TextView tvPayContact;

    M_Pay m_pay;
    /**
     * Non-null while a selected coupon has not yet been spent on the server; user_pay_card_use
     * sets it back to null after success.
     */
    M_Coupon m_coupon;

    double payMoney;
    String textHint1, textHint2;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_replace_pay);
    }

    @Override
    public void init() {
        initData();
        initView();
        initListener();
    }

    private void initData() {
        m_pay = (M_Pay) getIntent().getSerializableExtra("INTENT_PAY");
        m_coupon = (M_Coupon) getIntent().getSerializableExtra("INTENT_SELECT_COUPON");
        // With a coupon, the amount comes from INTENT_AFTER_COUPON_MONEY and defaults to 0 when
        // that extra is missing; without one it is the record's own amount, so m_pay must be
        // present.
        if (m_coupon != null) {
            payMoney = getIntent().getDoubleExtra("INTENT_AFTER_COUPON_MONEY", 0);
        } else {
            payMoney = m_pay.getPay();
        }
        textHint1 = getIntent().getStringExtra("INTENT_TEXT_HINT_1");
        textHint2 = getIntent().getStringExtra("INTENT_TEXT_HINT_2");
    }

    private void initView() {
        lhTvTitle.setText("发起代付");
        tvMoney.setText(Convert.getMoneyString(payMoney));
        tvPark.setText(textHint1);
        tvParkTime.setText(textHint2);
    }

    private void initListener() {

    }

    @OnClick({R.id.ll_back, R.id.rtv_ok, R.id.tv_pay_code, R.id.tv_pay_wx, R.id.tv_pay_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rtv_ok:
                // Phone is checked before name, so with both blank only the phone message appears;
                // either blank stops the request.
                if (StringUtils.isBlank(etPhone.getText().toString())) {
                    ToastUtil.showMessage("请输入对方的手机号码");
                    return;
                }
                if (StringUtils.isBlank(etName.getText().toString())) {
                    ToastUtil.showMessage("请输入您的姓名");
                    return;
                }

                // A held coupon is spent first with barCode false, and the payer request is posted
                // only from that call's success callback.
                if (m_coupon != null) {
                    user_pay_card_use(false);
                } else {
                    user_pay_replace_phone_add();
                }
                break;
            case R.id.tv_pay_code:
                // Needs no phone or name; with a coupon the QR screen opens only after the coupon
                // is spent, otherwise it opens at once.
                if (m_coupon != null) {
                    user_pay_card_use(true);
                } else {
                    Intent intent = new Intent(ReplacePayActivity.this, ReplaceMePayActivity.class);

                    intent.putExtra("INTENT_PAY", m_pay);
                    intent.putExtra(ReplacePayActivity.INTENT_PAY_MONEY, payMoney);
                    intent.putExtra("INTENT_TEXT_HINT_1", textHint1);
                    intent.putExtra("INTENT_TEXT_HINT_2", textHint2);
                    startActivity(intent);
                }
                break;
            case R.id.tv_pay_wx:
            // Both options fall through to the same message.
            case R.id.tv_pay_contact:
                ToastUtil.showMessage("暂未开通, 敬请期待");
                break;
            default:
        }
    }

    /**
     * Posts the pay and coupon IDs. On status 1 it clears the coupon, broadcasts
     * BROADCAST_COUPON_USE, then continues by barCode: true opens the QR screen, false posts the
     * payer request. Any other status shows the server's info text.
     */
    private void user_pay_card_use(final boolean barCode) {
        showPd();

        final StringRequest request = new StringRequest(
                Urls.USER_PAY_CARD_USE,
                RequestMethod.POST);

        request
                .add("payID", m_pay.getPayID())
                .add("cardID", m_coupon.getCardID())
        ;

        final SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The progress dialog is dismissed before parsing, so every success path,
                // including the early return, closes it.
                dismissPd();

                // A response that does not parse gives a null result, which is reported as a
                // network error.
                CommonResult commonResult = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (commonResult == null) {
                    ToastUtil.showNetErrorMessage();
                    return;
                }
                if (commonResult.getStatus() == 1) {
                    m_coupon = null;
                    sendBroadcast(new Intent("BROADCAST_COUPON_USE"));

                    if (barCode) {
                        Intent intent = new Intent(ReplacePayActivity.this, ReplaceMePayActivity.class);

                        // payMoney already holds the coupon-reduced amount from initData, so the
                        // QR screen shows that value.
                        intent.putExtra(ReplacePayActivity.INTENT_PAY_MONEY, payMoney);
                        intent.putExtra("INTENT_PAY", m_pay);
                        intent.putExtra("INTENT_TEXT_HINT_1", textHint1);
                        intent.putExtra("INTENT_TEXT_HINT_2", textHint2);
                        startActivity(intent);
                    } else {
                        user_pay_replace_phone_add();
                    }
                } else {
                    ToastUtil.showMessage(commonResult.getInfo());
                }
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

    /**
     * Posts the user, the pay ID and the typed phone and name, with no progress dialog for this
     * request. Status 1 shows a success message, and other statuses show the server's info text.
     */
    private void user_pay_replace_phone_add() {
        final StringRequest request = new StringRequest(
                Urls.USER_PAY_REPLACE_PHONE_ADD,
                RequestMethod.POST);

        request
                .add("userID", ParkHelper.userManager().getUserID())
                .add("payID", m_pay.getPayID())
                .add("phone", etPhone.getText().toString())
                .add("name", etName.getText().toString())
        ;

        final SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                // A response that cannot be read, including one that parses to null, ends in the
                // catch block with no message shown.
                try {
                    CommonResult commonResult = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                    if (commonResult.getStatus() == 1) {
                        ToastUtil.showMessage("发起代付成功");
                    } else {
                        ToastUtil.showMessage(commonResult.getInfo());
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
        CallServer.getInstance().request(0, request, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BindView fields stay null until ButterKnife.bind runs here, after super.onCreate.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
