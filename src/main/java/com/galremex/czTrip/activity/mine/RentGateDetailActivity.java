/*
 * Shows one gate-rental record passed in the starting Intent: plate, lot, dates, owner, phone and
 * monthly fee. It marks the record as not yet active, expired or active by comparing today's date
 * with the record's start and end dates. init loads the record and creates a ShoufeiPresenter
 * before filling the views, because initView reads lockInfo. Tapping the fee row asks the
 * presenter for the lot's fee rules using the record's lot ID; results come back through the
 * IShoufeiView methods, and showShouFeiMonthH5 opens the returned page in BaseWebViewActivity.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.mvp.presenter.ShoufeiPresenter;
import com.galremex.czTrip.mvp.view.IShoufeiView;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.DateTimeUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 道闸出租详情页面
 */

public class RentGateDetailActivity extends BaseActivity implements IShoufeiView {
    /**
     * Extra key under which the caller must put a serializable M_Lock; initView dereferences the
     * record, so a missing extra fails there.
     */
    public static final String INTENT_DATA = "INTENT_DATA";

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_plate_num)
    TextView tvPlateNum;
    @BindView(R.id.tv_lot_name)
    TextView tvLotName;
    @BindView(R.id.tv_lot_address)
    TextView tvLotAddress;
    @BindView(R.id.tv_shoufei)
    TextView tvShoufei;
    @BindView(R.id.tv_begin_date)
    TextView tvBeginDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_car_owner)
    TextView tvCarOwner;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;

    private M_Lock lockInfo;
    private ShoufeiPresenter shoufeiPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_rent_gate_detail);
    }

    @Override
    public void init() {
        initData();
        initView();
    }

    private void initData() {
        lockInfo = (M_Lock) getIntent().getSerializableExtra(RentGateDetailActivity.INTENT_DATA);
        shoufeiPresenter = new ShoufeiPresenter(this);
    }

    private void initView() {
        lhTvTitle.setText("租赁车位");

        tvPlateNum.setText(lockInfo.getPlatenumber());
        tvLotName.setText(lockInfo.getLotName());
        tvLotAddress.setText(lockInfo.getLotAddress());
        tvBeginDate.setText(lockInfo.getBeginDate());
        tvEndDate.setText(lockInfo.getEndDate());
        tvCarOwner.setText(lockInfo.getName());
        tvPhone.setText(lockInfo.getTelephone());
        tvShoufei.setText(Convert.getMoneyString(lockInfo.getCharging()) + "元/月");

        // 根据时间判定
        llTip.setVisibility(View.VISIBLE);
        // All three dates are pinned to midnight, so only the calendar day matters. Both bounds
        // are inclusive: on the start day dN is not before dS, and on the end day dN is not after
        // dE, so both days show 已生效.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            // Needs begin, end and current date strings that parse as yyyy-MM-dd once the time is
            // appended. A parse failure is only printed, which leaves the tip visible with
            // whatever text the layout gives it.
            Date dS=df.parse(lockInfo.getBeginDate() + " 00:00:00");
            Date dE = df.parse(lockInfo.getEndDate() + " 00:00:00");
            Date dN = df.parse(DateTimeUtil.getCurrentDate() + " 00:00:00");

            if (dN.before(dS)){
                tvTip.setText("未生效");
            }
            else {
                if (dN.after(dE)){
                    tvTip.setText("已失效");
                } else {
                    tvTip.setText("已生效");
                    // Only the active state recolors the tip background; the other two states keep
                    // the layout's background.
                    llTip.setBackgroundColor(ColorUtil.getColor(R.color.theme_color));
                }
            }
        }catch(ParseException e)
        {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.ll_back, R.id.ll_shoufei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.ll_shoufei:
                // The result is delivered later through this class's IShoufeiView methods, with
                // the progress dialog shown and hidden by the two methods below.
                shoufeiPresenter.common_lot_role_info(lockInfo.getLotID());
                break;
        }
    }

    @Override
    public void hideProgressDialog() {
        dismissPd();
    }

    @Override
    public void showProgressDialog() {
        showPd();
    }

    @Override
    public void showShouFeiH5(String path) {
    }

    @Override
    public void showShouFeiMonthH5(String path) {
        Intent intent = new Intent(mContext, BaseWebViewActivity.class);
        intent.putExtra("INTENT_TITLE", "收费标准");
        intent.putExtra("INTENT_URL", path);
        startActivity(intent);
    }
}
