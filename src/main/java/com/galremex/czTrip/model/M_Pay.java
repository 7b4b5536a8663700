/*
 * Holds one payment as a plain mutable bean. Each private field is read and written only through
 * its own get/set pair, and the setters store values unchanged, with no validation, conversion or
 * derived values. The fields cover the payer, an optional replacing payer, the amounts before and
 * after discount, deposit and deduction, the lock's location, and several timestamps. Until set,
 * String fields read as null and numeric fields as 0. Serializable is implemented and every field
 * is a String, int or double, so the whole object serializes with no custom code.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes that value, and bytes written under the earlier shape will then fail to
 * deserialize.
 */
public class M_Pay implements Serializable {
    private String userName;//用户姓名
    /**
     * Minute counts are kept as Strings, so arithmetic on them needs a parse first, and an unset
     * value is null rather than 0.
     */
    private String recordMin;//记录时间（分钟）
    private String appointMin;//预约时间（分钟）
    /**
     * The amounts here are Strings, while M_Record keeps recordMoney and appointMoney as double.
     * Copying between the two beans therefore needs a conversion in each direction.
     */
    private String recordMoney;//记录应付（元）
    private String appointMoney;//预约应付（元）
    /**
     * The field and its accessors are spelled euration, and any rename must change all three
     * together. No unit is fixed by this class.
     */
    private double euration;//车位租赁时长
    private String name;//支付宝昵称
    private String userLoginName;//登陆名称
    /**
     * A new instance reads 0 here until a caller sets the verification state.
     */
    private int state;//支付宝验证状态
    private String userRealName;//用户真实姓名
    private String replaceUserLoginName;//接替人登陆账
    private String replaceUserName;//接替人姓名
    private String gateRecordID;//记录ID
    /**
     * oldMoney, cheapMoney, payMoney, depositMoney and deductibleMoney are independent doubles.
     * Nothing here computes payMoney from the others, so every caller that changes one amount must
     * set the related ones itself.
     */
    private double oldMoney;// 原始金额
    private double cheapMoney;// 优惠金额
    /**
     * This is an int code whose values are not fixed by this class, and it defaults to 0.
     */
    private int cheapType; //优惠类型
    private String cardID;
    private String cardName;
    private String address;//停车场地址
    private String appointmentID;
    /**
     * The default 0 is neither of the two documented codes, so a payment built without calling
     * setIsReplace carries a value outside that set.
     */
    private int isReplace;//是否有接替 1否2有
    /**
     * replaceUserID, replaceUserLoginName and replaceUserName describe the replacing payer. They
     * are set separately and stay null unless a caller fills each one.
     */
    private String replaceUserID;   //接替人ID
    private String payReplaceID;    //支付ID
    private String leaseUserID;     // 出租人ID
    private String recordID;
    private String userID;

    private String payID;
    private double payMoney;
    /**
     * This lowercase-t endtime is separate from the dates below. In M_Record, endtime and endTime
     * are two distinct fields.
     */
    private String endtime;
    /**
     * The default 0 falls outside the documented range 1–4, so the type must be set before any
     * code branches on it.
     */
    private int type;// 1租赁 2预约 3保险购买 4道闸
    private int isDefaultPay;// 默认支付宝
    private int isAssess;//1否 2是 是否需要评论
    /**
     * A fresh instance holds 0, which is not one of the eight listed display states. The state has
     * to be assigned before it is shown.
     */
    private int showState;//展示状态：1=等待支付。2=支付失败。3=支付成功 。4=退款成功。5=退款失败。6=退款中。7=退款待审批  8=退款审批失败
    /**
     * This flag is stored as a double, so a check against 0 or 1 compares doubles, and the field
     * defaults to 0.0.
     */
    private double pay;//0 非会员支付 1 会员免费支付
    private double userMoney;
    /**
     * The field and its accessors are spelled payStute. Its default 0 matches the documented
     * unpaid value, so an unset instance reads as unpaid.
     */
    private int payStute;// 0 未支付，1 支付完毕
    private String payType;
    private String payTypeName;
    /**
     * payTime, addDateTime, payAddDatetime, chanelTime, beginDate and endDate are all plain
     * Strings. No format is parsed or checked, so ordering or comparing them depends on the format
     * callers write.
     */
    private String payTime;//支付完成时间
    private String addDateTime;
    private String endDate; //可租赁结束时间
    private String beginDate; //可租赁开始时间
    private String chanelTime; // 操作时间

    /**
     * The coordinates are Strings, so any numeric use needs a parse first, and an unset coordinate
     * is null.
     */
    private String lockLongitude;//经度
    private String lockLatitude; //纬度
    private String lockAddress; //锁地址
    private String lockCode; //锁编号
    private String lockID;

    /**
     * Deposit and deduction amounts are stored as given. Nothing here checks their sign or
     * compares them with payMoney.
     */
    private double depositMoney; //押金金额
    private double deductibleMoney; // 抵扣金额

    private String gateLotPlateID;

    public String getPayID() {
        return payID;
    }

