/*
 * Handles the WeChat Pay response delivered to this activity. A successful payment is announced
 * with a broadcast that other screens can listen for, and a cancel or failure each shows its own
 * toast.
 */
package com.galremex.czTrip.wxapi;

import android.content.Intent;

import com.galremex.czTrip.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付回调页：支付成功发出广播 BROADCAST_WX_PAY_SUCCESS，取消或失败时提示，然后关闭
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                sendBroadcast(new Intent("BROADCAST_WX_PAY_SUCCESS"));
            } else {
                ToastUtil.showMessage(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消微信支付" : "微信支付失败");
            }
        }
        // Runs for every response type, so a response that is not a payment also closes the
        // screen.
        finish();
    }
}
