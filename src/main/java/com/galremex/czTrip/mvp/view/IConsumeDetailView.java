/*
 * Callbacks that fill a consumption-record detail screen. Three setters accept an M_Record, for
 * share, lot and gate records. Further setters take gate plate, appointment, rent, payment and
 * coupon-list data. userPayCancelSuccess and userPayCancelFailed report the two outcomes of a
 * payment cancellation.
 */
package com.galremex.czTrip.mvp.view;

import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.M_Coupon;
import com.galremex.czTrip.model.M_GateLotPlate;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Pay;
import com.galremex.czTrip.model.M_Record;

import java.util.List;

/**
 * 消费记录详情
 */

public interface IConsumeDetailView {
    void setShareParkInfo(M_Record m);

    void setLotParkInfo(M_Record m);

    void setGateRecordInfo(M_Record m);

    void setGateLotPlateInfo(M_GateLotPlate m);

    void setAppointInfo(M_Appointment appointment);

    void setShareAppointInfo(M_Appointment appointment);

    void setRentInfo(M_Lock userLockInfo);

    void setPayInfo(M_Pay m);

    void setCouponInfo(List<M_Coupon> couponList);

    void showProgressDialog();

    void hideProgressDialog();

    void userPayCancelSuccess();

    void userPayCancelFailed();
}
