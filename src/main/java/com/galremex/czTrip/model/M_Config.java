/*
 * Holds server-supplied settings: service status, server time, appointment and lease payment
 * windows, share and withdrawal money rules, and three auto-lock flags. All members are plain
 * getters and setters with no validation or parsing. Because int fields default to 0, a new
 * instance reads as status normal and as every auto-lock absent until values are set.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 配置的信息
 */

public class M_Config implements Serializable
{
    /**
     * 0 is both the default and the normal code, so a config whose status was never set cannot be
     * told apart from a healthy server.
     */
    private int status;                 // 状态：0 正常 1 服务器维护中   2连接出错
    private String info;                // 信息
    /**
     * Kept as the text sent; it is the server's time, not the device clock, and nothing here
     * parses it.
     */
    private String nowTime;             // 服务器当前时间
    /**
     * An int here, while M_Appointment.effectiveMinute has the same description but is a String.
     */
    private int    appointEffectiveMin; // 预约有效分钟
    private int    appointPayMin;       // 预约付款分钟
    private int    leasePayMin;         // 租赁支付分钟
    private String shareHourMoney;      // 共享停车每时计费
    /**
     * The withdrawal limits are strings, so checking an amount needs parsing; comparing the
     * strings directly would put "100" before "20".
     */
    private String moneyMin;            // 最小的提现额度
    private String moneyMax;            // 最大的提现额度
    /**
     * The ratios are kept as text and no format is enforced, so callers must parse them before any
     * arithmetic.
     */
    private String shareDivided;        // 共享停车业主分成比例
    private String withdrawService;     // 提现服务费比例
    /**
     * Each of the three auto-lock flags uses the same 0/1/2 code, and its default 0 means absent.
     */
    private int    auto_m;              // 自动锁是否存在的编号（4）0不存在  1存在且开启过了  2存在但没开启过
    private int    auto_t;              // 自动锁是否存在的编号（5）0不存在  1存在且开启过了  2存在但没开启过
    private int    auto_x;              // 自动锁是否存在的编号（6）0不存在  1存在且开启过了  2存在但没开启过

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getInfo()
    {
        return info;
    }

    public void setInfo(String info)
    {
        this.info = info;
    }

    public String getNowTime()
    {
        return nowTime;
    }

    public void setNowTime(String nowTime)
    {
        this.nowTime = nowTime;
    }

    public int getAppointEffectiveMin()
    {
        return appointEffectiveMin;
    }

    public void setAppointEffectiveMin(int appointEffectiveMin)
    {
        this.appointEffectiveMin = appointEffectiveMin;
    }

    public int getAppointPayMin()
    {
        return appointPayMin;
    }

    public void setAppointPayMin(int appointPayMin)
    {
        this.appointPayMin = appointPayMin;
    }

    public int getLeasePayMin()
    {
        return leasePayMin;
    }

    public void setLeasePayMin(int leasePayMin)
    {
        this.leasePayMin = leasePayMin;
    }

    public String getShareHourMoney()
    {
        return shareHourMoney;
    }

    public void setShareHourMoney(String shareHourMoney)
    {
        this.shareHourMoney = shareHourMoney;
    }

    public String getMoneyMin()
    {
        return moneyMin;
    }

    public void setMoneyMin(String moneyMin)
    {
        this.moneyMin = moneyMin;
    }

    public String getMoneyMax()
    {
        return moneyMax;
    }

    public void setMoneyMax(String moneyMax)
    {
        this.moneyMax = moneyMax;
    }

    public String getShareDivided()
    {
        return shareDivided;
    }

    public void setShareDivided(String shareDivided)
    {
        this.shareDivided = shareDivided;
    }

    public String getWithdrawService()
    {
        return withdrawService;
    }

    public void setWithdrawService(String withdrawService)
    {
        this.withdrawService = withdrawService;
    }

    public int getAuto_m()
    {
        return auto_m;
    }

    public void setAuto_m(int auto_m)
    {
        this.auto_m = auto_m;
    }

    public int getAuto_t()
    {
        return auto_t;
    }

    public void setAuto_t(int auto_t)
    {
        this.auto_t = auto_t;
    }

    public int getAuto_x()
    {
        return auto_x;
    }

    public void setAuto_x(int auto_x)
    {
        this.auto_x = auto_x;
    }
}
