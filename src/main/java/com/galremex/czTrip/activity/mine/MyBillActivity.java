/*
 * Shows the signed-in user's bills as a paged, pull-to-refresh list, filtered by category and by
 * year and month. init binds the views, loads page 1 for the current month and builds the year and
 * month lists the picker needs. Every reload goes through user_bill_list, whether it comes from
 * refresh, load-more, a category button or a picker choice. That method reads the current type,
 * year and month fields, cancels any request still running and hands a successful reply to
 * fillAdapter. The adapter and its item click listener are created on the first successful reply
 * and reused for later pages.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.flyco.roundview.RoundTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.mine.MyBillAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Bill;
import com.galremex.czTrip.model.M_Date;
import com.galremex.czTrip.model.apimodel.APIM_BillList;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 账单列表
 */
public class MyBillActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {

    public static final String TAG = MyBillActivity.class.getSimpleName();

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.smoothListView)
    SmoothListView mSmoothListView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_arrow)
    TextView tvArrow;
    @BindView(R.id.b1)
    RoundTextView b1;
    @BindView(R.id.b2)
    RoundTextView b2;
    @BindView(R.id.b3)
    RoundTextView b3;
    @BindView(R.id.ll_b)
    LinearLayout llB;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_date)
    ImageView ivDate;

    /**
     * 0收入 1支出 -1全部分类
     */
    private int type = -1;
    /**
     * These stay -1 until init fills them. user_bill_list sends year and month only when year is
     * above zero.
     */
    private int year = -1;
    private int month = -1;
    /**
     * Created on the first successful reply and null before that. fillAdapter and the item click
     * listener depend on it being set first.
     */
    private MyBillAdapter mAdapter;
    private Context mContext;
    /**
     * Passed unchanged to the adapter constructor; nothing here moves it from 0.
     */
    private int pagePosition = 0;
    /**
     * The 1-based page number sent with each request. fillAdapter compares it with the reply's
     * maxPage to decide whether another page can be loaded.
     */
    private int page = 1;
    /**
     * Handed to the adapter when the adapter is created; this class never adds to it directly.
     */
    private List<M_Bill> billList = new ArrayList<>();
    /**
     * The picker's year column, built by initJsonData with one entry per year from 2017 to the
     * current year.
     */
    private ArrayList<M_Date> options1Items = new ArrayList<>();
    /**
     * The picker's month column, looked up by the year's index; every list it returns holds the
     * strings "1" to "12".
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Kept so that the next call can cancel this request before it sends its own.
     */
    private StringRequest request;

    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        // init binds views against this layout, so the layout has to be in place before init runs.
        setContentView(R.layout.activity_mybill);
    }

    @Override
    public void init() {

        // 初始化butterknife
        unbinder = ButterKnife.bind(this);
        // Kept for the adapter, the detail Intent and the anonymous listeners that need a Context.
        mContext = this;

        llBack.setVisibility(View.VISIBLE);
        lhTvTitle.setText("我的账单");

        // Pull-to-refresh is on from the start. Load-more stays off until fillAdapter sees that
        // page is below maxPage.
        mSmoothListView.setSmoothListViewListener(this);
        mSmoothListView.setRefreshEnable(true);
        mSmoothListView.setLoadMoreEnable(false);
        // The first request uses the month from DateTimeUtil. initJsonData, which runs right
        // after, resets year and month from Calendar for the picker.
        year = Integer.valueOf(DateTimeUtil.getCurrentYear());
        month = Integer.valueOf(DateTimeUtil.getCurrentMonth());
        user_bill_list(false, type, year, month);

        this.initJsonData();
    }

    /**
     * Called once, from the first successful reply, because it reads mAdapter, which is null
     * before that reply.
     */
    private void initListener() {
        mSmoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code maps list position 1 to adapter index 0, so the first bill sits at
                // position 1.
                M_Bill entity = mAdapter.getItem(position - 1);
                // Only these bill types open BillDetailActivity, and tapping any other type does
                // nothing. The bill's info ID goes with the Intent, and INTENT_DAIFU is true only
                // for type 18.
                if (entity.getType() == 8 || entity.getType() == 10 || entity.getType() == 11 || entity.getType() == 12
                        || entity.getType() == 13  || entity.getType() == 14 || entity.getType() == 15
                        || entity.getType() == 17 || entity.getType() == 18) {
                    Intent intent = new Intent(mContext, BillDetailActivity.class);
                    intent.putExtra("INTENT_PAY_ID", entity.getInfoID());
                    intent.putExtra("INTENT_DAIFU", entity.getType() == 18);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Loads one page of bills for the given category (-1 for all) and month. With isLoadMore it
     * asks for the page after the current one; otherwise it asks for page 1, whose rows replace
     * the list.
     */
    private void user_bill_list(final boolean isLoadMore, final int type, final int year, final int month) {

        // The previous request is cancelled so that only the newest filter or page is in flight.
        if (request != null) {
            request.cancel();
            request = null;
        }
        request = new StringRequest(Urls.USER_BILL_LIST, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("type", type);
        // Year and month are sent only together; month is not checked on its own.
        if (year > 0) {
            request.add("year", year);
            request.add("month", month);
        }
        // Changed before the reply arrives, so page already holds the requested page number when
        // fillAdapter compares it with maxPage; a request that does not succeed puts it back.
        final int previousPage = page;
        page = isLoadMore ? page + 1 : 1;
        final int requestPage = page;
        request.add("page", page);
        // Each page asks for a fixed 20 rows.
        request.add("rows", 20);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Progress and both list spinners are stopped whatever the status, so the list is
                // never left in its refreshing or loading state.
                dismissPd();
                mSmoothListView.stopRefresh();
                mSmoothListView.stopLoadMore();
                APIM_BillList result = JsonUtil.jsonToObject(response.get(), APIM_BillList.class);
                // Only status 1 counts as success; any other status shows the server's info text.
                if (result.getStatus() == 1) {
                    // The first success creates the adapter around billList and attaches the click
                    // listener; later replies reuse both.
                    if (mAdapter == null) {
                        mAdapter = new MyBillAdapter(mContext, billList, pagePosition);
                        mSmoothListView.setAdapter(mAdapter);
                        // 初始化监听器
                        initListener();
                    }

                    fillAdapter(result.getBillList(), result.getMaxpage(), isLoadMore);
                } else {
                    // page is restored only if no later call has moved it. For example, a
                    // load-more from page 2 sets page to 3 and a failure returns it to 2, but if a
                    // refresh has meanwhile set page to 1, that 1 is kept.
                    if (page == requestPage) page = previousPage;
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                dismissPd();
                mSmoothListView.stopRefresh();
                mSmoothListView.stopLoadMore();
                if (page == requestPage) page = previousPage;
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * A null or empty page shows the no-data view and hides the list; an empty load-more page does
     * the same, which hides rows already shown. Otherwise load-more stays enabled while page <
     * maxPage: page 2 of 3 keeps it on, and page 3 of 3 turns it off.
     */
    private void fillAdapter(List<M_Bill> list, int maxPage, boolean isLoadMore) {

        if (list == null || list.isEmpty()) {
            rlNoData.setVisibility(View.VISIBLE);
            mSmoothListView.setVisibility(View.GONE);
            mSmoothListView.setLoadMoreEnable(false);
        } else {
            rlNoData.setVisibility(View.GONE);
            mSmoothListView.setVisibility(View.VISIBLE);
            mSmoothListView.setLoadMoreEnable(page < maxPage);
            mAdapter.setData(list, isLoadMore);
        }
    }

    /**
     * Both reloads reuse the current type, year and month fields, so a refresh keeps the chosen
     * filter.
     */
    @Override
    public void onRefresh() {
        user_bill_list(false,type,year,month);
    }

    @Override
    public void onLoadMore() {
        user_bill_list(true,type,year,month);
    }

    /**
     * The generated binding routes all six click targets to this one method.
     */
    @OnClick({R.id.ll_back, R.id.ll_category, R.id.b1, R.id.b2, R.id.b3,R.id.iv_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.iv_date:
                  /*年月选择器*/
                ShowPickerView();
                break;
            case R.id.ll_category:
                // The arrow text doubles as the panel's state. ▼ means the category panel is
                // closed, so this branch opens it and highlights the button for the current type:
                // type 1 gives b1, type 0 gives b2, and anything else gives b3.
                if (tvArrow.getText().toString().contains("▼")) {
                    setTextArrow(false);
                    if (type == 0) {
                        tvCategory.setText("收入");
                        setRoundText(R.id.b2);
                    } else if (type == 1) {
                        tvCategory.setText("支出");
                        setRoundText(R.id.b1);
                    } else {
                        tvCategory.setText("全部分类");
                        setRoundText(R.id.b3);
                    }
                    llB.setVisibility(View.VISIBLE);
                } else {
                    setTextArrow(true);
                    if (type == 0) {
                        tvCategory.setText("收入");
                    } else if (type == 1) {
                        tvCategory.setText("支出");
                    } else {
                        tvCategory.setText("全部分类");
                    }
                    llB.setVisibility(View.GONE);
                }
                break;
            // Each category button sets type, closes the panel and reloads from page 1 for the
            // selected year and month.
            case R.id.b1:
                type = 1;
                llB.setVisibility(View.GONE);
                tvCategory.setText("支出");
                setTextArrow(true);
                user_bill_list(false, type, year, month);
                break;
            case R.id.b2:
                type = 0;
                llB.setVisibility(View.GONE);
                tvCategory.setText("收入");
                setTextArrow(true);
                user_bill_list(false, type, year, month);
                break;
            case R.id.b3:
                type = -1;
                llB.setVisibility(View.GONE);
                tvCategory.setText("全部分类");
                setTextArrow(true);
                user_bill_list(false, type, year, month);
                break;
        }
    }


    /*年月选择器*/
    private void ShowPickerView() {

        // The picker opens on the last chosen month: the default year index is year-2017 and the
        // month index is month-1, so month 3 selects index 2. The picker returns indices. The year
        // is parsed from the chosen M_Date's text and the month from the matching month list.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        year = Integer.parseInt(options1Items.get(options1).getPickerViewText());
                        month = Integer.parseInt(options2Items.get(options1).get(option2));

                        // The month is zero-padded, so month 3 shows as 03 before 月.
                        tvDate.setText(year + "年" + (month < 10 ? "0" : "") + month + "月");

                        // Reloads page 1 for the chosen month, keeping the current category.
                        user_bill_list(false, type, year, month);
                    }
                })
                .setTitleText("年月选择")
                .setDividerColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.black))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .setSelectOptions(year-2017, month-1)//设置默认选中项
                .build();

        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    /*初始化 年月数据*/
    private void initJsonData() {

        // Builds the picker data from the device calendar and overwrites the year and month set
        // earlier in init.
        ArrayList<M_Date> jsonBean = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to give months 1 to 12.
        month = calendar.get(calendar.MONTH) + 1;

        Log.e("year===", month+"==="+year);
        for (int i = 2017; i <= year; i++) {
            M_Date date = new M_Date("" + i);
            jsonBean.add(date);
        }
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> MonthList = new ArrayList<>();

            for (int j = 0; j < 12; j++) {
                String st = (j + 1) + "";
                MonthList.add(st);

                options2Items.add(MonthList);
            }
        }
    }

    /**
     * true marks the panel closed: ▼, a grey arrow and a black label. false marks it open: ▲ with
     * both arrow and label in the theme color. onViewClicked reads this arrow text back as the
     * panel's state.
     */
    private void setTextArrow(boolean bDown) {
        if (bDown) {
            tvArrow.setText("▼");
            tvArrow.setTextColor(ColorUtil.getColor(R.color.font_black_999));
            tvCategory.setTextColor(ColorUtil.getColor(R.color.black));
        } else {
            tvArrow.setText("▲");
            tvArrow.setTextColor(ColorUtil.getColor(R.color.theme_color));
            tvCategory.setTextColor(ColorUtil.getColor(R.color.theme_color));

        }
    }

    /**
     * Gives the button with the given id the theme color for stroke and text and greys the other
     * two. An id other than b1, b2 or b3 changes nothing.
     */
    private void setRoundText(int textId) {
        if (textId == R.id.b1) {
            b1.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.theme_color));
            b1.setTextColor(ColorUtil.getColor(R.color.theme_color));

            b2.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.font_black_999));
            b2.setTextColor(ColorUtil.getColor(R.color.font_black_999));

            b3.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.font_black_999));
            b3.setTextColor(ColorUtil.getColor(R.color.font_black_999));

        } else if (textId == R.id.b2) {
            b2.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.theme_color));
            b2.setTextColor(ColorUtil.getColor(R.color.theme_color));

            b1.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.font_black_999));
            b1.setTextColor(ColorUtil.getColor(R.color.font_black_999));

            b3.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.font_black_999));
            b3.setTextColor(ColorUtil.getColor(R.color.font_black_999));

        } else if (textId == R.id.b3) {
            b3.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.theme_color));
            b3.setTextColor(ColorUtil.getColor(R.color.theme_color));

            b1.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.font_black_999));
            b1.setTextColor(ColorUtil.getColor(R.color.font_black_999));

            b2.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.font_black_999));
            b2.setTextColor(ColorUtil.getColor(R.color.font_black_999));
        }
    }
}
