/*
 * Asks the server to open a parking gate for the signed-in user and turns the answer into
 * navigation or dialogs. openGate posts userID and gateID; type "2" uses the exit endpoint and any
 * other type uses the entry endpoint. On status 1, an entry opens CountTimeGateActivity with the
 * new gate record ID. An exit branches on checkState 0 to 6 into dialogs that can lead to payment,
 * order or timing screens. The progress dialog is tied to the request's onStart and onFinish, so
 * it shows for the request's whole life.
 */
package com.galremex.czTrip.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.activity.mine.GatePayActivity;
import com.galremex.czTrip.activity.mine.MyOrderActivity;
import com.galremex.czTrip.activity.mine.OrderDetailActivity;
import com.galremex.czTrip.activity.park.CountTimeGateActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.view.IGateView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;

/**
 * 道闸
 */
public class GatePresenter implements IGatePresenter {

    /**
     * Receives only progress-dialog show and hide calls; all outcome UI is built here from
     * mContext and mActivity.
     */
    private IGateView view;
    private Context mContext;
    private Activity mActivity;

    public GatePresenter(IGateView view, Context context) {
        this.view = view;
        this.mContext = context;
        // The context is cast to Activity, so the presenter must be built with an Activity or
        // construction throws ClassCastException.
        this.mActivity = (Activity) context;
    }

    @Override
    public void openGate(final String type, String gateID) {
        // type is final because the listener reads it after the response arrives; only exactly "2"
        // switches to the exit URL, and "1" or any other value keeps the entry URL.
        String userUrl = Urls.User_gate_record_user_app_add;
        if ("2".equals(type))
            userUrl = Urls.User_gate_record_user_out;

        StringRequest request = new StringRequest(userUrl, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("gateID", gateID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                // Showing the dialog in onStart pairs it with the hide in onFinish, which NoHttp
                // calls after either success or failure.
                view.showProgressDialog();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                // Logs the raw response body before parsing, under the tag "djy".
                Log.e("djy", response.get());

                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                // If JsonUtil yields null, the method returns with no message; onFinish still
                // hides the dialog.
                if (result == null) return;
                if (result.getStatus() == 1) {
                    // Only "1" and "2" are handled; a successful response for any other type
                    // produces no UI.
                    switch (type) {
                        case "1":
                            Intent intent = new Intent(mContext, CountTimeGateActivity.class);
                            intent.putExtra("INTENT_GATE_RECORD_ID", result.getGateRecordID());
                            // INTENT_SHOW_MSG is set to true only on this entry path; the case 2
                            // path further down opens the same activity without it.
                            intent.putExtra("INTENT_SHOW_MSG", true);
                            mActivity.startActivity(intent);
                            break;
                        case "2":
                            // Each checkState from 0 to 6 has its own case; any other value shows
                            // nothing.
                            switch (result.getCheckState()) {
                                case 0://0：成功，开启
                                    CommonDialog.showYesDialog(mContext, "已开闸，欢迎您下次再来。", "确定", null);

                                    // Sent only when the gate actually opened (case 0), so other
                                    // components can react to a successful exit.
                                    mActivity.sendBroadcast(new Intent("BROADCAST_OPEN_GATE_SUCCESS"));
                                    break;
                                case 1://1：失败，未找到停车记录
                                    // This and the following two-button dialogs pass null as the
                                    // second callback, so the left button just closes the dialog,
                                    // and only the right button navigates.
                                    CommonDialog.showYesOrNoDialog(mContext, "未找到停车记录，请先输入车牌进行绑定", "取消", "去绑定", new CommonDialog.OnYesCallback() {
                                        @Override
                                        public void onYesClick() {
                                            Intent intent = new Intent(mContext, GatePayActivity.class);
                                            mActivity.startActivity(intent);
                                        }
                                    }, null);
                                    break;
                                case 2://2：失败，先停止计费，再来开闸
                                    CommonDialog.showYesOrNoDialog(mContext, "开闸失败，请先停止计费", "取消", "去停止", new CommonDialog.OnYesCallback() {
                                        @Override
                                        public void onYesClick() {
                                            Intent intent = new Intent(mContext, CountTimeGateActivity.class);
                                            // Uses getGateRecordID(), while the timeout case 4
                                            // below uses getGateRecordID_out() to reach the same
                                            // activity.
                                            intent.putExtra("INTENT_GATE_RECORD_ID", result.getGateRecordID());
                                            mActivity.startActivity(intent);
                                        }
                                    }, null);
                                    break;
                                case 3://3：失败，先缴费
                                    CommonDialog.showYesOrNoDialog(mContext, "开闸失败，请先缴费本次停车费用", "取消", "去支付", new CommonDialog.OnYesCallback() {
                                        @Override
                                        public void onYesClick() {
                                            Intent intent = new Intent(mContext, OrderDetailActivity.class);
                                            // The pay ID from the response lets
                                            // OrderDetailActivity open the specific unpaid charge.
                                            intent.putExtra("INTENT_PAY_ID", result.getPayID());
                                            mActivity.startActivity(intent);
                                        }
                                    }, null);

                                    break;
                                case 4://4：失败，付款超时
                                    CommonDialog.showYesOrNoDialog(mContext, "开闸失败，付款超时，需重新停止计费", "取消", "去停止", new CommonDialog.OnYesCallback() {
                                        @Override
                                        public void onYesClick() {
                                            Intent intent = new Intent(mContext, CountTimeGateActivity.class);
                                            intent.putExtra("INTENT_GATE_RECORD_ID", result.getGateRecordID_out());
                                            mActivity.startActivity(intent);
                                        }
                                    }, null);

                                    break;
                                case 5://5：失败，有待支付的消费单
                                    CommonDialog.showYesOrNoDialog(mContext, "开闸失败，您有待支付的消费单，请先缴费", "取消", "去支付", new CommonDialog.OnYesCallback() {
                                        @Override
                                        public void onYesClick() {
                                            Intent intent = new Intent(mContext, MyOrderActivity.class);
                                            // Opens MyOrderActivity with page_position 2.
                                            intent.putExtra("page_position", 2);
                                            mActivity.startActivity(intent);
                                        }
                                    }, null);
                                    break;
                                case 6://6：失败、已出场
                                    // Information only: no navigation and no broadcast.
                                    CommonDialog.showYesDialog(mContext, "已出场，无法再次验证", "确定", null);
                                    break;
                            }
                            break;
                    }
                } else {
                    // A non-1 status shows the server's info for both entry and exit requests.
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // Only a toast here; the dialog is hidden by onFinish, which runs after failures
                // too.
                ToastUtil.showNetErrorMessage();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                view.hideProgressDialog();
            }
        };

        // Queued with what = 0; everything after this happens asynchronously in the listener.
        CallServer.getInstance().request(0, request, listener);
    }
}
