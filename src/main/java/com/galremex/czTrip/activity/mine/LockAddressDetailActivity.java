/*
 * Lets the user type a detailed address and returns it to the calling activity. The cancel button
 * closes without a result; the confirm button runs check, which returns the text under ADDRESS
 * unless it is blank.
 */
package com.galremex.czTrip.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galremex.czTrip.R;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;

public class LockAddressDetailActivity extends Activity{

    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_yes)
    TextView tvYes;

    Context mContext;

    /**
     * Result extra key under which check returns the entered address.
     */
    public static final String ADDRESS = "ADDRESS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not close it, so it is not dismissed by a stray tap.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_lock_address_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = this;
    }

    @OnClick({R.id.tv_no, R.id.tv_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no:
                finish();
                break;
            case R.id.tv_yes:
                check();
                break;
        }
    }


    private void check() {
        // When StringUtils.isBlank reports the text blank, a toast asks for the address and the
        // activity stays open.
        if (StringUtils.isBlank(etAddress.getText().toString())) {
            ToastUtil.showMessage("请输入车位详细地址");
        } else {
            Intent intent = new Intent();
            intent.putExtra(ADDRESS, etAddress.getText().toString());
            // -1 is the value of Activity.RESULT_OK; the text is returned as typed, without
            // trimming.
            setResult(-1, intent);
            finish();
        }
    }
}
