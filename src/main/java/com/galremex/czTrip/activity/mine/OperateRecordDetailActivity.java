/*
 * Shows one operation record taken from the intent, without any network request. For an up-lock
 * record (type 1), it also shows start time, parking duration and fee type, each with its divider,
 * and labels the time as "升锁时间". Any other type hides those rows and labels the time "降锁时间".
 */
package com.galremex.czTrip.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.model.M_OperateRecord;
import com.galremex.czTrip.util.DateTimeUtil;

/**
 * 运营操作记录详情；升锁记录另有这次停车的开始时间、时长和收费方式
 */
public class OperateRecordDetailActivity extends BaseActivity {

    /**
     * The extra key that OperateRecordActivity uses when it puts the record in the intent.
     */
    public static final String INTENT_DATA = "INTENT_DATA";

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_lockID)
    TextView tvLockID;
    @BindView(R.id.tv_lotName)
    TextView tvLotName;
    @BindView(R.id.tv_lotAddress)
    TextView tvLotAddress;
    @BindView(R.id.tv_beginTime)
    TextView tvBeginTime;
    @BindView(R.id.tv_recordMin)
    TextView tvRecordMin;
    @BindView(R.id.tv_moneyType)
    TextView tvMoneyType;
    @BindView(R.id.tv_createTime)
    TextView tvCreateTime;
    @BindView(R.id.tv_userLoginName)
    TextView tvUserLoginName;
    @BindView(R.id.ll_beginTime)
    LinearLayout llBeginTime;
    @BindView(R.id.ll_recordMin)
    LinearLayout llRecordMin;
    @BindView(R.id.ll_moneyType)
    LinearLayout llMoneyType;
    @BindView(R.id.div_beginTime)
    View divBeginTime;
    @BindView(R.id.div_recordMin)
    View divRecordMin;
    @BindView(R.id.div_moneyType)
    View divMoneyType;
    @BindView(R.id.txt_createTime)
    TextView txtCreateTime;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_operate_record_detail);
    }

    @Override
    public void init() {
        lhTvTitle.setText("操作详情");
        M_OperateRecord m = (M_OperateRecord) getIntent().getSerializableExtra(INTENT_DATA);
        // Without a record only the title is set, and every other view keeps its layout default.
        if (m == null) {
            return;
        }
        tvLockID.setText(m.getLockID());
        tvLotName.setText(m.getLotName());
        tvLotAddress.setText(m.getLotAddress());
        tvCreateTime.setText(m.getCreateTime());
        tvUserLoginName.setText(m.getUserLoginName());
        // 0 降锁；1 升锁，结束一次停车
        boolean up = m.getType() == 1;
        txtCreateTime.setText(up ? "升锁时间" : "降锁时间");
        // One visibility value drives all three rows and their dividers, so they always appear or
        // disappear together.
        int visibility = up ? View.VISIBLE : View.GONE;
        llBeginTime.setVisibility(visibility);
        llRecordMin.setVisibility(visibility);
        llMoneyType.setVisibility(visibility);
        divBeginTime.setVisibility(visibility);
        divRecordMin.setVisibility(visibility);
        divMoneyType.setVisibility(visibility);
        if (up) {
            tvBeginTime.setText(m.getBeginTime());
            // The duration in minutes is formatted for display by DateTimeUtil.getTimeLong.
            tvRecordMin.setText(DateTimeUtil.getTimeLong(m.getRecordMin()));
            // moneyType 0 shows "免费"; any other value shows "临停".
            tvMoneyType.setText(m.getMoneyType() == 0 ? "免费" : "临停");
        }
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
