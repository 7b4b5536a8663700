package com.galremex.auto.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;

/**
 * Shows the customer confirmation screen; the title is the only view it binds.
 */
public class PreProjectConfirmActivity extends BaseActivity {
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;


    @Override
    public void setContentView() {
        setContentView(com.galremex.auto.R.layout.auto_activity_preproject_confirm);
    }

    @Override
    public void init() {
        initData();
        initView();
        initListener();
    }

    public void initData() {
    }

    public void initView() {
        lhTvTitle.setText("客户确认");
    }

    public void initListener() {
    }

    /**
     * Both ids come from the listed R class, but the comparisons below use com.galremex.auto.R ids, so
     * each branch only fires when the two R classes agree on the id.
     */
    @OnClick({R.id.ll_back, R.id.ll_right})
    public void onViewClicked(View view) {
        if (view.getId() == com.galremex.auto.R.id.ll_back) {
            finish();
        } else if (view.getId() == com.galremex.auto.R.id.ll_right) {

        }
    }
}
