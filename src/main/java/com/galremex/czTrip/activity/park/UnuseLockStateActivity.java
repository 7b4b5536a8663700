/*
 * Shows a fixed screen explaining unavailable lock states, with a preset title and a back control
 * that closes it.
 */
package com.galremex.czTrip.activity.park;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;

/**
 * 功能描述：不可用地锁状态说明
 */
public class UnuseLockStateActivity extends BaseActivity {
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_unuse_lock_state);
    }

    @Override
    public void init() {
        lhTvTitle.setText("状态说明");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Tapping the lh_tv_back view finishes the activity.
     */
    @OnClick(R.id.lh_tv_back)
    public void onViewClicked() {
        finish();
    }
}
