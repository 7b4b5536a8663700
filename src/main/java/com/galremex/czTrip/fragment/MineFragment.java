/*
 * Shows the signed-in user's profile screen: name, masked phone, balance, credit value and avatar,
 * all read from ParkHelper.userManager().getUserinfo(). The view is bound in onCreateView, the
 * update broadcast is registered in onViewCreated, and onActivityCreated stores the host activity
 * and draws the screen the first time. On each onResume, and each time the fragment is shown
 * again, getUserInfo asks the server for fresh user data, saves it through the user manager and
 * redraws through initView. Taps on the bound rows open the matching activities, and showMsg and
 * hideMsg manage a count badge on the pending-payment label.
 */
package com.galremex.czTrip.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.blue.BlueLocationActivity;
import com.galremex.czTrip.activity.mine.CreditIntegralActivity;
import com.galremex.czTrip.activity.mine.ManageLockListActivity;
import com.galremex.czTrip.activity.mine.MyActivity;
import com.galremex.czTrip.activity.mine.MyBillActivity;
import com.galremex.czTrip.activity.mine.MyLockActivity;
import com.galremex.czTrip.activity.mine.MyMarkActivity;
import com.galremex.czTrip.activity.mine.MyOrderActivity;
import com.galremex.czTrip.activity.mine.MyWalletActivity;
import com.galremex.czTrip.activity.mine.SelectPlateNoActivity;
import com.galremex.czTrip.activity.mine.SetActivity;
import com.galremex.czTrip.app.BaseFragment;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.APIM_UserLogin;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends BaseFragment {

    public static final String TAG = MineFragment.class.getSimpleName();
    public static final int REQ_PAY = 1;
    Unbinder unbinder;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_xinyong_count)
    TextView tvXinyongCount;
    @BindView(R.id.tv_user_money)
    TextView tvUserMoney;
    @BindView(R.id.ll_wait_pay)
    LinearLayout llWaitPay;
    @BindView(R.id.tv_wait_pay)
    TextView tvWaitPay;
    @BindView(R.id.rl_manage_lock)
    RelativeLayout rlManageLock;
    /**
     * Badge attached to tvWaitPay; the first showMsg call creates it and later calls reuse it.
     */
    private Badge badge;
    private int toPayNum = 0;
    /**
     * Both mContext and mActivity hold getActivity() and are set in initData, so they stay null
     * until onActivityCreated has run.
     */
    private Context mContext;
    private Activity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent; ButterKnife then fills the @BindView fields
        // from this tree, and the returned Unbinder is kept for onDestroyView.
        View v = inflater.inflate(R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 注册广播
        registerReceiver(new String[]{"BROADCAST_UPDATE_INFO"});
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run here, after onCreateView, because initView writes to the bound views and
        // initData needs getActivity().
        init();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // Intents without an action are ignored; only BROADCAST_UPDATE_INFO triggers a redraw, and
        // that redraw uses the locally stored user info without a server request.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        if ("BROADCAST_UPDATE_INFO".equals(intent.getAction())) {
            initView();
        }
    }

    //============================初始化==============================*/

    private void init() {
        initData();
        initView();
    }

    private void initData() {
        mContext = getActivity();
        mActivity = getActivity();
    }

    /**
     * Redraws every profile field from the stored user info; it runs on first creation, on the
     * update broadcast and after each successful getUserInfo reply.
     */
    private void initView() {
        ivLeft.setImageResource(R.mipmap.setting);
        ivLeft.setVisibility(View.VISIBLE);
        // Pads the settings icon 36 pixels from the left; tapping its ll_back container opens
        // SetActivity rather than going back.
        ivLeft.setPadding(36,0,0,0);
        llBack.setVisibility(View.VISIBLE);
        // When StringUtils.isBlank reports the user name blank, the telephone number is shown in
        // its place.
        tvName.setText(StringUtils.isBlank(ParkHelper.userManager().getUserinfo().getUserName())?ParkHelper.userManager().getUserinfo().getTelephone():ParkHelper.userManager().getUserinfo().getUserName());
        imageManager.loadCircleHead(ParkHelper.userManager().getUserinfo().getHeadImage(),ivHead);
        tvPhone.setText(Convert.getStarPhone(ParkHelper.userManager().getUserinfo().getTelephone()));
        // The balance text is the Convert.getMoneyString result with the 元 suffix appended.
        tvUserMoney.setText(Convert.getMoneyString(ParkHelper.userManager().getUserinfo().getMoney()) + "元");
        tvXinyongCount.setText(Convert.getCredit(ParkHelper.userManager().getUserinfo().getIntegral()));

        // The lock-management row appears only when the operator count is above zero; zero or a
        // negative count hides it with GONE, so it takes no space.
        if (ParkHelper.userManager().getUserinfo().getOperatorNum()>0) {
            rlManageLock.setVisibility(View.VISIBLE);
        } else {
            rlManageLock.setVisibility(View.GONE);
        }
    }

    //============================初始化==============================*/
    public void showMsg(int num) {
        // Needs mContext, so call it only after onActivityCreated; the first call creates the
        // badge and binds it, and later calls only change its number.
        toPayNum = num;
        if (badge == null) {
            badge = new QBadgeView(mContext).bindTarget(tvWaitPay).setBadgeNumber(num);
        } else {
            badge.setBadgeNumber(num);
        }
    }

    /**
     * Does nothing before the first showMsg, because no badge exists yet.
     */
    public void hideMsg() {
        if (badge != null) {
            badge.hide(true);
        }
    }

    //============================点击事件==============================*/
    @OnClick({R.id.ll_ble, R.id.fl_my, R.id.ll_back, R.id.ll_right, R.id.rl_manage_lock,
            R.id.ll_order, R.id.rl_my_stall, R.id.rl_my_wallet, R.id.rl_mark,
            R.id.ll_wait_access, R.id.rl_credit, R.id.ll_wait_pay, R.id.rl_bill, R.id.ll_platenumber})
    public void onViewClicked(View view) {
        Intent intent;
        // The ll_wait_pay and ll_wait_access rows open MyOrderActivity with page_position 2 and 3;
        // ll_order opens it with no page_position extra.
        switch (view.getId()) {
            case R.id.rl_manage_lock:
                intent = new Intent(mActivity, ManageLockListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_platenumber:
                intent = new Intent(mContext, SelectPlateNoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_wait_pay:
                intent = new Intent(mContext, MyOrderActivity.class);
                intent.putExtra("page_position", 2);
                startActivity(intent);
                break;
            case R.id.ll_wait_access:
                intent = new Intent(mContext, MyOrderActivity.class);
                intent.putExtra("page_position", 3);
                startActivity(intent);
                break;
            case R.id.rl_my_stall:
                intent = new Intent(mActivity, MyLockActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_wallet:
                intent = new Intent(mActivity, MyWalletActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_credit:
                intent = new Intent(mActivity, CreditIntegralActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_bill:
                intent = new Intent(mActivity, MyBillActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_mark:
                intent = new Intent(mActivity, MyMarkActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_ble:
                intent = new Intent(mContext, BlueLocationActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_back:
                intent = new Intent(mActivity, SetActivity.class);
                startActivity(intent);
                break;
            case R.id.fl_my:
                intent = new Intent(mActivity, MyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_order:
                intent = new Intent(mActivity, MyOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_right:
                // Shows the QR dialog built from the current stored user info; no activity is
                // started.
                CommonDialog.showQrDialog(mContext,ParkHelper.userManager().getUserinfo());

                break;
        }
    }

    //============================点击事件==============================*/

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a user-info reply that arrives after this checks getView()
        // and does not redraw.
        unbinder.unbind();
    }

    /**
     * Sends a GET to Urls.USER_INFO with the userID parameter through CallServer, using request
     * code 0.
     */
    private void getUserInfo() {
        StringRequest request = new StringRequest(Urls.USER_INFO, RequestMethod.GET);
        request.add("userID",ParkHelper.userManager().getUserID());
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_UserLogin result = JsonUtil.jsonToObject(response.get(), APIM_UserLogin.class);
                // Status 1 replaces the stored user info with the returned one and redraws only
                // while the fragment still has a view; any other status shows the server's info
                // text.
                if (result.getStatus() == 1) {
                    ParkHelper.userManager().saveUserinfo(result.getUserInfo());
                    if (getView() != null) {
                        initView();
                    }
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // A network failure leaves the stored user info and the screen unchanged.
                ToastUtil.showNetErrorMessage();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refreshes from the server whenever the fragment becomes visible again; hiding it does
        // nothing.
        if (!hidden) {
            getUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming also refreshes, so both showing and resuming send a request.
        getUserInfo();
    }
}
