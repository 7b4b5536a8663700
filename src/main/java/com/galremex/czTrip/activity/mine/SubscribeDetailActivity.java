/*
 * Shows the details of one appointment passed in as the serializable intent extra "M_Appointment":
 * lock address, lock code, begin time, and a status text mapped from its state code.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.model.M_Appointment;

/**
 * 预约详情
 */
public class SubscribeDetailActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_stall)
    TextView tvStall;
    @BindView(R.id.tv_stall_no)
    TextView tvStallNo;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    private Context mContext;

    private M_Appointment m;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_subscribe_detail);
    }

    @Override
    public void init() {
        initData();
        initView();
    }

    private void initData() {
        mContext = this;
        // Null when the extra is missing; `initView` then sets only the title.
        m = (M_Appointment) getIntent().getSerializableExtra("M_Appointment");
    }

    private void initView() {
        lhTvTitle.setText("预约详情");
        if (m != null) {
            tvStall.setText(m.getLockAddress());
            tvStallNo.setText(m.getLockCode());
            tvStartTime.setText(m.getBeginTime());
            // State "22" shows 完成, and "26" or "27" shows 超时. Any other state leaves the state
            // view with whatever text the layout gave it.
            if ("22".equals(m.getStute())) {
                tvState.setText("完成");
            } else if ("26".equals(m.getStute()) || "27".equals(m.getStute())) {
                tvState.setText("超时");
            }
        }
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the back click after `super.onCreate` has run.
        ButterKnife.bind(this);
    }
}
