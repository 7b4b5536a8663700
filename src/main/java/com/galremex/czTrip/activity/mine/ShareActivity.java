/*
 * Shows the user's integral as a score, a credit label chosen by score band and today's date. A
 * share button opens a dialog whose two choices send a WeChat webpage message to a chat or to the
 * timeline. The score read in `init` is reused in the share link and the message text, so `init`
 * must run before any share.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.view.CommonDialog;

import java.util.Date;

/**
 * 分享
 */
public class ShareActivity extends BaseActivity {

    /**
     * Indexed by score band in `init`: below 450, 450 to 499, 500 to 649, and 650 or more.
     */
    private static final String[] CREDIT_LEVEL = new String[]{"信用较差", "信用中等", "信用良好", "信用优秀"};

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.fl_share)
    FrameLayout flShare;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_xinyong)
    TextView tvXinyong;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private Context mContext;
    private IWXAPI api; // 微信
    /**
     * Set once in `init` and reused by `wxShare` for the link and the description.
     */
    private int score;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_share);
    }

    @Override
    public void init() {
        mContext = this;
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        lhTvTitle.setText("晒晒分");
        llBack.setVisibility(View.VISIBLE);


        // The cast drops any fractional part of the integral before it is shown and shared.
        score = (int)ParkHelper.userManager().getUserinfo().getIntegral();
        tvScore.setText("" + score);
        tvTime.setText("评估时间：" + DateTimeUtil.getFormatDate(new Date()));

        // Bands are checked from low to high. A score of 480 gets index 1; 650 fails every test
        // and gets index 3.
        if (score < 450) {
            tvXinyong.setText(CREDIT_LEVEL[0]);
        } else if (score < 500) {
            tvXinyong.setText(CREDIT_LEVEL[1]);
        } else if (score < 650) {
            tvXinyong.setText(CREDIT_LEVEL[2]);
        } else {
            tvXinyong.setText(CREDIT_LEVEL[3]);
        }
    }


    /**
     * 分享
     *
     * @param type 0 分享到好友 1 分享到朋友圈
     */
    private void wxShare(int type) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The score is appended to the base URL, so the shared page receives it in the link.
        webpage.webpageUrl = Urls.SHAI_FEN + score; // 链接

        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = "畅途出行"; // 标题
        msg.description = " 我的信用积分" + score + "分，快来畅途出行和我pk"; // 描述

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string is unique per call because it includes the current time in
        // milliseconds.
        req.transaction = buildTransaction("webpage");
        req.message = msg;

        // Callers pass only 0 or 1, from the two share dialog choices.
        req.scene = type; // 0为分享到好友会话，1为朋友圈
        api.sendReq(req);

        flShare.destroyDrawingCache();
    }

    // 微信分享需要用到
    private String buildTransaction(String type) {
        // A null type yields just the millisecond time; otherwise the type is used as a prefix, as
        // in "webpage" followed by the millis.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @OnClick({R.id.ll_back, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;

            case R.id.tv_share: // 分享
                CommonDialog.showShareDialog(mContext, new CommonDialog.ShareCallback() {
                    @Override
                    public void onShareWx() {
                        wxShare(0);
                    }

                    @Override
                    public void onShareWxCircle() {
                        wxShare(1);
                    }
                });
                break;
        }
    }
}
