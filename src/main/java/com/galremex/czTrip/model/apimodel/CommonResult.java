/*
 * Holds one parsed server response as a flat set of fields, each with a plain getter and setter
 * and no other logic. The presenter below turns a response body into this type with
 * JsonUtil.jsonToObject. It then reads status to choose between using a payload field such as
 * rolePath and toasting info. A field that is never set keeps its Java default: 0 for int, 0.0 for
 * double and null for String. So callers must allow for fields that a particular response does not
 * fill.
 */
package com.galremex.czTrip.model.apimodel;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can be written with standard Java serialization; every
 * field is a primitive or a String, and both are serializable themselves.
 */
public class CommonResult implements Serializable {

    /**
     * The presenter treats only the value 1 as success, so an unset status of 0 reads as failure.
     */
    private int status;        //返回状态
    /**
     * When status is not 1 the presenter passes this text to ToastUtil.showMessage, so it carries
     * the user-facing reason for the failure.
     */
    private String info;
    private String userID;
    private String msg_id;
    private int maxpage;
    /**
     * Like the other is* fields, this flag is an int rather than a boolean, so its meaning rests
     * on the values callers compare it with; when unset it reads 0.
     */
    private int isRegister;//是否已注册
    private String recordID;
    private String reUrlPath;
    private String payID;
    private String payStr;
    private String code;
    private double distance;
    private int isNear;
    private double money;
    private int waitNum;
    private String rechargeID;
    private double recordMoney;
    private String rolePath;
    private double euration;
    private double payMoney;
    private int isFavorite;
    /**
     * message is a separate field from info and msg, and each getter returns only its own field,
     * so reading the wrong one of the three gives null.
     */
    private String message;
    private double appointmentMoney;
    /**
     * The minute counts from freeMin through leasePayMin are stored as String, unlike the int
     * minutes field, so a caller must parse them before any arithmetic and handle null or
     * non-numeric text itself.
     */
    private String freeMin;
    /**
     * hourMoney, outHourMoney, shareHourMoney, moneyMin and moneyMax are amounts held as String,
     * while money, payMoney and the other amounts are double; a value such as "2.5" has to be
     * parsed before it can be compared with getMoney().
     */
    private String hourMoney;
    private String outHourMoney;
    private String commonMin;
    private String outMin;
    private String allMin;
    private double commonMoney;
    private double outMoney;
    private String appointMin;
    private String recordMin;
    private String months;
    private double monthMoney;
    private int isSure;
    /**
     * nowTime and endDate are kept as raw String with no parsing here, so any format or time-zone
     * handling falls to the caller.
     */
    private String nowTime;
    private String appointPayMin;
    private String appointEffectiveMin;
    private String leasePayMin;
    private String shareHourMoney;
    private String moneyMin;
    private String moneyMax;
    private double appointMoney;
    private String openid;
    private String unionid;
    private int isBand;
    private String access_token;
    private String nickname;
    private String monthPath;
    private String withdrawID;
    private String aliUserId;
    private String aliUserName;

