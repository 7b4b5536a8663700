/*
 * Shows the details of one income bill by chaining server requests. The bill is fetched by the ID
 * passed in the intent, and its infoID is then used as the payID to fetch a payment. The bill type
 * picks either a lock-record or an appointment lookup, which fills the shared address, code, time
 * and duration views. The billInfo and commonResult fields carry data between these callbacks, so
 * each step runs only after the one before it succeeds, and a failed step shows a toast and ends
 * the chain. Tapping the income row opens a dialog built from whatever commonResult holds at that
 * moment.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.view.View;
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
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.M_Bill;
import com.galremex.czTrip.model.M_Pay;
import com.galremex.czTrip.model.M_Record;
import com.galremex.czTrip.model.apimodel.APIM_AppointmentInfo;
import com.galremex.czTrip.model.apimodel.APIM_BillInfo;
import com.galremex.czTrip.model.apimodel.APIM_PayInfo;
import com.galremex.czTrip.model.apimodel.APIM_RecordInfo;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;

/**
 * 收益详情
 */

public class IncomeDetailActivity extends BaseActivity{

    /**
     * Extra key under which the caller must put the bill ID; init reads it once and sends it as
     * the billID form parameter.
     */
    public static final String INTENT_BILL_ID = "INTENT_BILL_ID";

    private Context mContext;

