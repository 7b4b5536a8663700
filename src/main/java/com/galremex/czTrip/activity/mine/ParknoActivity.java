/*
 * Edits a plate number with an in-app keyboard that feeds characters into a grid input. The
 * keyboard's insert and delete events go to the grid. Before each cell is filled, beforeInput
 * swaps the keyboard layout to suit that position or hides it. Saving strips spaces. An unchanged
 * plate just closes the screen, a plate under 7 characters is refused, and anything else goes back
 * to the caller under "REQ_NUMBER" with RESULT_OK.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.StringUtils;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.XKeyboardView;
import com.galremex.czTrip.view.gridpasswordview.GridPasswordView;

public class ParknoActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.gpvPlateNumber)
    GridPasswordView gpvPlateNumber;
    @BindView(R.id.view_keyboard)
    XKeyboardView viewKeyboard;

    /**
     * Plate number passed in by the caller; it is used only to tell whether the edit changed
     * anything.
     */
    private String plateNumber;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_parkno);


    }

    @Override
    public void init() {
        initData();
        initView();
        initListener();
    }

    private void initData() {
        mContext = this;
        plateNumber = getIntent().getStringExtra("plateNumber");
    }

    private void initView() {
        lhTvTitle.setText("修改车牌号");

        llRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");

        // Starts on the provice layout because the first cell is filled first.
        viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.provice));
    }


    private void initListener() {
        //监听键盘被触发的事件
        viewKeyboard.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String text) {
                gpvPlateNumber.appendPassword(text);
            }

            @Override
            public void onDeleteKeyEvent() {
                gpvPlateNumber.deletePassword();
            }
        });

        gpvPlateNumber.togglePasswordVisibility();
        gpvPlateNumber.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public boolean beforeInput(int index) {
                // The layout follows the cell index. Index 0 uses provice, 1 to 5 and 7 use
                // qwerty_without_chinese, and 6 uses qwerty. For example, index 3 gets
                // qwerty_without_chinese and index 6 gets qwerty.
                if (index == 0) {
                    viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.provice));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }else if((index >= 1 && index < 6) || index == 7){
                    viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.qwerty_without_chinese));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }else if(index == 6){
                    viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.qwerty));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }
                // Any other index, beyond the eighth cell, hides the keyboard and returns false.
                viewKeyboard.setVisibility(View.GONE);
                return false;
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });
    }

    @OnClick({R.id.ll_back, R.id.ll_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_right:
                // Spaces are removed before both the comparison and the length check.
                String plateNo = gpvPlateNumber.getPassWord().replace(" ", "");
                // An unchanged plate closes without setResult, so the caller gets RESULT_CANCELED
                // and no new number.
                if (plateNo.equals(plateNumber)) {
                    finish();
                } else if(StringUtils.isBlank(plateNo) || plateNo.length() < 7){
                    ToastUtil.showMessage("车牌号不小于7位");
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("REQ_NUMBER", plateNo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
