/*
 * Lets the owner of a lock set how it is shared: a date range, whether weekends are included, a
 * daily time window, a free period and an hourly price. initData reads the lock ID from the
 * launching intent, loads any saved share settings and seeds the price control within the
 * configured bounds; initView then copies saved settings into the fields and labels. Each picker
 * callback writes its choice into shared fields, check() validates them, and
 * userPrivateLockShareAdd sends them to the server and, on success, stores them locally, reports
 * RESULT_OK, broadcasts an update and closes the screen.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.StringUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.flyco.roundview.RoundTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Share;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.PMNumView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 车锁共享
 */

public class MyLockShareSetActivity extends BaseActivity {

    /**
     * Intent extra key for the lock ID; initData reads it, and the value is both the key for the
     * saved settings and the lockID request parameter.
     */
    public static final String INTENT_LOCK_ID = "INTENT_LOCK_ID";

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_right)
    TextView tvRight; // 右侧文字
    @BindView(R.id.ll_right)
    LinearLayout llRight;

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_begin_date)
    TextView tvBeginDate; // 开始日期
    @BindView(R.id.tv_end_date)
    TextView tvEndDate; // 结束日期
    @BindView(R.id.tv_weekend)
    TextView tvWeekend; // 是否包含双休日
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime; // 开始时间
    @BindView(R.id.tv_end_time)
    TextView tvEndTime; // 结束时间
    @BindView(R.id.tv_free_time)
    TextView tvFreeTime; // 免费时长
    @BindView(R.id.tv_money_advise)
    TextView tvMoneyAdvise; // 建议单价
    @BindView(R.id.pmnv_price)
    PMNumView pmnvPrice; // 收费单价
    @BindView(R.id.rtv_share)
    RoundTextView rtvShare; // 共享

    /**
     * Lock being configured, taken from the INTENT_LOCK_ID extra; it looks up the saved settings
     * at start and keys the saved copy after a successful share.
     */
    String lockID;
    String shareID;
    String userID;

    /**
     * Hourly price bounds from the system config; they limit pmnvPrice and are shown in the
     * pricing advice label.
     */
    int moneyMin;
    int moneyMax;

    // 变量
    Date dateBegin;
    /**
     * dateBegin and dateEnd hold the picked dates as Date objects so each date picker can compare
     * its pick against the other one; the string fields below hold the same days as yyyy-MM-dd
     * text for display and for the request.
     */
    Date dateEnd;
    String beginDate;
    String endDate;
    /**
     * Times are kept as HH:mm text; seconds are appended only in check() and when building the
     * request.
     */
    String beginTime;
    String endTime;
    /**
     * Defaults to "0" minutes, so the free-time check in check() passes even if the free-time
     * picker is never opened.
     */
    String freeMin = "0"; // 单位 分钟;
    /**
     * -1 means not chosen yet and makes check() stop; the weekend picker sets 1 for including
     * weekends and 0 for excluding them.
     */
    int isWeekend = -1; // 是否包含双休日
    /**
     * String form of the price sent to the server; initData seeds it with moneyMin, saved settings
     * replace it, and the price control's listener keeps it current.
     */
    String hourMoney; // 小时单价
    M_Share mShare;
    /**
     * Holds the most recently built picker; each show method builds a new one and replaces it.
     */
    TimePickerView pvTime;

    /**
     * Row order matters: ShowWeekendPickerView maps row 0 to isWeekend 1 and row 1 to isWeekend 0.
     */
    private ArrayList<String> weekends = new ArrayList<String>();
    /**
     * Free-period options in minutes; the picked entry is stored as is in freeMin.
     */
    private ArrayList<String> freeList = new ArrayList<String>();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_private_lock_share);
    }

    @Override
    public void init() {
        // initData must run before initView, because initView overwrites the defaults that
        // initData sets up (hourMoney and the price text) with any saved values.
        initData();
        initView();
        initListener();
    }

    private void initData() {
        lockID = getIntent().getStringExtra(INTENT_LOCK_ID);
        // Null when no settings were saved for this lock; initView then leaves every field at its
        // default.
        mShare = ParkHelper.lockShareManager().getShareInfo(lockID);

        weekends.add("包含双休日");
        weekends.add("不包含双休日");
        freeList.add("0");
        freeList.add("5");
        freeList.add("15");
        freeList.add("30");
        // Integer.valueOf throws NumberFormatException if a config value is not a plain integer
        // string, which would stop init.
        moneyMin = Integer.valueOf(ParkHelper.appManager().getSystemConfig().getMoneyMin());
        moneyMax = Integer.valueOf(ParkHelper.appManager().getSystemConfig().getMoneyMax());
        hourMoney = moneyMin + "";
        pmnvPrice.setMinNum(moneyMin);
        pmnvPrice.setMaxNum(moneyMax);
        pmnvPrice.setDefaultNum(moneyMin);
        pmnvPrice.setFilter();
        pmnvPrice.setText(moneyMin + "");
        // For example, a minimum of 2 and a maximum of 10 make the label read "（定价范围:2-10元/小时）".
        tvMoneyAdvise.setText("（定价范围:" + moneyMin + "-" + moneyMax + "元/小时）");
    }



    private void initView() {
        lhTvTitle.setText("共享设置");
        // Only with saved settings; otherwise isWeekend stays -1 and the text fields stay null, so
        // check() requires the user to pick each value.
        if (mShare != null) {
            beginDate = mShare.getBeginDate();
            endDate = mShare.getEndDate();
            isWeekend = mShare.getIsWeekend();
            beginTime = mShare.getBeginTime();
            endTime = mShare.getEndTime();
            freeMin = mShare.getFreeMin();
            hourMoney = mShare.getHourMoney();

            // Saved dates are parsed back into Date objects so the date pickers can compare new
            // picks against them.
            dateBegin = DateTimeUtil.getDate(beginDate, "yyyy-MM-dd");
            dateEnd = DateTimeUtil.getDate(endDate, "yyyy-MM-dd");
            tvBeginDate.setText(beginDate);
            tvEndDate.setText(endDate);
            // 0 shows the excluded label; any other value shows the included label.
            tvWeekend.setText(isWeekend == 0 ? "不含双休日" : "包含双休日");
            tvBeginTime.setText(beginTime);
            tvEndTime.setText(endTime);
            tvFreeTime.setText(freeMin);
            // hourMoney is assigned directly above, not through the change listener, because that
            // listener is only registered later in initListener.
            pmnvPrice.setText(hourMoney);
        }

    }

    private void initListener() {
        // After init this listener is the only place hourMoney changes, so the price the user
        // adjusts is what the request sends.
        pmnvPrice.setOnNumChangeListener(new PMNumView.NumChangeListener() {
            @Override
            public void onNumChanged(int num) {
                hourMoney = String.valueOf(num);
            }
        });
    }

    @OnClick({R.id.ll_back,R.id.ll_right,R.id.tv_begin_date, R.id.tv_end_date, R.id.tv_weekend,
                 R.id.tv_begin_time,R.id.tv_end_time,R.id.tv_free_time,R.id.rtv_share})
    public void onViewClicked(View view) {
        // Each bound view opens its picker, runs validation and submission, or closes the screen.
        switch (view.getId()) {
            case R.id.tv_begin_date:// 开始日期
                showBeginDatePicker();
                break;
            case R.id.tv_end_date:// 结束日期
                showEndDatePicker();
                break;
            case R.id.tv_begin_time: // 开始时间
                showBeginTimePicker();
                break;
            case R.id.tv_end_time:// 结束时间
                showEndTimePicker();
                break;
            case R.id.tv_weekend:// 选择是否包含双休日
                ShowWeekendPickerView();
                break;
            case R.id.tv_free_time:// 选择免费时间
                ShowFreePickerView();
                break;
            case R.id.rtv_share: // 共享
                check();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first missing value with a toast; the request
     * goes out only after every field is present and both ordering checks pass.
     */
    private void check() {
        if (StringUtils.isBlank(beginDate)) {
            ToastUtil.showMessage("请选择开始日期");
            return;
        }
        if (StringUtils.isBlank(endDate)) {
            ToastUtil.showMessage("请选择结束日期");
            return;
        }
        if (isWeekend == -1) {
            ToastUtil.showMessage("请选择是否包含双休日");
            return;
        }
        if (StringUtils.isBlank(beginTime)) {
            ToastUtil.showMessage("请选择开始时间");
            return;
        }
        if (StringUtils.isBlank(endTime)) {
            ToastUtil.showMessage("请选择结束时间");
            return;
        }
        if (StringUtils.isBlank(freeMin)) {
            ToastUtil.showMessage("请选择免费时长");
            return;
        }
        // Both dates are parsed at midnight so the comparison is by day only; an equal begin and
        // end day is allowed.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date sDate = ft.parse(beginDate + " 00:00:00");
            Date eDate = ft.parse(endDate + " 00:00:00");
            if (sDate.getTime() - eDate.getTime() > 0) {
                ToastUtil.showMessage("开始日期不能晚于结束日期");
                return;
            }

            // Both times are attached to beginDate, so only the time of day is compared. The end
            // gets ":59", so equal times pass: 08:30 to 08:30 gives a diff of -59000 ms, while
            // 09:00 to 08:00 gives 09:00:00 minus 08:00:59, or +3541000 ms, which is rejected.
            Date sDate1 = ft.parse(beginDate + " " + beginTime + ":00");
            Date eDate1 = ft.parse(beginDate + " " + endTime + ":59");
            long diff1 = sDate1.getTime() - eDate1.getTime();
            if (diff1 > 0) {
                ToastUtil.showMessage("开始时间不能晚于结束时间");
                return;
            }

        } catch (ParseException e) {
            // If parsing fails, the stack trace is printed and control falls through to the
            // request without the ordering checks.
            e.printStackTrace();
        }

        userPrivateLockShareAdd();
    }

    /**
     * 选择开始日期
     */
    private void showBeginDatePicker() {

        // The range runs from today to December 31 two years ahead; Date.getYear counts from 1900,
        // and Calendar months start at zero, so 11 is December.
        Date now = new Date();
        Calendar selectedDate = Calendar.getInstance();

        Calendar sDate = Calendar.getInstance();
        // Calendar.set(year, month, day) leaves the hour fields alone, so the start of the range
        // keeps the current time of day.
        sDate.set(now.getYear() + 1900, now.getMonth(), now.getDate());
        Calendar eDate = Calendar.getInstance();
        eDate.set(now.getYear() + 1900 + 2, 11, 31);

        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // dateBegin is replaced before the comparison, so a rejected pick still changes
                // it, while beginDate and its label keep their previous text.
                dateBegin = date;
                if (dateEnd != null) {
                    // 两个时间都有值时（时间比较）
                    long diff = date.getTime() - dateEnd.getTime();
                    if (diff > 0) {
                        ToastUtil.showMessage("开始日期不能晚于结束日期");
                        return;
                    } else {
                        beginDate = DateTimeUtil.getFormatDate(date);
                        tvBeginDate.setText(beginDate);
                    }
                } else { // 结束时间没有选择时
                    beginDate = DateTimeUtil.getFormatDate(date);
                    tvBeginDate.setText(beginDate);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择开始日期")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(sDate, eDate)//起始终止年月日设定
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The picker wheels show only year, month and day, and open on the current date.
        pvTime.show();
    }

    /**
     * 选择结束日期
     */
    private void showEndDatePicker() {

        Date now = new Date();
        Calendar selectedDate = Calendar.getInstance();

        Calendar sDate = Calendar.getInstance();
        sDate.set(now.getYear() + 1900, now.getMonth(), now.getDate());
        Calendar eDate = Calendar.getInstance();
        eDate.set(now.getYear() + 1900 + 2, 11, 31);

        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // dateEnd is replaced before the comparison, so a rejected pick still changes it,
                // while endDate and its label keep their previous text.
                dateEnd = date;

                if (dateBegin != null) {
                    // 两个时间都有值时（时间比较）
                    long diff = date.getTime() - dateBegin.getTime();
                    // A negative difference means the picked end is earlier than the chosen start;
                    // the same day is accepted.
                    if (diff < 0) {
                        ToastUtil.showMessage("结束日期不能早于开始日期");
                        return;
                    } else {
                        endDate = DateTimeUtil.getFormatDate(date);
                        tvEndDate.setText(endDate);
                    }
                } else { // 开始时间没有选择时
                    endDate = DateTimeUtil.getFormatDate(date);
                    tvEndDate.setText(endDate);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择结束日期")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(sDate, eDate)//起始终止年月日设定
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    /**
     * 选择开始时间
     */
    private void showBeginTimePicker() {
        Date now = new Date();
        Calendar selectedDate = Calendar.getInstance();

        Calendar sDate = Calendar.getInstance();
        // Only the hour and minute wheels are shown, and only HH:mm is kept from the pick, so the
        // date part of this range does not affect the stored time.
        sDate.set(now.getYear() + 1900, now.getMonth(), now.getDate(), 0, 0);
        Calendar eDate = Calendar.getInstance();
        eDate.set(now.getYear()+1900, 11, 31);

        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stored as HH:mm, for example "08:30"; check() and the request append the
                // seconds.
                beginTime = DateTimeUtil.getFormatDateTime(date, "HH:mm");
                tvBeginTime.setText(beginTime);

            }
        }).setType(new boolean[]{false, false, false, true,true, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择开始时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(sDate, eDate)//起始终止年月日设定
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    /**
     * 选择结束时间
     */
    private void showEndTimePicker() {
        Date now = new Date();
        Calendar selectedDate = Calendar.getInstance();

        Calendar sDate = Calendar.getInstance();
        sDate.set(now.getYear() + 1900, now.getMonth(), now.getDate(), 0, 0);
        Calendar eDate = Calendar.getInstance();
        eDate.set(now.getYear()+1900, 11, 31);

        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endTime = DateTimeUtil.getFormatDateTime(date, "HH:mm");
                tvEndTime.setText(endTime);
            }
        }).setType(new boolean[]{false, false, false, true,true, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择结束时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(sDate, eDate)//起始终止年月日设定
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    /**
     * 选择是否包含双休日
     */
    private void ShowWeekendPickerView() {

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(MyLockShareSetActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Row 0 (包含双休日) sets 1 and row 1 (不包含双休日) sets 0; any other index changes nothing.
                if (options1 == 0){
                    isWeekend = 1;
                    tvWeekend.setText(weekends.get(options1));
                }else if(options1 == 1){
                    isWeekend = 0;
                    tvWeekend.setText(weekends.get(options1));
                }

            }
        })
                .setTitleText("是否包含双休日")
                .setDividerColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(weekends);
        pvOptions.show();
    }

    /**
     * 选择免费时间
     */
    private void ShowFreePickerView() {

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(MyLockShareSetActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The picked row indexes freeList directly, so the third row sets freeMin to "15".
                freeMin = freeList.get(options1);
                tvFreeTime.setText(freeMin);
            }
        })
                .setTitleText("免费时长")
                .setDividerColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(freeList);
        pvOptions.show();
    }

    /**
     * 接口-私有车锁 - 共享
     **/
    private void userPrivateLockShareAdd() {
        // All settings go as GET parameters; userID is read from the user manager at send time.
        StringRequest request = new StringRequest(Urls.USER_SHARE_ADD, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserinfo().getUserID());
        request.add("lockID", lockID);
        request.add("beginDate", beginDate);
        request.add("endDate", endDate);
        // The seconds make the window cover the whole end minute: 08:00 to 17:30 is sent as
        // 08:00:00 to 17:30:59.
        request.add("beginTime", beginTime + ":00");
        request.add("endTime", endTime + ":59");
        request.add("isWeekend", isWeekend);
        request.add("freeMin", freeMin);
        request.add("hourMoney", hourMoney);

        // This local copy shadows the mShare field and keeps the times without seconds, matching
        // what initView shows when the screen reopens; it is saved only if the server reports
        // success.
        final M_Share mShare = new M_Share();
        mShare.setBeginDate(beginDate);
        mShare.setEndDate(endDate);
        mShare.setBeginTime(beginTime);
        mShare.setEndTime(endTime);
        mShare.setIsWeekend(isWeekend);
        mShare.setFreeMin(freeMin);
        mShare.setHourMoney(hourMoney);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                showPd();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                // Status 1 is success; any other status shows the server's info text and keeps the
                // screen open, so the user can adjust and retry.
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    ToastUtil.showMessage("共享成功");

                    // Saves first so the local copy matches the server, then reports RESULT_OK to
                    // the caller and broadcasts before closing.
                    ParkHelper.lockShareManager().saveShareInfo(lockID, mShare);
                    setResult(RESULT_OK);
                    sendBroadcast(new Intent("BROADCAST_UPDATE_MY_LOCK_LIST"));
                    finish();
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // On a network failure a generic error is shown and nothing is saved locally.
                ToastUtil.showNetErrorMessage();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                // Runs after either outcome and closes the progress dialog opened in onStart.
                dismissPd();
            }
        };

        CallServer.getInstance().request(0, request, listener);
    }
}