    /**
     * Set only in the bill request's success callback; setBillInfo, setShareAppointInfo and
     * share_record_money_info all read it, so they must run after that callback.
     */
    private M_Bill billInfo;
    private String billID;

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_address_share)
    TextView tvAddressShare;
    @BindView(R.id.tv_code_share)
    TextView tvCodeShare;
    @BindView(R.id.tv_share_time)
    TextView tvShareTime;
    @BindView(R.id.tv_use_min_share)
    TextView tvUseMinShare;
    @BindView(R.id.tv_deal_time)
    TextView tvDealTime;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Starts as a freshly constructed CommonResult, so a tap before the chain finishes passes that
     * object to the dialog; the appointment path fills it field by field, while the record path
     * replaces it with the server's result.
     */
    private CommonResult commonResult = new CommonResult();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_income_detail);
    }

    @Override
    public void init() {
        mContext = this;
        billID = getIntent().getStringExtra(INTENT_BILL_ID);
        lhTvTitle.setText("收入详情");
        // Starts the request chain; billInfo, the share views and commonResult are all filled
        // later from its callbacks.
        user_bill_info();
    }

    @OnClick({R.id.ll_back, R.id.rl_income_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_income_detail:
                CommonDialog.showIncomeMoneyDetailDialog(mContext, commonResult, null);
                break;
        }
    }

    private void setBillInfo() {
        // The fixed plus sign marks the amount as income ahead of the formatted money string.
        tvMoney.setText("+" + Convert.getMoneyString(billInfo.getMoney()));
        tvDealTime.setText(billInfo.getAddDatetime());
        // The order number is shown upper-cased, but the unchanged infoID is what goes out as the
        // payID in the next request.
        tvOrderNum.setText(billInfo.getInfoID().toUpperCase());
        user_pay_info_1(billInfo.getInfoID());
    }

    private void setPayInfo(M_Pay payInfo) {
        // Only bill types 1 and 4 lead further: 1 looks up a lock record by the payment's
        // recordID, 4 an appointment by its appointmentID. Any other type ends the chain here,
        // leaving the share views and commonResult untouched.
        switch (billInfo.getType()) {
            case 1:
                share_lock_recode_info(payInfo.getRecordID());
                break;
            case 4:
                share_appointment_info(payInfo.getAppointmentID());
                break;
        }
    }

    /**
     * Posts billID to the bill endpoint. On status 1 it stores the bill and continues through
     * setBillInfo; any other status shows the server's info text, and a network failure shows the
     * generic error toast. The progress dialog is dismissed in every outcome.
     */
    private void user_bill_info() {

        showPd();

        StringRequest request = new StringRequest(Urls.USER_BILL_INFO, RequestMethod.POST);
        request.add("billID", billID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_BillInfo result = JsonUtil.jsonToObject(response.get(), APIM_BillInfo.class);
                if (result.getStatus() == 1) {
                    billInfo = result.getBillInfo();
                    setBillInfo();
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                dismissPd();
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

    /**
     * Same pattern as user_bill_info but sent as a GET with payID; a status 1 response hands the
     * payment to setPayInfo.
     */
    private void user_pay_info_1(String payID) {

        showPd();

        StringRequest request = new StringRequest(Urls.USER_PAY_INFO_1, RequestMethod.GET);
        request.add("payID", payID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_PayInfo result = JsonUtil.jsonToObject(response.get(), APIM_PayInfo.class);
                if (result.getStatus() == 1) {
                    setPayInfo(result.getPayInfo());
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                dismissPd();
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

    /**
     * The recordID is final so the callback can pass the same ID on to setShareParkInfo, which
     * needs it for the money request.
     */
    private void share_lock_recode_info(final String recordID) {

        showPd();

        StringRequest request = new StringRequest(Urls.SHARE_LOCK_RECODE_INFO, RequestMethod.POST);
        request.add("recordID", recordID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_RecordInfo result = JsonUtil.jsonToObject(response.get(), APIM_RecordInfo.class);
                if (result.getStatus() == 1) {
                    setShareParkInfo(result.getRecordInfo(), recordID);
                } else {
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
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * Posts appointmentID; a status 1 response fills the share views through setShareAppointInfo,
     * the last step on this path.
     */
    private void share_appointment_info(String appointmentID) {

        showPd();

        StringRequest request = new StringRequest(Urls.SHARE_APPOINTMENT_INFO, RequestMethod.POST);
        request.add("appointmentID", appointmentID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_AppointmentInfo result = JsonUtil.jsonToObject(response.get(), APIM_AppointmentInfo.class);
                if (result.getStatus() == 1) {
                    setShareAppointInfo(result.getAppointmentInfo());
                } else {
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
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * Last step of the record path. It sends the signed-in user's ID from ParkHelper with the
     * recordID, and on status 1 replaces commonResult with the server result before adding the
     * bill money and the duration text.
     */
    private void share_record_money_info(String recordID) {

        showPd();

        StringRequest request = new StringRequest(Urls.SHARE_RECORD_MONEY_INFO, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID())
                .add("recordID", recordID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    commonResult = result;
                    commonResult.setIncome(billInfo.getMoney());
                    // Reads the duration back from tvUseMinShare, which setShareParkInfo sets
                    // before calling this method, so the dialog shows the same text as the screen.
                    commonResult.setAllMin(tvUseMinShare.getText().toString());
                } else {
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
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * Updates commonResult in place with the appointment money, the formatted duration read back
     * from tvUseMinShare and the bill money; no further request follows.
     */
    private void setShareAppointInfo(M_Appointment appointInfo) {
        tvAddressShare.setText(appointInfo.getAddress());
        tvCodeShare.setText(appointInfo.getCode());
        tvShareTime.setText(Convert.getShareTime(appointInfo.getBeginTime(), appointInfo.getEndTime()));
        tvUseMinShare.setText(DateTimeUtil.getTimeLong(appointInfo.getAppointMin()));
        commonResult.setCommonMoney(appointInfo.getMoney());
        commonResult.setAllMin(tvUseMinShare.getText().toString());
        commonResult.setIncome(billInfo.getMoney());
    }

    private void setShareParkInfo(M_Record recordInfo, String recordID) {
        tvAddressShare.setText(recordInfo.getAddress());
        tvCodeShare.setText(recordInfo.getCode());
        tvShareTime.setText(Convert.getShareTime(recordInfo.getBeginTime(), recordInfo.getEndTime()));
        // recordMin and appointMin are strings parsed as doubles, summed, and cut to an int before
        // formatting, e.g. "30.5" and "15" give 45.5, passed as 45. Text that does not parse
        // throws NumberFormatException from Double.valueOf.
        tvUseMinShare.setText(DateTimeUtil.parkTimeInfo((int) (Double.valueOf(recordInfo.getRecordMin()) + Double.valueOf(recordInfo.getAppointMin()))));
        share_record_money_info(recordID);
    }
}
