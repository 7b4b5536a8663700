/*
 * Shows the order payment screen, where the user picks a payment method and can pay or cancel.
 * setContentView inflates the layout, then init runs initData, initView and initListener in that
 * order. initView sets the title and shows the right-hand cancel action. Every bound click arrives
 * at onViewClicked, which dispatches on the view id.
 */
package com.galremex.auto.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;

public class AutoChoosePayActivity extends BaseActivity {

    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(2131493189)
    TextView tvRight;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(2131493163)
    TextView tvMoney;
    @BindView(R.id.rb_yue)
    RadioButton rbYue;
    @BindView(R.id.rb_zfb)
    RadioButton rbZfb;
    @BindView(R.id.rb_wx)
    RadioButton rbWx;
    @BindView(2131493166)
    TextView tvPayMoney;
    @BindView(2131493167)
    RoundTextView tvPayNow;

    @Override
    public void setContentView() {
        setContentView(com.galremex.auto.R.layout.auto_activity_choose_pay);
    }

    @Override
    public void init() {
        initData();
        initView();
        initListener();
    }

    private void initData() {

    }

    private void initView() {
        lhTvTitle.setText("支付订单");
        // The right-hand container is hidden unless made visible here, and it is also the click
        // target for cancel, so without this the cancel text and action would not appear.
        llRight.setVisibility(View.VISIBLE);
        tvRight.setText("取消");
    }

    private void initListener() {

    }

    /**
     * One handler serves all six click sources, and the view id picks the branch. Back and the
     * right-hand cancel both close the screen with finish, with no result set.
     */
    @OnClick({2131493002, 2131493013, 2131493054, 2131493055, 2131493053, 2131493167})
    public void onViewClicked(View view) {

        if (view.getId() == com.galremex.auto.R.id.ll_back) {
            finish();

        } else if (view.getId() == com.galremex.auto.R.id.ll_right) {   // 取消
            finish();

        } else if (view.getId() == com.galremex.auto.R.id.rb_yue) {  // 余额

        } else if (view.getId() == com.galremex.auto.R.id.rb_zfb) {  // 支付宝

        } else if (view.getId() == com.galremex.auto.R.id.rb_wx) {   // 微信

        } else if (view.getId() == com.galremex.auto.R.id.tv_pay_now) {  // 立即支付

        }
    }
}