    public void setPayID(String payID) {
        this.payID = payID;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public String getRecordID() {
        return recordID;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLockID() {
        return lockID;
    }

    public void setLockID(String lockID) {
        this.lockID = lockID;
    }

    public String getLockCode() {
        return lockCode;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public String getLockAddress() {
        return lockAddress;
    }

    public void setLockAddress(String lockAddress) {
        this.lockAddress = lockAddress;
    }

    public String getLockLongitude() {
        return lockLongitude;
    }

    public void setLockLongitude(String lockLongitude) {
        this.lockLongitude = lockLongitude;
    }

    public String getLockLatitude() {
        return lockLatitude;
    }

    public void setLockLatitude(String lockLatitude) {
        this.lockLatitude = lockLatitude;
    }

    public String getAddDateTime() {
        return addDateTime;
    }

    public void setAddDateTime(String addDateTime) {
        this.addDateTime = addDateTime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public double getEuration() {
        return euration;
    }

    public void setEuration(double euration) {
        this.euration = euration;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    /**
     * This accessor pair uses payAddDatetime, which is declared further down. That is legal,
     * because Java resolves fields across the whole class body regardless of where they appear.
     */
    public String getPayAddDatetime() {
        return payAddDatetime;
    }

    public void setPayAddDatetime(String payAddDatetime) {
        this.payAddDatetime = payAddDatetime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    /**
     * This field sits between the methods but behaves like every other private field. It still
     * defaults to null and takes part in serialization.
     */
    private String payAddDatetime;

    public int getPayStute() {
        return payStute;
    }

    public void setPayStute(int payStute) {
        this.payStute = payStute;
    }

    public int getIsDefaultPay() {
        return isDefaultPay;
    }

    public void setIsDefaultPay(int isDefaultPay) {
        this.isDefaultPay = isDefaultPay;
    }

    public int getIsAssess() {
        return isAssess;
    }

    public void setIsAssess(int isAssess) {
        this.isAssess = isAssess;
    }

    public double getPay() {
        return pay;
    }

    public void setPay(double pay) {
        this.pay = pay;
    }

    public double getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(double userMoney) {
        this.userMoney = userMoney;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAppointmentID() {
        return appointmentID;
    }

    public void setAppointmentID(String appointmentID) {
        this.appointmentID = appointmentID;
    }

    public String getLeaseUserID() {
        return leaseUserID;
    }

    public void setLeaseUserID(String leaseUserID) {
        this.leaseUserID = leaseUserID;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRecordMin() {
        return recordMin;
    }

    public void setRecordMin(String recordMin) {
        this.recordMin = recordMin;
    }

    public String getAppointMin() {
        return appointMin;
    }

    public void setAppointMin(String appointMin) {
        this.appointMin = appointMin;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getShowState() {
        return showState;
    }

    public void setShowState(int showState) {
        this.showState = showState;
    }

    public String getRecordMoney() {
        return recordMoney;
    }

    public void setRecordMoney(String recordMoney) {
        this.recordMoney = recordMoney;
    }

    public String getAppointMoney() {
        return appointMoney;
    }

    public void setAppointMoney(String appointMoney) {
        this.appointMoney = appointMoney;
    }

    public String getGateRecordID() {
        return gateRecordID;
    }

    public void setGateRecordID(String gateRecordID) {
        this.gateRecordID = gateRecordID;
    }

    public int getCheapType() {
        return cheapType;
    }

    public void setCheapType(int cheapType) {
        this.cheapType = cheapType;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public double getCheapMoney() {
        return cheapMoney;
    }

    public void setCheapMoney(double cheapMoney) {
        this.cheapMoney = cheapMoney;
    }

    public double getOldMoney() {
        return oldMoney;
    }

    public void setOldMoney(double oldMoney) {
        this.oldMoney = oldMoney;
    }

    public int getIsReplace() {
        return isReplace;
    }

    public void setIsReplace(int isReplace) {
        this.isReplace = isReplace;
    }

    public String getReplaceUserID() {
        return replaceUserID;
    }

    public void setReplaceUserID(String replaceUserID) {
        this.replaceUserID = replaceUserID;
    }

    public String getPayReplaceID() {
        return payReplaceID;
    }

    public void setPayReplaceID(String payReplaceID) {
        this.payReplaceID = payReplaceID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getReplaceUserLoginName() {
        return replaceUserLoginName;
    }

    public void setReplaceUserLoginName(String replaceUserLoginName) {
        this.replaceUserLoginName = replaceUserLoginName;
    }

    public String getReplaceUserName() {
        return replaceUserName;
    }

    public void setReplaceUserName(String replaceUserName) {
        this.replaceUserName = replaceUserName;
    }

    public double getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(double depositMoney) {
        this.depositMoney = depositMoney;
    }

    public double getDeductibleMoney() {
        return deductibleMoney;
    }

    public void setDeductibleMoney(double deductibleMoney) {
        this.deductibleMoney = deductibleMoney;
    }

    public String getChanelTime() {
        return chanelTime;
    }

    public void setChanelTime(String chanelTime) {
        this.chanelTime = chanelTime;
    }

    public String getGateLotPlateID() {
        return gateLotPlateID;
    }

    public void setGateLotPlateID(String gateLotPlateID) {
        this.gateLotPlateID = gateLotPlateID;
    }
}
