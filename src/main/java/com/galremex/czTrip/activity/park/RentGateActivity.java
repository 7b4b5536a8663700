/*
 * Shows one parking lot's details and lets the user pick a start date and a number of months
 * before going on to confirm a monthly rental. init() reads the lot ID from the launching intent
 * and loads the lot details for the device's position, which fills mLot. The two pickers each
 * store their choice and call user_gate_lease_count(), which asks the server for the end date and
 * price once both choices exist. The Next button checks every one of these results before it
 * passes them to RentLockConfirmActivity. A "BROCAST_RENT_SUCCESS" broadcast closes the screen.
 */
package com.galremex.czTrip.activity.park;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.model.apimodel.APIM_CommonLotInfo;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.presenter.ShoufeiPresenter;
import com.galremex.czTrip.mvp.view.IShoufeiView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 订购包月
 */
public class RentGateActivity extends BaseActivity implements IShoufeiView {
    /**
     * Intent extra key the caller must set; initData() reads the lot ID from it, and both server
     * requests send that ID.
     */
    public static final String INTENT_LOT_ID = "INTENT_LOT_ID";

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_lot_name)
    TextView tvLotName;
    @BindView(R.id.tv_lot_address)
    TextView tvLotAddress;
    @BindView(R.id.tv_rent_num)
    TextView tvRentNum;
    @BindView(R.id.tv_shoufei)
    TextView tvShoufei;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_rent_month)
    TextView tvRentMonth;
    @BindView(R.id.tv_rent_date)
    TextView tvRentDate;
    @BindView(R.id.tv_rent_money)
    TextView tvRentMoney;
    @BindView(R.id.cb_agree)
    TextView cbAgree;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    /**
     * Lot ID from the intent; sent unchanged with the lot-info and price requests.
     */
    private String lotID;
    /**
     * Stays null until the lot-info request returns status 1; the Next button checks it first.
     */
    private M_Lot mLot;
    /**
     * Position string "lon,lat", built in net().
     */
    private String center;

    private ShoufeiPresenter shoufeiPresenter;

    /**
     * Filled with "1" to "12" in initData(); the month picker index maps straight into it.
     */
    private ArrayList<String> monthList = new ArrayList<>();
    /***年月日时间选择器**/
    private TimePickerView pvTime;
    private Date dateBegin;

    /**
     * Formatted start date; empty or blank means no date has been picked, which blocks the price
     * request and the Next step.
     */
    private String beginDate; //开始时间
    /**
     * Month count as text, taken from monthList.
     */
    private String monthNum; //包月个数
    /**
     * Price from the last successful price request, passed on as a double extra.
     */
    private double payMoney; //计费

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_rent_gate);
    }

    @Override
    public void init() {
        // initData() must run before net(), because net() sends lotID and initData() reads it.
        initData();

        initView();

        net();
    }

    private void initData() {
        lotID = getIntent().getStringExtra(INTENT_LOT_ID);

        shoufeiPresenter = new ShoufeiPresenter(this);

        // Runs for i = 1 through 12, so the list has twelve entries and picker index 0 means one
        // month.
        for (int i = 1; i < 13; i++) {
            monthList.add(i+"");
        }

        // Subscribes to the action that handleReceiver() reacts to by finishing this screen.
        registerReceiver(new String[]{"BROCAST_RENT_SUCCESS"});
    }

    private void initView() {
        lhTvTitle.setText("订购包月");

        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance()); //该句不加，点击无反应
        tvProtocol.setText(getClickableSpanString("《示例科技车位租赁协议》"));
    }

    /**
     * 获取可点击部分的String
     */
    public SpannableString getClickableSpanString(String spanStr) {
        // The span runs from 0 to the string's length, so the whole protocol title is clickable.
        SpannableString spannableString = new SpannableString(spanStr);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the agreement page only when the click comes from tv_protocol.
                if(widget.getId() == R.id.tv_protocol) {
                    Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                    intent.putExtra("INTENT_TITLE", "示例科技车位租赁协议");
                    intent.putExtra("INTENT_URL", Urls.RENT_PROTOCOL);
                    startActivity(intent);
                }
            }
        }, 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    //真正的请求网络。主要是做经纬度判断
    private void net() {
        // If no position is available, no request is sent. mLot stays null and the Next button
        // reports that the lot info is missing.
        if(!getMyPosLatLon()) {
            ToastUtil.showMessage("定位失败");
            return;
        }

        // Longitude comes first: lon 120.1 and lat 30.2 give "120.1,30.2".
        center = getMyLon() + "," + getMyLat();

        common_lot_info(center, lotID);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            if ("BROCAST_RENT_SUCCESS".equals(intent.getAction())) {
                finish();
            }
        }
    }

    /**
     * 获取停车场信息
     */
    private void common_lot_info(String center, String lotID) {
        showPd();

        StringRequest request = new StringRequest(Urls.COMMON_LOT_INFO, RequestMethod.POST);
        request.add("center", center);
        request.add("lotID", lotID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                APIM_CommonLotInfo result = JsonUtil.jsonToObject(response.get(), APIM_CommonLotInfo.class);

                // Status 1 means success; any other status shows the server's message and leaves
                // mLot unchanged.
                if(result.getStatus() == 1) {
                    setLotInfo(result.getLotInfo());
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }

                // The progress dialog closes on both branches and in onFailed().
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
     * 根据包月个数和开始时间获取结束时间和计费金额
     */
    private void user_gate_lease_count() {
        // Either picker can call this method, so the request only goes out after the second of the
        // two choices is made. It is sent again each time either choice changes.
        if(StringUtils.isBlank(beginDate)) {
            return;
        }

        if(StringUtils.isBlank(monthNum)) {
            return;
        }

        // Clears the previous result so the next step waits for the price of the current choice.
        tvRentDate.setText("");
        payMoney = 0;

        showPd();

        StringRequest request = new StringRequest(Urls.User_gate_lease_count, RequestMethod.POST);
        request.add("lotID", lotID);
        request.add("beginDate", beginDate);
        request.add("monthNum", monthNum);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                if(result.getStatus() == 1) {
                    // Shows the range as the start date, the separator 至, and the end date
                    // returned by the server.
                    tvRentDate.setText(beginDate+"至"+result.getEndDate());
                    // payMoney stays 0 if the price request fails or has not run. The next step
                    // is blocked while tvRentDate is empty, so that 0 is not passed on.
                    payMoney = result.getMoney();
                    // Formats the returned amount with Convert.getMoneyString3 before showing it.
                    tvRentMoney.setText(Convert.getMoneyString3(result.getMoney()));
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

    //赋值
    private void setLotInfo(M_Lot lotInfo) {
        // Keeping the lot here is what lets the Next button pass it on as an extra.
        mLot = lotInfo;

        tvLotName.setText(mLot.getName());
        tvLotAddress.setText(mLot.getAddress());
        tvRentNum.setText(mLot.getLeaseNum_gate()+"个");
        // Shows the lot's charge with a per-month unit suffix.
        tvShoufei.setText(mLot.getCharging()+"元/月");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and click handlers to this activity after the base
        // class's onCreate has returned.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.ll_shoufei, R.id.ll_begin_date, R.id.ll_rent_month, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_shoufei:
                // Asks the presenter for the monthly-fee page; showShouFeiMonthH5() opens the path
                // it receives.
                shoufeiPresenter.common_lot_role_info(lotID); //获取月租费用说明地址
                break;
            case R.id.ll_begin_date:
                showBeginDatePicker();
                break;
            case R.id.ll_rent_month:
                showMonthPickerView();
                break;
            case R.id.tv_next:
                // The checks run in order, and the first one that fails shows its message and
                // stops. The rental date text is non-empty only after a successful price request
                // for the current choices.
                if(StringUtils.isBlank(beginDate)) {
                    ToastUtil.showMessage("请选择开始日期");
                } else if(StringUtils.isBlank(monthNum)) {
                    ToastUtil.showMessage("请选择租赁月份");
                } else if(mLot == null) {
                    ToastUtil.showMessage("未获取到停车场信息");
                } else if(TextUtils.isEmpty(tvRentDate.getText())) {
                    ToastUtil.showMessage("未获取到租赁费用");
                } else {
                    Intent intent = new Intent(mContext, RentLockConfirmActivity.class);
                    // mLot is set once the lot-info request succeeds; the check above blocks a null lot.
                    intent.putExtra("INTENT_LOT_INFO", mLot);
                    intent.putExtra("INTENT_RENT_DATE", tvRentDate.getText().toString());
                    intent.putExtra("INTENT_BEGIN_DATE", beginDate);
                    // Passes the price from the same successful request that filled tvRentDate.
                    intent.putExtra("INTENT_RENT_MONEY", payMoney);
                    intent.putExtra("INTENT_RENT_MONTHS", monthNum);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 开始时间选择器
     */
    private void showBeginDatePicker() {
        //起始显示的时间
        Date now = new Date();
        // Uses the current moment as the date the wheels open on.
        Calendar selectedDate = Calendar.getInstance();

        //允许操作的最小时间
        Calendar sDate = Calendar.getInstance();
        // Date.getYear() counts from 1900, so 1900 is added back. getMonth() is zero-based like
        // Calendar, and the time of day stays as now.
        sDate.set(now.getYear()+1900, now.getMonth(), now.getDate());

        //允许操作的最大时间
        Calendar eDate = Calendar.getInstance();
        // The latest date is the first day of next month. On the 15th of March, the range runs
        // from the 15th of March to the 1st of April. In December, month 12 rolls the lenient
        // Calendar over to January of the next year.
        eDate.set(now.getYear()+1900, now.getMonth()+1, 1);

        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // dateBegin keeps the raw Date, while beginDate holds the formatted string that is
                // sent and shown.
                dateBegin = date;

                beginDate = DateTimeUtil.getFormatDate(date);
                tvStartTime.setText(beginDate);

                // Recalculates the price with the new date if a month count is already chosen.
                user_gate_lease_count();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(18)
                .setTitleSize(20)
                .setTitleText("选择开始日期")
                .setOutSideCancelable(false)// 点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)// 是否循环滚动
                .setTitleColor(Color.BLACK)// 标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.theme_color))// 确定按钮文字颜色
                .setCancelColor(Color.BLACK)// 取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)// 标题背景颜色
                .setBgColor(0xFFFFFFFF)// 滚轮背景颜色
                .setDate(selectedDate) // 注：如果不设置;起始日期，则默认当前时间；
                .setRangDate(sDate, eDate)// 起始终止年月日设定
                .isDialog(false)// 是否显示为对话框样式
                .build();

        pvTime.show();
    }

    /**
     * 月租个数选择
     */
    private void showMonthPickerView() {
        //条件显示样式
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the picked index, so index 2 gives "3".
                monthNum = monthList.get(options1);
                tvRentMonth.setText(monthNum+"个月");

                user_gate_lease_count();
            }
        }).setTitleText("请选择租赁月份")
                .setDividerColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        // Fills the single wheel with the twelve month counts.
        pvOptions.setPicker(monthList);
        pvOptions.show();
    }

    /**
     * Progress hooks for the presenter's request, using the same dialog as this screen's own
     * requests.
     */
    @Override
    public void hideProgressDialog() {
        dismissPd();
    }

    @Override
    public void showProgressDialog() {
        showPd();
    }

    @Override
    public void showShouFeiH5(String rolePath) {

    }

    @Override
    public void showShouFeiMonthH5(String monthPath) {
        // Opens the given fee-page path in the web view screen.
        Intent intent = new Intent(mContext, BaseWebViewActivity.class);
        intent.putExtra("INTENT_TITLE", "收费标准");
        intent.putExtra("INTENT_URL", monthPath);
        startActivity(intent);
    }
}
