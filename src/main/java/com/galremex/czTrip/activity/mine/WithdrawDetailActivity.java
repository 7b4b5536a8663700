/*
 * Shows one withdrawal record. init reads the withdraw_id extra, posts it to the withdrawal-info
 * endpoint and fills the bound text views from the parsed response. The payout type decides which
 * account id and name appear. The review code sets the status text and its colour, and decides
 * whether the reason row is shown. Leaving through the back button or system back reports
 * RESULT_OK to the caller.
 */
package com.galremex.czTrip.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Withdraw;
import com.galremex.czTrip.model.apimodel.APIM_Withdraw;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ToastUtil;

/**
 * 提现详情
 */

public class WithdrawDetailActivity extends BaseActivity {

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    
    @BindView(R.id.tv_withdraw_money)
    TextView tvWithdrawMoney;
    @BindView(R.id.tv_text_no)
    TextView tvTextNo;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_deal_time)
    TextView tvDealTime;
    @BindView(R.id.tv_withdraw_type)
    TextView tvWithdrawType;
    @BindView(R.id.tv_withdraw_number)
    TextView tvWithdrawNumber;
    @BindView(R.id.tv_withdraw_name)
    TextView tvWithdrawName;
    @BindView(R.id.tv_withdraw_state)
    TextView tvWithdrawState;
    @BindView(R.id.tv_check_reason)
    TextView tvCheckReason;
    @BindView(R.id.rl_check_reason)
    RelativeLayout rlCheckReason;

    Activity mActivity;
    Context mContext;
    String withdrawId;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_withdraw_detail);
    }

    @Override
    public void init() {
        initData();
        initView();
    }

    private void initData() {
        mContext = this;
        mActivity = this;
        // Put here by WithdrawListActivity from the clicked record's WithdrawID. If the extra is
        // absent, withdrawId is null.
        withdrawId = getIntent().getStringExtra("withdraw_id");

        getWithdrawInfo();
    }

    private void initView() {
        lhTvTitle.setText("提现详情");
    }

    private void getWithdrawInfo() {
        // The id is sent as the form field withdrawID on a POST request.
        StringRequest request = new StringRequest(Urls.USER_WITHDRAW_INFO, RequestMethod.POST);
        request.add("withdrawID", withdrawId);

        SimpleResponseListener<String> listner = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                APIM_Withdraw result = JsonUtil.jsonToObject(response.get(), APIM_Withdraw.class);
                // Status 1 means the record was returned. Any other status only toasts the
                // server's info text and leaves the views as inflated.
                if (result.getStatus() == 1) {
                    M_Withdraw mWithdraw = result.getWithdrawInfo();

                    tvWithdrawMoney.setText(Convert.getMoneyString(mWithdraw.getCashMoney()));
                    tvOrderNum.setText(mWithdraw.getNumber());
                    tvDealTime.setText(mWithdraw.getAddDatetime());
                    // Type 0 selects the Ali account id and name. Every other type value falls
                    // through to the Weixin open id and name, so these three lines must use the
                    // same test to stay consistent.
                    tvWithdrawType.setText(mWithdraw.getType() == 0 ? "支付宝" : "微信");
                    tvWithdrawNumber.setText(mWithdraw.getType() == 0 ? mWithdraw.getAliUserId() : mWithdraw.getOpenID());
                    tvWithdrawName.setText(mWithdraw.getType() == 0 ? mWithdraw.getAliUserName() : mWithdraw.getWeixinName());

                    int review = mWithdraw.getReview();

                    // Review 2 shows the rejected state in the FB5563 colour and reveals the
                    // reason row, filled from the record's remark.
                    if (review == 2) { //未通过
                        tvWithdrawState.setText("未通过");
                        tvWithdrawState.setTextColor(getResources().getColor(R.color.FB5563));
                        rlCheckReason.setVisibility(View.VISIBLE);
                        tvCheckReason.setText(mWithdraw.getRemark());

                    } else { //正在审核、审核通过
                        // The reason row is hidden explicitly, so it appears only for review code
                        // 2.
                        rlCheckReason.setVisibility(View.GONE);
                        // Only 0 reads as under review, in FFB158. Any other value other than 2,
                        // such as 1, reads as approved in the theme colour.
                        tvWithdrawState.setText(review == 0 ? "正在审核" : "审核通过");
                        tvWithdrawState.setTextColor(review == 0 ? mContext.getResources().getColor(R.color.FFB158) : mContext.getResources().getColor(R.color.theme_color));
                    }

                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // A network failure only shows a toast, and the detail views keep their layout
                // defaults.
                ToastUtil.showNetErrorMessage();
            }
        };

        CallServer.getInstance().request(0, request, listner);
    }


    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_back) {
            // Routed through onBackPressed so that the header's back button also sets the result
            // below.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so a caller that used
        // startActivityForResult receives RESULT_OK.
        setResult(RESULT_OK);
        
        super.onBackPressed();
    }
}
