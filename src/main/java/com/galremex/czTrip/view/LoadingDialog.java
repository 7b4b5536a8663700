/*
 * A dialog that shows a loading layout whose message and background can be changed. The views are
 * looked up in the constructor, so the setters work before show.
 */
package com.galremex.czTrip.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galremex.czTrip.R;

/**
 * 加载中的对话框：转圈和一行提示，背景可换
 */
public class LoadingDialog extends Dialog {
    private LinearLayout llLoading;
    private TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features that are
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        llLoading = (LinearLayout) findViewById(R.id.ll_loading);
        tvMessage = (TextView) findViewById(R.id.tv_loading_msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // Runs when the dialog is first created. The transparent window lets only the layout's
            // own background, set by setLoadingBg, appear.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 提示文字；为空时不显示
     */
    public void setMessageText(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setLoadingBg(int drawableRes) {
        // Changes the background of the inner layout only, not the window.
        llLoading.setBackgroundResource(drawableRes);
    }
}
