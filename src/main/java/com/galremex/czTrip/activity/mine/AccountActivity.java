/*
 * Shows the account screen, where the back row closes the screen and the password row opens
 * ForgetPwdActivity in change-password mode. The logged-in user's login name is passed along as
 * the phone number.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.ForgetPwdActivity;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.util.ParkHelper;

public class AccountActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_pwd)
    LinearLayout llpwd;
    @BindView(R.id.ll_tel)
    LinearLayout lltel;
    private Context mContext;
    Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_account);

    }

    @Override
    public void init() {
        // Binding comes first because the view fields used below stay null until ButterKnife.bind
        // fills them, and the click handler is wired by the same call.
        unbinder = ButterKnife.bind(this);
        mContext = this;
        llBack.setVisibility(View.VISIBLE);

        lhTvTitle.setText("账号");

    }


    @OnClick({R.id.ll_back, R.id.ll_pwd, R.id.ll_tel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_pwd:
                Intent intent = new Intent(mContext, ForgetPwdActivity.class);
                // The login name is sent under the phone-number key. This relies on getUserinfo()
                // returning a user, since its result is used without a null check.
                intent.putExtra("INTENT_PHONE_NUMBER", ParkHelper.userManager().getUserinfo().getLoginName());
                // The enum value selects the change-password flow in ForgetPwdActivity rather than
                // its default mode.
                intent.putExtra("INTENT_TYPE", ForgetPwdActivity.TypeEnum.CHANGE_PWD);
                startActivity(intent);
                break;
        }
    }
}
