/*
 * Product page with a non-rotating header banner, built from a two-entry ad list that holds the
 * same ad object twice. When the user scrolls up and the "view details" text becomes visible,
 * GoodsDetailActivity opens. A turnDetail flag ensures this happens once per visit, and onResume
 * clears the flag and scrolls back to the top. Of the bound click ids, only the back button has an
 * action.
 */
package com.galremex.czTrip.activity.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.model.M_Ad;
import com.galremex.czTrip.view.HeaderAdViewView;
import com.galremex.czTrip.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.DisplayUtil;

public class GoodsActivity extends BaseActivity {

    @BindView(R.id.ll_ad_container)
    LinearLayout llAdContainer;  // 轮播图父布局
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;  // 滑动窗
    @BindView(R.id.tv_goto_detaile)
    TextView tvGotoDetaile;   // 查看详情
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rtv_buy)
    RoundTextView rtvBuy;



    // 轮播图
    private HeaderAdViewView headerAdViewView;
    private List<M_Ad> advertList;

    private Context mContext;
    private Activity mActivity;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_goods);
    }

    @Override
    public void init() {
        initData();
        initView();
        initListener();

    }

    private void initData() {
        mContext = this;
        mActivity = this;

        advertList = new ArrayList<>();
        // 广告
        M_Ad advert = new M_Ad();
        // Both list entries refer to this one object, so the banner shows the same picture twice.
        advert.setPic("http://e.hiphotos.baidu.com/image/pic/item/3ac79f3df8dcd100b67a63eb7b8b4710b8122f11.jpg");
        advertList.add(advert);
        advertList.add(advert);
    }

    private void initView() {
        // The banner height is 250 dp, converted to pixels for this screen.
        headerAdViewView = new HeaderAdViewView(mActivity, DisplayUtil.dp2px(mContext,250));
        headerAdViewView.setRotate(false);   // 不进行轮播处理
        headerAdViewView.fillView(advertList, llAdContainer);
    }

    private void initListener() {

        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scroll) {

            }

            @Override
            public void onScrollUp() { compare(); }

            @Override
            public void onScrollDown() { }
        });

    }

    /**
     * Set once the detail page has been launched, so further scroll-up events don't start it
     * again; cleared in onResume.
     */
    private boolean turnDetail;
    /**
     * Synchronized, so two calls can't both see turnDetail false and launch the detail page twice.
     */
    private synchronized void compare() {
        if(!turnDetail){
            if(checkIsVisible(mContext, tvGotoDetaile)){
                Log.e("tripdebug", "tvGotoDetaile已经可见");
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                startActivity(intent);
                turnDetail = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        turnDetail = false;
        // Together with clearing turnDetail, returning to the top means coming back from the
        // detail page does not trigger it again right away.
        scrollView.fullScroll(View.FOCUS_UP);   // 滑到顶部
    }

    @OnClick({R.id.ll_back, R.id.rtv_buy, R.id.tv_comment_num, R.id.tv_goto_detaile, R.id.ll_right, R.id.tv_detaile})
    public void onViewClicked(View view) {
        // Only ll_back does anything; the other listed ids fall through the switch with no effect.
        switch (view.getId()) {
            case R.id.ll_back: finish();   // 返回键
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind runs after super.onCreate and looks up the @BindView ids in the content view, so
        // the layout must already be set by then.
        ButterKnife.bind(this);
    }
}
