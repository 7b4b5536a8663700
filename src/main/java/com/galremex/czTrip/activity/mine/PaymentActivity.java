/*
 * Shows a friend's request to pay on their behalf and lets the current user pay it. init reads
 * payReplaceID from the intent and posts it to the pay-replace-info endpoint. On status 1 the
 * returned M_Pay is stored and rendered, and it later drives pay(). pay() starts
 * ChoosePay2Activity for types 2 and 8 and ChoosePayActivity for every other type, both flagged as
 * paying for someone else and both under REQ_PAY. A RESULT_OK reply closes this screen. Until the
 * request succeeds, m_pay stays null, so the pay and dial actions do nothing.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.park.ChoosePay2Activity;
import com.galremex.czTrip.activity.park.ChoosePayActivity;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Pay;
import com.galremex.czTrip.model.apimodel.APIM_PayReplaceInfo;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;

/**
 * 代付：好友请我付款，按 payReplaceID 取代付信息，经 ChoosePayActivity 代付
 */
public class PaymentActivity extends BaseActivity {

    /**
     * One request code serves both payment screens; onActivityResult finishes only when the code
     * matches and the result is RESULT_OK.
     */
    private static final int REQ_PAY = 1;

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.rtv_name)
    RoundTextView rtvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.rtv_ok)
    RoundTextView rtvOk;

    /**
     * Pay-on-behalf record id from the launching intent; it is used both to fetch the details and
     * as the payment id handed to the payment screen.
     */
    private String payReplaceID;
    private M_Pay m_pay;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_payment);
    }

    @Override
    public void init() {
        lhTvTitle.setText("帮TA付款");
        payReplaceID = getIntent().getStringExtra("payReplaceID");
        rtvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        // The click listener is set before this request, so a tap that arrives before the response
        // is stopped by the null check in pay().
        user_pay_replace_info();
    }

    /**
     * 获取代付信息
     */
    private void user_pay_replace_info() {
        // This progress dialog is dismissed in both onSucceed and onFailed, so it closes whichever
        // way the request ends.
        showPd();
        StringRequest request = new StringRequest(Urls.USER_PAY_REPLACE_INFO, RequestMethod.POST);
        request.add("payReplaceID", payReplaceID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                dismissPd();
                APIM_PayReplaceInfo result = JsonUtil.jsonToObject(response.get(), APIM_PayReplaceInfo.class);
                // Status 1 means success; any other status shows the server's info text and leaves
                // m_pay null, so pay() stays inactive.
                if (result.getStatus() == 1) {
                    m_pay = result.getPayReplaceInfo();
                    fillView();
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                dismissPd();
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    private void fillView() {
        // The name is added in parentheses only when non-blank; a userName of "A" gives "(A)", and
        // a blank one adds nothing.
        String userName = "";
        if (!StringUtils.isBlank(m_pay.getUserName())) {
            userName = "(" + m_pay.getUserName() + ")";
        }
        // The message line shows the login name masked by getStarPhone, while tvPhone shows it in
        // full; the full value is also the number that gets dialled.
        rtvName.setText(Convert.getStarPhone(m_pay.getUserLoginName()) + userName + "：江湖救急，拜托帮我付下款，滴水之恩，定当涌泉相报！");
        tvMoney.setText(Convert.getMoneyString(m_pay.getPay()));
        tvPhone.setText(m_pay.getUserLoginName());
        tvMessage.setText(m_pay.getAddress());
        tvPayMoney.setText("￥" + Convert.getMoneyString(m_pay.getPay()));
    }

    /**
     * 代付：支付流水 id 为 payReplaceID
     */
    private void pay() {
        if (m_pay == null) {
            return;
        }
        // Types 2 and 8 go to ChoosePay2Activity, with 2 mapped to RENT_LOCK and 8 to RENT_GATE;
        // the amount travels as a plain extra rather than inside a CommonResult.
        if (m_pay.getType() == 2 || m_pay.getType() == 8) { // 租赁：车位 / 道闸
            Intent intent = new Intent(mContext, ChoosePay2Activity.class);
            intent.putExtra(ChoosePay2Activity.INTENT_PAY_ID, payReplaceID);
            intent.putExtra(ChoosePay2Activity.INTENT_PAY_MONEY, m_pay.getPay());
            intent.putExtra(ChoosePay2Activity.INTENT_TYPE, m_pay.getType() == 2 ? ChoosePay2Activity.PayEnum.RENT_LOCK : ChoosePay2Activity.PayEnum.RENT_GATE);
            intent.putExtra(ChoosePay2Activity.INTENT_DAIFU, true);
            startActivityForResult(intent, REQ_PAY);
            return;
        }
        // All other types use ChoosePayActivity, which expects a CommonResult. money and payMoney
        // are both the full amount, so nothing is discounted here. Type 7 selects GATE_PARK, and
        // every other value, including unknown ones, falls back to LOT_PARK.
        CommonResult res = new CommonResult();
        res.setMoney(m_pay.getPay());
        res.setPayMoney(m_pay.getPay());
        res.setRecordMin(m_pay.getRecordMin());
        res.setAppointMin(m_pay.getAppointMin());
        Intent intent = new Intent(mContext, ChoosePayActivity.class);
        intent.putExtra(ChoosePayActivity.INTENT_PAY_ID, payReplaceID);
        intent.putExtra(ChoosePayActivity.INTENT_RESULT, res);
        intent.putExtra(ChoosePayActivity.INTENT_TYPE, m_pay.getType() == 7 ? ChoosePayActivity.TypeEnum.GATE_PARK : ChoosePayActivity.TypeEnum.LOT_PARK);
        intent.putExtra(ChoosePayActivity.INTENT_DAIFU, true);
        startActivityForResult(intent, REQ_PAY);
    }

    @OnClick({R.id.tv_phone, R.id.ll_back, R.id.tv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_phone:
            case R.id.tv_call:
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission; nothing happens until the details have loaded with a non-blank login
                // name.
                if (m_pay != null && !StringUtils.isBlank(m_pay.getUserLoginName())) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + m_pay.getUserLoginName())));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed payment leaves this screen open so the user can try again.
        if (requestCode == REQ_PAY && resultCode == RESULT_OK) {
            finish();
        }
    }
}
