/*
 * Holds one parking session as a mutable Serializable bean. Its fields cover coordinates, the lot,
 * lock and gate, start and end times, minute counts, several amounts, and flags that decide which
 * party may act. Every setter stores its value unchanged, and no field is derived from another.
 * For example, minutes (an int) and recordMin (a String) are separate, and both must be kept in
 * step by callers. Unset Strings read as null and numbers as 0, and no serialVersionUID is
 * declared, so changing the set of fields changes the derived serialization identity.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

public class M_Record implements Serializable {
    /**
     * longitude/latitude are separate from lockLongitude/lockLatitude and are set independently.
     * Like them, they are Strings that must be parsed before any distance math.
     */
    private String longitude;
    private String latitude;//经度和纬度

    private String carNumber;
    /**
     * endtime (lowercase t) and endTime further down are two different fields, with accessors that
     * differ only by case. Using getEndtime where getEndTime was meant reads the wrong field
     * without any error.
     */
    private String endtime;
    private double euration;
    private String lockID;
    private String lockCode;
    private String lockAddress;
    private String lockLongitude;
    private String lockLatitude;

    private double charging;
    /**
     * Per JavaBeans naming, a name whose first two letters are capitals is not decapitalized. So
     * getMAC/setMAC map to a property named MAC, matching the field exactly.
     */
    private String MAC;
    private String gatewayIp;
    private String lotAddress;//停车场地址
    /**
     * minutes is an int, while recordMin, appointMin and outMin are Strings. The two forms are not
     * converted into each other anywhere in this class.
     */
    private int minutes;//停车时间
    /**
     * recordMoney, money, payMoney and appointMoney are independent doubles with no computed
     * total. A caller changing one must update any dependent amount itself.
     */
    private double recordMoney;//在场时间费用
    private String lotName;
    private String lotID;
    private String lotPicture;
    private String gateRecordID;
    /**
     * state and isPay are int codes whose meanings are not fixed here, and both default to 0 until
     * set.
     */
    private int state;
    private int isPay;

    private double money;//应付
    private double payMoney;
    private double appointMoney;//预约费用

    /**
     * createTime, createTime_appoint and createTime_record are three separate String fields. The
     * underscores are carried into the accessor names, so getCreateTime does not return either of
     * the suffixed values.
     */
    private String createTime;
    private String beginTime;
    private String endTime;
    private String address;//地址

    private String info;//描述
    private String code;//室外停车场code
    private String recordID;
    private String roleContent;
    private String addDateTime;

    private String recordMin;//记录时间（分钟）
    private String appointMin;//预约时间（分钟）
    private String outMin;//结束时间（分钟）

    private String createTime_appoint;//预约开始时间
    private String createTime_record;//记录开始时间

    private String endTime_record;//记录结束时间

    /**
     * The default 0 is outside the documented 1–3, so an instance whose operation type was never
     * set carries no valid operation.
     */
    private int operateType;//本次车主操作类型 1离场 2预约 3加时
    /**
     * The default 0 equals the documented "no leased space" value, so an unset instance reads as
     * not leasing.
     */
    private int isLease;//是否有出租车位  0无 1租用用户 2出租用户
    private String leaseUserID;
    /**
     * The default 0 means "not operable" per the listed codes, so a newly built record blocks
     * operation until a caller sets 1.
     */
    private int isOperator;//是否可操作 1是  0否
    /**
     * The default 0 is neither documented value 1 nor 2, so an unset record does not count as the
     * paying party or as the other one.
     */
    private int isOwner;//是否为租金支付用户 1是 2否（加时时一方操作，另一方不可操作）

    /**
     * The gate action is a String, so a check for opening must compare against the text "1".
     * Comparing with an int will not match.
     */
    private String execution;//请求闸机动作 1开闸 0关闸
    /**
     * gateID and gateRecordID are independent identifiers. Setting one does not fill the other.
     */
    private String gateID;//闸机Id

    public String getRecordID() {
        return recordID;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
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

    public String getAddDateTime() {
        return addDateTime;
    }

    public void setAddDateTime(String addDateTime) {
        this.addDateTime = addDateTime;
    }

    public String getRoleContent() {
        return roleContent;
    }

    public void setRoleContent(String roleContent) {
        this.roleContent = roleContent;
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

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public String getGatewayIp() {
        return gatewayIp;
    }

    public void setGatewayIp(String gatewayIp) {
        this.gatewayIp = gatewayIp;
    }

    public double getCharging() {
        return charging;
    }

    public void setCharging(double charging) {
        this.charging = charging;
    }

    public String getLotAddress() {
        return lotAddress;
    }

    public void setLotAddress(String lotAddress) {
        this.lotAddress = lotAddress;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public String getLotName() {
        return lotName;
    }

    public void setLotName(String lotName) {
        this.lotName = lotName;
    }

    public String getLotID() {
        return lotID;
    }

    public void setLotID(String lotID) {
        this.lotID = lotID;
    }

    public String getLotPicture() {
        return lotPicture;
    }

    public void setLotPicture(String lotPicture) {
        this.lotPicture = lotPicture;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getAppointMoney() {
        return appointMoney;
    }

    public void setAppointMoney(double appointMoney) {
        this.appointMoney = appointMoney;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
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

    public String getOutMin() {
        return outMin;
    }

    public void setOutMin(String outMin) {
        this.outMin = outMin;
    }

    public String getCreateTime_appoint() {
        return createTime_appoint;
    }

    public void setCreateTime_appoint(String createTime_appoint) {
        this.createTime_appoint = createTime_appoint;
    }

    public String getCreateTime_record() {
        return createTime_record;
    }

    public void setCreateTime_record(String createTime_record) {
        this.createTime_record = createTime_record;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getIsLease() {
        return isLease;
    }

    public void setIsLease(int isLease) {
        this.isLease = isLease;
    }

    public String getLeaseUserID() {
        return leaseUserID;
    }

    public void setLeaseUserID(String leaseUserID) {
        this.leaseUserID = leaseUserID;
    }

    public int getIsOperator() {
        return isOperator;
    }

    public void setIsOperator(int isOperator) {
        this.isOperator = isOperator;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public String getExecution() {
        return execution;
    }

    public void setExecution(String execution) {
        this.execution = execution;
    }

    public String getGateRecordID() {
        return gateRecordID;
    }

    public void setGateRecordID(String gateRecordID) {
        this.gateRecordID = gateRecordID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGateID() {
        return gateID;
    }

    public void setGateID(String gateID) {
        this.gateID = gateID;
    }

    public double getRecordMoney() {
        return recordMoney;
    }

    public void setRecordMoney(double recordMoney) {
        this.recordMoney = recordMoney;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * endTime_record keeps its underscore in the accessor names and is distinct from both endTime
     * and endtime.
     */
    public String getEndTime_record() {
        return endTime_record;
    }

    public void setEndTime_record(String endTime_record) {
        this.endTime_record = endTime_record;
    }
}