    /**
     * Setters store the value exactly as given, with no null or range check, and getters return
     * the stored field as it is.
     */
    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }

    public String getAliUserName() {
        return aliUserName;
    }

    public void setAliUserName(String aliUserName) {
        this.aliUserName = aliUserName;
    }

    /**
     * The field income is declared below its accessors. Java fields are visible throughout their
     * class whatever their position, so this order changes nothing.
     */
    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    private double income;

    public int getIsAppoint() {
        return isAppoint;
    }

    public void setIsAppoint(int isAppoint) {
        this.isAppoint = isAppoint;
    }

    public int getIsRecord() {
        return isRecord;
    }

    public void setIsRecord(int isRecord) {
        this.isRecord = isRecord;
    }

    /**
     * isAppoint and isRecord are int flags declared after their accessors. Like the flags above,
     * they read 0 until they are set.
     */
    private int isAppoint;
    private int isRecord;


    public String getLotID() {
        return lotID;
    }

    public void setLotID(String lotID) {
        this.lotID = lotID;
    }

    private String lotID;

    /**
     * 此为门禁记录ID
     */
    private String gateRecordID;

    public String getGateRecordID() {
        return gateRecordID;
    }

    public void setGateRecordID(String gateRecordID) {
        this.gateRecordID = gateRecordID;
    }

    /**
     * These accessors read and write the recordMoney field declared near the top of the class.
     * Only the declaration order separates them, not their behaviour.
     */
    public double getRecordMoney() {
        return recordMoney;
    }

    public void setRecordMoney(double recordMoney) {
        this.recordMoney = recordMoney;
    }

    private int minutes;
    private int checkState;
    /**
     * This is a separate field from gateRecordID, so setting one leaves the other unchanged.
     */
    private String gateRecordID_out;


    private String msg;     //返回状态信息
    /**
     * state is an int distinct from status; the presenter checks only getStatus(), so a response
     * that fills only state still reads as a failure there.
     */
    private int state;

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public String getGateRecordID_out() {
        return gateRecordID_out;
    }

    public void setGateRecordID_out(String gateRecordID_out) {
        this.gateRecordID_out = gateRecordID_out;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    private String payReplaceID;
    private String endDate;

    public String getPayReplaceID() {
        return payReplaceID;
    }

    public void setPayReplaceID(String payReplaceID) {
        this.payReplaceID = payReplaceID;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * This is the value every success branch in the presenter compares against 1.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public int getMaxpage() {
        return maxpage;
    }

    public void setMaxpage(int maxpage) {
        this.maxpage = maxpage;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public String getRecordID() {
        return recordID;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public String getReUrlPath() {
        return reUrlPath;
    }

    public void setReUrlPath(String reUrlPath) {
        this.reUrlPath = reUrlPath;
    }

    public String getPayID() {
        return payID;
    }

    public void setPayID(String payID) {
        this.payID = payID;
    }

    public String getPayStr() {
        return payStr;
    }

    public void setPayStr(String payStr) {
        this.payStr = payStr;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getIsNear() {
        return isNear;
    }

    public void setIsNear(int isNear) {
        this.isNear = isNear;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getWaitNum() {
        return waitNum;
    }

    public void setWaitNum(int waitNum) {
        this.waitNum = waitNum;
    }

    public String getRechargeID() {
        return rechargeID;
    }

    public void setRechargeID(String rechargeID) {
        this.rechargeID = rechargeID;
    }

    /**
     * This string is passed straight to the view's showShouFeiH5 when common_lot_role_info
     * succeeds.
     */
    public String getRolePath() {
        return rolePath;
    }

    public void setRolePath(String rolePath) {
        this.rolePath = rolePath;
    }

    public double getEuration() {
        return euration;
    }

    public void setEuration(double euration) {
        this.euration = euration;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * appointmentMoney and appointMoney further down are two independent double fields; writing
     * one never updates the other.
     */
    public double getAppointmentMoney() {
        return appointmentMoney;
    }

    public void setAppointmentMoney(double appointmentMoney) {
        this.appointmentMoney = appointmentMoney;
    }

    public String getFreeMin() {
        return freeMin;
    }

    public void setFreeMin(String freeMin) {
        this.freeMin = freeMin;
    }

    public String getHourMoney() {
        return hourMoney;
    }

    public void setHourMoney(String hourMoney) {
        this.hourMoney = hourMoney;
    }

    public String getOutHourMoney() {
        return outHourMoney;
    }

    public void setOutHourMoney(String outHourMoney) {
        this.outHourMoney = outHourMoney;
    }

    public String getCommonMin() {
        return commonMin;
    }

    public void setCommonMin(String commonMin) {
        this.commonMin = commonMin;
    }

    public String getOutMin() {
        return outMin;
    }

    public void setOutMin(String outMin) {
        this.outMin = outMin;
    }

    public String getAllMin() {
        return allMin;
    }

    public void setAllMin(String allMin) {
        this.allMin = allMin;
    }

    public double getCommonMoney() {
        return commonMoney;
    }

    public void setCommonMoney(double commonMoney) {
        this.commonMoney = commonMoney;
    }

    public double getOutMoney() {
        return outMoney;
    }

    public void setOutMoney(double outMoney) {
        this.outMoney = outMoney;
    }

    public String getAppointMin() {
        return appointMin;
    }

    public void setAppointMin(String appointMin) {
        this.appointMin = appointMin;
    }

    public String getRecordMin() {
        return recordMin;
    }

    public void setRecordMin(String recordMin) {
        this.recordMin = recordMin;
    }

    public int getIsSure() {
        return isSure;
    }

    public void setIsSure(int isSure) {
        this.isSure = isSure;
    }

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public double getMonthMoney() {
        return monthMoney;
    }

    public void setMonthMoney(double monthMoney) {
        this.monthMoney = monthMoney;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public String getAppointEffectiveMin() {
        return appointEffectiveMin;
    }

    public void setAppointEffectiveMin(String appointEffectiveMin) {
        this.appointEffectiveMin = appointEffectiveMin;
    }

    public String getAppointPayMin() {
        return appointPayMin;
    }

    public void setAppointPayMin(String appointPayMin) {
        this.appointPayMin = appointPayMin;
    }

    public String getLeasePayMin() {
        return leasePayMin;
    }

    public void setLeasePayMin(String leasePayMin) {
        this.leasePayMin = leasePayMin;
    }

    public String getShareHourMoney() {
        return shareHourMoney;
    }

    public void setShareHourMoney(String shareHourMoney) {
        this.shareHourMoney = shareHourMoney;
    }

    public String getMoneyMin() {
        return moneyMin;
    }

    public void setMoneyMin(String moneyMin) {
        this.moneyMin = moneyMin;
    }

    public String getMoneyMax() {
        return moneyMax;
    }

    public void setMoneyMax(String moneyMax) {
        this.moneyMax = moneyMax;
    }

    /**
     * This is separate from appointmentMoney, so a caller must use whichever of the two fields the
     * response fills.
     */
    public double getAppointMoney() {
        return appointMoney;
    }

    public void setAppointMoney(double appointMoney) {
        this.appointMoney = appointMoney;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getIsBand() {
        return isBand;
    }

    public void setIsBand(int isBand) {
        this.isBand = isBand;
    }

    /**
     * The token is returned exactly as stored, with no expiry or validity check in this class.
     */
    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMonthPath() {
        return monthPath;
    }

    public void setMonthPath(String monthPath) {
        this.monthPath = monthPath;
    }

    /**
     * Like the other ID fields, the withdrawal ID is kept as an opaque String and is not checked
     * here.
     */
    public String getWithdrawID() {
        return withdrawID;
    }

    public void setWithdrawID(String withdrawID) {
        this.withdrawID = withdrawID;
    }
}
