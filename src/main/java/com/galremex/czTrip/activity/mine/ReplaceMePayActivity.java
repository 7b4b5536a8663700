/*
 * Shows a "pay for me" screen from a pay record, an amount and two hint lines read from the
 * starting intent. It fills the title, the amount, a plea message built from the masked login name
 * and an optional user name, the hints, a QR code carrying the pay ID, and a validity line with
 * today's date. init runs initData before initView because the view step reads every field the
 * data step sets. The back view is the only click target in this class, and it closes the screen.
 */
package com.galremex.czTrip.activity.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.model.M_Pay;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.QrImageUtil;
import com.galremex.czTrip.util.RxTextTool;
import com.galremex.czTrip.util.StringUtils;

public class ReplaceMePayActivity extends BaseActivity {
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.rtv_name)
    RoundTextView rtvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_park)
    TextView tvPark;
    @BindView(R.id.tv_park_time)
    TextView tvParkTime;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_valid_date)
    TextView tvValidDate;

    /**
     * Must come with the intent: initView reads its pay ID, so a missing INTENT_PAY extra throws
     * there.
     */
    M_Pay m_pay;

    double payMoney;
    String textHint1, textHint2;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_replace_me_pay);
    }

    @Override
    public void init() {
        initData();
        initView();
        initListener();
    }

    private void initData() {
        m_pay = (M_Pay) getIntent().getSerializableExtra("INTENT_PAY");
        payMoney = getIntent().getDoubleExtra(ReplacePayActivity.INTENT_PAY_MONEY, 0);
        textHint1 = getIntent().getStringExtra("INTENT_TEXT_HINT_1");
        textHint2 = getIntent().getStringExtra("INTENT_TEXT_HINT_2");
    }

    private void initView() {
        lhTvTitle.setText("帮我付款");
        tvMoney.setText(Convert.getMoneyString(payMoney));

        // Stays empty for a blank user name, so the message then follows the masked login name
        // directly; otherwise the name is wrapped in parentheses.
        String userName = "";

        if (!StringUtils.isBlank(ParkHelper.userManager().getUserinfo().getUserName())) {
            userName = "(" + ParkHelper.userManager().getUserinfo().getUserName() + ")";
        }

        rtvName.setText(Convert.getStarPhone(ParkHelper.userManager().getUserinfo().getLoginName()) + userName + "：江湖救急，拜托帮我付下款，滴水之恩，定当涌泉相报！");
        tvPark.setText(textHint1);
        tvParkTime.setText(textHint2);

        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        // Query-string payload of the form ?type=3&payID=<id>&time=<now>, with the time taken when
        // the view is built.
        String content = "?" + "type=" + 3 + "&payID=" + m_pay.getPayID() + "&time=" + DateTimeUtil.getCurrentTime();
        int size = 420;
        Bitmap bitmap = QrImageUtil.createQRCodeBitmap(content, size, logo, 0.25f);
        // A null bitmap from the generator leaves the image view as the layout defines it.
        if (bitmap != null) {
            ivCode.setImageBitmap(bitmap);
        }

        RxTextTool.getBuilder("")
                .setBold().setAlign(Layout.Alignment.ALIGN_CENTER).append("该二维码")
                .append(DateTimeUtil.getCurrentDate()).setForegroundColor(getResources().getColor(R.color.FB5563)).append("前有效，超时需重新申请")
                .into(tvValidDate);
    }

    private void initListener() {

    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BindView fields stay null until ButterKnife.bind runs here, after super.onCreate.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
