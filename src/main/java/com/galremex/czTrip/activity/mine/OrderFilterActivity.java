/*
 * Lets the user narrow an order list by status, order type and a begin/end date range, then
 * returns the choices to the caller. init reads an OrderFilter from the launching intent, or
 * starts an empty one, and shows it in the radio buttons and date labels. Only after that does it
 * attach radio-group listeners that write each new choice back into that same object. The two date
 * pickers check a pick against today and against the other date before storing it in both the
 * filter and the label. Confirm sends the filter and a reset flag back with RESULT_OK, and reset
 * empties the screen and replaces the filter.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.model.OrderFilter;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;

import java.util.Calendar;
import java.util.Date;

public class OrderFilterActivity extends BaseActivity {

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;

    private Context mContext;

    /**
     * Intent extra key under which the caller passes a Serializable OrderFilter to pre-fill the
     * screen; if the extra is absent or null, the screen starts from a fresh filter.
     */
    public static final String INTENT_DATA = "INTENT_DATA"; //传入参数

    //时间选择器
    private TimePickerView pvTime;
    /**
     * Picked dates kept as Date objects so each picker can compare against the other bound; null
     * means that bound is unset, or its last pick was refused against the other bound.
     */
    private Date dateBegin, dateEnd;//日期
    /**
     * Formatted text of the last accepted picks, copied into orderFilter and shown on the date
     * labels.
     */
    private String beginDate, endDate;//日期


    /**
     * The filter being edited; listeners and pickers write into whichever object this field holds
     * when they run, so replacing it on reset sends later edits to the new one.
     */
    private OrderFilter orderFilter;

    /**
     * Set on confirm and sent as the "reset" extra: true only when nothing is selected.
     */
    private boolean reset;

    @BindView(R.id.rb_complete)
    RadioButton rbComplete;
    @BindView(R.id.rb_wait_pay)
    RadioButton rbWaitPay;
    @BindView(R.id.rb_wait_assess)
    RadioButton rbWaitAssess;
    @BindView(R.id.rb_cancel)
    RadioButton rbCancel;
    @BindView(R.id.rg_fanwei)
    RadioGroup rgFanwei;
    @BindView(R.id.rtv_start_date)
    RoundTextView rtvStartDate;
    @BindView(R.id.rtv_end_date)
    RoundTextView rtvEndDate;
    @BindView(R.id.rb_park)
    RadioButton rbPark;
    @BindView(R.id.rb_rent)
    RadioButton rbRent;
    @BindView(R.id.rg_type)
    RadioGroup rgType;

    @Override
    public void setContentView() {
        setContentView(R.layout.layout_order_filter);
    }

    @Override
    public void init() {
        mContext = this;

        lhTvTitle.setText("筛选");

        //获取参数
        orderFilter = (OrderFilter) getIntent().getSerializableExtra(INTENT_DATA);

        // A launch without the extra still works, because an empty filter is edited instead.
        if (orderFilter == null) {
            orderFilter = new OrderFilter();
        }

        // Fills in the incoming filter before the listeners are attached, so the setChecked calls
        // there do not run them.
        initView();

        initLinstener();
    }

    /**
     * Maps stored codes to the UI: state 0..3 checks complete, wait-pay, wait-assess and cancel,
     * and type 0/1 checks park and rent. Any other code, such as -1, leaves its group unchecked. A
     * non-blank date is shown in theme color and parsed back into a Date bound.
     */
    private void initView() {
        //回显状态
        switch (orderFilter.getState()) {
            case 0:
                rbComplete.setChecked(true);
                break;
            case 1:
                rbWaitPay.setChecked(true);
                break;
            case 2:
                rbWaitAssess.setChecked(true);
                break;
            case 3:
                rbCancel.setChecked(true);
                break;
            default:
                break;
        }

        //回显类型
        switch (orderFilter.getType()) {
            case 0:
                rbPark.setChecked(true);
                break;
            case 1:
                rbRent.setChecked(true);
                break;
            default:
                break;
        }

        //回显开始时间
        if (StringUtils.isBlank(orderFilter.getBeginDate())) {
            // Blank date: grey placeholder text and stroke, and the Date bound stays null, so the
            // other picker has nothing to compare against.
            rtvStartDate.setText("开始时间");
            rtvStartDate.setTextColor(ColorUtil.getColor(R.color.font_black_1d_trans50));
            rtvStartDate.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.font_black_1d_trans50));
        } else {
            rtvStartDate.setText(orderFilter.getBeginDate());
            rtvStartDate.setTextColor(ColorUtil.getColor(R.color.theme_color));
            rtvStartDate.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.theme_color));

            // Restores the Date bound from the stored text so a later end pick is still checked
            // against it.
            dateBegin = DateTimeUtil.getDateObj(orderFilter.getBeginDate(), "-");
        }

        //回显结束时间
        if (StringUtils.isBlank(orderFilter.getEndDate())) {
            rtvEndDate.setText("结束时间");
            rtvEndDate.setTextColor(ColorUtil.getColor(R.color.font_black_1d_trans50));
            rtvEndDate.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.font_black_1d_trans50));
        } else {
            rtvEndDate.setText(orderFilter.getEndDate());
            rtvEndDate.setTextColor(ColorUtil.getColor(R.color.theme_color));
            rtvEndDate.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.theme_color));
            dateEnd = DateTimeUtil.getDateObj(orderFilter.getEndDate(), "-");
        }
    }

    /**
     * Each group writes a fixed code per button id: status ids map to 0..3 and type ids to 0/1,
     * the reverse of the mapping in initView.
     */
    private void initLinstener() {
        //状态改变
        rgFanwei.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.rb_complete:
                        orderFilter.setState(0);
                        break;
                    case R.id.rb_wait_pay:
                        orderFilter.setState(1);
                        break;
                    case R.id.rb_wait_assess:
                        orderFilter.setState(2);
                        break;
                    case R.id.rb_cancel:
                        orderFilter.setState(3);
                        break;
                    // clearCheck on reset reports id -1, which lands here and leaves the filter
                    // untouched.
                    default:
                        break;
                }

            }
        });

        //订单类型改变
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.rb_park:
                        orderFilter.setType(0);
                        break;
                    case R.id.rb_rent:
                        orderFilter.setType(1);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    // 按年月日比较，忽略时分秒
    private static int dayKey(Date date) {
        // Packs a date into year*10000 + month*100 + day, with getMonth 0-based, so comparing keys
        // compares calendar days and ignores time of day. Example: 15 March 2024 at 18:00 gives
        // 2024*10000 + 2*100 + 15 = 20240215, equal to the same day at 09:00 and below 16 March's
        // 20240216.
        return (date.getYear() + 1900) * 10000 + date.getMonth() * 100 + date.getDate();
    }

    /**
     * 开始时间的dialog
     */
    private void showBeginDatePicker() {
        // Captured once when the picker opens, so a picker left open past midnight still compares
        // against the opening day.
        final java.util.Date now = new java.util.Date();

        // 可选范围：今年1月1日至后年12月31日（Calendar月份从0开始）
        Calendar selectedDate = Calendar.getInstance();
        // The wheel runs from 1 January of this year to 31 December two years on, but onTimeSelect
        // refuses any day after today.
        Calendar sDate = Calendar.getInstance();
        sDate.set(now.getYear() + 1900, 0, 1);
        Calendar eDate = Calendar.getInstance();
        eDate.set(now.getYear() + 1902, 11, 31);

        //时间选择器
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(java.util.Date date, View v) {
                // A day after today is refused with a toast and nothing changes.
                if (dayKey(date) > dayKey(now)) {
                    ToastUtil.showMessage("开始日期不能晚于当前日期");
                    return;
                }
                dateBegin = date;
                if (dateEnd != null) {
                    // Example: with end 10 May, a pick of 12 May gives a larger key and is
                    // refused, while 10 May itself is equal and accepted.
                    if (dayKey(date) > dayKey(dateEnd)) {
                        dateBegin = null;
                        ToastUtil.showMessage("开始日期不能晚于结束日期");
                        return;
                    } else {
                        beginDate = DateTimeUtil.getFormatDate(date);
                        dateBegin = date;
                    }
                } else {
                    beginDate = DateTimeUtil.getFormatDate(date);
                    dateBegin = date;
                }

                // Reached only for an accepted pick, which updates the filter and restyles the
                // label in theme color.
                orderFilter.setBeginDate(beginDate);

                rtvStartDate.setText(orderFilter.getBeginDate());
                rtvStartDate.setTextColor(ColorUtil.getColor(R.color.theme_color));
                rtvStartDate.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.theme_color));
            }
        })
                //只显示年月日
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择开始日期")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(mContext.getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)//默认选中当前时间
                .setRangDate(sDate, eDate)//起始终止年月日设定
                .isDialog(false)//是否显示为对话框样式
                .build();
        // A new picker is built on every tap and replaces pvTime before it is shown.
        pvTime.show();
    }

    /**
     * 结束时间的dialog
     */
    private void showEndDatePicker() {
        final java.util.Date now = new java.util.Date();

        // 可选范围：今年1月1日至后年12月31日（Calendar月份从0开始）
        Calendar selectedDate = Calendar.getInstance();
        Calendar sDate = Calendar.getInstance();
        sDate.set(now.getYear() + 1900, 0, 1);
        Calendar eDate = Calendar.getInstance();
        eDate.set(now.getYear() + 1902, 11, 31);

        //时间选择器
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(java.util.Date date, View v) {
                if (dayKey(date) > dayKey(now)) {
                    ToastUtil.showMessage("结束日期不能晚于当前日期");
                    return;
                }
                if (dateBegin != null) {
                    // An end before the begin day is refused and clears dateEnd; the same day is
                    // accepted.
                    if (dayKey(date) < dayKey(dateBegin)) {
                        dateEnd = null;
                        ToastUtil.showMessage("结束日期不能早于开始日期");
                        return;
                    } else {
                        endDate = DateTimeUtil.getFormatDate(date);
                        dateEnd = date;
                    }
                } else {
                    endDate = DateTimeUtil.getFormatDate(date);
                    dateEnd = date;
                }

                orderFilter.setEndDate(endDate);

                rtvEndDate.setText(orderFilter.getEndDate());
                rtvEndDate.setTextColor(ColorUtil.getColor(R.color.theme_color));
                rtvEndDate.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.theme_color));
            }
        })
                //只显示年月日
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择结束日期")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(mContext.getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)//默认选中当前时间
                .setRangDate(sDate, eDate)//起始终止年月日设定
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    @OnClick({R.id.ll_back, R.id.rtv_end_date, R.id.rtv_ok, R.id.rtv_reset, R.id.rtv_start_date})
    public void onViewClicked(View view) {
        // A single handler for every clickable view in the binding, dispatched by view id.
        switch (view.getId()) {
            case R.id.ll_back: //返回上一页
                finish();
                break;
            case R.id.rtv_end_date: //结束时间
                showEndDatePicker();
                break;
            case R.id.rtv_ok: //确认
                // Counts as a reset only when state and type are both -1 and both dates are blank;
                // any one set field makes reset false.
                if(orderFilter.getState() == -1 && orderFilter.getType() == -1 && StringUtils.isBlank(orderFilter.getBeginDate()) && StringUtils.isBlank(orderFilter.getEndDate())) {
                    reset = true;
                }else {
                    reset = false;
                }
                //返回筛选结果
                Intent intent = new Intent();
                // The caller receives the edited filter under "orderFilter" and the flag under
                // "reset"; setResult comes before finish so the result goes back with this screen.
                intent.putExtra("orderFilter", orderFilter);
                intent.putExtra("reset", reset);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rtv_reset: //重置
                dateEnd = null;
                dateBegin = null;
                // clearCheck fires the group listeners with -1, which their default branches
                // ignore.
                rgFanwei.clearCheck();
                rgType.clearCheck();

                rtvStartDate.setText("开始时间");
                rtvStartDate.setTextColor(ColorUtil.getColor(R.color.font_black_1d_trans50));
                rtvStartDate.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.font_black_1d_trans50));

                rtvEndDate.setText("结束时间");
                rtvEndDate.setTextColor(ColorUtil.getColor(R.color.font_black_1d_trans50));
                rtvEndDate.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.font_black_1d_trans50));

                // Listeners read this field when they run, so later picks and checks go into the
                // new filter.
                orderFilter = new OrderFilter();
                break;
            case R.id.rtv_start_date: //开始时间
                showBeginDatePicker();
                break;
            default:
                break;
        }
    }
}
