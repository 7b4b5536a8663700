/*
 * Holds one parking reservation as plain get/set state: the lock, the lot, the time window, the
 * status code and the fees. No method computes or checks anything, so every value stays exactly as
 * a caller or a deserializer stored it. Related fields, such as the two coordinate pairs or the
 * fee parts, never update one another. Implementing Serializable lets a whole instance be written
 * out with Java serialization, which needs every field to be serializable too; all fields here are
 * strings, numbers or a boolean.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

// 预约信息
public class M_Appointment implements Serializable
{
    private String appointmentID;   // 预约ID
    private String lockID;          // 锁ID
    private String lockCode;        // 锁编码
    private String beginTime;       // 预约开始时间
    private String endTime;         // 预约结束时间
    private String lockAddress;     // 锁具地址
    /**
     * Coordinates are kept as text, so any map or distance use must parse them first; a null or
     * non-numeric value is not caught here.
     */
    private String lockLongitude;   // 锁具经度
    private String lockLatitude;    // 锁具纬度
    private String lotAddress;      // 停车场地址
    private String MAC;
    private String gatewayIp;
    private String charging;        // 计费规则
    /**
     * The status is a string, so callers must compare it with equals against codes such as "0" or
     * "-1"; an unset status is null, which matches none of the listed codes.
     */
    private String stute;           // 状态: -1未支付；0预约成功；1预约成功（预约倒计时还剩15分钟）；2超过预约有效时间，即已超时；3预约待支付（输完密码后点支付，后台处理中）；4即将结束当前订单（离上锁剩下还有15分钟）；5取消预约；6锁是否在预约里，且预约状态已取消（预约状态是锁主动发请求）；7锁已关(锁端关)；8正在禁锁 ;9 预约待支付(输完密码后点支付,后台处理中)
    /**
     * Stored as text here, while M_Config.appointEffectiveMin, which has the same description, is
     * an int, so the two need a parse before they can be compared.
     */
    private String effectiveMinute; // 预约有效分钟
    private double money;           // 预约费用
    private double out_hour_money;  // 超过预约有效时间后的每时收费
    private String effectiveTime;   // 预约有效日期
    private String lotID;           // 停车场ID
    private String lotName;         // 停车场名称
    private String lotPicture;      // 停车场图片地址
    /**
     * These lot coordinates are separate from the lock coordinates above; setting one pair never
     * changes the other.
     */
    private String longitude;       // 停车场经度
    private String latitude;        // 停车场纬度
    /**
     * Independent of lotAddress: both can hold a lot address and nothing keeps them in step.
     */
    private String address;         // 停车场地址
    private String info;            // 说明
    private String code;            // 停车场编码
    /**
     * Not computed here: if recordMin is "6", remainderMin keeps whatever was last set until a
     * caller stores 9 (15 − 6); this class never parses recordMin.
     */
    private int remainderMin;       // 此时预约剩余（15分钟减去已预约分钟）
    /**
     * Defaults to 0 on every new instance, so an appointment built without setOperateType falls
     * into the general case.
     */
    private int operateType = 0;    // 当前操作状态：0为其他场景；1为预约支付场景，此时不需要查询费用；2为停车支付，只需要查询预约信息，跳转到预约成功；3为重新支付，查询到费用，跳转到预约失败
    /**
     * Defaults to 0, so overtime fees are not counted unless a caller sets 1; the flag does not
     * change outMoney by itself.
     */
    private int isOutCount = 0;             // 是否超时时间是否进行计算费用；0不需要，1需要
    /**
     * outMoney and appointMoney start at 0 and are never summed into money here; a total such as
     * 5.0 + 2.5 = 7.5 exists only if a caller stores it.
     */
    private double outMoney     = 0d;       // 超时时间的费用
    private double appointMoney = 0d;       // 预约时间的费用

    private String createTime;      // 提交时间
    private String appointMin;      // 预约时长（分钟）
    private String recordMin;       // 已预约时长（分钟）

    private boolean nearBy;         // 是否是附近停车场（目前没用）

    public String getAppointmentID()
    {
        return appointmentID;
    }

    public void setAppointmentID(String appointmentID)
    {
        this.appointmentID = appointmentID;
    }

    public String getLockID()
    {
        return lockID;
    }

    public void setLockID(String lockID)
    {
        this.lockID = lockID;
    }

    public String getLockCode()
    {
        return lockCode;
    }

    public void setLockCode(String lockCode)
    {
        this.lockCode = lockCode;
    }

    public String getBeginTime()
    {
        return beginTime;
    }

    public void setBeginTime(String beginTime)
    {
        this.beginTime = beginTime;
    }

    public String getCharging()
    {
        return charging;
    }

    public void setCharging(String charging)
    {
        this.charging = charging;
    }

    /**
     * Returns null when no status was ever set.
     */
    public String getStute()
    {
        return stute;
    }

    public void setStute(String stute)
    {
        this.stute = stute;
    }

    public String getEffectiveMinute()
    {
        return effectiveMinute;
    }

    public void setEffectiveMinute(String effectiveMinute)
    {
        this.effectiveMinute = effectiveMinute;
    }

    public String getLockLongitude()
    {
        return lockLongitude;
    }

    public void setLockLongitude(String lockLongitude)
    {
        this.lockLongitude = lockLongitude;
    }

    public String getLockLatitude()
    {
        return lockLatitude;
    }

    public void setLockLatitude(String lockLatitude)
    {
        this.lockLatitude = lockLatitude;
    }

    public String getLotAddress()
    {
        return lotAddress;
    }

    public void setLotAddress(String lotAddress)
    {
        this.lotAddress = lotAddress;
    }

    public String getMAC()
    {
        return MAC;
    }

    public void setMAC(String MAC)
    {
        this.MAC = MAC;
    }

    public String getGatewayIp()
    {
        return gatewayIp;
    }

    public void setGatewayIp(String gatewayIp)
    {
        this.gatewayIp = gatewayIp;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public String getLockAddress()
    {
        return lockAddress;
    }

    public void setLockAddress(String lockAddress)
    {
        this.lockAddress = lockAddress;
    }

    public String getLotID()
    {
        return lotID;
    }

    public void setLotID(String lotID)
    {
        this.lotID = lotID;
    }

    /**
     * Returns 0 for a fresh instance, which cannot be told apart from a real zero remainder.
     */
    public int getRemainderMin()
    {
        return remainderMin;
    }

    public void setRemainderMin(int remainderMin)
    {
        this.remainderMin = remainderMin;
    }

    public boolean isNearBy()
    {
        return nearBy;
    }

    public void setNearBy(boolean nearBy)
    {
        this.nearBy = nearBy;
    }

    public String getLotName()
    {
        return lotName;
    }

    public void setLotName(String lotName)
    {
        this.lotName = lotName;
    }

    public String getEffectiveTime()
    {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime)
    {
        this.effectiveTime = effectiveTime;
    }

    public String getLotPicture()
    {
        return lotPicture;
    }

    public void setLotPicture(String lotPicture)
    {
        this.lotPicture = lotPicture;
    }

    /**
     * Reads 0.0 until set; double arithmetic on fees carries binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    public double getMoney()
    {
        return money;
    }

    public void setMoney(double money)
    {
        this.money = money;
    }

    public String getRecordMin()
    {
        return recordMin;
    }

    public void setRecordMin(String recordMin)
    {
        this.recordMin = recordMin;
    }

    public String getAppointMin()
    {
        return appointMin;
    }

    public void setAppointMin(String appointMin)
    {
        this.appointMin = appointMin;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    public String getInfo()
    {
        return info;
    }

    public void setInfo(String info)
    {
        this.info = info;
    }

    public double getOut_hour_money()
    {
        return out_hour_money;
    }

    public void setOut_hour_money(double out_hour_money)
    {
        this.out_hour_money = out_hour_money;
    }

    public double getOutMoney()
    {
        return outMoney;
    }

    public void setOutMoney(double outMoney)
    {
        this.outMoney = outMoney;
    }

    public int getIsOutCount()
    {
        return isOutCount;
    }

    /**
     * Any int is accepted; only 0 and 1 have a described meaning.
     */
    public void setIsOutCount(int isOutCount)
    {
        this.isOutCount = isOutCount;
    }

    public double getAppointMoney()
    {
        return appointMoney;
    }

    public void setAppointMoney(double appointMoney)
    {
        this.appointMoney = appointMoney;
    }

    public int getOperateType()
    {
        return operateType;
    }

    /**
     * No range check is done, so values outside 0 to 3 are kept as given.
     */
    public void setOperateType(int operateType)
    {
        this.operateType = operateType;
    }
}
