/*
 * Confirms a finished phone verification by showing the saved phone number partly masked. The OK
 * button, the back row and the back key all open MainActivity, send the login-success broadcast
 * again and close this screen.
 */
package com.galremex.czTrip.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.util.ParkHelper;

public class TestSuccessActivity extends BaseActivity {
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_ok)
    RoundTextView tvOk;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    private Context mContext;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_test_success);
    }

    @Override
    public void init() {
        mContext = this;
        lhTvTitle.setText("验证手机");

        // The phone number comes from the user info saved at login, so this screen expects a
        // logged-in user.
        String phone = ParkHelper.userManager().getUserinfo().getTelephone();

        // Keeps the first three and the last four of eleven characters, so 13812345678 becomes
        // 138***5678; a number shorter than 11 characters throws.
        tvTip.setText("现在可同时使用手机号" + phone.substring(0, 3) + "***" + phone.substring(7, 11) + "登录易达出行");
    }

    @OnClick({R.id.ll_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.tv_ok:
                // Both buttons take the same path as the back key.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);

        //发送登陆成功广播
        sendBroadcast(new Intent("BROADCAST_LOGIN_SUCCESS"));

        finish();
    }


}
