/*
 * Presenter for the navigation screen. It looks up the user's current appointment and an overdue
 * one, and asks the server whether the user is near the booked lock. Each method posts a form
 * request through CallServer, parses the JSON body and acts only on status 1. Otherwise it toasts
 * the server's info, and a network failure shows a generic error toast. Only the distance check
 * shows and hides the progress dialog; the two appointment lookups run without it. Nearness is
 * decided by the server's isNear flag, not computed on the device.
 */
package com.galremex.czTrip.mvp.presenter;

import android.util.Log;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.apimodel.APIM_AppointmentInfo;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.view.INaviView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;

public class NaviPresenter implements INaviPresenter {
    private INaviView view;

    public NaviPresenter(INaviView view) {
        this.view = view;
    }

    @Override
    public void user_appointment_info_use() {
        StringRequest request = new StringRequest(Urls.USER_APPOINTMENT_INFO_USE, RequestMethod.POST);
        // The user ID comes from ParkHelper's user manager at call time, so the lookup is for
        // whoever is logged in now.
        request.add("userID", ParkHelper.userManager().getUserID());
        SimpleResponseListener<String> response = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_AppointmentInfo result = JsonUtil.jsonToObject(response.get(), APIM_AppointmentInfo.class);
                if (result.getStatus() == 1) {
                    // Unlike the lock list screen, any type of existing appointment is shown here
                    // (a shared one, type 1, comes in appointmentShareInfo). When none exists, the
                    // panel is hidden explicitly so an old one does not linger.
                    if (result.getIsExist() == 1) {
                        view.showMyAppointment(result.getType() == 1 ? result.getAppointmentShareInfo() : result.getAppointmentInfo());
                    } else {
                        view.hideMyAppointment();
                    }
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, request, response);
    }

    @Override
    public void user_appointment_info_outtime() {
        // This calls a separate endpoint for an appointment that has run past its time, again
        // keyed only by the user ID.
        StringRequest request = new StringRequest(Urls.USER_APPOINTMENT_INFO_OUTTIME, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        SimpleResponseListener<String> response = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_AppointmentInfo result = JsonUtil.jsonToObject(response.get(), APIM_AppointmentInfo.class);
                if (result.getStatus() == 1) {
                    // When isExist is 1 the appointment goes to showAppointmentOuttime, and
                    // appointmentInfo is read regardless of type. Otherwise nothing is called,
                    // unlike user_appointment_info_use, which hides its panel in that case.
                    if (result.getIsExist() == 1) {
                        view.showAppointmentOuttime(result.getAppointmentInfo());
                    }
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, request, response);
    }

    /**
     * 计算距离
     */
    @Override
    public void common_count_distance(M_Appointment appointmentInfo, double myLat, double myLon) {
        // The dialog opens before the request is sent, and both callbacks close it.
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.COMMON_COUNT_DISTANCE, RequestMethod.POST);
        // The lock's coordinates come from the appointment. The user's are sent longitude first,
        // so myLon fills userLongitude and myLat fills userLatitude, the reverse of the parameter
        // order.
        request.add("lockLongitude", appointmentInfo.getLockLongitude())
                .add("lockLatitude", appointmentInfo.getLockLatitude())
                .add("userLongitude", myLon)
                .add("userLatitude", myLat);
        SimpleResponseListener<String> response = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    // Only isNear equal to 1 counts as near; any other value, for example 0, goes
                    // to notNearBy. The returned distance is only logged, never passed to the
                    // view.
                    if (result.getIsNear() == 1) {
                        view.nearBy();
                        Log.i("djy", "在停车场附近 距离--》" + result.getDistance());
                    } else {
                        view.notNearBy();
                        Log.i("djy", "不在停车场附近 距离--》" + result.getDistance());
                    }
                } else {
                    // On a status other than 1, neither nearBy nor notNearBy is called, so the
                    // view's nearness state stays as it was.
                    ToastUtil.showMessage(result.getInfo());
                }
                view.hideProgressDialog();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                view.hideProgressDialog();
            }
        };
        CallServer.getInstance().request(0, request, response);
    }


}
