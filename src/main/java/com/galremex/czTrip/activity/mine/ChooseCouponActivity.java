package com.galremex.czTrip.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.mine.CouponAdapter;
import com.galremex.czTrip.adapter.mine.CouponInvalidAdapter;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Coupon;
import com.galremex.czTrip.model.apimodel.APIM_CouponList;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.library.view.FixedListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择卡券
 */
public class ChooseCouponActivity extends BaseActivity {

    @BindView(R.ViewIds.ll_back)
    LinearLayout llBack;
    @BindView(R.ViewIds.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.ViewIds.iv_no_choose)
    ImageView ivNoChoose;
    @BindView(R.ViewIds.iv_choose)
    ImageView ivChoose;
    @BindView(R.ViewIds.rl_no_use_coupon)
    RelativeLayout rlNoUseCoupon;
    @BindView(R.ViewIds.listView)
    FixedListView listView;

    List<M_Coupon> couponList = new ArrayList<>();
    List<M_Coupon> couponInvalidList = new ArrayList<>();
    M_Coupon selectCoupon;

    CouponAdapter couponAdapter;
    CouponInvalidAdapter couponInvalidAdapter;

    boolean hasValidCoupon = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_choose_coupon);
    }

    @Override
    public void init() {
        initData();
        initView();
    }

    private void initData(){
        // When false, the caller has no usable coupon, so the screen loads invalid cards from the
        // server and no selection listener is set.
        hasValidCoupon = getIntent().getBooleanExtra("INTENT_HAS_VALID_COUPON",false);
        // These extras are read only in the valid branch; couponList may be null if the caller did
        // not send it.
        couponList = (ArrayList<M_Coupon>)getIntent().getSerializableExtra("INTENT_COUPON_LIST");
        selectCoupon = (M_Coupon) getIntent().getSerializableExtra("INTENT_SELECT_COUPON");
        if(hasValidCoupon == false){
            ivChoose.setVisibility(View.VISIBLE);
            ivNoChoose.setVisibility(View.GONE);
            user_card_effective_list();
        }else {
            // With no preselected coupon, "use none" is marked and the adapter is given an empty
            // card ID.
            if(selectCoupon == null){
                couponAdapter = new CouponAdapter(mContext, couponList,"");
                ivChoose.setVisibility(View.VISIBLE);
                ivNoChoose.setVisibility(View.GONE);
            }else {
                couponAdapter = new CouponAdapter(mContext, couponList, selectCoupon.getCardID());
            }
            listView.setAdapter(couponAdapter);
            // Attached only in the valid branch, since couponAdapter exists only there.
            initListener();
        }
    }

    private void initView(){
        lhTvTitle.setText("可用卡券");
    }

    private void initListener(){
        couponAdapter.setItemRootClickListener(new CouponAdapter.ItemRootClickListener() {
            @Override
            public void onItemClick(M_Coupon moudle, int position) {
                // Marking a coupon flips the indicators before the result is returned.
                ivChoose.setVisibility(View.GONE);
                ivNoChoose.setVisibility(View.VISIBLE);
                couponAdapter.setSelectData(moudle);
                Intent intent = new Intent();
                intent.putExtra("INTENT_SELECT_COUPON",moudle);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, but init() reads the bound views; this depends on the
        // base class calling init() after the bind.
        ButterKnife.bind(this);
    }

    public void user_card_effective_list() {
        showPd();
        StringRequest request = new StringRequest(Urls.USER_CARD_EFFECTIVE_LIST, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        // A single page of up to 1000 rows is requested, so one call fetches the whole list.
        request.add("page", 1);
        request.add("rows", 1000);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                dismissPd();
                APIM_CouponList result = JsonUtil.jsonToObject(response.get(), APIM_CouponList.class);
                // On an unparsable reply the list stays empty and no message is shown.
                if (result == null) {
                    return;
                }
                if (result.getStatus() == 1) {
                    // Status 1 means success; any other status shows the server's info text.
                    couponInvalidList = result.getCardList();
                    couponInvalidAdapter = new CouponInvalidAdapter(mContext,couponInvalidList);
                    listView.setAdapter(couponInvalidAdapter);
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    @OnClick({R.ViewIds.ll_back, R.ViewIds.rl_no_use_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.ViewIds.ll_back:
                onBackPressed();
                break;
            case R.ViewIds.rl_no_use_coupon:
                ivChoose.setVisibility(View.VISIBLE);
                ivNoChoose.setVisibility(View.GONE);
                // The adapter exists only when valid coupons were passed, so this guard avoids a
                // null adapter.
                if(hasValidCoupon == true)
                    couponAdapter.setSelectData(null);
                // No data is returned here; the caller reads a missing coupon extra as "no
                // coupon".
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
