/*
 * Shows the goods picture-and-text detail screen. init sets the title and finishes the activity
 * when MyScrollView reports a downward scroll, and the back row finishes it too, returning to the
 * screen that started it.
 */
package com.galremex.czTrip.activity.goods;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.view.MyScrollView;

/**
 * 商品图文详情(商品页上拉进入，下拉返回商品页)
 */
public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_goods_detail);
    }

    @Override
    public void init() {
        lhTvTitle.setText("图文详情");
        // init relies on lhTvTitle and scrollView already being bound. onScroll and onScrollUp are
        // left empty, so only onScrollDown has an effect.
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scroll) {

            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {
                finish();   // 下拉返回商品页
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        finish();
    }
}
