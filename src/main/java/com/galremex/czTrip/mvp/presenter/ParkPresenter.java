/*
 * Loads a user's parking state and nearby lots from the server and hands each result to an
 * IParkView. Every public method builds a POST StringRequest, most of them carrying the signed-in
 * user's ID from ParkHelper, and queues it through CallServer with request id 0. Each listener
 * parses the JSON body into an API model. A status of 1 updates the view, any other status shows
 * the server's info text as a toast, and a network failure shows the generic network error toast.
 * The only state the methods share is the view passed to the constructor.
 */
package com.galremex.czTrip.mvp.presenter;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.APIM_AppointmentInfo;
import com.galremex.czTrip.model.apimodel.APIM_CommonLotList;
import com.galremex.czTrip.model.apimodel.APIM_RecordInfo;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.view.IParkView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;

public class ParkPresenter implements IParkPresenter {

    /**
     * Read inside every response callback, so the view given to the constructor is the one updated
     * whenever a late response arrives.
     */
    private IParkView view;

    public ParkPresenter(IParkView view) {
        this.view = view;
    }

    /**
     * 当前使用中的预约单
     */
    @Override
    public void user_appointment_info_use() {
        StringRequest stringRequest = new StringRequest(Urls.USER_APPOINTMENT_INFO_USE, RequestMethod.POST);
        stringRequest.add("userID", ParkHelper.userManager().getUserID());
        // The listener runs after the request completes; until then the view is not touched.
        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // All handling below depends on three fields of the parsed body: status, isExist
                // and type.
                APIM_AppointmentInfo result = JsonUtil.jsonToObject(response.get(), APIM_AppointmentInfo.class);
                // A status of 1 with isExist other than 1 means there is no active appointment;
                // the view is left alone and no toast is shown.
                if(result.getStatus() == 1){
                    if(result.getIsExist() == 1){//预约单存在
                        // Type picks which payload field holds the order: 0 reads appointmentInfo
                        // and 1 reads appointmentShareInfo. The type is passed on so the view can
                        // tell them apart, and any other value shows nothing.
                        switch (result.getType()){
                            case 0://自己预约的单
                                view.showMyAppointment(result.getAppointmentInfo(),result.getType());
                                break;
                            case 1://共享预约的单
                                view.showMyAppointment(result.getAppointmentShareInfo(),result.getType());
                                break;
                        }
                    }
                }else{
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }
        };
        // The call is asynchronous, so this method returns at once and the view changes only from
        // the listener.
        CallServer.getInstance().request(0, stringRequest, simpleResponseListener);
    }

    /**
     * 当前过期未支付预约单
     */
    @Override
    public void user_appointment_info_outtime() {
        // Same request shape as the in-use lookup, but for an expired unpaid order; only
        // appointmentInfo is read, and there is no shared-order branch.
        StringRequest stringRequest = new StringRequest(Urls.USER_APPOINTMENT_INFO_OUTTIME, RequestMethod.POST);
        stringRequest.add("userID", ParkHelper.userManager().getUserID());
        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_AppointmentInfo result = JsonUtil.jsonToObject(response.get(), APIM_AppointmentInfo.class);
                if(result.getStatus() == 1){
                    if(result.getIsExist() == 1){//预约单存在
                        view.showAppointmentOuttime(result.getAppointmentInfo());
                    }
                }else{
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, stringRequest, simpleResponseListener);
    }

    /**
     * 当前停车中记录
     */
    @Override
    public void user_lock_info_use() {
        StringRequest stringRequest = new StringRequest(Urls.USER_LOCK_INFO_USE, RequestMethod.POST);
        stringRequest.add("userID", ParkHelper.userManager().getUserID());
        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Parking records come back as APIM_RecordInfo and follow the same isExist and
                // type rules as the appointment lookup, with recordInfo for type 0 and
                // recordShareInfo for type 1.
                APIM_RecordInfo result = JsonUtil.jsonToObject(response.get(), APIM_RecordInfo.class);
                if(result.getStatus() == 1){
                    if(result.getIsExist() == 1){//记录单存在
                        switch (result.getType()){
                            case 0://自己的记录单
                                view.showParking(result.getRecordInfo(),result.getType());
                                break;
                            case 1://共享记录单
                                view.showParking(result.getRecordShareInfo(),result.getType());
                                break;
                        }
                    }
                }else{
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, stringRequest, simpleResponseListener);
    }

    /**
     * app首页车位列表(自由停车)
     * @param center
     * @param lot_type
     * @param isAppoint
     */
    @Override
    public void common_lot_list_1(String center, final int lot_type, final int isAppoint) {
        StringRequest stringRequest = new StringRequest(Urls.COMMON_LOT_LIST_1, RequestMethod.POST);
        // Page and row count are fixed: only page 1 with up to 100 rows is requested, so lots past
        // the first 100 are never loaded by this call. lot_type is sent under the key "type".
        stringRequest.add("center", center).add("type",lot_type).add("isAppoint",isAppoint).add("page", 1).add("rows", 100);
        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_CommonLotList result = JsonUtil.jsonToObject(response.get(), APIM_CommonLotList.class);
                if(result.getStatus() == 1){
                    // The list goes straight to the view with no filtering here; type and
                    // isAppoint only shape the request.
                    view.showLotList(result.getLotList());
                }else{
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, stringRequest, simpleResponseListener);
    }

    /**
     * 到闸记录
     */
    @Override
    public void user_gate_record_use() {
        // Gate arrivals reuse the APIM_RecordInfo model but use a different presence test: a
        // non-blank gateRecordID instead of isExist.
        StringRequest stringRequest = new StringRequest(Urls.User_gate_record_use, RequestMethod.POST);
        stringRequest.add("userID", ParkHelper.userManager().getUserID());
        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_RecordInfo result = JsonUtil.jsonToObject(response.get(), APIM_RecordInfo.class);
                if(result.getStatus() == 1){
                    // On a successful reply, a blank or missing gateRecordID means no arrival is
                    // pending and nothing is shown.
                    if(!StringUtils.isBlank(result.getGateRecordID())){//到闸标识
                        view.showDaozha(result.getGateRecordInfo());
                    }
                }else{
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, stringRequest, simpleResponseListener);
    }

    /**
     *  代扣费
     * @param payID
     */
    @Override
    public void user_pay_replace_add(String payID) {
        // Creates a pay-on-behalf entry: payID names the existing payment, and the signed-in user
        // is sent as replaceUserID, the one who pays.
        StringRequest stringRequest = new StringRequest(Urls.USER_PAY_REPLACE_ADD, RequestMethod.POST);
        stringRequest.add("payID", payID);
        stringRequest.add("replaceUserID",ParkHelper.userManager().getUserID());
        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if(result.getStatus() == 1){
                    // The returned payReplaceID is the value that PayPresenter's Replace methods
                    // take under that same key.
                    view.showDaifu(result.getPayReplaceID());
                }else{
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, stringRequest, simpleResponseListener);
    }
}
