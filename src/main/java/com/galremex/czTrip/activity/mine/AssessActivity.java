/*
 * Lets the user rate one parking record with a star count and a comment, and posts both to the
 * server. init reads the record id from the intent, starts the rating bar at five stars and hooks
 * the comment field up to a counter view. The OK click checks the rating and calls
 * user_assess_add, which sends the request. On status 1 it returns RESULT_OK to the caller and
 * closes.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.EditFilter;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.hedgehog.ratingbar.RatingBar;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 评价一次停车（INTENT_RECORD_ID）：一个星级和一段文字
 */
public class AssessActivity extends BaseActivity {

    /**
     * Intent extra key for the record being rated; callers put a String under it.
     */
    public static final String INTENT_RECORD_ID = "INTENT_RECORD_ID";

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.et_assess)
    EditText etAssess;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.rtv_ok)
    RoundTextView rtvOk;

    private Context mContext;
    private String recordId;
    /**
     * Starts at 5, so submitting without touching the bar sends a five-star rating. The listener
     * below keeps it in step with the bar.
     */
    private int rateCount = 5;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_assess);
    }

    @Override
    public void init() {
        mContext = this;
        // This is null when the extra is missing, because getStringExtra does not throw.
        recordId = getIntent().getStringExtra(INTENT_RECORD_ID);
        lhTvTitle.setText("评价");
        ratingBar.setStar(rateCount);
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The float is truncated, so 3.5 stars becomes 3 and 0.5 becomes 0, which the OK
                // check then rejects.
                rateCount = (int) RatingCount;
            }
        });
        EditFilter.WordFilter(etAssess, 500, tvNumber);
    }

    @OnClick({R.id.ll_back, R.id.rtv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rtv_ok:
                // A zero rating is stopped here before any request is made.
                if (rateCount < 1) {
                    ToastUtil.showMessage("请选择评分");
                    return;
                }
                user_assess_add();
                break;
        }
    }

    private void user_assess_add() {
        // Sends userID, recordID, useResult (the star count) and assessContent as POST parameters.
        // The progress dialog is shown in onStart and hidden in onFinish, which runs after both
        // success and failure.
        StringRequest request = new StringRequest(Urls.USER_ASSESS_ADD, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("recordID", recordId);
        request.add("useResult", rateCount);
        request.add("assessContent", etAssess.getText().toString());
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                showPd();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                // Status 1 means the rating was accepted, so the caller gets RESULT_OK and this
                // screen closes. Any other status leaves the screen open and shows the server's
                // info text.
                if (result.getStatus() == 1) {
                    ToastUtil.showMessage("评价成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                dismissPd();
            }
        };
        // 0 is the what code handed back to each listener callback; the callbacks here do not use
        // it.
        CallServer.getInstance().request(0, request, listener);
    }
}
